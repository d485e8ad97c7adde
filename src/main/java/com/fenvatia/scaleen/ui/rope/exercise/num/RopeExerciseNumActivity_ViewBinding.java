/*
 * Wires RopeExerciseNumActivity's views and clicks. The constructor fills six of the activity's
 * view fields from the source view and puts one debounced listener on each of the three clickable
 * views, and all three call the activity's click(View) with the view that was tapped. The binding
 * holds the target and those three views until unbind, which must run once and only after
 * construction; it nulls the activity's fields and detaches the listeners.
 */
package com.fenvatia.scaleen.ui.rope.exercise.num;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

/**
 * Binds the views of the setup layout. Every lookup is required, so a missing id or wrong view
 * type throws at bind time and names the field.
 */
public class RopeExerciseNumActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind checks for null to detect a second call.
   */
  private RopeExerciseNumActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View editView;

  private View bleView;

  private View goView;

  @UiThread
  public RopeExerciseNumActivity_ViewBinding(RopeExerciseNumActivity target) {
    // The decor view is the search root, so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeExerciseNumActivity_ViewBinding(final RopeExerciseNumActivity target,
      View source) {
    this.target = target;

    // view is reused for each clickable: findRequiredView fetches it once, castView types it for
    // the field, and the same object gets the listener.
    View view;
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'customTitleView'", CustomTitleView.class);
    target.tragetTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tragetTypeTv'", TextView.class);
    target.targetValueEd = Utils.findRequiredViewAsType(source, R.id.ed_target_value, "field 'targetValueEd'", EditText.class);
    // The message names both the field and the click method, so a failed lookup says which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'editTv' and method 'click'");
    target.editTv = Utils.castView(view, R.id.tv_edit, "field 'editTv'", TextView.class);
    editView = view;
    // The debouncing listener filters rapid repeat clicks before they reach click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured here; the listener can reach it only while it is attached, and unbind
        // detaches it.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ble, "field 'bleLayout' and method 'click'");
    target.bleLayout = Utils.castView(view, R.id.ll_ble, "field 'bleLayout'", LinearLayout.class);
    bleView = view;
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
    RopeExerciseNumActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above rejects any later call.
    this.target = null;

    target.customTitleView = null;
    target.tragetTypeTv = null;
    target.targetValueEd = null;
    target.editTv = null;
    target.bleLayout = null;
    target.btnGo = null;

    // Listeners are cleared so the views no longer reference the activity.
    editView.setOnClickListener(null);
    editView = null;
    bleView.setOnClickListener(null);
    bleView = null;
    goView.setOnClickListener(null);
    goView = null;
  }
}
