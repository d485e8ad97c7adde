/*
 * Connects the activity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id, failing on a missing view or wrong type, and assigns it to
 * the target's fields. It also wraps onViewClick in a debouncing listener on the next button.
 * unbind clears those fields and the listener, and it may run only once.
 */
package com.fenvatia.scaleen.ui.activity.guide.forgetpw.code;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class ForgetPasswordCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private ForgetPasswordCodeActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewGuideNextBtn;

  @UiThread
  public ForgetPasswordCodeActivity_ViewBinding(ForgetPasswordCodeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordCodeActivity_ViewBinding(final ForgetPasswordCodeActivity target, View source) {
    this.target = target;

    View view;
    target.codeInputLayout = Utils.findRequiredViewAsType(source, R.id.et_findpw_code, "field 'codeInputLayout'", RegInputLayout.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm_btn, "field 'mLoginButton'", TextView.class);
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.pw_count_down, "field 'mCountDown'", TextView.class);
    // One lookup serves both the blockLayout field and the onViewClick handler.
    view = Utils.findRequiredView(source, R.id.guide_next_btn, "field 'blockLayout' and method 'onViewClick'");
    target.blockLayout = Utils.castView(view, R.id.guide_next_btn, "field 'blockLayout'", HotgroupCardColorBlockLayout.class);
    viewGuideNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordCodeActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeInputLayout = null;
    target.mLoginButton = null;
    target.mCountDown = null;
    target.blockLayout = null;

    viewGuideNextBtn.setOnClickListener(null);
    viewGuideNextBtn = null;
  }
}
