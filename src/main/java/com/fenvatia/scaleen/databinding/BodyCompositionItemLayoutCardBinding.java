/*
 * Binds one body-composition card row whose root is a LinearLayout. The row holds an icon, a name,
 * a value, a status text on a coloured block and a trailing arrow image. inflate is the entry
 * point when the row has not been created yet, and bind serves a root inflated elsewhere. In both
 * cases all six children must be present, and the first missing one aborts with a
 * NullPointerException naming its ID.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BodyCompositionItemLayoutCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemStatus;

  /**
   * Found under item_status_bg. bind's cast requires this view to be a
   * HotgroupCardColorBlockLayout or a subclass.
   */
  @NonNull
  public final HotgroupCardColorBlockLayout itemStatusBg;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  /**
   * Private; the only caller is bind, which passes views already checked for null, in the same
   * order as these parameters.
   */
  private BodyCompositionItemLayoutCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemStatus,
      @NonNull HotgroupCardColorBlockLayout itemStatusBg, @NonNull ImageView ivRightArrow,
      @NonNull TextView nameText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemStatus = itemStatus;
    this.itemStatusBg = itemStatusBg;
    this.ivRightArrow = ivRightArrow;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyCompositionItemLayoutCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent passed with attachToParent false gives the root layout parameters from that parent
   * while leaving it detached. Passing true also adds the root to the parent after inflation.
   */
  @NonNull
  public static BodyCompositionItemLayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.body_composition_item_layout_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyCompositionItemLayoutCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: a tree missing only iv_right_arrow passes the first three lookups. It then breaks
      // with id equal to R.id.iv_right_arrow, so name_text and value_text are never searched.
      id = R.id.item_image;
      ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_status;
      TextView itemStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.item_status_bg;
      HotgroupCardColorBlockLayout itemStatusBg = (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemStatusBg == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new BodyCompositionItemLayoutCardBinding((LinearLayout) rootView, itemImage, itemStatus,
          itemStatusBg, ivRightArrow, nameText, valueText);
    }
    // The message is the fixed prefix followed by the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
