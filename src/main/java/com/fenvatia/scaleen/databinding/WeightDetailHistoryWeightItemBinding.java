package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import view.b_2;
import view.c_2;

/**
 * Binding for one row of weight_detail_history_weight_item. The root RelativeLayout is exposed
 * twice, as rootView and as weightDetailHistoryWeightItemLayout.
 */
public final class WeightDetailHistoryWeightItemBinding implements b_2 {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final ToggleButton weightDetailDelTogglebutton;

  @j0_2
  public final View weightDetailHistoryDividerLine;

  @j0_2
  public final CustomTextView weightDetailHistoryFatStatusTextview;

  @j0_2
  public final CustomTextView weightDetailHistoryFatTextview;

  @j0_2
  public final LinearLayout weightDetailHistoryStatusLayout;

  @j0_2
  public final LinearLayout weightDetailHistoryTimeLayout;

  @j0_2
  public final CustomTextView weightDetailHistoryTimeTextview;

  @j0_2
  public final RelativeLayout weightDetailHistoryWeightItemLayout;

  @j0_2
  public final CustomTextView weightDetailHistoryWeightStatusTextview;

  @j0_2
  public final CustomTextView weightDetailHistoryWeightTextview;

  private WeightDetailHistoryWeightItemBinding(@j0_2 RelativeLayout rootView,
      @j0_2 ToggleButton weightDetailDelTogglebutton, @j0_2 View weightDetailHistoryDividerLine,
      @j0_2 CustomTextView weightDetailHistoryFatStatusTextview,
      @j0_2 CustomTextView weightDetailHistoryFatTextview,
      @j0_2 LinearLayout weightDetailHistoryStatusLayout,
      @j0_2 LinearLayout weightDetailHistoryTimeLayout,
      @j0_2 CustomTextView weightDetailHistoryTimeTextview,
      @j0_2 RelativeLayout weightDetailHistoryWeightItemLayout,
      @j0_2 CustomTextView weightDetailHistoryWeightStatusTextview,
      @j0_2 CustomTextView weightDetailHistoryWeightTextview) {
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
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static WeightDetailHistoryWeightItemBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static WeightDetailHistoryWeightItemBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means bind receives the row root rather than parent. When
    // parent is given, it only provides layout params. If attachToParent is true and parent is
    // null, this throws NullPointerException.
    View root = inflater.inflate(R.layout.weight_detail_history_weight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static WeightDetailHistoryWeightItemBinding bind(@j0_2 View rootView) {
    int id;
    // Children are looked up in a fixed order, and the first absent one breaks out of the block.
    // id always holds the id last tried, which is what the exception reports.
    missingId: {
      id = R.id.weight_detail_del_togglebutton;
      ToggleButton weightDetailDelTogglebutton = (ToggleButton) c_2.a(rootView, id);
      if (weightDetailDelTogglebutton == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_divider_line;
      // This is kept as a plain View, so any widget type under this id satisfies the binding.
      View weightDetailHistoryDividerLine = c_2.a(rootView, id);
      if (weightDetailHistoryDividerLine == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_fat_status_textview;
      CustomTextView weightDetailHistoryFatStatusTextview = (CustomTextView) c_2.a(rootView, id);
      if (weightDetailHistoryFatStatusTextview == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_fat_textview;
      CustomTextView weightDetailHistoryFatTextview = (CustomTextView) c_2.a(rootView, id);
      if (weightDetailHistoryFatTextview == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_status_layout;
      LinearLayout weightDetailHistoryStatusLayout = (LinearLayout) c_2.a(rootView, id);
      if (weightDetailHistoryStatusLayout == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_time_layout;
      LinearLayout weightDetailHistoryTimeLayout = (LinearLayout) c_2.a(rootView, id);
      if (weightDetailHistoryTimeLayout == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_time_textview;
      CustomTextView weightDetailHistoryTimeTextview = (CustomTextView) c_2.a(rootView, id);
      if (weightDetailHistoryTimeTextview == null) {
        break missingId;
      }

      // The item layout is the root itself, so there is no lookup and no null check, and id is
      // left unchanged. A root that is not a RelativeLayout fails here with ClassCastException
      // before the last two lookups run.
      RelativeLayout weightDetailHistoryWeightItemLayout = (RelativeLayout) rootView;

      id = R.id.weight_detail_history_weight_status_textview;
      CustomTextView weightDetailHistoryWeightStatusTextview = (CustomTextView) c_2.a(rootView, id);
      if (weightDetailHistoryWeightStatusTextview == null) {
        break missingId;
      }

      id = R.id.weight_detail_history_weight_textview;
      CustomTextView weightDetailHistoryWeightTextview = (CustomTextView) c_2.a(rootView, id);
      if (weightDetailHistoryWeightTextview == null) {
        break missingId;
      }

      // The same root object is passed both for rootView and for the item layout field.
      return new WeightDetailHistoryWeightItemBinding((RelativeLayout) rootView,
          weightDetailDelTogglebutton, weightDetailHistoryDividerLine,
          weightDetailHistoryFatStatusTextview, weightDetailHistoryFatTextview,
          weightDetailHistoryStatusLayout, weightDetailHistoryTimeLayout,
          weightDetailHistoryTimeTextview, weightDetailHistoryWeightItemLayout,
          weightDetailHistoryWeightStatusTextview, weightDetailHistoryWeightTextview);
    }
    // getResourceName yields a name like package:id/weight_detail_history_weight_textview for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
