/*
 * Binds the activity_deluser layout, rooted at a RelativeLayout, to three typed child views: a
 * SwipeListView, a LinearLayout and a RelativeLayout. The inflate overloads create the tree from
 * that layout and delegate to bind. bind checks each child ID in turn and throws, naming the first
 * one it cannot find.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.SwipeListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDeluserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeListView listView;

  @NonNull
  public final LinearLayout rightLl;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private. Reached only through bind, after all three lookups returned a view.
   */
  private ActivityDeluserBinding(@NonNull RelativeLayout rootView, @NonNull SwipeListView listView,
      @NonNull LinearLayout rightLl, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.rightLl = rightLl;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeluserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeluserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false. Attaching happens
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_deluser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeluserBinding bind(@NonNull View view) {
    int id;
    // id is set before every lookup, so a break leaves it on the missing ID that the message after
    // the block reports.
    missingId: {
      id = R.id.listView;
      SwipeListView listView = (SwipeListView) ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.rightLl;
      LinearLayout rightLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (rightLl == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityDeluserBinding((RelativeLayout) view, listView, rightLl, titleBar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
