/*
 * Wires the start screen's views to its fields and sends taps on the search row and the start
 * button to its click method. unbind undoes each step and may run only once.
 */
package com.fenvatia.scaleen.ui.rope.exercise.freedom;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeExerciseFreedomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and null afterwards marks this binding as spent.
   */
  private RopeExerciseFreedomActivity target;

  /**
   * bleView and goView are kept only so unbind can detach their click listeners.
   */
  private View bleView;

  private View goView;

  @UiThread
  public RopeExerciseFreedomActivity_ViewBinding(RopeExerciseFreedomActivity target) {
    // Looks up the ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeExerciseFreedomActivity_ViewBinding(final RopeExerciseFreedomActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout lacks the id or the
    // view has another type.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'customTitleView'", CustomTitleView.class);
    view = Utils.findRequiredView(source, R.id.ll_ble, "field 'bleLayout' and method 'click'");
    target.bleLayout = Utils.castView(view, R.id.ll_ble, "field 'bleLayout'", LinearLayout.class);
    bleView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another click. This is on top
    // of ClickThrottle in click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'click'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", FrameLayout.class);
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeExerciseFreedomActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.bleLayout = null;
    target.btnGo = null;

    // Detaching the listeners stops later taps from calling into a screen whose fields are already
    // null.
    bleView.setOnClickListener(null);
    bleView = null;
    goView.setOnClickListener(null);
    goView = null;
  }
}
