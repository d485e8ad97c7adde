/*
 * Binds ForgetPasswordActivity's email input and next button from a view tree and routes button
 * taps to onViewClick. unbind clears both fields and the tap listener and may run only once.
 */
package com.fenvatia.scaleen.ui.activity.guide.forgetpw;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View nextButtonView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view is of another type.
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.et_findpw_email, 
        "field 'inputLayout'", RegInputLayout.class);
    // The next button is required. onViewClick runs through a DebouncingOnClickListener and also
    // applies its own throttle.
    view = Utils.findRequiredView(source, R.id.guide_next_btn, "field 'blockLayout' and method 'onViewClick'");
    target.blockLayout = Utils.castView(view, R.id.guide_next_btn, "field 'blockLayout'", HotgroupCardColorBlockLayout.class);
    // Kept so that unbind can detach the click listener.
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputLayout = null;
    target.blockLayout = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
