/*
 * Binds the views of the setting_item_normal layout, an image, two text views and a plain view
 * inside a RelativeLayout, to typed fields. inflate creates the row and passes its root to bind,
 * which looks up the required children by ID and builds one holder. The settingItemLayout field is
 * the root itself. The first child not found ends binding with a NullPointerException that names
 * it.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingItemNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView settingItemImg;

  /**
   * Refers to the same object as rootView, because it is set from the root rather than found by
   * ID.
   */
  @NonNull
  public final RelativeLayout settingItemLayout;

  @NonNull
  public final TextView settingItemName;

  @NonNull
  public final TextView settingLeftTv;

  @NonNull
  public final View settingLine;

  private SettingItemNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView settingItemImg, @NonNull RelativeLayout settingItemLayout,
      @NonNull TextView settingItemName, @NonNull TextView settingLeftTv,
      @NonNull View settingLine) {
    this.rootView = rootView;
    this.settingItemImg = settingItemImg;
    this.settingItemLayout = settingItemLayout;
    this.settingItemName = settingItemName;
    this.settingLeftTv = settingLeftTv;
    this.settingLine = settingLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. With attachToParent true it is added afterwards,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemNormalBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error below.
    int id;
    // id is set before each lookup. If setting_left_tv is absent, the break leaves id at
    // setting_left_tv and the message names it.
    missingId: {
      id = R.id.setting_item_img;
      ImageView settingItemImg = ViewBindings.findChildViewById(rootView, id);
      if (settingItemImg == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root that is not a RelativeLayout throws
      // ClassCastException only once setting_item_img has been found; if that view is absent, the
      // NullPointerException comes first.
      RelativeLayout settingItemLayout = (RelativeLayout) rootView;

      id = R.id.setting_item_name;
      TextView settingItemName = ViewBindings.findChildViewById(rootView, id);
      if (settingItemName == null) {
        break missingId;
      }

      id = R.id.setting_left_tv;
      TextView settingLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (settingLeftTv == null) {
        break missingId;
      }

      id = R.id.setting_line;
      View settingLine = ViewBindings.findChildViewById(rootView, id);
      if (settingLine == null) {
        break missingId;
      }

      return new SettingItemNormalBinding((RelativeLayout) rootView, settingItemImg, settingItemLayout,
          settingItemName, settingLeftTv, settingLine);
    }
    // The name comes in package:type/entry form, for example <package>:id/setting_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
