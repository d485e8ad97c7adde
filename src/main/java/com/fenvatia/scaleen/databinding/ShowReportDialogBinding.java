/*
 * Binds the views of the show_report_dialog layout to typed fields: a plain view, two
 * LinearLayouts and three TextViews under a RelativeLayout root. inflate creates the layout and
 * hands the root to bind. bind checks each required child by ID in a fixed order and builds one
 * holder, and poplayout is the root itself. Binding fails with a NullPointerException that names
 * the first ID with no view.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShowReportDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Same object as rootView. It is taken by casting the root, not found by ID.
   */
  @NonNull
  public final RelativeLayout poplayout;

  @NonNull
  public final TextView reportcontent;

  @NonNull
  public final LinearLayout showLayout;

  @NonNull
  public final TextView textvieweightinfo;

  @NonNull
  public final TextView tvtopfontDesc;

  private ShowReportDialogBinding(@NonNull RelativeLayout rootView, @NonNull View bgView,
      @NonNull LinearLayout llBtn, @NonNull RelativeLayout poplayout,
      @NonNull TextView reportcontent, @NonNull LinearLayout showLayout,
      @NonNull TextView textvieweightinfo, @NonNull TextView tvtopfontDesc) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.llBtn = llBtn;
    this.poplayout = poplayout;
    this.reportcontent = reportcontent;
    this.showLayout = showLayout;
    this.textvieweightinfo = textvieweightinfo;
    this.tvtopfontDesc = tvtopfontDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only provides layout parameters. The addView below then
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.show_report_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowReportDialogBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error below.
    int id;
    // Each lookup first stores its ID in id, so a break reports the first gap. With reportcontent
    // and showLayout both absent, the message names reportcontent.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout this throws ClassCastException, but only after bgView
      // and ll_btn have been found.
      RelativeLayout poplayout = (RelativeLayout) rootView;

      id = R.id.reportcontent;
      TextView reportcontent = ViewBindings.findChildViewById(rootView, id);
      if (reportcontent == null) {
        break missingId;
      }

      id = R.id.showLayout;
      LinearLayout showLayout = ViewBindings.findChildViewById(rootView, id);
      if (showLayout == null) {
        break missingId;
      }

      id = R.id.textvieweightinfo;
      TextView textvieweightinfo = ViewBindings.findChildViewById(rootView, id);
      if (textvieweightinfo == null) {
        break missingId;
      }

      id = R.id.tvtopfontDesc;
      TextView tvtopfontDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvtopfontDesc == null) {
        break missingId;
      }

      return new ShowReportDialogBinding((RelativeLayout) rootView, bgView, llBtn, poplayout,
          reportcontent, showLayout, textvieweightinfo, tvtopfontDesc);
    }
    // getResourceName yields the package:type/entry form, such as <package>:id/tvtopfontDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
