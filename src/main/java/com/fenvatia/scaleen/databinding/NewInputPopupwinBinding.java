package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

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

import view.b_2;
import view.c_2;

/**
 * Binds new_input_popupwin: a title row with back and save TextViews, an InputImageNumView, a
 * CustomKeyboard and the content area under a LinearLayout root.
 */
public final class NewInputPopupwinBinding implements b_2 {

  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final LinearLayout bgMainView;

  @j0_2
  public final ImageView bodySize;

  @j0_2
  public final TextView btnBackLayout;

  @j0_2
  public final TextView btnSaveLayout;

  @j0_2
  public final LinearLayout contentView;

  @j0_2
  public final CustomKeyboard customKeyboardLayout;

  @j0_2
  public final TextView keyTitle;

  @j0_2
  public final TextView keysCalorie;

  @j0_2
  public final InputImageNumView numView;

  @j0_2
  public final RelativeLayout titleRl;

  @j0_2
  public final View topView;

  private NewInputPopupwinBinding(@j0_2 LinearLayout rootView,
      @j0_2 LinearLayout bgMainView, @j0_2 ImageView bodySize,
      @j0_2 TextView btnBackLayout, @j0_2 TextView btnSaveLayout,
      @j0_2 LinearLayout contentView, @j0_2 CustomKeyboard customKeyboardLayout,
      @j0_2 TextView keyTitle, @j0_2 TextView keysCalorie, @j0_2 InputImageNumView numView,
      @j0_2 RelativeLayout titleRl, @j0_2 View topView) {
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
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static NewInputPopupwinBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the same detached inflate followed by a manual addView, so a null parent is fine only
   * with attachToParent false.
   */
  @j0_2
  public static NewInputPopupwinBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_input_popupwin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten id lookups run in field order. The first null aborts with that id's resource name, and the
   * rest are left unchecked.
   */
  @j0_2
  public static NewInputPopupwinBinding bind(@j0_2 View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // bgMainView is the root itself, so it has no id and is never reported missing. A
      // non-LinearLayout root throws ClassCastException here, before any lookup.
      LinearLayout bgMainView = (LinearLayout) rootView;

      id = R.id.body_size;
      ImageView bodySize = c_2.a(rootView, id);
      if (bodySize == null) {
        break missingId;
      }

      id = R.id.btn_back_Layout;
      TextView btnBackLayout = c_2.a(rootView, id);
      if (btnBackLayout == null) {
        break missingId;
      }

      id = R.id.btn_save_Layout;
      TextView btnSaveLayout = c_2.a(rootView, id);
      if (btnSaveLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = c_2.a(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.customKeyboard_layout;
      CustomKeyboard customKeyboardLayout = c_2.a(rootView, id);
      if (customKeyboardLayout == null) {
        break missingId;
      }

      id = R.id.key_title;
      TextView keyTitle = c_2.a(rootView, id);
      if (keyTitle == null) {
        break missingId;
      }

      id = R.id.keys_calorie;
      TextView keysCalorie = c_2.a(rootView, id);
      if (keysCalorie == null) {
        break missingId;
      }

      id = R.id.num_view;
      InputImageNumView numView = c_2.a(rootView, id);
      if (numView == null) {
        break missingId;
      }

      id = R.id.titleRl;
      RelativeLayout titleRl = c_2.a(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      // topView is typed as plain View, so any view type under this id is accepted.
      id = R.id.topView;
      View topView = c_2.a(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Four TextViews and three LinearLayouts share types, so the argument order must match the
      // constructor exactly; a swap compiles without error.
      return new NewInputPopupwinBinding((LinearLayout) rootView, bgMainView, bodySize,
          btnBackLayout, btnSaveLayout, contentView, customKeyboardLayout, keyTitle, keysCalorie,
          numView, titleRl, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
