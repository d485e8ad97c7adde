/*
 * Holds typed references into the ymdialog_permission_ask layout, a LinearLayout root with a
 * title, a message, yes and no text views and a divider. inflate builds the tree without attaching
 * it, attaches it only on request, and passes it to bind. bind finds the five children in order
 * and either returns a fully filled instance or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmdialogPermissionAskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnDivider is looked up and cast as a TextView, so the layout must declare it as a TextView or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnDivider;

  @NonNull
  public final TextView txtDlgBtnNo;

  @NonNull
  public final TextView txtDlgBtnYes;

  @NonNull
  public final TextView txtDlgShowMsg;

  @NonNull
  public final TextView txtDlgTitle;

  private YmdialogPermissionAskBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDivider,
      @NonNull TextView txtDlgBtnNo, @NonNull TextView txtDlgBtnYes, @NonNull TextView txtDlgShowMsg,
      @NonNull TextView txtDlgTitle) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.txtDlgBtnNo = txtDlgBtnNo;
    this.txtDlgBtnYes = txtDlgBtnYes;
    this.txtDlgShowMsg = txtDlgShowMsg;
    this.txtDlgTitle = txtDlgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmdialogPermissionAskBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no parent-based layout params and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogPermissionAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater never attaches; that keeps the attach step
    // in one place below.
    View root = inflater.inflate(R.layout.ymdialog_permission_ask, parent, false);
    // With attachToParent true and a null parent, this line throws, so callers pair true with a
    // real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogPermissionAskBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run btnDivider, txtDlgBtnNo, txtDlgBtnYes, txtDlgShowMsg, txtDlgTitle; if both
      // txtDlgBtnNo and txtDlgTitle are absent, the error names txtDlgBtnNo, the one checked
      // first.
      id = R.id.btnDivider;
      TextView btnDivider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.txtDlgBtnNo;
      TextView txtDlgBtnNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDlgBtnNo == null) {
        break missingId;
      }

      id = R.id.txtDlgBtnYes;
      TextView txtDlgBtnYes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDlgBtnYes == null) {
        break missingId;
      }

      id = R.id.txtDlgShowMsg;
      TextView txtDlgShowMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDlgShowMsg == null) {
        break missingId;
      }

      id = R.id.txtDlgTitle;
      TextView txtDlgTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDlgTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new YmdialogPermissionAskBinding((LinearLayout) rootView, btnDivider, txtDlgBtnNo,
          txtDlgBtnYes, txtDlgShowMsg, txtDlgTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing title is reported as
    // "Missing required view with ID: com.fenvatia.scaleen:id/txtDlgTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
