/*
 * Holds typed references to the children of the activity_scale_weight_target layout, so callers
 * avoid repeated lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each required child by id in a fixed order and creates an instance only when all of
 * them are present. A missing child stops binding with a NullPointerException naming that id, so a
 * layout edit that drops or renames a view fails at bind time.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.RulerWheel;
import com.fenvatia.scaleen.ui.scale.view.ScaleTargetTipsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityScaleWeightTargetBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as the layout's root; bind casts it to LinearLayout, so the
   * layout's top-level element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleTargetTipsView llChangeTargetTips;

  @NonNull
  public final RulerWheel targetRuler;

  @NonNull
  public final TextView tvBaseWeight;

  @NonNull
  public final TextView tvChangeTargetTips;

  @NonNull
  public final TextView tvNoTarget;

  @NonNull
  public final TextView tvNoWeight;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTargetUnit;

  @NonNull
  public final TextView tvTargetValue;

  /**
   * Private, so instances come only from bind, which passes here a non-null view for every field.
   */
  private ActivityScaleWeightTargetBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleTargetTipsView llChangeTargetTips, @NonNull RulerWheel targetRuler,
      @NonNull TextView tvBaseWeight, @NonNull TextView tvChangeTargetTips,
      @NonNull TextView tvNoTarget, @NonNull TextView tvNoWeight, @NonNull TextView tvSure,
      @NonNull TextView tvTargetUnit, @NonNull TextView tvTargetValue) {
    this.rootView = rootView;
    this.llChangeTargetTips = llChangeTargetTips;
    this.targetRuler = targetRuler;
    this.tvBaseWeight = tvBaseWeight;
    this.tvChangeTargetTips = tvChangeTargetTips;
    this.tvNoTarget = tvNoTarget;
    this.tvNoWeight = tvNoWeight;
    this.tvSure = tvSure;
    this.tvTargetUnit = tvTargetUnit;
    this.tvTargetValue = tvTargetValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleWeightTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to be resolved
    // against and the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleWeightTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for it. Attaching stays
    // false because inflating with attach on returns the parent rather than the inflated root that
    // bind needs.
    View root = inflater.inflate(R.layout.activity_scale_weight_target, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleWeightTargetBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, reported if it is missing.
    int id;
    // Each lookup that finds nothing breaks out of this labeled block. The return at its end is
    // reached only when all nine children exist, so falling past the block always means a miss.
    missingId: {
      id = R.id.ll_change_target_tips;
      ScaleTargetTipsView llChangeTargetTips = ViewBindings.findChildViewById(rootView, R.id.ll_change_target_tips);
      if (llChangeTargetTips == null) {
        break missingId;
      }

      id = R.id.target_ruler;
      RulerWheel targetRuler = ViewBindings.findChildViewById(rootView, R.id.target_ruler);
      if (targetRuler == null) {
        break missingId;
      }

      id = R.id.tv_base_weight;
      TextView tvBaseWeight = ViewBindings.findChildViewById(rootView, R.id.tv_base_weight);
      if (tvBaseWeight == null) {
        break missingId;
      }

      id = R.id.tv_change_target_tips;
      TextView tvChangeTargetTips = ViewBindings.findChildViewById(rootView, R.id.tv_change_target_tips);
      if (tvChangeTargetTips == null) {
        break missingId;
      }

      id = R.id.tv_no_target;
      TextView tvNoTarget = ViewBindings.findChildViewById(rootView, R.id.tv_no_target);
      if (tvNoTarget == null) {
        break missingId;
      }

      id = R.id.tv_no_weight;
      TextView tvNoWeight = ViewBindings.findChildViewById(rootView, R.id.tv_no_weight);
      if (tvNoWeight == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_target_unit;
      TextView tvTargetUnit = ViewBindings.findChildViewById(rootView, R.id.tv_target_unit);
      if (tvTargetUnit == null) {
        break missingId;
      }

      id = R.id.tv_target_value;
      TextView tvTargetValue = ViewBindings.findChildViewById(rootView, R.id.tv_target_value);
      if (tvTargetValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new ActivityScaleWeightTargetBinding((LinearLayout) rootView, llChangeTargetTips,
          targetRuler, tvBaseWeight, tvChangeTargetTips, tvNoTarget, tvNoWeight, tvSure,
          tvTargetUnit, tvTargetValue);
    }
    // For example, if target_ruler is absent, id still holds R.id.target_ruler, and
    // getResourceName yields a name of the form package:id/target_ruler for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
