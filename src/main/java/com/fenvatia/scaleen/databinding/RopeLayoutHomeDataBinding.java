/*
 * Binds the home data layout, a ConstraintLayout root with five TextViews, into one object whose
 * fields bind resolves once. The inflate overloads build the view tree and delegate to bind.
 * RopeViewShareReportBinding also calls bind directly on the view it finds under ll_data.
 * contentData and the private root refer to the same object.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeLayoutHomeDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child view. bind assigns it by casting rootView, so it is the very instance
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentData;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvAllNum;

  @NonNull
  public final TextView tvEnergy;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  private RopeLayoutHomeDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentData, @NonNull TextView text, @NonNull TextView tvAllNum,
      @NonNull TextView tvEnergy, @NonNull TextView tvNum, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.contentData = contentData;
    this.text = text;
    this.tvAllNum = tvAllNum;
    this.tvEnergy = tvEnergy;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeLayoutHomeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeLayoutHomeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. When attachToParent is true the view is added by hand below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.rope_layout_home_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeLayoutHomeDataBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup and no null check here: the root itself is used. A root that is not a
      // ConstraintLayout throws ClassCastException before any child is searched.
      ConstraintLayout contentData = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_all_num;
      TextView tvAllNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAllNum == null) {
        break missingId;
      }

      id = R.id.tv_energy;
      TextView tvEnergy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnergy == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as contentData.
      return new RopeLayoutHomeDataBinding((ConstraintLayout) rootView, contentData, text, tvAllNum,
          tvEnergy, tvNum, tvTime);
    }
    // Reached after the first null lookup. If text is present but tv_all_num is absent, id is
    // tv_all_num's ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
