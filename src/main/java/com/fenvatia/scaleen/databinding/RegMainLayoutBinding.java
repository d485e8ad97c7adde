/*
 * Binds reg_main_layout, whose LinearLayout root also serves as the regMain field, and exposes a
 * FrameLayout named regContent and a RegMainViewPage named regViewPager. bind checks reg_content,
 * takes regMain from the root without a lookup, and then checks regViewPager. If either lookup
 * fails, bind throws with that id's resource name.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegMainViewPage;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout regContent;

  /**
   * Refers to the same object as rootView and getRoot(), so changes made through any of them
   * affect one view.
   */
  @NonNull
  public final LinearLayout regMain;

  @NonNull
  public final RegMainViewPage regViewPager;

  private RegMainLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout regContent,
      @NonNull LinearLayout regMain, @NonNull RegMainViewPage regViewPager) {
    this.rootView = rootView;
    this.regContent = regContent;
    this.regMain = regMain;
    this.regViewPager = regViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reg_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reg_content;
      FrameLayout regContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (regContent == null) {
        break missingId;
      }

      // The root view itself is the reg_main layout.
      LinearLayout regMain = (LinearLayout) rootView;

      // This id is camel-case regViewPager, unlike the other ids here. Renaming it in the XML
      // changes the R.id constant and breaks this line at build time.
      id = R.id.regViewPager;
      RegMainViewPage regViewPager = (RegMainViewPage) ViewBindings.findChildViewById(rootView, id);
      if (regViewPager == null) {
        break missingId;
      }

      // rootView is cast once more for the root field. The cast for regMain above would already
      // have failed if the root were not a LinearLayout.
      return new RegMainLayoutBinding((LinearLayout) rootView, regContent, regMain, regViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
