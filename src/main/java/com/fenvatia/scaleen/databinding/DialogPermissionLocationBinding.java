/*
 * Gives typed access to the two children of the dialog_permission_location layout, a LinearLayout
 * and a TextView, under a RelativeLayout root. The inflate overloads build the tree and pass its
 * root to bind. bind looks up both children by id and returns a binding only if both exist,
 * otherwise throwing a NullPointerException that names the missing id.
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

public final class DialogPermissionLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Typed as TextView, so a Button, which is a TextView subclass, also binds here.
   */
  @NonNull
  public final TextView permissionLocationEnableButton;

  private DialogPermissionLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContent, @NonNull TextView permissionLocationEnableButton) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.permissionLocationEnableButton = permissionLocationEnableButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the view is added below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_permission_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionLocationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Checked before the TextView, so if both are missing the error names ll_content.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.permission_location_enable_button;
      TextView permissionLocationEnableButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocationEnableButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though both
      // children were found.
      return new DialogPermissionLocationBinding((RelativeLayout) rootView, llContent,
          permissionLocationEnableButton);
    }
    // If only the TextView is absent, the message reads "Missing required view with ID: " followed
    // by a name of the form package:id/permission_location_enable_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
