/*
 * Connects RopeVoiceBgTypeDialogFragment to the view inflated in its onCreateView by assigning the
 * wheel, title and both button fields. Clicks on the cancel and confirm texts are routed to
 * onViewClicked, which tells them apart by id. The two clickable views are kept so unbind can
 * remove their listeners after nulling the fragment's fields.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;

public class RopeVoiceBgTypeDialogFragment_ViewBinding implements Unbinder {
  private RopeVoiceBgTypeDialogFragment target;

  private View cancelView;

  private View sureView;

  @UiThread
  public RopeVoiceBgTypeDialogFragment_ViewBinding(final RopeVoiceBgTypeDialogFragment target,
      View source) {
    // Searches only the given root, the view inflated in onCreateView.
    this.target = target;

    View view;
    target.idHeightWheel = Utils.findRequiredViewAsType(source, R.id.id_height_wheel, "field 'idHeightWheel'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    // Cancel and confirm share onViewClicked, which dismisses in either case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeVoiceBgTypeDialogFragment target = this.target;
    // Null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idHeightWheel = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.sureTv = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose view fields are
    // now null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
