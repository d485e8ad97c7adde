/*
 * Binds the rope_dialog_search_devices layout, a FrameLayout root holding a child FrameLayout
 * llClose and a RecyclerView recycle. Both inflate paths end in bind. bind looks up the two
 * children by id and returns a binding only when both are present, otherwise it throws
 * NullPointerException naming the missing one.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeDialogSearchDevicesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout llClose;

  @NonNull
  public final RecyclerView recycle;

  private RopeDialogSearchDevicesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout llClose, @NonNull RecyclerView recycle) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.recycle = recycle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeDialogSearchDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching, so adding the root to a
    // container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeDialogSearchDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the inflated layout. When attachToParent is
    // true, the following addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.rope_dialog_search_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeDialogSearchDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // llClose is a child found by id, distinct from the root even though both are FrameLayouts.
      // If ll_close is missing, recycle is never searched.
      id = R.id.ll_close;
      FrameLayout llClose = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws ClassCastException.
      return new RopeDialogSearchDevicesBinding((FrameLayout) rootView, llClose, recycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
