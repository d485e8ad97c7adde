/*
 * Binds the activity_permisssion_desc layout, whose root is a RelativeLayout, to three typed
 * children: bottom_layout, permission_exit and permission_settings. inflate creates the tree and
 * passes its root to bind. bind looks the children up in that order and either builds the binding
 * or throws, naming the first id it could not find.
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

public final class ActivityPermisssionDescBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView permissionExit;

  @NonNull
  public final TextView permissionSettings;

  private ActivityPermisssionDescBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView permissionExit,
      @NonNull TextView permissionSettings) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.permissionExit = permissionExit;
    this.permissionSettings = permissionSettings;
  }

  /**
   * Typed as RelativeLayout because bind casts the root to that type before constructing the
   * binding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermisssionDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermisssionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root. A non-null parent
    // still provides its layout parameters.
    View root = inflater.inflate(R.layout.activity_permisssion_desc, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermisssionDescBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // If only permission_settings is missing, the two earlier lookups succeed, and id still holds
    // permission_settings when the block is left.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.permission_exit;
      TextView permissionExit = ViewBindings.findChildViewById(rootView, id);
      if (permissionExit == null) {
        break missingId;
      }

      id = R.id.permission_settings;
      TextView permissionSettings = ViewBindings.findChildViewById(rootView, id);
      if (permissionSettings == null) {
        break missingId;
      }

      // Reached only with all three views found. A root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      return new ActivityPermisssionDescBinding((RelativeLayout) rootView, bottomLayout,
          permissionExit, permissionSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
