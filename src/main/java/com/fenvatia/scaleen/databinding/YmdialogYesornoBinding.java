/*
 * Binds the ymdialog_yesorno layout, a LinearLayout root with title, message, yes and no text
 * views plus two dividers, to typed fields. Both inflate methods create the tree and pass it to
 * bind. bind finds the six children in a fixed order and returns an instance only when all are
 * present, throwing a NullPointerException with the first missing id otherwise. Unlike the other
 * children, the center divider is held as a plain View.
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

public final class YmdialogYesornoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDivider;

  /**
   * Held as a plain View, and bind does no cast for it, so any view type carrying this id is
   * accepted.
   */
  @NonNull
  public final View centerDividerLine;

  @NonNull
  public final TextView txtDlgBtnNo;

  @NonNull
  public final TextView txtDlgBtnYes;

  @NonNull
  public final TextView txtDlgShowMsg;

  @NonNull
  public final TextView txtDlgTitle;

  private YmdialogYesornoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDivider,
      @NonNull View centerDividerLine, @NonNull TextView txtDlgBtnNo, @NonNull TextView txtDlgBtnYes,
      @NonNull TextView txtDlgShowMsg, @NonNull TextView txtDlgTitle) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.centerDividerLine = centerDividerLine;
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
  public static YmdialogYesornoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is built detached, and its layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogYesornoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; false is always passed, and the root is attached
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.ymdialog_yesorno, parent, false);
    // Here parent must be non-null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogYesornoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The order of checks fixes which id is reported: with both center_divider_line and
      // txtDlgTitle missing, the message names center_divider_line.
      id = R.id.btnDivider;
      TextView btnDivider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.center_divider_line;
      // No cast here, which is why a view of any class passes this check as long as the id exists.
      View centerDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerDividerLine == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // succeeded.
      return new YmdialogYesornoBinding((LinearLayout) rootView, btnDivider, centerDividerLine,
          txtDlgBtnNo, txtDlgBtnYes, txtDlgShowMsg, txtDlgTitle);
    }
    // Converts the id into a full name such as com.fenvatia.scaleen:id/txtDlgBtnYes before
    // building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
