/*
 * Inflates or wraps the card_scale_home_report layout and keeps typed references to its
 * LinearLayout root, an ImageView and a ScaleHomeReportCurve. llReport is the root itself rather
 * than a child, so rootView and llReport refer to the same object. inflate builds the tree and
 * defers to bind, which throws if either child id is absent.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.ScaleHomeReportCurve;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardScaleHomeReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final ScaleHomeReportCurve reportCurve;

  private CardScaleHomeReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNoData,
      @NonNull LinearLayout llReport, @NonNull ScaleHomeReportCurve reportCurve) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
    this.llReport = llReport;
    this.reportCurve = reportCurve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardScaleHomeReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardScaleHomeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the LinearLayout root, which bind casts.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_scale_home_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardScaleHomeReportBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      // llReport comes from casting the root, not from a lookup, because findChildViewById
      // searches only below the root. No id is assigned here, so a later failure still reports
      // report_curve.
      LinearLayout llReport = (LinearLayout) rootView;

      id = R.id.report_curve;
      ScaleHomeReportCurve reportCurve = ViewBindings.findChildViewById(rootView, id);
      if (reportCurve == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so this call passes the same object twice.
      return new CardScaleHomeReportBinding((LinearLayout) rootView, ivNoData, llReport,
          reportCurve);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
