package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Binding for ymdialog_permission_ask; the root is a LinearLayout, and btnDivider is bound as a
 * TextView.
 */
public final class YmdialogPermissionAskBinding implements RootViewProvider {
  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final TextView btnDivider;

  @j0_2
  public final TextView txtDlgBtnNo;

  @j0_2
  public final TextView txtDlgBtnYes;

  @j0_2
  public final TextView txtDlgShowMsg;

  @j0_2
  public final TextView txtDlgTitle;

  private YmdialogPermissionAskBinding(@j0_2 LinearLayout rootView, @j0_2 TextView btnDivider,
      @j0_2 TextView txtDlgBtnNo, @j0_2 TextView txtDlgBtnYes, @j0_2 TextView txtDlgShowMsg,
      @j0_2 TextView txtDlgTitle) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.txtDlgBtnNo = txtDlgBtnNo;
    this.txtDlgBtnYes = txtDlgBtnYes;
    this.txtDlgShowMsg = txtDlgShowMsg;
    this.txtDlgTitle = txtDlgTitle;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static YmdialogPermissionAskBinding inflate(@j0_2 LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's own layout params from the XML.
    return inflate(inflater, null, false);
  }

  @j0_2
  public static YmdialogPermissionAskBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Attach false so parent only supplies layout params; adding happens below on request, where a
    // null parent throws.
    View root = inflater.inflate(R.layout.ymdialog_permission_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static YmdialogPermissionAskBinding bind(@j0_2 View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Five lookups in this order; only the first missing id is reported, so fixing it may reveal
    // the next.
    missingId: {
      id = R.id.btnDivider;
      TextView btnDivider = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.txtDlgBtnNo;
      TextView txtDlgBtnNo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDlgBtnNo == null) {
        break missingId;
      }

      id = R.id.txtDlgBtnYes;
      TextView txtDlgBtnYes = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDlgBtnYes == null) {
        break missingId;
      }

      id = R.id.txtDlgShowMsg;
      TextView txtDlgShowMsg = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDlgShowMsg == null) {
        break missingId;
      }

      id = R.id.txtDlgTitle;
      TextView txtDlgTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDlgTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; a layout with another root type throws ClassCastException
      // here.
      return new YmdialogPermissionAskBinding((LinearLayout) rootView, btnDivider, txtDlgBtnNo,
          txtDlgBtnYes, txtDlgShowMsg, txtDlgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
