/*
 * Binds the weight_detail_history_weight_item layout, a RelativeLayout row with a delete toggle,
 * time, weight and fat texts and their status texts. inflate builds the tree and passes its root
 * to bind, which looks up nine children by id in a fixed order and throws, naming the first
 * missing id, if any one is absent. The tenth view field is the root itself, so it needs no lookup
 * and cannot be reported missing. A binding is therefore either complete or never returned.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance wraps exactly one inflated row; its final fields keep pointing at that row's views
 * for as long as the binding is held.
 */
public final class WeightDetailHistoryWeightItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a ToggleButton in the layout, because bind casts the view with this id to that type.
   */
  @NonNull
  public final ToggleButton weightDetailDelTogglebutton;

  /**
   * Held as a plain View, so bind accepts any widget type under this id without a cast.
   */
  @NonNull
  public final View weightDetailHistoryDividerLine;

  /**
   * These CustomTextView fields require the layout to declare that exact class, or a subclass of
   * it, under each id.
   */
  @NonNull
  public final CustomTextView weightDetailHistoryFatStatusTextview;

  @NonNull
  public final CustomTextView weightDetailHistoryFatTextview;

  @NonNull
  public final LinearLayout weightDetailHistoryStatusLayout;

  @NonNull
  public final LinearLayout weightDetailHistoryTimeLayout;

  @NonNull
  public final CustomTextView weightDetailHistoryTimeTextview;

  /**
   * Refers to the same object as rootView: bind fills it with the cast root rather than a child
   * lookup, so getRoot and this field return one view.
   */
  @NonNull
  public final RelativeLayout weightDetailHistoryWeightItemLayout;

  @NonNull
  public final CustomTextView weightDetailHistoryWeightStatusTextview;

  @NonNull
  public final CustomTextView weightDetailHistoryWeightTextview;

  /**
   * Private so that instances come only from bind, which has already rejected every missing view;
   * the constructor just stores what it is given.
   */
  private WeightDetailHistoryWeightItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleButton weightDetailDelTogglebutton, @NonNull View weightDetailHistoryDividerLine,
      @NonNull CustomTextView weightDetailHistoryFatStatusTextview,
      @NonNull CustomTextView weightDetailHistoryFatTextview,
      @NonNull LinearLayout weightDetailHistoryStatusLayout,
      @NonNull LinearLayout weightDetailHistoryTimeLayout,
      @NonNull CustomTextView weightDetailHistoryTimeTextview,
      @NonNull RelativeLayout weightDetailHistoryWeightItemLayout,
      @NonNull CustomTextView weightDetailHistoryWeightStatusTextview,
      @NonNull CustomTextView weightDetailHistoryWeightTextview) {
    this.rootView = rootView;
    this.weightDetailDelTogglebutton = weightDetailDelTogglebutton;
    this.weightDetailHistoryDividerLine = weightDetailHistoryDividerLine;
    this.weightDetailHistoryFatStatusTextview = weightDetailHistoryFatStatusTextview;
    this.weightDetailHistoryFatTextview = weightDetailHistoryFatTextview;
    this.weightDetailHistoryStatusLayout = weightDetailHistoryStatusLayout;
    this.weightDetailHistoryTimeLayout = weightDetailHistoryTimeLayout;
    this.weightDetailHistoryTimeTextview = weightDetailHistoryTimeTextview;
    this.weightDetailHistoryWeightItemLayout = weightDetailHistoryWeightItemLayout;
    this.weightDetailHistoryWeightStatusTextview = weightDetailHistoryWeightStatusTextview;
    this.weightDetailHistoryWeightTextview = weightDetailHistoryWeightTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent, so its layout_ attributes are not applied until it is
   * added to a container.
   */
  @NonNull
  public static WeightDetailHistoryWeightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because attachment is done by addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static WeightDetailHistoryWeightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent while leaving it
    // detached, so bind always sees the same detached tree.
    View root = inflater.inflate(R.layout.weight_detail_history_weight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightDetailHistoryWeightItemBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that after a break it still names the lookup that failed.
    int id;
    missingId: {
      id = R.id.weight_detail_del_togglebutton;
      // A view with this id that is not a ToggleButton fails this cast with ClassCastException
      // instead of reaching the missing-view error.
      ToggleButton weightDetailDelTogglebutton = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (weightDetailDelTogglebutton == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_divider_line;
      View weightDetailHistoryDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (weightDetailHistoryDividerLine == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_fat_status_textview;
      CustomTextView weightDetailHistoryFatStatusTextview = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightDetailHistoryFatStatusTextview == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_fat_textview;
      CustomTextView weightDetailHistoryFatTextview = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightDetailHistoryFatTextview == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_status_layout;
      LinearLayout weightDetailHistoryStatusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightDetailHistoryStatusLayout == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_time_layout;
      LinearLayout weightDetailHistoryTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightDetailHistoryTimeLayout == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_time_textview;
      CustomTextView weightDetailHistoryTimeTextview = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightDetailHistoryTimeTextview == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of findChildViewById, which searches only below
      // rootView; a root that is not a RelativeLayout throws ClassCastException here, partway
      // through the lookups.
      RelativeLayout weightDetailHistoryWeightItemLayout = (RelativeLayout) rootView;

      // id is not reassigned for the root cast above, so a miss here still reports this view's own
      // id.
      id = R.id.weight_detail_history_weight_status_textview;
      CustomTextView weightDetailHistoryWeightStatusTextview = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightDetailHistoryWeightStatusTextview == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_weight_textview;
      CustomTextView weightDetailHistoryWeightTextview = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightDetailHistoryWeightTextview == null) {
        break missingId;
      }

      return new WeightDetailHistoryWeightItemBinding((RelativeLayout) rootView,
          weightDetailDelTogglebutton, weightDetailHistoryDividerLine,
          weightDetailHistoryFatStatusTextview, weightDetailHistoryFatTextview,
          weightDetailHistoryStatusLayout, weightDetailHistoryTimeLayout,
          weightDetailHistoryTimeTextview, weightDetailHistoryWeightItemLayout,
          weightDetailHistoryWeightStatusTextview, weightDetailHistoryWeightTextview);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // weight_detail_history_fat_textview gives a message ending in
    // id/weight_detail_history_fat_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
