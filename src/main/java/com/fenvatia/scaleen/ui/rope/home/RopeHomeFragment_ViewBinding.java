/*
 * Binds the home fragment's fields to views in the inflated root and wires its click targets. Each
 * required view is looked up by id and cast to the field's type, and the description string names
 * the field or method in the error raised when the view is missing or of the wrong type. Nine
 * clickable views get debounced listeners that all forward to target.Click, which tells them apart
 * by id. Those views are also kept in their own fields so that unbind can detach the listeners.
 * unbind nulls every field on the fragment and throws if it is called a second time, which is why
 * fragment code null-checks some views in delayed or late callbacks.
 */
package com.fenvatia.scaleen.ui.rope.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.MainScrollView;
import com.fenvatia.scaleen.ui.rope.view.RopeHomeAdCard;
import com.fenvatia.scaleen.ui.rope.view.RopeHomeBleStatusView;
import com.fenvatia.scaleen.ui.rope.view.RopeHomeReportView;

public class RopeHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private RopeHomeFragment target;

  /**
   * Kept only so that unbind can remove the click listeners, including on views that have no field
   * in the fragment.
   */
  private View viewExerciseNum;
  private View viewExerciseTime;
  private View viewExerciseFreedom;
  private View viewExerciseChallenge;
  private View viewSetting;
  private View viewTips;
  private View viewRank;
  private View viewGuideClose;
  private View viewReport;

  @UiThread
  public RopeHomeFragment_ViewBinding(final RopeHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mMainScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'mMainScrollView'", MainScrollView.class);
    // This view is both a bound field and a click source, so it is found once and then cast, and
    // the same reference is stored for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_exercise_num, "field 'mExercideNumLayout' and method 'Click'");
    target.mExercideNumLayout = Utils.castView(view, R.id.ll_exercise_num, "field 'mExercideNumLayout'", LinearLayout.class);
    viewExerciseNum = view;
    // The debounced listener drops repeat clicks that arrive before the previous click has been
    // handled, so a double tap does not launch two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    target.mExerciseNumIv = Utils.findRequiredViewAsType(source, R.id.iv_exercise_num, "field 'mExerciseNumIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_exercise_time, "field 'mExercideTimeLayout' and method 'Click'");
    target.mExercideTimeLayout = Utils.castView(view, R.id.ll_exercise_time, "field 'mExercideTimeLayout'", LinearLayout.class);
    viewExerciseTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    target.mExerciseTimeIv = Utils.findRequiredViewAsType(source, R.id.iv_exercise_time, "field 'mExerciseTimeIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_exercise_freedom, "field 'mExercideFreedomLayout' and method 'Click'");
    target.mExercideFreedomLayout = Utils.castView(view, R.id.ll_exercise_freedom, "field 'mExercideFreedomLayout'", LinearLayout.class);
    viewExerciseFreedom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    target.mExerciseFreedomIv = Utils.findRequiredViewAsType(source, R.id.iv_exercise_freedom, "field 'mExerciseFreedomIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_exercise_challenge, "field 'mExercideChallengeLayout' and method 'Click'");
    target.mExercideChallengeLayout = Utils.castView(view, R.id.ll_exercise_challenge, "field 'mExercideChallengeLayout'", LinearLayout.class);
    viewExerciseChallenge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    target.mExerciseChallengeIv = Utils.findRequiredViewAsType(source, R.id.iv_exercise_challenge, "field 'mExerciseChallengeIv'", AppCompatImageView.class);
    target.allNumTv = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'allNumTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.ble_status, "field 'statusView'", RopeHomeBleStatusView.class);
    target.redImgview = Utils.findRequiredViewAsType(source, R.id.iv_settin_red, "field 'redImgview'", ImageView.class);
    // The tip panel is both a field and a click target. Clicking anywhere on it opens the help
    // page through Click.
    view = Utils.findRequiredView(source, R.id.ll_tips, "field 'mTipsLl' and method 'Click'");
    target.mTipsLl = Utils.castView(view, R.id.ll_tips, "field 'mTipsLl'", ConstraintLayout.class);
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    target.reportView = Utils.findRequiredViewAsType(source, R.id.report_view, "field 'reportView'", RopeHomeReportView.class);
    target.mNoDataIv = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mNoDataIv'", ImageView.class);
    target.ropeHomeAdCard = Utils.findRequiredViewAsType(source, R.id.advCard, "field 'ropeHomeAdCard'", RopeHomeAdCard.class);
    // Rank, guide close, report and settings are bound only for clicks. The fragment has no fields
    // for them, so only the local view reference is kept.
    view = Utils.findRequiredView(source, R.id.ll_rank, "method 'Click'");
    viewRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guide_close, "method 'Click'");
    viewGuideClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'Click'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'Click'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeHomeFragment target = this.target;
    // A second call throws rather than failing quietly, because every field has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its view without holding on to it. Later
    // fragment code sees null here, as the delayed tip task checks.
    target.mMainScrollView = null;
    target.mExercideNumLayout = null;
    target.mExerciseNumIv = null;
    target.mExercideTimeLayout = null;
    target.mExerciseTimeIv = null;
    target.mExercideFreedomLayout = null;
    target.mExerciseFreedomIv = null;
    target.mExercideChallengeLayout = null;
    target.mExerciseChallengeIv = null;
    target.allNumTv = null;
    target.numTv = null;
    target.energyTv = null;
    target.timeTV = null;
    target.statusView = null;
    target.redImgview = null;
    target.mTipsLl = null;
    target.reportView = null;
    target.mNoDataIv = null;
    target.ropeHomeAdCard = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the fragment. Every stored view is non-null here because the constructor assigns
    // all of them.
    viewExerciseNum.setOnClickListener(null);
    viewExerciseNum = null;
    viewExerciseTime.setOnClickListener(null);
    viewExerciseTime = null;
    viewExerciseFreedom.setOnClickListener(null);
    viewExerciseFreedom = null;
    viewExerciseChallenge.setOnClickListener(null);
    viewExerciseChallenge = null;
    viewTips.setOnClickListener(null);
    viewTips = null;
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewGuideClose.setOnClickListener(null);
    viewGuideClose = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
