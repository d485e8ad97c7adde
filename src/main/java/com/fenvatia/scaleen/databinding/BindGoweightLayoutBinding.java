package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.setting.bind.BindViewPage;

import view.b_2;
import view.c_2;

/**
 * Holds the root and both child views of bind_goweight_layout; bind sets every field once and none
 * is ever null.
 */
public final class BindGoweightLayoutBinding implements b_2 {
  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final BindViewPage bindWeightViewPager;

  @j0_2
  public final FrameLayout regContent;

  private BindGoweightLayoutBinding(@j0_2 LinearLayout rootView,
      @j0_2 BindViewPage bindWeightViewPager, @j0_2 FrameLayout regContent) {
    this.rootView = rootView;
    this.bindWeightViewPager = bindWeightViewPager;
    this.regContent = regContent;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static BindGoweightLayoutBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static BindGoweightLayoutBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_goweight_layout, parent, false);
    // Attaching is done here rather than by the inflater; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static BindGoweightLayoutBinding bind(@j0_2 View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bindWeightViewPager;
      BindViewPage bindWeightViewPager = c_2.a(rootView, id);
      if (bindWeightViewPager == null) {
        break missingId;
      }

      id = R.id.reg_content;
      FrameLayout regContent = c_2.a(rootView, id);
      if (regContent == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new BindGoweightLayoutBinding((LinearLayout) rootView, bindWeightViewPager,
          regContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
