package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Binds the main_function_new_view layout: a LinearLayout root holding the function icon and name
 * views.
 */
public final class MainFunctionNewViewBinding implements b_2 {

  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final ImageView mainFunctionIcon;

  @j0_2
  public final TextView mainFunctionName;

  private MainFunctionNewViewBinding(@j0_2 LinearLayout rootView,
      @j0_2 ImageView mainFunctionIcon, @j0_2 TextView mainFunctionName) {
    this.rootView = rootView;
    this.mainFunctionIcon = mainFunctionIcon;
    this.mainFunctionName = mainFunctionName;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static MainFunctionNewViewBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent's layout params still apply, then attaches by hand;
   * attachToParent true with a null parent fails at addView.
   */
  @j0_2
  public static MainFunctionNewViewBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_function_new_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id and stops at the first missing one. A root that is not a LinearLayout
   * fails the cast.
   */
  @j0_2
  public static MainFunctionNewViewBinding bind(@j0_2 View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.main_function_icon;
      ImageView mainFunctionIcon = c_2.a(rootView, id);
      if (mainFunctionIcon == null) {
        break missingId;
      }

      id = R.id.main_function_name;
      TextView mainFunctionName = c_2.a(rootView, id);
      if (mainFunctionName == null) {
        break missingId;
      }

      return new MainFunctionNewViewBinding((LinearLayout) rootView, mainFunctionIcon,
          mainFunctionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
