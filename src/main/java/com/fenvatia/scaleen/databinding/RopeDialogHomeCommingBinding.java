/*
 * Binds the rope_dialog_home_comming layout: a ConstraintLayout root with an ImageView ivClose and
 * a LinearLayout llDialog. The inflate overloads produce the tree and call bind. bind checks that
 * both children exist before building the binding, and throws NullPointerException naming the
 * first one that is missing.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeDialogHomeCommingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDialog;

  private RopeDialogHomeCommingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llDialog) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llDialog = llDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeDialogHomeCommingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching. The caller places getRoot in its window or container
    // afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeDialogHomeCommingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the inflated root as the value bound. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.rope_dialog_home_comming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeDialogHomeCommingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ivClose is looked up first. If both children are missing, only iv_close appears in the
      // exception.
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new RopeDialogHomeCommingBinding((ConstraintLayout) rootView, ivClose, llDialog);
    }
    // The resource name replaces the raw integer so the message shows the id's package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
