/*
 * Wraps the input_popupwin layout and holds typed references to its LinearLayout root and ten
 * named views inside it, so callers reach them without repeated lookups. Both inflate overloads
 * end in bind. bind casts the root, looks up each child by id, and builds an instance only when
 * every child exists. Otherwise it throws, naming the first missing id. Once built, the references
 * never change and are read through the public final fields or getRoot.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.keyboard.CustomKeyboard;
import com.fenvatia.scaleen.ui.view.main.imagenumview.InputImageNumView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputPopupwinBinding implements ViewBinding {

  /**
   * The view handed to bind and returned by getRoot; it is the same object stored in bgMainView.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind casts the root itself into this field, so it and rootView alias one
   * view.
   */
  @NonNull
  public final LinearLayout bgMainView;

  @NonNull
  public final ImageView bodySize;

  @NonNull
  public final TextView btnBackLayout;

  @NonNull
  public final TextView btnSaveLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final CustomKeyboard customKeyboardLayout;

  @NonNull
  public final TextView keyTitle;

  @NonNull
  public final TextView keysCalorie;

  @NonNull
  public final InputImageNumView numView;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final View topView;

  /**
   * Private, so every instance comes through bind, which passes a non-null argument for each
   * parameter.
   */
  private InputPopupwinBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bgMainView, @NonNull ImageView bodySize,
      @NonNull TextView btnBackLayout, @NonNull TextView btnSaveLayout,
      @NonNull LinearLayout contentView, @NonNull CustomKeyboard customKeyboardLayout,
      @NonNull TextView keyTitle, @NonNull TextView keysCalorie, @NonNull InputImageNumView numView,
      @NonNull RelativeLayout titleRl, @NonNull View topView) {
    this.rootView = rootView;
    this.bgMainView = bgMainView;
    this.bodySize = bodySize;
    this.btnBackLayout = btnBackLayout;
    this.btnSaveLayout = btnSaveLayout;
    this.contentView = contentView;
    this.customKeyboardLayout = customKeyboardLayout;
    this.keyTitle = keyTitle;
    this.keysCalorie = keysCalorie;
    this.numView = numView;
    this.titleRl = titleRl;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, layout_* attributes on the XML root are not resolved against any
   * container.
   */
  @NonNull
  public static InputPopupwinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPopupwinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the layout's own root rather than parent; a non-null
    // parent still supplies the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.input_popupwin, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException,
      // so callers that attach must pass one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPopupwinBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout bgMainView = (LinearLayout) rootView;

      // findChildViewById searches only views under the root, and the lookups run in this fixed
      // order: if both key_title and num_view are absent, the exception names key_title, the one
      // tried first.
      id = R.id.body_size;
      ImageView bodySize = ViewBindings.findChildViewById(rootView, id);
      if (bodySize == null) {
        break missingId;
      }

      id = R.id.btn_back_Layout;
      TextView btnBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLayout == null) {
        break missingId;
      }

      id = R.id.btn_save_Layout;
      TextView btnSaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.customKeyboard_layout;
      CustomKeyboard customKeyboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (customKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.key_title;
      TextView keyTitle = ViewBindings.findChildViewById(rootView, id);
      if (keyTitle == null) {
        break missingId;
      }

      id = R.id.keys_calorie;
      TextView keysCalorie = ViewBindings.findChildViewById(rootView, id);
      if (keysCalorie == null) {
        break missingId;
      }

      id = R.id.num_view;
      InputImageNumView numView = ViewBindings.findChildViewById(rootView, id);
      if (numView == null) {
        break missingId;
      }

      id = R.id.titleRl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new InputPopupwinBinding((LinearLayout) rootView, bgMainView, bodySize, btnBackLayout,
          btnSaveLayout, contentView, customKeyboardLayout, keyTitle, keysCalorie, numView,
          titleRl, topView);
    }
    // id still holds the value set just before the lookup that failed, so getResourceName turns it
    // into that view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
