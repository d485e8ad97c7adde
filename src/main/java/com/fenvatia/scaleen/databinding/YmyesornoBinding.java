package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Binding for ymyesorno: a LinearLayout root, one TableRow and four text views, all checked by
 * bind.
 */
public final class YmyesornoBinding implements RootViewProvider {
  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final TableRow tableRow5;

  @j0_2
  public final TextView txtDlgBtnNo;

  @j0_2
  public final TextView txtDlgBtnYes;

  @j0_2
  public final TextView txtDlgShowMsg;

  @j0_2
  public final TextView txtDlgTile;

  private YmyesornoBinding(@j0_2 LinearLayout rootView, @j0_2 TableRow tableRow5,
      @j0_2 TextView txtDlgBtnNo, @j0_2 TextView txtDlgBtnYes, @j0_2 TextView txtDlgShowMsg,
      @j0_2 TextView txtDlgTile) {
    this.rootView = rootView;
    this.tableRow5 = tableRow5;
    this.txtDlgBtnNo = txtDlgBtnNo;
    this.txtDlgBtnYes = txtDlgBtnYes;
    this.txtDlgShowMsg = txtDlgShowMsg;
    this.txtDlgTile = txtDlgTile;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static YmyesornoBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static YmyesornoBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Attach false keeps parent for layout params only; the root is added below on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ymyesorno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static YmyesornoBinding bind(@j0_2 View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checked in this order; when several views are missing only the first id is reported.
    missingId: {
      id = R.id.tableRow5;
      // Another view type under tableRow5 throws ClassCastException, not the missing-view error.
      TableRow tableRow5 = (TableRow) ViewFinder.findChildViewById(rootView, id);
      if (tableRow5 == null) {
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

      id = R.id.txtDlgTile;
      TextView txtDlgTile = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDlgTile == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws.
      return new YmyesornoBinding((LinearLayout) rootView, tableRow5, txtDlgBtnNo, txtDlgBtnYes,
          txtDlgShowMsg, txtDlgTile);
    }
    // id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
