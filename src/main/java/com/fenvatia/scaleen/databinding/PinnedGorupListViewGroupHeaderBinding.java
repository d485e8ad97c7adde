/*
 * Binds the pinned_gorup_list_view_group_header layout, a RelativeLayout root with one
 * CustomTextView below it. inflate creates the tree, adds it to parent only on request, and passes
 * the new root to bind. bind finds the text view by id and exposes the root twice: through getRoot
 * and as pinnedGroupHeaderLayout.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinnedGorupListViewGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView headerTitleTextView;

  @NonNull
  public final RelativeLayout pinnedGroupHeaderLayout;

  private PinnedGorupListViewGroupHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView headerTitleTextView,
      @NonNull RelativeLayout pinnedGroupHeaderLayout) {
    this.rootView = rootView;
    this.headerTitleTextView = headerTitleTextView;
    this.pinnedGroupHeaderLayout = pinnedGroupHeaderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedGorupListViewGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached header, which the caller must add to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedGorupListViewGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pinned_gorup_list_view_group_header, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedGorupListViewGroupHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.header_title_text_view;
      CustomTextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      // pinnedGroupHeaderLayout is the root itself, taken by a cast because findChildViewById
      // searches only below rootView. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout pinnedGroupHeaderLayout = (RelativeLayout) rootView;

      return new PinnedGorupListViewGroupHeaderBinding((RelativeLayout) rootView, headerTitleTextView,
          pinnedGroupHeaderLayout);
    }
    // Only one id is ever assigned, so this message always names header_title_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
