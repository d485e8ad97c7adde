/*
 * Binds ymdialog_deluser, a LinearLayout root with three TextViews: txtBtnOk, txtShowMsg and
 * txtTile. inflate ends in bind. bind finds the three in that order and returns a binding with all
 * three set, or throws a NullPointerException naming the first id not found.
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

public final class YmdialogDeluserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtBtnOk;

  @NonNull
  public final TextView txtShowMsg;

  @NonNull
  public final TextView txtTile;

  private YmdialogDeluserBinding(@NonNull LinearLayout rootView, @NonNull TextView txtBtnOk,
      @NonNull TextView txtShowMsg, @NonNull TextView txtTile) {
    this.rootView = rootView;
    this.txtBtnOk = txtBtnOk;
    this.txtShowMsg = txtShowMsg;
    this.txtTile = txtTile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmdialogDeluserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogDeluserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root, which bind casts.
    View root = inflater.inflate(R.layout.ymdialog_deluser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogDeluserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so a layout lacking all three views reports txtBtnOk.
      id = R.id.txtBtnOk;
      TextView txtBtnOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBtnOk == null) {
        break missingId;
      }

      id = R.id.txtShowMsg;
      TextView txtShowMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtShowMsg == null) {
        break missingId;
      }

      id = R.id.txtTile;
      TextView txtTile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTile == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all lookups, so a root of another class fails with
      // ClassCastException.
      return new YmdialogDeluserBinding((LinearLayout) rootView, txtBtnOk, txtShowMsg, txtTile);
    }
    // id still holds the id from the failing lookup, because each check breaks right after
    // assigning it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
