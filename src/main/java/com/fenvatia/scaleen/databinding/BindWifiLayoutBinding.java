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
 * Binding for bind_wifi_layout: a LinearLayout root with two required children, bindwifiViewPager
 * and regContent.
 */
public final class BindWifiLayoutBinding implements b_2 {
  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final BindViewPage bindwifiViewPager;

  @j0_2
  public final FrameLayout regContent;

  private BindWifiLayoutBinding(@j0_2 LinearLayout rootView,
      @j0_2 BindViewPage bindwifiViewPager, @j0_2 FrameLayout regContent) {
    this.rootView = rootView;
    this.bindwifiViewPager = bindwifiViewPager;
    this.regContent = regContent;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static BindWifiLayoutBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static BindWifiLayoutBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bind_wifi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static BindWifiLayoutBinding bind(@j0_2 View rootView) {
    int id;
    // id tracks the check in progress, so a break reports the first of the two views that is
    // missing.
    missingId: {
      id = R.id.bindwifiViewPager;
      BindViewPage bindwifiViewPager = (BindViewPage) c_2.a(rootView, id);
      if (bindwifiViewPager == null) {
        break missingId;
      }

      id = R.id.reg_content;
      FrameLayout regContent = (FrameLayout) c_2.a(rootView, id);
      if (regContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new BindWifiLayoutBinding((LinearLayout) rootView, bindwifiViewPager, regContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
