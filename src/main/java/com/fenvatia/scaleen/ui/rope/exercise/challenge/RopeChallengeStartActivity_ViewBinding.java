/*
 * Binds RopeChallengeStartActivity's annotated fields to views found under a root view. It also
 * sends clicks on the Bluetooth strip and the go button to the activity's click method. The
 * constructor fills every field and listener, and unbind clears them. A second unbind throws,
 * because target is already null.
 */
package com.fenvatia.scaleen.ui.rope.exercise.challenge;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeChallengeStartActivity_ViewBinding implements Unbinder {
  private RopeChallengeStartActivity target;

  private View bleLayoutView;

  private View btnGoView;

  @UiThread
  public RopeChallengeStartActivity_ViewBinding(RopeChallengeStartActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeChallengeStartActivity_ViewBinding(final RopeChallengeStartActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has an unexpected type; the
    // quoted text names the field in that error.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'customTitleView'", CustomTitleView.class);
    view = Utils.findRequiredView(source, R.id.ll_ble, "field 'bleLayout' and method 'click'");
    target.bleLayout = Utils.castView(view, R.id.ll_ble, "field 'bleLayout'", LinearLayout.class);
    // The raw view is kept only so unbind can remove its listener later.
    bleLayoutView = view;
    // Debouncing listeners suppress rapid repeat clicks before calling click. This works on top of
    // the throttle used for go inside click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'click'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", FrameLayout.class);
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.targetNumTv = Utils.findRequiredViewAsType(source, R.id.tv_target_num, "field 'targetNumTv'", TextView.class);
    target.targetTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_target_type, "field 'targetTypeTv'", TextView.class);
    target.challengeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_challenge_title, "field 'challengeTitleTv'", TextView.class);
    target.mChallengeIv = Utils.findRequiredViewAsType(source, R.id.iv_challenge, "field 'mChallengeIv'", ImageView.class);
    target.mChallengeNumTv = Utils.findRequiredViewAsType(source, R.id.tv_challenge_num, "field 'mChallengeNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeChallengeStartActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.bleLayout = null;
    target.btnGo = null;
    target.targetNumTv = null;
    target.targetTypeTv = null;
    target.challengeTitleTv = null;
    target.mChallengeIv = null;
    target.mChallengeNumTv = null;

    // Listeners are cleared after the fields, using the saved views, because the activity's fields
    // are already null at this point.
    bleLayoutView.setOnClickListener(null);
    bleLayoutView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}
