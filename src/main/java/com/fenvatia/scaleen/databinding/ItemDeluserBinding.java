/*
 * Wraps the item_deluser layout: a LinearLayout root with five required child views of three
 * widget types. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * child by id and throws on the first one that is absent, so a returned binding never holds a null
 * reference. Callers reach the views through the public final fields and the root through getRoot.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDeluserBinding implements ViewBinding {
  /**
   * The root LinearLayout that bind receives. getRoot returns it, and it is what gets added to a
   * parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout leftLl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView remarksTv;

  private ItemDeluserBinding(@NonNull LinearLayout rootView, @NonNull TextView delTv,
      @NonNull ImageView iconIv, @NonNull LinearLayout leftLl, @NonNull TextView nameTv,
      @NonNull TextView remarksTv) {
    this.rootView = rootView;
    this.delTv = delTv;
    this.iconIv = iconIv;
    this.leftLl = leftLl;
    this.nameTv = nameTv;
    this.remarksTv = remarksTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeluserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the root gets matching layout params; the inflater is never told
   * to attach. Attaching is done by addView below, so attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static ItemDeluserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_deluser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeluserBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // findChildViewById searches the views below rootView, not rootView itself. Lookups run in
    // this fixed order, and id always holds the one last tried.
    missingId: {
      id = R.id.delTv;
      TextView delTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.leftLl;
      LinearLayout leftLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftLl == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.remarksTv;
      TextView remarksTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remarksTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new ItemDeluserBinding((LinearLayout) rootView, delTv, iconIv, leftLl, nameTv,
          remarksTv);
    }
    // Turns the failed numeric id into its package:type/entry resource name, so the message names
    // the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
