package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportCooerView;

import me.relex.circleindicator.CircleIndicator;

import view.b_2;
import view.c_2;

/**
 * Binding for rope_view_report_chart, holding the FrameLayout root and three child views found
 * once in bind.
 */
public final class RopeViewReportChartBinding implements b_2 {
  @j0_2
  private final FrameLayout rootView;

  @j0_2
  public final CircleIndicator circleIndicator;

  @j0_2
  public final ReportCooerView cooerView;

  @j0_2
  public final ViewPager viewPager;

  private RopeViewReportChartBinding(@j0_2 FrameLayout rootView,
      @j0_2 CircleIndicator circleIndicator, @j0_2 ReportCooerView cooerView,
      @j0_2 ViewPager viewPager) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.cooerView = cooerView;
    this.viewPager = viewPager;
  }

  @Override
  @j0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static RopeViewReportChartBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static RopeViewReportChartBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // The root is always returned, not parent. Attaching by hand needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rope_view_report_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static RopeViewReportChartBinding bind(@j0_2 View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any null lookup leaves this block and reaches the throw with that lookup's ID. The order
    // below decides which ID is reported when more than one is absent.
    missingId: {
      id = R.id.circleIndicator;
      CircleIndicator circleIndicator = (CircleIndicator) c_2.a(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.cooerView;
      ReportCooerView cooerView = (ReportCooerView) c_2.a(rootView, id);
      if (cooerView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) c_2.a(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new RopeViewReportChartBinding((FrameLayout) rootView, circleIndicator, cooerView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
