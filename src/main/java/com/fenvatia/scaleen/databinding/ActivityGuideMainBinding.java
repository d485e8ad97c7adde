/*
 * Binds the three named views of the activity_guide_main layout to typed fields, so callers reach
 * them without calling findViewById themselves. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each child by id in a fixed order and builds the immutable
 * binding only when all of them are found; otherwise it throws, naming the first id it could not
 * find. getRoot returns the LinearLayout root, for use as a content view or as a child.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGuideMainBinding implements ViewBinding {
  /**
   * This holds the root of the tree as a LinearLayout, because bind casts the view passed to it to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gotoLogin;

  @NonNull
  public final LinearLayout guideMainLogin;

  @NonNull
  public final HotgroupCardColorBlockLayout guideMainRegister;

  private ActivityGuideMainBinding(@NonNull LinearLayout rootView, @NonNull TextView gotoLogin,
      @NonNull LinearLayout guideMainLogin,
      @NonNull HotgroupCardColorBlockLayout guideMainRegister) {
    this.rootView = rootView;
    this.gotoLogin = gotoLogin;
    this.guideMainLogin = guideMainLogin;
    this.guideMainRegister = guideMainRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build layout params for the root; attaching is
    // always left to the next step, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_guide_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result, so breaking out of this block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.goto_login;
      TextView gotoLogin = ViewBindings.findChildViewById(rootView, id);
      if (gotoLogin == null) {
        break missingId;
      }

      id = R.id.guide_main_login;
      LinearLayout guideMainLogin = ViewBindings.findChildViewById(rootView, id);
      if (guideMainLogin == null) {
        break missingId;
      }

      id = R.id.guide_main_register;
      HotgroupCardColorBlockLayout guideMainRegister = ViewBindings.findChildViewById(rootView, id);
      if (guideMainRegister == null) {
        break missingId;
      }

      return new ActivityGuideMainBinding((LinearLayout) rootView, gotoLogin, guideMainLogin,
          guideMainRegister);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
