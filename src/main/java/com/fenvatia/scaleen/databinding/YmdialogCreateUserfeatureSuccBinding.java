/*
 * Binds ymdialog_create_userfeature_succ, a RelativeLayout root with one TextView,
 * card_success_tv. bind looks that view up and returns a binding holding it. When the view is
 * absent, bind throws with the id's resource name.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmdialogCreateUserfeatureSuccBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set only from a successful lookup in bind, so it is never null on a returned binding.
   */
  @NonNull
  public final TextView cardSuccessTv;

  private YmdialogCreateUserfeatureSuccBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cardSuccessTv) {
    this.rootView = rootView;
    this.cardSuccessTv = cardSuccessTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmdialogCreateUserfeatureSuccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogCreateUserfeatureSuccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params; attachment is left to addView so the returned
    // root is the RelativeLayout bind expects.
    View root = inflater.inflate(R.layout.ymdialog_create_userfeature_succ, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogCreateUserfeatureSuccBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_success_tv;
      TextView cardSuccessTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardSuccessTv == null) {
        break missingId;
      }

      return new YmdialogCreateUserfeatureSuccBinding((RelativeLayout) rootView, cardSuccessTv);
    }
    // Reached only through break, so id is always R.id.card_success_tv at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
