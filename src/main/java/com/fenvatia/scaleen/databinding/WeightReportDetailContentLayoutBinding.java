/*
 * Inflates and binds weight_report_detail_content_layout, whose LinearLayout root holds fifteen
 * required child views, so callers reach each one through a typed field. Both inflate overloads
 * end in bind, and bind is the only caller of the private constructor. bind resolves every child
 * in a fixed order and either returns a complete binding or throws, so a returned instance never
 * has a null field. The binding only stores references and never changes the views.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionListLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeightReportDetailContentLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose return type narrows to LinearLayout for callers of this
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyCompositionListLayout bodyCompositionList;

  @NonNull
  public final HotgroupCardColorBlockLayout cardFatOrBmiStauts;

  @NonNull
  public final ConstraintLayout clFatOrBmiLayout;

  @NonNull
  public final TextView tvBmiOrFatUnit;

  @NonNull
  public final TextView tvBmiOrFatValue;

  @NonNull
  public final TextView tvFatOrBmiStauts;

  @NonNull
  public final TextView tvFatOrBmiTitle;

  @NonNull
  public final TextView tvWeightTitle;

  @NonNull
  public final TextView tvWeightUnit;

  @NonNull
  public final TextView tvWeightValue;

  /**
   * Typed as plain View, so bind does no cast for view_center_dividing and accepts any view class
   * there.
   */
  @NonNull
  public final View viewCenterDividing;

  @NonNull
  public final ImageView weightReportDetailExpand;

  @NonNull
  public final LinearLayout weightReportDetailExpandableContainer;

  /**
   * bind casts this view to the Fresco SimpleDraweeView, so another class under the same id throws
   * ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView weightReportDetailTimeIndicateDv;

  @NonNull
  public final TextView weightReportDetailTimeTv;

  /**
   * Reached only from bind after every lookup succeeded; the parameters follow the same order as
   * those lookups.
   */
  private WeightReportDetailContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BodyCompositionListLayout bodyCompositionList,
      @NonNull HotgroupCardColorBlockLayout cardFatOrBmiStauts,
      @NonNull ConstraintLayout clFatOrBmiLayout, @NonNull TextView tvBmiOrFatUnit,
      @NonNull TextView tvBmiOrFatValue, @NonNull TextView tvFatOrBmiStauts,
      @NonNull TextView tvFatOrBmiTitle, @NonNull TextView tvWeightTitle,
      @NonNull TextView tvWeightUnit, @NonNull TextView tvWeightValue,
      @NonNull View viewCenterDividing, @NonNull ImageView weightReportDetailExpand,
      @NonNull LinearLayout weightReportDetailExpandableContainer,
      @NonNull SimpleDraweeView weightReportDetailTimeIndicateDv,
      @NonNull TextView weightReportDetailTimeTv) {
    this.rootView = rootView;
    this.bodyCompositionList = bodyCompositionList;
    this.cardFatOrBmiStauts = cardFatOrBmiStauts;
    this.clFatOrBmiLayout = clFatOrBmiLayout;
    this.tvBmiOrFatUnit = tvBmiOrFatUnit;
    this.tvBmiOrFatValue = tvBmiOrFatValue;
    this.tvFatOrBmiStauts = tvFatOrBmiStauts;
    this.tvFatOrBmiTitle = tvFatOrBmiTitle;
    this.tvWeightTitle = tvWeightTitle;
    this.tvWeightUnit = tvWeightUnit;
    this.tvWeightValue = tvWeightValue;
    this.viewCenterDividing = viewCenterDividing;
    this.weightReportDetailExpand = weightReportDetailExpand;
    this.weightReportDetailExpandableContainer = weightReportDetailExpandableContainer;
    this.weightReportDetailTimeIndicateDv = weightReportDetailTimeIndicateDv;
    this.weightReportDetailTimeTv = weightReportDetailTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightReportDetailContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightReportDetailContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself rather than parent; parent
    // only supplies layout params, and addView does any attaching.
    View root = inflater.inflate(R.layout.weight_report_detail_content_layout, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing child throws even though the root may already be
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static WeightReportDetailContentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed check breaks out of this labeled block straight to the throw, with id still set to
    // the failing lookup; only the return leaves the block normally.
    missingId: {
      // The scan stops at the first null, so if tv_weight_unit and view_center_dividing were both
      // absent only tv_weight_unit would be reported.
      id = R.id.body_composition_list;
      BodyCompositionListLayout bodyCompositionList =
          (BodyCompositionListLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyCompositionList == null) {
        break missingId;
      }

      id = R.id.card_fat_or_bmi_stauts;
      HotgroupCardColorBlockLayout cardFatOrBmiStauts =
          (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardFatOrBmiStauts == null) {
        break missingId;
      }

      id = R.id.cl_fat_or_bmi_layout;
      ConstraintLayout clFatOrBmiLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clFatOrBmiLayout == null) {
        break missingId;
      }

      id = R.id.tv_bmi_or_fat_unit;
      TextView tvBmiOrFatUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBmiOrFatUnit == null) {
        break missingId;
      }

      id = R.id.tv_bmi_or_fat_value;
      TextView tvBmiOrFatValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBmiOrFatValue == null) {
        break missingId;
      }

      id = R.id.tv_fat_or_bmi_stauts;
      TextView tvFatOrBmiStauts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFatOrBmiStauts == null) {
        break missingId;
      }

      id = R.id.tv_fat_or_bmi_title;
      TextView tvFatOrBmiTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFatOrBmiTitle == null) {
        break missingId;
      }

      id = R.id.tv_weight_title;
      TextView tvWeightTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTitle == null) {
        break missingId;
      }

      id = R.id.tv_weight_unit;
      TextView tvWeightUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeightUnit == null) {
        break missingId;
      }

      id = R.id.tv_weight_value;
      TextView tvWeightValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeightValue == null) {
        break missingId;
      }

      id = R.id.view_center_dividing;
      View viewCenterDividing = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterDividing == null) {
        break missingId;
      }

      id = R.id.weight_report_detail_expand;
      ImageView weightReportDetailExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (weightReportDetailExpand == null) {
        break missingId;
      }

      id = R.id.weight_report_detail_expandable_container;
      LinearLayout weightReportDetailExpandableContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightReportDetailExpandableContainer == null) {
        break missingId;
      }

      id = R.id.weight_report_detail_time_indicate_dv;
      SimpleDraweeView weightReportDetailTimeIndicateDv =
          (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (weightReportDetailTimeIndicateDv == null) {
        break missingId;
      }

      id = R.id.weight_report_detail_time_tv;
      TextView weightReportDetailTimeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weightReportDetailTimeTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup and then fails at this cast with
      // ClassCastException.
      return new WeightReportDetailContentLayoutBinding((LinearLayout) rootView, bodyCompositionList,
          cardFatOrBmiStauts, clFatOrBmiLayout, tvBmiOrFatUnit, tvBmiOrFatValue, tvFatOrBmiStauts,
          tvFatOrBmiTitle, tvWeightTitle, tvWeightUnit, tvWeightValue, viewCenterDividing,
          weightReportDetailExpand, weightReportDetailExpandableContainer,
          weightReportDetailTimeIndicateDv, weightReportDetailTimeTv);
    }
    // Labels and variables use separate namespaces in Java, so this String does not clash with the
    // label; getResourceName gives a package:type/entry name ending in, for example,
    // id/tv_weight_unit.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the resolved id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
