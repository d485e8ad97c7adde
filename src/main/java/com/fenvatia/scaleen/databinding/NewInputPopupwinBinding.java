/*
 * Inflates or wraps the new_input_popupwin layout, whose LinearLayout root doubles as bgMainView.
 * It exposes ten children beside the root: an ImageView, three TextViews, two layouts, a
 * CustomKeyboard, an InputImageNumView and a plain top View. inflate optionally attaches the root
 * to a parent and then calls bind. bind resolves the children in a fixed order and throws naming
 * the first id not found.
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

public final class NewInputPopupwinBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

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
   * Only bind calls this, so each field is non-null and bgMainView is the same object as rootView.
   */
  private NewInputPopupwinBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static NewInputPopupwinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewInputPopupwinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes layout params; a true attachToParent with a null parent
    // would throw at addView.
    View root = inflater.inflate(R.layout.new_input_popupwin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewInputPopupwinBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Ten lookups run in order, body_size through topView, each breaking out on null; the last id
    // assigned before the break is the one named in the exception.
    missingId: {
      // The root is cast, not looked up, because findChildViewById searches only below rootView. A
      // root that is not a LinearLayout therefore throws ClassCastException before any child is
      // checked.
      LinearLayout bgMainView = (LinearLayout) rootView;

      id = R.id.body_size;
      ImageView bodySize = ViewBindings.findChildViewById(rootView, id);
      if (bodySize == null) {
        break missingId;
      }

      // Resource ids are matched with their exact case, as btn_back_Layout and btn_save_Layout are
      // spelled here.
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

      // If body_size, btn_back_Layout, btn_save_Layout and contentView are all found but
      // customKeyboard_layout is not, the message names customKeyboard_layout and no later lookup
      // runs.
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
      // Typed as View, so any view class with this id passes; only its absence can make bind fail
      // here.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // bgMainView and rootView are passed as the same object, so getRoot and bgMainView both
      // return the root.
      return new NewInputPopupwinBinding((LinearLayout) rootView, bgMainView, bodySize,
          btnBackLayout, btnSaveLayout, contentView, customKeyboardLayout, keyTitle, keysCalorie,
          numView, titleRl, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
