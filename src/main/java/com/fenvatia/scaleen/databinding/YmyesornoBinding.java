/*
 * Binds the ymyesorno layout, a LinearLayout root with a TableRow and title, message, yes and no
 * text views, to typed fields. Both inflate methods build the tree and hand it to bind, which also
 * works on a root inflated elsewhere. bind resolves the five children in a fixed order and returns
 * an instance only when every one is present; otherwise it throws a NullPointerException carrying
 * the first missing id's name.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmyesornoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cast to TableRow in bind, so the layout must declare this id as a TableRow or a subclass of
   * it.
   */
  @NonNull
  public final TableRow tableRow5;

  @NonNull
  public final TextView txtDlgBtnNo;

  @NonNull
  public final TextView txtDlgBtnYes;

  @NonNull
  public final TextView txtDlgShowMsg;

  @NonNull
  public final TextView txtDlgTile;

  private YmyesornoBinding(@NonNull LinearLayout rootView, @NonNull TableRow tableRow5,
      @NonNull TextView txtDlgBtnNo, @NonNull TextView txtDlgBtnYes, @NonNull TextView txtDlgShowMsg,
      @NonNull TextView txtDlgTile) {
    this.rootView = rootView;
    this.tableRow5 = tableRow5;
    this.txtDlgBtnNo = txtDlgBtnNo;
    this.txtDlgBtnYes = txtDlgBtnYes;
    this.txtDlgShowMsg = txtDlgShowMsg;
    this.txtDlgTile = txtDlgTile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmyesornoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmyesornoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the only attach step is the addView below.
    View root = inflater.inflate(R.layout.ymyesorno, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmyesornoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // tableRow5 is checked first, so if it and any text view are both missing, the error names
      // tableRow5.
      id = R.id.tableRow5;
      TableRow tableRow5 = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (tableRow5 == null) {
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

      id = R.id.txtDlgTile;
      TextView txtDlgTile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDlgTile == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new YmyesornoBinding((LinearLayout) rootView, tableRow5, txtDlgBtnNo, txtDlgBtnYes,
          txtDlgShowMsg, txtDlgTile);
    }
    // Produces a name such as com.fenvatia.scaleen:id/txtDlgTile, giving "Missing required view
    // with ID: com.fenvatia.scaleen:id/txtDlgTile".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
