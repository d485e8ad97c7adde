/*
 * Binds the input_guide_user_height layout: a RelativeLayout root holding back, save and height
 * text views, layout containers, and four WheelView children named heightCm, heightFt, heightIn
 * and heightUnit. Both inflate overloads inflate the layout and hand the root to bind. bind
 * resolves eleven children by id in alphabetical field order and fills heightBg with the root
 * itself. The first missing child stops the lookups and is named in the thrown
 * NullPointerException; otherwise bind returns a new binding with every field set.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.WheelViewTool.WheelView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputGuideUserHeightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBackTv;

  @NonNull
  public final TextView btnSaveTv;

  @NonNull
  public final LinearLayout ftInLayout;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout heightBg;

  @NonNull
  public final WheelView heightCm;

  @NonNull
  public final RelativeLayout heightContent;

  /**
   * heightFt, heightIn, heightCm and heightUnit are all WheelView. Each lookup's generic result is
   * cast on assignment, so a view of another class under one of these ids throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final WheelView heightFt;

  @NonNull
  public final WheelView heightIn;

  @NonNull
  public final TextView heightTv;

  @NonNull
  public final WheelView heightUnit;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final LinearLayout topView;

  private InputGuideUserHeightBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnBackTv, @NonNull TextView btnSaveTv,
      @NonNull LinearLayout ftInLayout, @NonNull RelativeLayout heightBg,
      @NonNull WheelView heightCm, @NonNull RelativeLayout heightContent,
      @NonNull WheelView heightFt, @NonNull WheelView heightIn, @NonNull TextView heightTv,
      @NonNull WheelView heightUnit, @NonNull RelativeLayout titleRl,
      @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.btnBackTv = btnBackTv;
    this.btnSaveTv = btnSaveTv;
    this.ftInLayout = ftInLayout;
    this.heightBg = heightBg;
    this.heightCm = heightCm;
    this.heightContent = heightContent;
    this.heightFt = heightFt;
    this.heightIn = heightIn;
    this.heightTv = heightTv;
    this.heightUnit = heightUnit;
    this.titleRl = titleRl;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputGuideUserHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputGuideUserHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent contributes only layout params; addView below
    // attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.input_guide_user_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputGuideUserHeightBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the exception below.
    int id;
    missingId: {
      id = R.id.btn_back_tv;
      TextView btnBackTv = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTv == null) {
        break missingId;
      }

      id = R.id.btn_save_tv;
      TextView btnSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveTv == null) {
        break missingId;
      }

      id = R.id.ft_in_layout;
      LinearLayout ftInLayout = ViewBindings.findChildViewById(rootView, id);
      if (ftInLayout == null) {
        break missingId;
      }

      // Placed between lookups to follow field order; it needs no id and cannot fail, so id keeps
      // the ft_in_layout value until the next step overwrites it.
      RelativeLayout heightBg = (RelativeLayout) rootView;

      id = R.id.height_cm;
      WheelView heightCm = ViewBindings.findChildViewById(rootView, id);
      if (heightCm == null) {
        break missingId;
      }

      id = R.id.height_content;
      RelativeLayout heightContent = ViewBindings.findChildViewById(rootView, id);
      if (heightContent == null) {
        break missingId;
      }

      id = R.id.height_ft;
      WheelView heightFt = ViewBindings.findChildViewById(rootView, id);
      if (heightFt == null) {
        break missingId;
      }

      id = R.id.height_in;
      WheelView heightIn = ViewBindings.findChildViewById(rootView, id);
      if (heightIn == null) {
        break missingId;
      }

      id = R.id.height_tv;
      TextView heightTv = ViewBindings.findChildViewById(rootView, id);
      if (heightTv == null) {
        break missingId;
      }

      id = R.id.height_unit;
      WheelView heightUnit = ViewBindings.findChildViewById(rootView, id);
      if (heightUnit == null) {
        break missingId;
      }

      id = R.id.titleRl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast to RelativeLayout repeats the one used for heightBg, so both fields refer to the
      // same root object.
      return new InputGuideUserHeightBinding((RelativeLayout) rootView, btnBackTv, btnSaveTv,
          ftInLayout, heightBg, heightCm, heightContent, heightFt, heightIn, heightTv, heightUnit,
          titleRl, topView);
    }
    // Example: if every view through height_tv exists but height_unit is missing, the break leaves
    // id at height_unit, titleRl and top_view are not searched, and the message names height_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
