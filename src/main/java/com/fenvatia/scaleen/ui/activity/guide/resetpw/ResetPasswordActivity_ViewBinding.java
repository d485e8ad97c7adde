/*
 * Binds the reset screen's rows, container and submit block by id, routes clicks on the block to
 * onViewClick, and clears those references again on unbind.
 */
package com.fenvatia.scaleen.ui.activity.guide.resetpw;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View resetOkView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.pwInputLayout = Utils.findRequiredViewAsType(source, R.id.et_reset_pw, "field 'pwInputLayout'", RegInputLayout.class);
    target.pwaInputLayout = Utils.findRequiredViewAsType(source, R.id.et_reset_pw_again, "field 'pwaInputLayout'", RegInputLayout.class);
    target.pwResetLayout = Utils.findRequiredViewAsType(source, R.id.resetpw_layout, "field 'pwResetLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_resetpwd_ok, "field 'blockLayout' and method 'onViewClick'");
    target.blockLayout = Utils.castView(view, R.id.btn_resetpwd_ok, "field 'blockLayout'", HotgroupCardColorBlockLayout.class);
    // The block view is kept so unbind can remove its click listener.
    resetOkView = view;
    // DebouncingOnClickListener ignores a second click that comes right after one it has handled,
    // so a fast double tap sends a single reset request.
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
    ResetPasswordActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity's views be collected after unbind.
    target.pwInputLayout = null;
    target.pwaInputLayout = null;
    target.pwResetLayout = null;
    target.blockLayout = null;

    resetOkView.setOnClickListener(null);
    resetOkView = null;
  }
}
