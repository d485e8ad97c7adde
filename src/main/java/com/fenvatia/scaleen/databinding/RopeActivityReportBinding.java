/*
 * Wraps the rope_activity_report layout, whose root is a LinearLayout holding a ReportChartView, a
 * RecyclerView, a RadioGroup with three RadioButtons, several image buttons and a title bar. Both
 * inflate overloads end in bind. bind resolves twelve ids in a fixed order and builds the binding
 * only when all of them are present. Otherwise it throws with the name of the first one absent.
 * The fields are plain references, so state such as the checked radio button lives in the views
 * themselves, not in the binding.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportChartView;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All twelve child fields are final and non-null once constructed; the binding adds no listeners
 * or behavior of its own.
 */
public final class RopeActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReportChartView chartView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView ivMoreData;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llCloseButton;

  /**
   * Held alongside rb1, rb2 and rb3 as separate fields, so callers can read the group's checked id
   * or address each button directly.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  /**
   * The field name recycle mirrors the layout id exactly, because each binding field is named
   * after its R.id entry.
   */
  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private so the only way to obtain an instance is through bind, which has already checked every
   * argument for null.
   */
  private RopeActivityReportBinding(@NonNull LinearLayout rootView,
      @NonNull ReportChartView chartView, @NonNull ImageView closeButton,
      @NonNull ImageView ivMoreData, @NonNull ImageView ivShare,
      @NonNull LinearLayout llCloseButton, @NonNull RadioGroup radioGroup, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RadioButton rb3, @NonNull RecyclerView recycle,
      @NonNull ConstraintLayout title, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.closeButton = closeButton;
    this.ivMoreData = ivMoreData;
    this.ivShare = ivShare;
    this.llCloseButton = llCloseButton;
    this.radioGroup = radioGroup;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.recycle = recycle;
    this.title = title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come from its own XML alone and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the explicit addView below is the single point where the
    // root joins parent.
    View root = inflater.inflate(R.layout.rope_activity_report, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeActivityReportBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the view that was not
    // found and skips all later lookups and the constructor.
    missingId: {
      // The id entries mix camelCase (chartView, radioGroup) and snake_case (close_button), and
      // each constant must match the layout's id exactly or the lookup returns null.
      id = R.id.chartView;
      ReportChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_more_data;
      ImageView ivMoreData = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreData == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_close_button;
      LinearLayout llCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (llCloseButton == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.title;
      // The assignment casts the found view to ConstraintLayout, so if the view with this id has
      // another class a ClassCastException is thrown rather than the missing-view exception.
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Succeeds only when the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new RopeActivityReportBinding((LinearLayout) rootView, chartView, closeButton,
          ivMoreData, ivShare, llCloseButton, radioGroup, rb1, rb2, rb3, recycle, title, tvTitle);
    }
    // Resolves the stored id to a package:type/entry string so the exception names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
