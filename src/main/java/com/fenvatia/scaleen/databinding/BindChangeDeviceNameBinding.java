/*
 * Binds the bind_change_device_name layout: a LinearLayout root with a CustomTitleView, an
 * EditText and an ImageView. inflate builds the views and forwards the root to bind. bind fetches
 * the three children by id in a set order and throws on the first one missing. The references are
 * final, so callers read them from the fields instead of searching the tree again.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindChangeDeviceNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changeClearName;

  @NonNull
  public final EditText changeName;

  @NonNull
  public final CustomTitleView title;

  private BindChangeDeviceNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView changeClearName, @NonNull EditText changeName,
      @NonNull CustomTitleView title) {
    this.rootView = rootView;
    this.changeClearName = changeClearName;
    this.changeName = changeName;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindChangeDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindChangeDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root here because attachToRoot is false. Adding it to parent is a
    // separate step, taken only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.bind_change_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindChangeDeviceNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.change_clear_name;
      ImageView changeClearName = ViewBindings.findChildViewById(rootView, id);
      if (changeClearName == null) {
        break missingId;
      }

      id = R.id.change_name;
      EditText changeName = ViewBindings.findChildViewById(rootView, id);
      if (changeName == null) {
        break missingId;
      }

      // The lookup runs from rootView, so a view elsewhere in the window with the same title id is
      // not the one bound here.
      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a LinearLayout, and that happens only
      // after all three children were found.
      return new BindChangeDeviceNameBinding((LinearLayout) rootView, changeClearName, changeName,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
