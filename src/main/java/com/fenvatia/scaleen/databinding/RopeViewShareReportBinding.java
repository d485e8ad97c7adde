/*
 * Binds the report share view. Its ConstraintLayout root holds a user row with avatar, name and
 * date, a report frame, a ReportBarView, a ReportCooerView and the home data block. The data block
 * is found under ll_data and wrapped by RopeLayoutHomeDataBinding.bind, so llData exposes that
 * binding's TextViews rather than a raw view. bind walks eight lookups in order and throws at the
 * first missing one. The nested bind can throw its own missing-view error partway through that
 * walk.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeViewShareReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReportCooerView cooerView;

  @NonNull
  public final RoundAvatarImageView ivHead;

  /**
   * Both its getRoot and its contentData are the view found under ll_data, because the nested bind
   * uses its root as contentData.
   */
  @NonNull
  public final RopeLayoutHomeDataBinding llData;

  @NonNull
  public final FrameLayout llReport;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final ReportBarView reportBarView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  private RopeViewShareReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReportCooerView cooerView, @NonNull RoundAvatarImageView ivHead,
      @NonNull RopeLayoutHomeDataBinding llData, @NonNull FrameLayout llReport,
      @NonNull LinearLayout llUser, @NonNull ReportBarView reportBarView, @NonNull TextView tvDate,
      @NonNull TextView tvName) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeViewShareReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeViewShareReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.rope_view_share_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeViewShareReportBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cooerView;
      // A view of another type under cooerView throws ClassCastException here, before the null
      // check.
      ReportCooerView cooerView = (ReportCooerView) ViewBindings.findChildViewById(rootView, id);
      if (cooerView == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RoundAvatarImageView ivHead = (RoundAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_data;
      // Kept as a plain View. The nested bind casts it to ConstraintLayout, so a different type
      // there throws ClassCastException from inside that call.
      View llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }
      // If the data block lacks tv_energy, for example, this call throws a NullPointerException
      // naming tv_energy, and ll_report and the later IDs are never looked up.
      RopeLayoutHomeDataBinding binding_llData = RopeLayoutHomeDataBinding.bind(llData);

      id = R.id.ll_report;
      FrameLayout llReport = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.reportBarView;
      // bind casts the view found under reportBarView to ReportBarView, so the layout must declare
      // that type under that ID.
      ReportBarView reportBarView = (ReportBarView) ViewBindings.findChildViewById(rootView, id);
      if (reportBarView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting rootView requires a ConstraintLayout root. binding_llData goes in place of the raw
      // ll_data view.
      return new RopeViewShareReportBinding((ConstraintLayout) rootView, cooerView, ivHead,
          binding_llData, llReport, llUser, reportBarView, tvDate, tvName);
    }
    // id holds the first outer ID whose lookup returned null. A failure inside the nested data
    // binding never reaches this line, because that bind throws on its own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
