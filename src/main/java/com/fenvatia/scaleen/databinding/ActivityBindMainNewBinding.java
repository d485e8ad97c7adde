/*
 * Gives typed access to the views of the activity_bind_main_new layout, so callers need no
 * findViewById calls of their own. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind can also be used on a tree that was inflated somewhere else. It
 * looks up fifteen child views by ID, stops at the first one that is absent and throws, and
 * otherwise gives the root and every found view to the private constructor. All references are
 * final, so an instance stays tied to the one tree it was built from.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBindMainNewBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. It is the outermost view of the tree and is
   * what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once by the constructor, from the lookup of the matching ID in
   * bind. bind never passes null, so these fields can be read without null checks.
   */
  @NonNull
  public final TextView actionBind;

  @NonNull
  public final TextView bindContent;

  @NonNull
  public final TextView bindCountdown;

  @NonNull
  public final ImageView bindImageCenter;

  @NonNull
  public final TextView bindTitle;

  @NonNull
  public final CustomTitleView bindTitleview;

  @NonNull
  public final LottieAnimationView bindWaveView;

  @NonNull
  public final FrameLayout flWave;

  @NonNull
  public final HotgroupCardColorBlockLayout gotoBindBtn;

  @NonNull
  public final ImageView ivWeighingAnim;

  @NonNull
  public final LinearLayout researchLayout;

  @NonNull
  public final TextView researchTextview;

  @NonNull
  public final RelativeLayout weightingLayout;

  @NonNull
  public final TextView weightingUnitTv;

  @NonNull
  public final TextView weightingValueTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument before
   * calling it.
   */
  private ActivityBindMainNewBinding(@NonNull LinearLayout rootView, @NonNull TextView actionBind,
      @NonNull TextView bindContent, @NonNull TextView bindCountdown,
      @NonNull ImageView bindImageCenter, @NonNull TextView bindTitle,
      @NonNull CustomTitleView bindTitleview, @NonNull LottieAnimationView bindWaveView,
      @NonNull FrameLayout flWave, @NonNull HotgroupCardColorBlockLayout gotoBindBtn,
      @NonNull ImageView ivWeighingAnim, @NonNull LinearLayout researchLayout,
      @NonNull TextView researchTextview, @NonNull RelativeLayout weightingLayout,
      @NonNull TextView weightingUnitTv, @NonNull TextView weightingValueTv) {
    this.rootView = rootView;
    this.actionBind = actionBind;
    this.bindContent = bindContent;
    this.bindCountdown = bindCountdown;
    this.bindImageCenter = bindImageCenter;
    this.bindTitle = bindTitle;
    this.bindTitleview = bindTitleview;
    this.bindWaveView = bindWaveView;
    this.flWave = flWave;
    this.gotoBindBtn = gotoBindBtn;
    this.ivWeighingAnim = ivWeighingAnim;
    this.researchLayout = researchLayout;
    this.researchTextview = researchTextview;
    this.weightingLayout = weightingLayout;
    this.weightingUnitTv = weightingUnitTv;
    this.weightingValueTv = weightingValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching. With a null parent, the inflater has nothing to build
    // layout params from for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. The parent only supplies
    // layout params here, and the root is added by the explicit addView below. When attachToParent
    // is true, parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_bind_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindMainNewBinding bind(@NonNull View view) {
    // Declared outside the labeled block so that, after any break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each lookup sets id first and breaks out of this block when the view is absent. The first
    // missing view in this order is the one reported. A view that is present but of another class
    // makes its cast throw ClassCastException instead.
    missingId: {
      id = R.id.action_bind;
      TextView actionBind = (TextView) ViewBindings.findChildViewById(view, id);
      if (actionBind == null) {
        break missingId;
      }

      id = R.id.bind_content;
      TextView bindContent = (TextView) ViewBindings.findChildViewById(view, id);
      if (bindContent == null) {
        break missingId;
      }

      id = R.id.bind_countdown;
      TextView bindCountdown = (TextView) ViewBindings.findChildViewById(view, id);
      if (bindCountdown == null) {
        break missingId;
      }

      id = R.id.bind_image_center;
      ImageView bindImageCenter = (ImageView) ViewBindings.findChildViewById(view, id);
      if (bindImageCenter == null) {
        break missingId;
      }

      id = R.id.bind_title;
      TextView bindTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.bind_titleview;
      CustomTitleView bindTitleview = (CustomTitleView) ViewBindings.findChildViewById(view, id);
      if (bindTitleview == null) {
        break missingId;
      }

      id = R.id.bind_wave_view;
      LottieAnimationView bindWaveView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
      if (bindWaveView == null) {
        break missingId;
      }

      id = R.id.fl_wave;
      FrameLayout flWave = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (flWave == null) {
        break missingId;
      }

      id = R.id.goto_bind_btn;
      HotgroupCardColorBlockLayout gotoBindBtn =
          (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(view, id);
      if (gotoBindBtn == null) {
        break missingId;
      }

      id = R.id.iv_weighing_anim;
      ImageView ivWeighingAnim = (ImageView) ViewBindings.findChildViewById(view, id);
      if (ivWeighingAnim == null) {
        break missingId;
      }

      id = R.id.research_layout;
      LinearLayout researchLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (researchLayout == null) {
        break missingId;
      }

      id = R.id.research_textview;
      TextView researchTextview = (TextView) ViewBindings.findChildViewById(view, id);
      if (researchTextview == null) {
        break missingId;
      }

      id = R.id.weighting_layout;
      RelativeLayout weightingLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (weightingLayout == null) {
        break missingId;
      }

      id = R.id.weighting_unit_tv;
      TextView weightingUnitTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (weightingUnitTv == null) {
        break missingId;
      }

      id = R.id.weighting_value_tv;
      TextView weightingValueTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (weightingValueTv == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The cast of the root throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityBindMainNewBinding((LinearLayout) view, actionBind, bindContent,
          bindCountdown, bindImageCenter, bindTitle, bindTitleview, bindWaveView, flWave,
          gotoBindBtn, ivWeighingAnim, researchLayout, researchTextview, weightingLayout,
          weightingUnitTv, weightingValueTv);
    }
    // Turns the numeric ID left in id into its resource name, so the message names the view in
    // readable form instead of giving a bare integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
