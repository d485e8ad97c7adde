/*
 * Binds the base web activity layout, whose root is a LinearLayout, to seven typed child views:
 * two ImageViews, two LinearLayouts, a RelativeLayout, a TextView and a plain View. bind resolves
 * the seven by id in a fixed order, and a binding exists only once all seven are found, so callers
 * can use every field without null checks. inflate and bind differ only in whether the tree is
 * created here or supplied by the caller.
 */
package com.fenvatia.scale.lib.util.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scale.lib.util.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmActivityBaseWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout backLl;

  @NonNull
  public final TextView centerTitleTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout tbToolbar;

  @NonNull
  public final View titleBelowLine;

  private YmActivityBaseWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull LinearLayout backLl, @NonNull TextView centerTitleTv, @NonNull ImageView closeIv,
      @NonNull LinearLayout content, @NonNull RelativeLayout tbToolbar,
      @NonNull View titleBelowLine) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.backLl = backLl;
    this.centerTitleTv = centerTitleTv;
    this.closeIv = closeIv;
    this.content = content;
    this.tbToolbar = tbToolbar;
    this.titleBelowLine = titleBelowLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container: the root gets no parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmActivityBaseWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, so inflate returns the layout
    // root and never attaches it twice. The explicit addView does the attaching.
    View root = inflater.inflate(R.layout.ym_activity_base_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmActivityBaseWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups use findChildViewById, which searches below the root, so the root's own id is
      // never matched against these ids.
      id = R.id.back_iv;
      ImageView backIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.back_ll;
      LinearLayout backLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backLl == null) {
        break missingId;
      }

      id = R.id.center_title_tv;
      TextView centerTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (centerTitleTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // The view with the content id must be a LinearLayout in the layout, or this cast throws
      // ClassCastException.
      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tb_toolbar;
      RelativeLayout tbToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.title_below_line;
      // No cast is applied, so titleBelowLine may be any View subclass in the layout.
      View titleBelowLine = ViewBindings.findChildViewById(rootView, id);
      if (titleBelowLine == null) {
        break missingId;
      }

      // Reaching this line means all seven lookups succeeded; the root cast still requires a
      // LinearLayout.
      return new YmActivityBaseWebBinding((LinearLayout) rootView, backIv, backLl, centerTitleTv,
          closeIv, content, tbToolbar, titleBelowLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
