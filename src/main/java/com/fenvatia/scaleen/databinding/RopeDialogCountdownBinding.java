/*
 * Binds the rope_dialog_countdown layout, whose FrameLayout root is exposed both by getRoot and as
 * the field ll, along with four TextViews. The inflate overloads create the tree and hand its root
 * to bind. bind throws NullPointerException naming the first of text1, text2, text3 and txtExit
 * that it cannot find.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeDialogCountdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ll;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView txtExit;

  private RopeDialogCountdownBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ll,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView txtExit) {
    this.rootView = rootView;
    this.ll = ll;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.txtExit = txtExit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeDialogCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation has nothing to build LayoutParams from, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeDialogCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps the inflated root, not parent, as the
    // value given to bind.
    View root = inflater.inflate(R.layout.rope_dialog_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeDialogCountdownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ll is the root itself cast to FrameLayout, not a looked-up child, so it is the same object
      // getRoot returns and it can never cause the missing-id path.
      FrameLayout ll = (FrameLayout) rootView;

      // Lookups run in this order. If text1 and text2 exist but text3 does not, the exception
      // names text3 and txtExit is never searched.
      id = R.id.text1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.txtExit;
      TextView txtExit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtExit == null) {
        break missingId;
      }

      return new RopeDialogCountdownBinding((FrameLayout) rootView, ll, text1, text2, text3,
          txtExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
