/*
 * Binds the activity_newmain_1 layout, whose LinearLayout root also serves as the mainRl field,
 * together with a FrameLayout and a MainTabLayout child. inflate builds the tree and passes the
 * root to bind. bind takes mainRl directly from the root and then finds tab_content and tab_layout
 * by id. It throws with the first unresolved id's name, so a binding exists only when both
 * children are present.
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
import com.fenvatia.scaleen.ui.view.MainTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewmain1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object that getRoot returns, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout mainRl;

  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final MainTabLayout tabLayout;

  private ActivityNewmain1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainRl,
      @NonNull FrameLayout tabContent, @NonNull MainTabLayout tabLayout) {
    this.rootView = rootView;
    this.mainRl = mainRl;
    this.tabContent = tabContent;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewmain1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewmain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates activity_newmain_1 without attaching, so bind receives the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_newmain_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewmain1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before id is first set, but no break comes before id is assigned, so id is
      // always set when the error path reads it; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout mainRl = (LinearLayout) rootView;

      id = R.id.tab_content;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MainTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is passed twice, so rootView and mainRl share one instance.
      return new ActivityNewmain1Binding((LinearLayout) rootView, mainRl, tabContent, tabLayout);
    }
    // Reached only when tab_content or tab_layout is absent; the message names whichever was
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
