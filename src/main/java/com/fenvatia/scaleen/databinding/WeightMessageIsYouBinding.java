/*
 * Wraps the weight_message_is_you layout, keeping typed references to its root LinearLayout and
 * eleven named child views so callers need no lookups of their own. Both inflate overloads end in
 * bind. bind finds each child by id in a fixed order and either builds the object through the
 * private constructor or throws, naming the first id it could not find. Every reference is final
 * and set once, so a binding always points at the views of the single tree it was built from.
 */
package com.fenvatia.scaleen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public final class WeightMessageIsYouBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; bind fills it by casting the view it was
   * given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindButtonText;

  @NonNull
  public final ConstraintLayout clWeight;

  @NonNull
  public final HotgroupCardColorBlockLayout isYouNo;

  @NonNull
  public final HotgroupCardColorBlockLayout isYouYes;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvWeightTitle;

  @NonNull
  public final TextView weightIsYouCreateTime;

  @NonNull
  public final LinearLayout weightMessageHead;

  @NonNull
  public final TextView weightMessageIsYouNotice;

  @NonNull
  public final TextView weightMessageNum;

  @NonNull
  public final TextView weightMessageUnit;

  private WeightMessageIsYouBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindButtonText, @NonNull ConstraintLayout clWeight,
      @NonNull HotgroupCardColorBlockLayout isYouNo, @NonNull HotgroupCardColorBlockLayout isYouYes,
      @NonNull View line, @NonNull TextView tvWeightTitle, @NonNull TextView weightIsYouCreateTime,
      @NonNull LinearLayout weightMessageHead, @NonNull TextView weightMessageIsYouNotice,
      @NonNull TextView weightMessageNum, @NonNull TextView weightMessageUnit) {
    this.rootView = rootView;
    this.bindButtonText = bindButtonText;
    this.clWeight = clWeight;
    this.isYouNo = isYouNo;
    this.isYouYes = isYouYes;
    this.line = line;
    this.tvWeightTitle = tvWeightTitle;
    this.weightIsYouCreateTime = weightIsYouCreateTime;
    this.weightMessageHead = weightMessageHead;
    this.weightMessageIsYouNotice = weightMessageIsYouNotice;
    this.weightMessageNum = weightMessageNum;
    this.weightMessageUnit = weightMessageUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightMessageIsYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightMessageIsYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attach is always false. With attach
    // set to true, the inflater would return the parent instead of the layout root, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.weight_message_is_you, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightMessageIsYouBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run top to bottom and stop at the first null, so when several views are absent only
    // the earliest one in this order is reported.
    missingId: {
      id = R.id.bind_button_text;
      // findChildViewById searches the views below rootView for the id, returning null when none
      // carries it.
      TextView bindButtonText = ViewBindings.findChildViewById(rootView, id);
      if (bindButtonText == null) {
        break missingId;
      }

      id = R.id.cl_weight;
      ConstraintLayout clWeight = ViewBindings.findChildViewById(rootView, id);
      if (clWeight == null) {
        break missingId;
      }

      id = R.id.is_you_no;
      HotgroupCardColorBlockLayout isYouNo = ViewBindings.findChildViewById(rootView, id);
      if (isYouNo == null) {
        break missingId;
      }

      id = R.id.is_you_yes;
      HotgroupCardColorBlockLayout isYouYes = ViewBindings.findChildViewById(rootView, id);
      if (isYouYes == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_weight_title;
      TextView tvWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTitle == null) {
        break missingId;
      }

      id = R.id.weight_is_you_create_time;
      TextView weightIsYouCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (weightIsYouCreateTime == null) {
        break missingId;
      }

      id = R.id.weight_message_head;
      LinearLayout weightMessageHead = ViewBindings.findChildViewById(rootView, id);
      if (weightMessageHead == null) {
        break missingId;
      }

      id = R.id.weight_message_is_you_notice;
      TextView weightMessageIsYouNotice = ViewBindings.findChildViewById(rootView, id);
      if (weightMessageIsYouNotice == null) {
        break missingId;
      }

      id = R.id.weight_message_num;
      TextView weightMessageNum = ViewBindings.findChildViewById(rootView, id);
      if (weightMessageNum == null) {
        break missingId;
      }

      id = R.id.weight_message_unit;
      TextView weightMessageUnit = ViewBindings.findChildViewById(rootView, id);
      if (weightMessageUnit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException, even after all eleven lookups succeeded.
      return new WeightMessageIsYouBinding((LinearLayout) rootView, bindButtonText, clWeight,
          isYouNo, isYouYes, line, tvWeightTitle, weightIsYouCreateTime, weightMessageHead,
          weightMessageIsYouNotice, weightMessageNum, weightMessageUnit);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // it into package:type/entry form, so a missing weight_message_num gives a message ending in
    // id/weight_message_num.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time means a layout lacking a required view is caught here, not later when
    // one of the fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
