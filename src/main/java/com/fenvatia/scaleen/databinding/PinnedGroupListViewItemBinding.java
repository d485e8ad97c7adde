/*
 * Binds one row of the pinned_group_list_view_item layout: a RelativeLayout root holding three
 * CustomTextViews, a plain View, an ImageView, a LinearLayout and a ToggleButton. inflate builds
 * the row, adds it to parent only if asked, and passes the row to bind. bind looks up the seven
 * children by id in field order and takes pinnedGroupListViewItemLayout from the root by a cast.
 * The binding exists only once every lookup has succeeded, and the first missing child ends bind
 * with a NullPointerException naming its id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the private constructor. Instances come only from bind,
 * which passes only non-null views.
 */
public final class PinnedGroupListViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView historyGorupListDateTextView;

  @NonNull
  public final CustomTextView historyGorupListTimeTextView;

  @NonNull
  public final View historyGroupListDividerLine;

  @NonNull
  public final ImageView historyGroupListWeightStateImageView;

  @NonNull
  public final LinearLayout historyGroupListWeightStateImageViewContainer;

  @NonNull
  public final CustomTextView historyGroupListWeightTextView;

  @NonNull
  public final RelativeLayout pinnedGroupListViewItemLayout;

  @NonNull
  public final ToggleButton reportDetailItemDelTogglebutton;

  private PinnedGroupListViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView historyGorupListDateTextView,
      @NonNull CustomTextView historyGorupListTimeTextView,
      @NonNull View historyGroupListDividerLine,
      @NonNull ImageView historyGroupListWeightStateImageView,
      @NonNull LinearLayout historyGroupListWeightStateImageViewContainer,
      @NonNull CustomTextView historyGroupListWeightTextView,
      @NonNull RelativeLayout pinnedGroupListViewItemLayout,
      @NonNull ToggleButton reportDetailItemDelTogglebutton) {
    this.rootView = rootView;
    this.historyGorupListDateTextView = historyGorupListDateTextView;
    this.historyGorupListTimeTextView = historyGorupListTimeTextView;
    this.historyGroupListDividerLine = historyGroupListDividerLine;
    this.historyGroupListWeightStateImageView = historyGroupListWeightStateImageView;
    this.historyGroupListWeightStateImageViewContainer = historyGroupListWeightStateImageViewContainer;
    this.historyGroupListWeightTextView = historyGroupListWeightTextView;
    this.pinnedGroupListViewItemLayout = pinnedGroupListViewItemLayout;
    this.reportDetailItemDelTogglebutton = reportDetailItemDelTogglebutton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedGroupListViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row and leaves it to the caller to add it to a list or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedGroupListViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the next step. A non-null parent still supplies the layout params
    // for the row root.
    View root = inflater.inflate(R.layout.pinned_group_list_view_item, parent, false);
    // attachToParent set to true needs a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedGroupListViewItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.history_gorup_list_date_text_view;
      CustomTextView historyGorupListDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyGorupListDateTextView == null) {
        break missingId;
      }

      id = R.id.history_gorup_list_time_text_view;
      CustomTextView historyGorupListTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyGorupListTimeTextView == null) {
        break missingId;
      }

      id = R.id.history_group_list_divider_line;
      // The divider is bound as a plain View, so a view of any type carrying this id satisfies the
      // lookup.
      View historyGroupListDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (historyGroupListDividerLine == null) {
        break missingId;
      }

      id = R.id.history_group_list_weight_state_image_view;
      ImageView historyGroupListWeightStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyGroupListWeightStateImageView == null) {
        break missingId;
      }

      id = R.id.history_group_list_weight_state_image_view_container;
      LinearLayout historyGroupListWeightStateImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyGroupListWeightStateImageViewContainer == null) {
        break missingId;
      }

      id = R.id.history_group_list_weight_text_view;
      CustomTextView historyGroupListWeightTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyGroupListWeightTextView == null) {
        break missingId;
      }

      // The root doubles as pinnedGroupListViewItemLayout and is cast before the last lookup. A
      // root that is not a RelativeLayout therefore throws ClassCastException even when the toggle
      // button is also missing, and that error replaces the missing-view message.
      RelativeLayout pinnedGroupListViewItemLayout = (RelativeLayout) rootView;

      // Example: a RelativeLayout row that lacks report_detail_item_del_togglebutton passes the
      // first six lookups and the cast, then breaks here, so the message names the toggle button.
      id = R.id.report_detail_item_del_togglebutton;
      ToggleButton reportDetailItemDelTogglebutton = ViewBindings.findChildViewById(rootView, id);
      if (reportDetailItemDelTogglebutton == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as pinnedGroupListViewItemLayout, so
      // getRoot() and that field always refer to one view.
      return new PinnedGroupListViewItemBinding((RelativeLayout) rootView,
          historyGorupListDateTextView, historyGorupListTimeTextView, historyGroupListDividerLine,
          historyGroupListWeightStateImageView, historyGroupListWeightStateImageViewContainer,
          historyGroupListWeightTextView, pinnedGroupListViewItemLayout,
          reportDetailItemDelTogglebutton);
    }
    // id holds the lookup that failed. Its full resource name is read from the root's resources to
    // build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
