package com.fenvatia.scaleen.databinding;

import annotation.NonNullValue;
import annotation.NullableValue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Typed handles to the three children of R.layout.bind_change_device_name. The root must be a
 * LinearLayout.
 */
public final class BindChangeDeviceNameBinding implements RootViewProvider {
  @NonNullValue
  private final LinearLayout rootView;

  @NonNullValue
  public final ImageView changeClearName;

  @NonNullValue
  public final EditText changeName;

  @NonNullValue
  public final CustomTitleView title;

  private BindChangeDeviceNameBinding(@NonNullValue LinearLayout rootView,
      @NonNullValue ImageView changeClearName, @NonNullValue EditText changeName,
      @NonNullValue CustomTitleView title) {
    this.rootView = rootView;
    this.changeClearName = changeClearName;
    this.changeName = changeName;
    this.title = title;
  }

  @Override
  @NonNullValue
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNullValue
  public static BindChangeDeviceNameBinding inflate(@NonNullValue LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNullValue
  public static BindChangeDeviceNameBinding inflate(@NonNullValue LayoutInflater inflater,
      @NullableValue ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. Adding happens below only when asked, and attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bind_change_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNullValue
  public static BindChangeDeviceNameBinding bind(@NonNullValue View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.change_clear_name;
      ImageView changeClearName = ViewFinder.findChildView(rootView, id);
      if (changeClearName == null) {
        break missingId;
      }

      id = R.id.change_name;
      EditText changeName = ViewFinder.findChildView(rootView, id);
      if (changeName == null) {
        break missingId;
      }

      // title is looked up last, so it is reported only if both edit views were found.
      id = R.id.title;
      CustomTitleView title = ViewFinder.findChildView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout. This is reached
      // only after all three lookups succeed.
      return new BindChangeDeviceNameBinding((LinearLayout) rootView, changeClearName, changeName,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
