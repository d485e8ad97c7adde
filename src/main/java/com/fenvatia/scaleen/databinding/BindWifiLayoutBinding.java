/*
 * Binds a LinearLayout-rooted container that holds a project page view and a FrameLayout content
 * area. inflate creates the tree and delegates to bind. bind requires both children and otherwise
 * throws a NullPointerException naming the first missing ID.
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
import com.fenvatia.scaleen.ui.scale.setting.bind.BindViewPage;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindWifiLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts the view found under bindwifiViewPager to BindViewPage, so another class there
   * throws ClassCastException.
   */
  @NonNull
  public final BindViewPage bindwifiViewPager;

  @NonNull
  public final FrameLayout regContent;

  private BindWifiLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BindViewPage bindwifiViewPager, @NonNull FrameLayout regContent) {
    this.rootView = rootView;
    this.bindwifiViewPager = bindwifiViewPager;
    this.regContent = regContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindWifiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindWifiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's own root, which bind
    // expects. Attaching happens separately below.
    View root = inflater.inflate(R.layout.bind_wifi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindWifiLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If bindwifiViewPager is absent, reg_content is never looked up and the error names
      // bindwifiViewPager.
      id = R.id.bindwifiViewPager;
      BindViewPage bindwifiViewPager = (BindViewPage) ViewBindings.findChildViewById(rootView, id);
      if (bindwifiViewPager == null) {
        break missingId;
      }

      id = R.id.reg_content;
      FrameLayout regContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (regContent == null) {
        break missingId;
      }

      return new BindWifiLayoutBinding((LinearLayout) rootView, bindwifiViewPager, regContent);
    }
    // Fails with an exception rather than returning null, so callers never receive a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
