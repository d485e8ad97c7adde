/*
 * Binds RopeTargetTimeDialogFragment's title, two buttons and two wheel pickers by id from the
 * view the fragment inflated. Clicks on cancel and confirm go through a DebouncingOnClickListener
 * to onViewClicked. The two button views are also held here, so unbind can remove their listeners
 * after it nulls the fragment's fields. The fragment creates this object through ButterKnife.bind
 * in onCreateView and calls unbind in onDestroyView.
 */
package com.fenvatia.scaleen.ui.rope.exercise.time;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;

public class RopeTargetTimeDialogFragment_ViewBinding implements Unbinder {
  private RopeTargetTimeDialogFragment target;

  private View cancelView;

  private View sureView;

  @UiThread
  public RopeTargetTimeDialogFragment_ViewBinding(RopeTargetTimeDialogFragment target,
      View source) {
    // source is the fragment's own inflated layout, not a window, so there is no decor-view
    // constructor here.
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    // Debouncing drops a second fast tap, so one gesture cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The wheels only get fields, no listeners; the fragment sets the minute wheel's selection
    // listener itself in initWheels.
    target.idSecondWheel = Utils.findRequiredViewAsType(source, R.id.id_second_wheel, "field 'idSecondWheel'", WheelPicker.class);
    target.idMinWheel = Utils.findRequiredViewAsType(source, R.id.id_min_wheel, "field 'idMinWheel'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeTargetTimeDialogFragment target = this.target;
    // A null target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.idSecondWheel = null;
    target.idMinWheel = null;

    // Detaches the listeners that capture the fragment, once its fields are cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
