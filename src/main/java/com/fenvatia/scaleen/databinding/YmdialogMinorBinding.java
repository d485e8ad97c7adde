/*
 * Wraps the ymdialog_minor layout: a RelativeLayout root with content, title and yes text views.
 * inflate creates the tree and hands it to bind, and bind alone can be used on a tree inflated
 * elsewhere. The three lookups run in a fixed order, and the first missing one throws with its
 * resource name, so every field of a returned binding is non-null.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmdialogMinorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView minorContent;

  @NonNull
  public final TextView minorTitle;

  @NonNull
  public final TextView txtDlgBtnYes;

  private YmdialogMinorBinding(@NonNull RelativeLayout rootView, @NonNull TextView minorContent,
      @NonNull TextView minorTitle, @NonNull TextView txtDlgBtnYes) {
    this.rootView = rootView;
    this.minorContent = minorContent;
    this.minorTitle = minorTitle;
    this.txtDlgBtnYes = txtDlgBtnYes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmdialogMinorBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: the root is created detached, with no parent to size its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogMinorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; adding the root to it happens below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ymdialog_minor, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogMinorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The order is minor_content, minor_title, txtDlgBtnYes; when more than one is missing, only
      // the first in that order is reported.
      id = R.id.minor_content;
      TextView minorContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minorContent == null) {
        break missingId;
      }

      id = R.id.minor_title;
      TextView minorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minorTitle == null) {
        break missingId;
      }

      id = R.id.txtDlgBtnYes;
      TextView txtDlgBtnYes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDlgBtnYes == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a differently typed root fails here with
      // ClassCastException.
      return new YmdialogMinorBinding((RelativeLayout) rootView, minorContent, minorTitle,
          txtDlgBtnYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
