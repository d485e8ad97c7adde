/*
 * Gives typed access to the child views of the fragment_user_report_curve layout, so callers do
 * not need their own findViewById calls. Either inflate overload inflates that layout and passes
 * the root to bind. bind looks up thirty-two required children by id in a fixed order, then builds
 * the instance through the private constructor. If any lookup returns null, bind throws a
 * NullPointerException that names the first missing id, so a binding that is returned has every
 * public field set. The object keeps no other state: callers read the final fields and getRoot
 * directly.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scale.ui.view.CustomTabLayout;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.main.BarViewIndicator;
import com.fenvatia.scaleen.ui.view.main.CurveViewBackground;
import com.fenvatia.scaleen.ui.view.report.UserReportAdjustmentView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentUserReportCurveBinding implements ViewBinding {
  /**
   * The root that bind received. It is private and reachable only through getRoot, which returns
   * it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is assigned once by the constructor. It is never null in
   * an instance from bind, because bind throws before construction when the field's id is not
   * found under the root.
   */
  @NonNull
  public final UserReportAdjustmentView adjustmentView;

  @NonNull
  public final BarViewIndicator barViewIndicator;

  /**
   * Each title text view comes from the id spelled as its name in snake_case. For example,
   * curveReportTitleFatAverageTextview is read from R.id.curve_report_title_fat_average_textview,
   * and curveReportTitleMuacleChangeTextview from R.id.curve_report_title_muacle_change_textview.
   */
  @NonNull
  public final CustomTextView curveReportTitleFatAverageTextview;

  @NonNull
  public final CustomTextView curveReportTitleFatChangeTextview;

  @NonNull
  public final CustomTextView curveReportTitleMuacleChangeTextview;

  @NonNull
  public final CustomTextView curveReportTitleMuscleTextview;

  @NonNull
  public final CustomTextView curveReportTitleSeWeightAverageTextview;

  @NonNull
  public final CustomTextView curveReportTitleSeWeightChangeTextview;

  @NonNull
  public final CustomTextView curveReportTitleWeightAverageTextview;

  @NonNull
  public final CustomTextView curveReportTitleWeightChangeTextview;

  /**
   * The value text views follow the same naming rule as the titles above. For example,
   * curveReportValueMuscleChangeTextview comes from
   * R.id.curve_report_value_muscle_change_textview.
   */
  @NonNull
  public final CustomTextView curveReportValueFatAverageTextview;

  @NonNull
  public final CustomTextView curveReportValueFatChangeTextview;

  @NonNull
  public final CustomTextView curveReportValueMuscleChangeTextview;

  @NonNull
  public final CustomTextView curveReportValueMuscleTextview;

  @NonNull
  public final CustomTextView curveReportValueSeWeightAverageTextview;

  @NonNull
  public final CustomTextView curveReportValueSeWeightChangeTextview;

  @NonNull
  public final CustomTextView curveReportValueWeightAverageTextview;

  @NonNull
  public final CustomTextView curveReportValueWeightChangeTextview;

  /**
   * Read from R.id.curview_bg.
   */
  @NonNull
  public final CurveViewBackground curviewBg;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flMore;

  @NonNull
  public final LinearLayout llNoData;

  /**
   * Declared as a plain View, so bind accepts any view type under muscle_rb_divider, and only View
   * methods are available here without a cast.
   */
  @NonNull
  public final View muscleRbDivider;

  @NonNull
  public final LinearLayout normalDetaiLayout;

  @NonNull
  public final LinearLayout seDetailLayout;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final TextView tvReportTitle;

  @NonNull
  public final RadioButton weightReportFatRb;

  @NonNull
  public final RadioButton weightReportMuscleRb;

  /**
   * The group and the three RadioButton fields are separate lookups. bind does not check that the
   * buttons sit inside this group, so each one is found wherever it is under the root.
   */
  @NonNull
  public final RadioGroup weightReportRg;

  /**
   * Read from R.id.weight_report_rg_container and typed as ConstraintLayout, so a view of another
   * class under that id makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout weightReportRgContainer;

  @NonNull
  public final RadioButton weightReportWeightRb;

  /**
   * Private, so instances come only from bind, which passes every argument after its null checks.
   * The constructor only stores references and does no lookups itself.
   */
  private FragmentUserReportCurveBinding(@NonNull LinearLayout rootView,
      @NonNull UserReportAdjustmentView adjustmentView, @NonNull BarViewIndicator barViewIndicator,
      @NonNull CustomTextView curveReportTitleFatAverageTextview,
      @NonNull CustomTextView curveReportTitleFatChangeTextview,
      @NonNull CustomTextView curveReportTitleMuacleChangeTextview,
      @NonNull CustomTextView curveReportTitleMuscleTextview,
      @NonNull CustomTextView curveReportTitleSeWeightAverageTextview,
      @NonNull CustomTextView curveReportTitleSeWeightChangeTextview,
      @NonNull CustomTextView curveReportTitleWeightAverageTextview,
      @NonNull CustomTextView curveReportTitleWeightChangeTextview,
      @NonNull CustomTextView curveReportValueFatAverageTextview,
      @NonNull CustomTextView curveReportValueFatChangeTextview,
      @NonNull CustomTextView curveReportValueMuscleChangeTextview,
      @NonNull CustomTextView curveReportValueMuscleTextview,
      @NonNull CustomTextView curveReportValueSeWeightAverageTextview,
      @NonNull CustomTextView curveReportValueSeWeightChangeTextview,
      @NonNull CustomTextView curveReportValueWeightAverageTextview,
      @NonNull CustomTextView curveReportValueWeightChangeTextview,
      @NonNull CurveViewBackground curviewBg, @NonNull FrameLayout flBack,
      @NonNull FrameLayout flMore, @NonNull LinearLayout llNoData, @NonNull View muscleRbDivider,
      @NonNull LinearLayout normalDetaiLayout, @NonNull LinearLayout seDetailLayout,
      @NonNull CustomTabLayout tabLayout, @NonNull TextView tvReportTitle,
      @NonNull RadioButton weightReportFatRb, @NonNull RadioButton weightReportMuscleRb,
      @NonNull RadioGroup weightReportRg, @NonNull ConstraintLayout weightReportRgContainer,
      @NonNull RadioButton weightReportWeightRb) {
    this.rootView = rootView;
    this.adjustmentView = adjustmentView;
    this.barViewIndicator = barViewIndicator;
    this.curveReportTitleFatAverageTextview = curveReportTitleFatAverageTextview;
    this.curveReportTitleFatChangeTextview = curveReportTitleFatChangeTextview;
    this.curveReportTitleMuacleChangeTextview = curveReportTitleMuacleChangeTextview;
    this.curveReportTitleMuscleTextview = curveReportTitleMuscleTextview;
    this.curveReportTitleSeWeightAverageTextview = curveReportTitleSeWeightAverageTextview;
    this.curveReportTitleSeWeightChangeTextview = curveReportTitleSeWeightChangeTextview;
    this.curveReportTitleWeightAverageTextview = curveReportTitleWeightAverageTextview;
    this.curveReportTitleWeightChangeTextview = curveReportTitleWeightChangeTextview;
    this.curveReportValueFatAverageTextview = curveReportValueFatAverageTextview;
    this.curveReportValueFatChangeTextview = curveReportValueFatChangeTextview;
    this.curveReportValueMuscleChangeTextview = curveReportValueMuscleChangeTextview;
    this.curveReportValueMuscleTextview = curveReportValueMuscleTextview;
    this.curveReportValueSeWeightAverageTextview = curveReportValueSeWeightAverageTextview;
    this.curveReportValueSeWeightChangeTextview = curveReportValueSeWeightChangeTextview;
    this.curveReportValueWeightAverageTextview = curveReportValueWeightAverageTextview;
    this.curveReportValueWeightChangeTextview = curveReportValueWeightChangeTextview;
    this.curviewBg = curviewBg;
    this.flBack = flBack;
    this.flMore = flMore;
    this.llNoData = llNoData;
    this.muscleRbDivider = muscleRbDivider;
    this.normalDetaiLayout = normalDetaiLayout;
    this.seDetailLayout = seDetailLayout;
    this.tabLayout = tabLayout;
    this.tvReportTitle = tvReportTitle;
    this.weightReportFatRb = weightReportFatRb;
    this.weightReportMuscleRb = weightReportMuscleRb;
    this.weightReportRg = weightReportRg;
    this.weightReportRgContainer = weightReportRgContainer;
    this.weightReportWeightRb = weightReportWeightRb;
  }

  /**
   * Returns the same object that was inflated or passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the LayoutInflater ignores the
   * root's layout attributes, and the view stays detached.
   */
  @NonNull
  public static FragmentUserReportCurveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_user_report_curve, optionally attaches the result to parent, and
   * then binds it.
   */
  @NonNull
  public static FragmentUserReportCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout params. Because of
    // this, inflate returns the layout root itself instead of the parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_user_report_curve, parent, false);
    // Attaching is an explicit addView after inflation. Passing attachToParent true with a null
    // parent throws NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same checks as a view passed to bind directly, so a
    // layout missing any id fails here as well.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the ids, not only roots made by inflate. Lookups run
   * in field order, so when several views are missing, the error names the earliest one; for
   * example, a missing adjustmentView is reported before a missing bar_view_indicator.
   */
  @NonNull
  public static FragmentUserReportCurveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so after a break the variable still holds the id
    // that failed. Control cannot fall off the end of the block normally, because its last
    // statement returns.
    missingId: {
      id = R.id.adjustmentView;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches. The result is cast to the local's type, so a view of
      // the wrong class under the id throws ClassCastException rather than breaking out.
      UserReportAdjustmentView adjustmentView = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentView == null) {
        break missingId;
      }

      id = R.id.bar_view_indicator;
      BarViewIndicator barViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (barViewIndicator == null) {
        break missingId;
      }

      id = R.id.curve_report_title_fat_average_textview;
      CustomTextView curveReportTitleFatAverageTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportTitleFatAverageTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_title_fat_change_textview;
      CustomTextView curveReportTitleFatChangeTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportTitleFatChangeTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_title_muacle_change_textview;
      CustomTextView curveReportTitleMuacleChangeTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportTitleMuacleChangeTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_title_muscle_textview;
      CustomTextView curveReportTitleMuscleTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportTitleMuscleTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_title_se_weight_average_textview;
      CustomTextView curveReportTitleSeWeightAverageTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportTitleSeWeightAverageTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_title_se_weight_change_textview;
      CustomTextView curveReportTitleSeWeightChangeTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportTitleSeWeightChangeTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_title_weight_average_textview;
      CustomTextView curveReportTitleWeightAverageTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportTitleWeightAverageTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_title_weight_change_textview;
      CustomTextView curveReportTitleWeightChangeTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportTitleWeightChangeTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_value_fat_average_textview;
      CustomTextView curveReportValueFatAverageTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportValueFatAverageTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_value_fat_change_textview;
      CustomTextView curveReportValueFatChangeTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportValueFatChangeTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_value_muscle_change_textview;
      CustomTextView curveReportValueMuscleChangeTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportValueMuscleChangeTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_value_muscle_textview;
      CustomTextView curveReportValueMuscleTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportValueMuscleTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_value_se_weight_average_textview;
      CustomTextView curveReportValueSeWeightAverageTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportValueSeWeightAverageTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_value_se_weight_change_textview;
      CustomTextView curveReportValueSeWeightChangeTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportValueSeWeightChangeTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_value_weight_average_textview;
      CustomTextView curveReportValueWeightAverageTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportValueWeightAverageTextview == null) {
        break missingId;
      }

      id = R.id.curve_report_value_weight_change_textview;
      CustomTextView curveReportValueWeightChangeTextview = ViewBindings.findChildViewById(rootView, id);
      if (curveReportValueWeightChangeTextview == null) {
        break missingId;
      }

      id = R.id.curview_bg;
      CurveViewBackground curviewBg = ViewBindings.findChildViewById(rootView, id);
      if (curviewBg == null) {
        break missingId;
      }

      id = R.id.fl_back;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.fl_more;
      FrameLayout flMore = ViewBindings.findChildViewById(rootView, id);
      if (flMore == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.muscle_rb_divider;
      View muscleRbDivider = ViewBindings.findChildViewById(rootView, id);
      if (muscleRbDivider == null) {
        break missingId;
      }

      id = R.id.normal_detai_layout;
      LinearLayout normalDetaiLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalDetaiLayout == null) {
        break missingId;
      }

      id = R.id.se_detail_layout;
      LinearLayout seDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (seDetailLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_report_title;
      TextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      id = R.id.weight_report_fat_rb;
      RadioButton weightReportFatRb = ViewBindings.findChildViewById(rootView, id);
      if (weightReportFatRb == null) {
        break missingId;
      }

      id = R.id.weight_report_muscle_rb;
      RadioButton weightReportMuscleRb = ViewBindings.findChildViewById(rootView, id);
      if (weightReportMuscleRb == null) {
        break missingId;
      }

      id = R.id.weight_report_rg;
      RadioGroup weightReportRg = ViewBindings.findChildViewById(rootView, id);
      if (weightReportRg == null) {
        break missingId;
      }

      id = R.id.weight_report_rg_container;
      ConstraintLayout weightReportRgContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightReportRgContainer == null) {
        break missingId;
      }

      id = R.id.weight_report_weight_rb;
      RadioButton weightReportWeightRb = ViewBindings.findChildViewById(rootView, id);
      if (weightReportWeightRb == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeeded. The cast to LinearLayout throws
      // ClassCastException if the root is any other type.
      return new FragmentUserReportCurveBinding((LinearLayout) rootView, adjustmentView,
          barViewIndicator, curveReportTitleFatAverageTextview, curveReportTitleFatChangeTextview,
          curveReportTitleMuacleChangeTextview, curveReportTitleMuscleTextview,
          curveReportTitleSeWeightAverageTextview, curveReportTitleSeWeightChangeTextview,
          curveReportTitleWeightAverageTextview, curveReportTitleWeightChangeTextview,
          curveReportValueFatAverageTextview, curveReportValueFatChangeTextview,
          curveReportValueMuscleChangeTextview, curveReportValueMuscleTextview,
          curveReportValueSeWeightAverageTextview, curveReportValueSeWeightChangeTextview,
          curveReportValueWeightAverageTextview, curveReportValueWeightChangeTextview, curviewBg,
          flBack, flMore, llNoData, muscleRbDivider, normalDetaiLayout, seDetailLayout, tabLayout,
          tvReportTitle, weightReportFatRb, weightReportMuscleRb, weightReportRg,
          weightReportRgContainer, weightReportWeightRb);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // fl_back yields a message ending in id/fl_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore get either a complete binding or this exception, never a partly filled
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
