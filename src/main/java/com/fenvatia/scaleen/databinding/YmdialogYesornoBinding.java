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
 * Binding for ymdialog_yesorno; holds six child views, all checked by bind before construction.
 */
public final class YmdialogYesornoBinding implements RootViewProvider {
  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final TextView btnDivider;

  @j0_2
  public final View centerDividerLine;

  @j0_2
  public final TextView txtDlgBtnNo;

  @j0_2
  public final TextView txtDlgBtnYes;

  @j0_2
  public final TextView txtDlgShowMsg;

  @j0_2
  public final TextView txtDlgTitle;

  private YmdialogYesornoBinding(@j0_2 LinearLayout rootView, @j0_2 TextView btnDivider,
      @j0_2 View centerDividerLine, @j0_2 TextView txtDlgBtnNo, @j0_2 TextView txtDlgBtnYes,
      @j0_2 TextView txtDlgShowMsg, @j0_2 TextView txtDlgTitle) {
    this.rootView = rootView;
    this.btnDivider = btnDivider;
    this.centerDividerLine = centerDividerLine;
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
  public static YmdialogYesornoBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static YmdialogYesornoBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent supply layout params; the root is added below only on request, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.ymdialog_yesorno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static YmdialogYesornoBinding bind(@j0_2 View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Six lookups in this order; when several are missing only the first is reported.
    missingId: {
      id = R.id.btnDivider;
      // btnDivider must be a TextView; another view type throws ClassCastException rather than the
      // error below.
      TextView btnDivider = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.center_divider_line;
      // No cast here, so any View type is accepted under center_divider_line.
      View centerDividerLine = ViewFinder.findChildViewById(rootView, id);
      if (centerDividerLine == null) {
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

      // rootView must be a LinearLayout or this cast throws.
      return new YmdialogYesornoBinding((LinearLayout) rootView, btnDivider, centerDividerLine,
          txtDlgBtnNo, txtDlgBtnYes, txtDlgShowMsg, txtDlgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
