/*
 * Binds the activity_setting_user_logoff_reason layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which finds five required child views by id and passes them
 * with the root to the private constructor. bind is the only path that creates an instance. It
 * either returns a binding whose fields are all set or throws a NullPointerException naming the
 * first id it could not find, so no partly filled binding is ever handed out.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingUserLogoffReasonBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reachable only through getRoot; its type matches
   * the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HotgroupCardColorBlockLayout commitReasonBtn;

  @NonNull
  public final TextView guideRegTv;

  @NonNull
  public final LinearLayout logoffContainer;

  @NonNull
  public final EditText otherReasonEt;

  @NonNull
  public final CustomTitleView title;

  private ActivitySettingUserLogoffReasonBinding(@NonNull LinearLayout rootView,
      @NonNull HotgroupCardColorBlockLayout commitReasonBtn, @NonNull TextView guideRegTv,
      @NonNull LinearLayout logoffContainer, @NonNull EditText otherReasonEt,
      @NonNull CustomTitleView title) {
    this.rootView = rootView;
    this.commitReasonBtn = commitReasonBtn;
    this.guideRegTv = guideRegTv;
    this.logoffContainer = logoffContainer;
    this.otherReasonEt = otherReasonEt;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingUserLogoffReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingUserLogoffReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching is done by addView instead, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_setting_user_logoff_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingUserLogoffReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.commit_reason_btn;
      HotgroupCardColorBlockLayout commitReasonBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitReasonBtn == null) {
        break missingId;
      }

      id = R.id.guide_reg_tv;
      TextView guideRegTv = ViewBindings.findChildViewById(rootView, id);
      if (guideRegTv == null) {
        break missingId;
      }

      id = R.id.logoff_container;
      LinearLayout logoffContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoffContainer == null) {
        break missingId;
      }

      id = R.id.other_reason_et;
      EditText otherReasonEt = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonEt == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class makes bind
      // throw ClassCastException here.
      return new ActivitySettingUserLogoffReasonBinding((LinearLayout) rootView, commitReasonBtn,
          guideRegTv, logoffContainer, otherReasonEt, title);
    }
    // Reached only through a break, with id still holding the lookup that failed; for example, a
    // tree without other_reason_et stops at the fourth check, and the message ends with that id's
    // resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
