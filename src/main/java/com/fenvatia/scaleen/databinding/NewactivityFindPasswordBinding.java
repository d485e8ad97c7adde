/*
 * Inflates the newactivity_find_password layout, or wraps a view tree that already exists, and
 * exposes its root LinearLayout and two required children as final fields. Both inflate overloads
 * end in bind, which looks up each child by id in a fixed order. bind builds the instance only
 * when every child is present; otherwise it throws, naming the first missing id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewactivityFindPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RegInputLayout etFindpwEmail;

  @NonNull
  public final HotgroupCardColorBlockLayout guideNextBtn;

  private NewactivityFindPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull RegInputLayout etFindpwEmail, @NonNull HotgroupCardColorBlockLayout guideNextBtn) {
    this.rootView = rootView;
    this.etFindpwEmail = etFindpwEmail;
    this.guideNextBtn = guideNextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewactivityFindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewactivityFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout's own top view and not the
    // parent, which is what inflate returns when it attaches. Attaching is done by hand below, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.newactivity_find_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewactivityFindPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_findpw_email;
      RegInputLayout etFindpwEmail = ViewBindings.findChildViewById(rootView, id);
      if (etFindpwEmail == null) {
        break missingId;
      }

      id = R.id.guide_next_btn;
      HotgroupCardColorBlockLayout guideNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (guideNextBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here, after both children were found.
      return new NewactivityFindPasswordBinding((LinearLayout) rootView, etFindpwEmail,
          guideNextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
