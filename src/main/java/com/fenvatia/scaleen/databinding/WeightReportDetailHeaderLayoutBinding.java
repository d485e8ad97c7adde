/*
 * Binds weight_report_detail_header_layout, a FrameLayout root holding one CustomTextView, so
 * callers get that title view typed and checked. Both inflate overloads end in bind. bind returns
 * a binding only when the title is found and otherwise throws with the resource name of the
 * missing id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeightReportDetailHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView weightReportDetailHeaderTitle;

  private WeightReportDetailHeaderLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView weightReportDetailHeaderTitle) {
    this.rootView = rootView;
    this.weightReportDetailHeaderTitle = weightReportDetailHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightReportDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightReportDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout itself; parent only supplies
    // layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.weight_report_detail_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightReportDetailHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a missing title is the one case that reaches the throw.
      id = R.id.weight_report_detail_header_title;
      CustomTextView weightReportDetailHeaderTitle =
          (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (weightReportDetailHeaderTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after the title was
      // already found.
      return new WeightReportDetailHeaderLayoutBinding((FrameLayout) rootView,
          weightReportDetailHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
