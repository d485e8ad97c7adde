/*
 * Binds the newfamilymanager layout, exposing its root LinearLayout, a RecyclerView, an inner
 * LinearLayout and a CustomTitleView. Creation always goes inflate, then bind, then the private
 * constructor. bind is the only path that makes an instance, and it never returns one with a
 * missing child: it throws NullPointerException with the child's resource name instead.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewfamilymanagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final LinearLayout llAddVisitorUser;

  @NonNull
  public final CustomTitleView title;

  private NewfamilymanagerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView gridView,
      @NonNull LinearLayout llAddVisitorUser, @NonNull CustomTitleView title) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.llAddVisitorUser = llAddVisitorUser;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewfamilymanagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewfamilymanagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent supply layout params for the
    // root without adding it. Adding it is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.newfamilymanager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewfamilymanagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run as grid_view, ll_add_visitor_user, then title, and the first absent one is the
      // one reported.
      id = R.id.grid_view;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ll_add_visitor_user;
      LinearLayout llAddVisitorUser = ViewBindings.findChildViewById(rootView, id);
      if (llAddVisitorUser == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This return is reached only after all three lookups returned non-null views.
      return new NewfamilymanagerBinding((LinearLayout) rootView, gridView, llAddVisitorUser, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
