package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import view.b_2;
import view.c_2;

/**
 * Views of one body_composition_item_layout_card. bind returns an instance only when all six views
 * are found, so the fields need no null checks.
 */
public final class BodyCompositionItemLayoutCardBinding implements b_2 {
  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final ImageView itemImage;

  @j0_2
  public final TextView itemStatus;

  @j0_2
  public final HotgroupCardColorBlockLayout itemStatusBg;

  @j0_2
  public final ImageView ivRightArrow;

  @j0_2
  public final TextView nameText;

  @j0_2
  public final TextView valueText;

  private BodyCompositionItemLayoutCardBinding(@j0_2 LinearLayout rootView,
      @j0_2 ImageView itemImage, @j0_2 TextView itemStatus,
      @j0_2 HotgroupCardColorBlockLayout itemStatusBg, @j0_2 ImageView ivRightArrow,
      @j0_2 TextView nameText, @j0_2 TextView valueText) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemStatus = itemStatus;
    this.itemStatusBg = itemStatusBg;
    this.ivRightArrow = ivRightArrow;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static BodyCompositionItemLayoutCardBinding inflate(@j0_2 LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @j0_2
  public static BodyCompositionItemLayoutCardBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in addView below, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.body_composition_item_layout_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static BodyCompositionItemLayoutCardBinding bind(@j0_2 View rootView) {
    // Set before each check so a break leaves it on the missing view. The first absent view in
    // field order is the one reported.
    int id;
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = (ImageView) c_2.a(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_status;
      TextView itemStatus = (TextView) c_2.a(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.item_status_bg;
      HotgroupCardColorBlockLayout itemStatusBg = (HotgroupCardColorBlockLayout) c_2.a(rootView, id);
      if (itemStatusBg == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = (ImageView) c_2.a(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) c_2.a(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = (TextView) c_2.a(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new BodyCompositionItemLayoutCardBinding((LinearLayout) rootView, itemImage, itemStatus,
          itemStatusBg, ivRightArrow, nameText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
