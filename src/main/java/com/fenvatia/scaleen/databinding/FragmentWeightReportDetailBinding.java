/*
 * Gives typed access to the four required child views of the fragment_weight_report_detail layout,
 * whose root is a LinearLayout. Both inflate overloads inflate that layout and hand the root to
 * bind. bind finds each child by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find; otherwise it returns an instance whose fields are all set.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWeightReportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoData;

  /**
   * The same R.id.ll_no_data is a LinearLayout in the curve report layout but a ConstraintLayout
   * here. Each binding casts to its own type, so the id alone does not fix the view's class.
   */
  @NonNull
  public final ConstraintLayout llNoData;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final RecyclerView weightReportDetailList;

  private FragmentWeightReportDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNoData, @NonNull ConstraintLayout llNoData,
      @NonNull CustomTitleView titleView, @NonNull RecyclerView weightReportDetailList) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
    this.llNoData = llNoData;
    this.titleView = titleView;
    this.weightReportDetailList = weightReportDetailList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeightReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent. Attaching
    // happens below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_weight_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightReportDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed, starting with
    // iv_no_data.
    missingId: {
      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      ConstraintLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.title_view;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.weight_report_detail_list;
      RecyclerView weightReportDetailList = ViewBindings.findChildViewById(rootView, id);
      if (weightReportDetailList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a LinearLayout.
      return new FragmentWeightReportDetailBinding((LinearLayout) rootView, ivNoData, llNoData,
          titleView, weightReportDetailList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
