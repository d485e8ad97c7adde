/*
 * Wraps the rope_activity_report_daily layout, whose LinearLayout root holds a title bar, a
 * ReportChartView and a RecyclerView. Both inflate overloads end in bind. bind checks the three
 * ids in order and throws on the first absent one.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportChartView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A smaller counterpart to RopeActivityReportBinding, sharing the chartView and recycle ids but
 * with a CustomTitleView instead of radio buttons.
 */
public final class RopeActivityReportDailyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReportChartView chartView;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * Called only by bind after all three lookups return non-null.
   */
  private RopeActivityReportDailyBinding(@NonNull LinearLayout rootView,
      @NonNull ReportChartView chartView, @NonNull RecyclerView recycle,
      @NonNull CustomTitleView titleView) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.recycle = recycle;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeActivityReportDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeActivityReportDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, provides layout params only; attaching is left to the check below.
    View root = inflater.inflate(R.layout.rope_activity_report_daily, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeActivityReportDailyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup breaks out with id on that view. Example: without chartView, id stays
    // R.id.chartView and recycle is never searched.
    missingId: {
      id = R.id.chartView;
      ReportChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.title_view;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new RopeActivityReportDailyBinding((LinearLayout) rootView, chartView, recycle,
          titleView);
    }
    // Turns the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
