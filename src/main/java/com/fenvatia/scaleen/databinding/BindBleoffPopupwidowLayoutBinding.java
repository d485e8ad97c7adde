package com.fenvatia.scaleen.databinding;

import annotation.NonNullValue;
import annotation.NullableValue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Typed handles to the two children of R.layout.bind_bleoff_popupwidow_layout. The root must be a
 * FrameLayout.
 */
public final class BindBleoffPopupwidowLayoutBinding implements RootViewProvider {
  @NonNullValue
  private final FrameLayout rootView;

  @NonNullValue
  public final ImageView bindBleImg;

  @NonNullValue
  public final TextView bindUnbinding;

  private BindBleoffPopupwidowLayoutBinding(@NonNullValue FrameLayout rootView,
      @NonNullValue ImageView bindBleImg, @NonNullValue TextView bindUnbinding) {
    this.rootView = rootView;
    this.bindBleImg = bindBleImg;
    this.bindUnbinding = bindUnbinding;
  }

  @Override
  @NonNullValue
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNullValue
  public static BindBleoffPopupwidowLayoutBinding inflate(@NonNullValue LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNullValue
  public static BindBleoffPopupwidowLayoutBinding inflate(@NonNullValue LayoutInflater inflater,
      @NullableValue ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. Adding happens below only when asked, and attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bind_bleoff_popupwidow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNullValue
  public static BindBleoffPopupwidowLayoutBinding bind(@NonNullValue View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bind_ble_img;
      ImageView bindBleImg = ViewFinder.findChildView(rootView, id);
      if (bindBleImg == null) {
        break missingId;
      }

      id = R.id.bind_unbinding;
      TextView bindUnbinding = ViewFinder.findChildView(rootView, id);
      if (bindUnbinding == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a FrameLayout. This is reached
      // only when both children exist.
      return new BindBleoffPopupwidowLayoutBinding((FrameLayout) rootView, bindBleImg,
          bindUnbinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
