/*
 * Inflates or wraps the rope_home_top_card layout and hands out its eight child views plus the
 * root as typed fields. The inflate overloads create the view tree and pass it to bind. bind
 * checks the children one by one and stops at the first one absent. A completed binding therefore
 * holds a non-null reference for every field, so callers can read them without null checks.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.RopeHomeBleStatusView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeHomeTopCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RopeHomeBleStatusView bleStatus;

  /**
   * This aliases the root ConstraintLayout rather than naming a separate child, so changing it
   * changes the whole card.
   */
  @NonNull
  public final ConstraintLayout contentData;

  @NonNull
  public final ImageView ivSettinRed;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvAllNum;

  @NonNull
  public final TextView tvEnergy;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  private RopeHomeTopCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RopeHomeBleStatusView bleStatus, @NonNull ConstraintLayout contentData,
      @NonNull ImageView ivSettinRed, @NonNull ImageView ivSetting, @NonNull TextView text,
      @NonNull TextView tvAllNum, @NonNull TextView tvEnergy, @NonNull TextView tvNum,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bleStatus = bleStatus;
    this.contentData = contentData;
    this.ivSettinRed = ivSettinRed;
    this.ivSetting = ivSetting;
    this.text = text;
    this.tvAllNum = tvAllNum;
    this.tvEnergy = tvEnergy;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeHomeTopCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeHomeTopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the root is never added twice. When attachToParent is true,
    // the explicit addView below does the single add, and parent must not be null.
    View root = inflater.inflate(R.layout.rope_home_top_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeHomeTopCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is reassigned before each one. A break therefore leaves
    // id on the failing view. For example, if ble_status and iv_settin_red exist but iv_setting
    // does not, the message names iv_setting.
    missingId: {
      id = R.id.ble_status;
      RopeHomeBleStatusView bleStatus = ViewBindings.findChildViewById(rootView, id);
      if (bleStatus == null) {
        break missingId;
      }

      // The root doubles as contentData, and this cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout contentData = (ConstraintLayout) rootView;

      id = R.id.iv_settin_red;
      ImageView ivSettinRed = ViewBindings.findChildViewById(rootView, id);
      if (ivSettinRed == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_all_num;
      TextView tvAllNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAllNum == null) {
        break missingId;
      }

      id = R.id.tv_energy;
      TextView tvEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergy == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new RopeHomeTopCardBinding((ConstraintLayout) rootView, bleStatus, contentData,
          ivSettinRed, ivSetting, text, tvAllNum, tvEnergy, tvNum, tvTime);
    }
    // getResourceName turns the numeric id into its full resource name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
