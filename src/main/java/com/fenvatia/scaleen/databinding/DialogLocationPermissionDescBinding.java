/*
 * Gives typed access to the dialog_location_permission_desc layout. Its RelativeLayout root is
 * exposed both through getRoot and as payPermissionDescLayout, next to a Button, a LinearLayout
 * and a TextView. inflate builds the tree and calls bind. bind casts the root first, then looks up
 * the three children in order. If any child is missing, it throws a NullPointerException naming
 * the first missing id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLocationPermissionDescBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view, since bind fills it by casting rootView.
   */
  @NonNull
  public final RelativeLayout payPermissionDescLayout;

  @NonNull
  public final Button permissionLocationEnable;

  @NonNull
  public final LinearLayout permissionMoreDescLayout;

  @NonNull
  public final TextView tvPremissionDesc;

  private DialogLocationPermissionDescBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout payPermissionDescLayout,
      @NonNull Button permissionLocationEnable,
      @NonNull LinearLayout permissionMoreDescLayout, @NonNull TextView tvPremissionDesc) {
    this.rootView = rootView;
    this.payPermissionDescLayout = payPermissionDescLayout;
    this.permissionLocationEnable = permissionLocationEnable;
    this.permissionMoreDescLayout = permissionMoreDescLayout;
    this.tvPremissionDesc = tvPremissionDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationPermissionDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPermissionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached below when requested, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_location_permission_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPermissionDescBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // Taken from the root by a cast, not by lookup, so it can never trigger the missing-view
      // error. A root that is not a RelativeLayout throws ClassCastException before any child is
      // searched.
      RelativeLayout payPermissionDescLayout = (RelativeLayout) rootView;

      id = R.id.permission_location_enable;
      // A view with this id that is not a Button fails at this assignment with a
      // ClassCastException rather than with the missing-view error.
      Button permissionLocationEnable = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocationEnable == null) {
        break missingId;
      }

      id = R.id.permission_more_desc_layout;
      LinearLayout permissionMoreDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionMoreDescLayout == null) {
        break missingId;
      }

      id = R.id.tv_premission_desc;
      TextView tvPremissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPremissionDesc == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root is cast again for rootView, so it
      // and payPermissionDescLayout are the same object.
      return new DialogLocationPermissionDescBinding((RelativeLayout) rootView,
          payPermissionDescLayout, permissionLocationEnable, permissionMoreDescLayout,
          tvPremissionDesc);
    }
    // Because lookups stop at the first null, a layout lacking both the LinearLayout and the
    // TextView reports only permission_more_desc_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
