/*
 * Binds the wheel, title and two buttons of RopeBpmDialogFragment from a given view. Both buttons
 * are wired to onViewClicked through debouncing listeners. The button views are kept so unbind can
 * detach those listeners and drop every reference to the fragment. unbind may run only once.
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

public class RopeBpmDialogFragment_ViewBinding implements Unbinder {
  private RopeBpmDialogFragment target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View cancelView;
  private View sureView;

  @UiThread
  public RopeBpmDialogFragment_ViewBinding(final RopeBpmDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field in the message, if the view is missing or of another type.
    target.idHeightWheel = Utils.findRequiredViewAsType(source, R.id.id_height_wheel, "field 'idHeightWheel'", WheelPicker.class);
    // A single lookup serves both the cancelTv field, after castView checks its type, and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has re-enabled
    // it, so a quick double tap on cancel reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Same lookup-then-cast pattern as for cancel, so sureTv and its listener share one view.
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureView = view;
    // Debounced like cancel, so a double tap on confirm does not notify the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeBpmDialogFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idHeightWheel = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.sureTv = null;

    // Detaching the listeners stops the buttons from keeping the fragment reachable after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
