/*
 * Binds the ymdialog_yesorno layout, which has a LinearLayout root. bind resolves two plain View
 * dividers and four TextViews by id in a fixed order. It either builds an instance holding all of
 * them or throws naming the first id not found. inflate only produces the view tree and forwards
 * it to bind.
 */
package com.fenvatia.scale.lib.util.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scale.lib.util.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmdialogYesornoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so the layout may use any view type for this id without a cast failure.
   */
  @NonNull
  public final View btnDivider;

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

  /**
   * Private; bind is the only caller, and it calls only after every lookup has returned non-null.
   */
  private YmdialogYesornoBinding(@NonNull LinearLayout rootView, @NonNull View btnDivider,
      @NonNull View centerDividerLine, @NonNull TextView txtDlgBtnNo,
      @NonNull TextView txtDlgBtnYes, @NonNull TextView txtDlgShowMsg,
      @NonNull TextView txtDlgTitle) {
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
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogYesornoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params from it, while
    // this method decides about attaching.
    View root = inflater.inflate(R.layout.ymdialog_yesorno, parent, false);
    // When true, the root is added as the last child of parent, so a non-null parent is required
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogYesornoBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnDivider;
      // No cast is applied here, unlike the TextView lookups below, where a view of another type
      // would raise ClassCastException.
      View btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.center_divider_line;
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

      // The root cast requires the bound view to be a LinearLayout.
      return new YmdialogYesornoBinding((LinearLayout) rootView, btnDivider, centerDividerLine,
          txtDlgBtnNo, txtDlgBtnYes, txtDlgShowMsg, txtDlgTitle);
    }
    // id names the lookup that failed. For example, it is txtDlgBtnYes when the first three
    // children exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
