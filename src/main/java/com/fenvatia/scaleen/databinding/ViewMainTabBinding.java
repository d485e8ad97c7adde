/*
 * Binds the view_main_tab layout to typed fields under a LinearLayout root. It has a home group
 * and a me group, each with an image, a text and a LinearLayout, plus a dot view in the me group.
 * inflate creates the layout and passes the root to bind. bind checks each ID in order and returns
 * a holder, or throws a NullPointerException naming the first one that is missing.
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

public final class ViewMainTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabHomeImg;

  @NonNull
  public final LinearLayout tabHomeLayout;

  @NonNull
  public final TextView tabHomeText;

  @NonNull
  public final View tabMeDot;

  @NonNull
  public final ImageView tabMeImg;

  @NonNull
  public final LinearLayout tabMeLayout;

  @NonNull
  public final TextView tabMeText;

  private ViewMainTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabHomeImg,
      @NonNull LinearLayout tabHomeLayout, @NonNull TextView tabHomeText, @NonNull View tabMeDot,
      @NonNull ImageView tabMeImg, @NonNull LinearLayout tabMeLayout,
      @NonNull TextView tabMeText) {
    this.rootView = rootView;
    this.tabHomeImg = tabHomeImg;
    this.tabHomeLayout = tabHomeLayout;
    this.tabHomeText = tabHomeText;
    this.tabMeDot = tabMeDot;
    this.tabMeImg = tabMeImg;
    this.tabMeLayout = tabMeLayout;
    this.tabMeText = tabMeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only provides layout parameters. The view is added by hand
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainTabBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error below.
    int id;
    // Lookups run home first, then me, with tab_me_dot checked before tab_me_img. id is set before
    // each one, so a break leaves id on the first absent view.
    missingId: {
      id = R.id.tab_home_img;
      ImageView tabHomeImg = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeImg == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants. tab_home_layout must
      // therefore sit below the root and cannot be the root itself.
      id = R.id.tab_home_layout;
      LinearLayout tabHomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeLayout == null) {
        break missingId;
      }

      id = R.id.tab_home_text;
      TextView tabHomeText = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeText == null) {
        break missingId;
      }

      id = R.id.tab_me_dot;
      View tabMeDot = ViewBindings.findChildViewById(rootView, id);
      if (tabMeDot == null) {
        break missingId;
      }

      id = R.id.tab_me_img;
      ImageView tabMeImg = ViewBindings.findChildViewById(rootView, id);
      if (tabMeImg == null) {
        break missingId;
      }

      id = R.id.tab_me_layout;
      LinearLayout tabMeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabMeLayout == null) {
        break missingId;
      }

      id = R.id.tab_me_text;
      TextView tabMeText = ViewBindings.findChildViewById(rootView, id);
      if (tabMeText == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups. A root that is not a LinearLayout but has
      // every child present throws ClassCastException here.
      return new ViewMainTabBinding((LinearLayout) rootView, tabHomeImg, tabHomeLayout, tabHomeText,
          tabMeDot, tabMeImg, tabMeLayout, tabMeText);
    }
    // The message uses the package:type/entry form from getResourceName, for example
    // <package>:id/tab_me_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
