/*
 * Binds the report chart view, a FrameLayout root holding a CircleIndicator, a ReportCooerView and
 * a ViewPager. inflate creates the tree from rope_view_report_chart and passes it to bind. bind
 * resolves the three children in order and either stores them as final fields or throws, naming
 * the first ID it could not find. The binding only stores references and wires no child to
 * another.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportCooerView;

import me.relex.circleindicator.CircleIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeViewReportChartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleIndicator circleIndicator;

  /**
   * bind casts the view found under cooerView to ReportCooerView, so the layout must declare that
   * type under that ID.
   */
  @NonNull
  public final ReportCooerView cooerView;

  @NonNull
  public final ViewPager viewPager;

  private RopeViewReportChartBinding(@NonNull FrameLayout rootView,
      @NonNull CircleIndicator circleIndicator, @NonNull ReportCooerView cooerView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.cooerView = cooerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeViewReportChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeViewReportChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rope_view_report_chart, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeViewReportChartBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.circleIndicator;
      // A view under this ID with a different type throws ClassCastException here, before the null
      // check is reached.
      CircleIndicator circleIndicator = (CircleIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.cooerView;
      ReportCooerView cooerView = (ReportCooerView) ViewBindings.findChildViewById(rootView, id);
      if (cooerView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting rootView requires a FrameLayout root. The three children are stored exactly as
      // found.
      return new RopeViewReportChartBinding((FrameLayout) rootView, circleIndicator, cooerView,
          viewPager);
    }
    // If circleIndicator and cooerView were found but view_pager was not, id is view_pager's ID at
    // this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
