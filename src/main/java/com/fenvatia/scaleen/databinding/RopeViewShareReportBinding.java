package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportBarView;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportCooerView;

import view.b_2;
import view.c_2;

/**
 * Binding for rope_view_share_report. llData wraps the ll_data view in a
 * RopeLayoutHomeDataBinding, and the other fields are plain views.
 */
public final class RopeViewShareReportBinding implements b_2 {
  @j0_2
  private final ConstraintLayout rootView;

  @j0_2
  public final ReportCooerView cooerView;

  @j0_2
  public final RoundAvatarImageView ivHead;

  @j0_2
  public final RopeLayoutHomeDataBinding llData;

  @j0_2
  public final FrameLayout llReport;

  @j0_2
  public final LinearLayout llUser;

  @j0_2
  public final ReportBarView reportBarView;

  @j0_2
  public final TextView tvDate;

  @j0_2
  public final TextView tvName;

  private RopeViewShareReportBinding(@j0_2 ConstraintLayout rootView,
      @j0_2 ReportCooerView cooerView, @j0_2 RoundAvatarImageView ivHead,
      @j0_2 RopeLayoutHomeDataBinding llData, @j0_2 FrameLayout llReport,
      @j0_2 LinearLayout llUser, @j0_2 ReportBarView reportBarView, @j0_2 TextView tvDate,
      @j0_2 TextView tvName) {
    this.rootView = rootView;
    this.cooerView = cooerView;
    this.ivHead = ivHead;
    this.llData = llData;
    this.llReport = llReport;
    this.llUser = llUser;
    this.reportBarView = reportBarView;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @j0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static RopeViewShareReportBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static RopeViewShareReportBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // The root is always returned, not parent. Attaching by hand needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rope_view_share_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static RopeViewShareReportBinding bind(@j0_2 View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the throw with that lookup's ID. Only the first missing ID in
    // this order is reported.
    missingId: {
      id = R.id.cooerView;
      ReportCooerView cooerView = (ReportCooerView) c_2.a(rootView, id);
      if (cooerView == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RoundAvatarImageView ivHead = (RoundAvatarImageView) c_2.a(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_data;
      // Kept as a plain View because it is only handed to the nested bind.
      View llData = c_2.a(rootView, id);
      if (llData == null) {
        break missingId;
      }
      // The nested bind casts ll_data to ConstraintLayout and looks up its own five views. A wrong
      // type or a view missing inside it fails from there, before ll_report and later IDs are
      // checked.
      RopeLayoutHomeDataBinding binding_llData = RopeLayoutHomeDataBinding.bind(llData);

      id = R.id.ll_report;
      FrameLayout llReport = (FrameLayout) c_2.a(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = (LinearLayout) c_2.a(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.reportBarView;
      ReportBarView reportBarView = (ReportBarView) c_2.a(rootView, id);
      if (reportBarView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) c_2.a(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) c_2.a(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new RopeViewShareReportBinding((ConstraintLayout) rootView, cooerView, ivHead,
          binding_llData, llReport, llUser, reportBarView, tvDate, tvName);
    }
    // id still holds the lookup that came back null, because each ID is stored before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
