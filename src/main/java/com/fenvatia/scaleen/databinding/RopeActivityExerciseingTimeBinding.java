/*
 * Wraps the rope_activity_exerciseing_time layout, exposing its root ConstraintLayout, seven
 * direct child views and one nested binding for an included progress layout. Both inflate
 * overloads end in bind. bind resolves ids in a fixed order, starting with the included ll_bottom
 * container, and creates the binding only if every lookup succeeds. If a lookup fails, bind throws
 * with the first unresolved id name. The child set matches the num variant's layout plus the
 * llBottom nested binding.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Like the num binding but with llBottom, so the two classes cannot be swapped even though their
 * text views share ids.
 */
public final class RopeActivityExerciseingTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding over the included layout rather than the raw View, so its children are
   * reached through llBottom's own fields.
   */
  @NonNull
  public final LayoutExerciseingProgressBinding llBottom;

  @NonNull
  public final LinearLayout llTarget;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView tvEnergy;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvValue;

  /**
   * Reached only from bind once every child, including the nested binding, exists.
   */
  private RopeActivityExerciseingTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutExerciseingProgressBinding llBottom, @NonNull LinearLayout llTarget,
      @NonNull CustomTitleView titleView, @NonNull TextView tvEnergy, @NonNull TextView tvTarget,
      @NonNull TextView tvTime, @NonNull TextView tvType, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.llTarget = llTarget;
    this.titleView = titleView;
    this.tvEnergy = tvEnergy;
    this.tvTarget = tvTarget;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeActivityExerciseingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeActivityExerciseingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching, so the optional addView below adds the root
    // at most once.
    View root = inflater.inflate(R.layout.rope_activity_exerciseing_time, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeActivityExerciseingTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each null lookup breaks here with id left on the failed view; the checks after it are
    // skipped, so only one missing id is ever reported per call.
    missingId: {
      id = R.id.ll_bottom;
      // Looked up as a plain View because it is only handed to the nested binding's bind, not
      // stored directly.
      View llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown while binding the included
      // layout surfaces before ll_target and later ids are checked.
      LayoutExerciseingProgressBinding binding_llBottom = LayoutExerciseingProgressBinding.bind(llBottom);

      id = R.id.ll_target;
      LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
        break missingId;
      }

      id = R.id.title_view;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_energy;
      TextView tvEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergy == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new RopeActivityExerciseingTimeBinding((ConstraintLayout) rootView, binding_llBottom,
          llTarget, titleView, tvEnergy, tvTarget, tvTime, tvType, tvValue);
    }
    // id still holds the unresolved view when control reaches here, so its full resource name goes
    // into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
