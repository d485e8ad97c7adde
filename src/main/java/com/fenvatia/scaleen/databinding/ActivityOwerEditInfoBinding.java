/*
 * Binds the activity_ower_edit_info layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up eight child views by id and either returns a
 * binding holding all of them or throws. Callers use getRoot as the content and reach the children
 * through the public final fields, which are set once at construction and never change.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind calls the private constructor, so every instance holds all eight child views non-null
 * alongside the root.
 */
public final class ActivityOwerEditInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearNameImg;

  @NonNull
  public final EditText editEtName;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final TextView tvAgeName;

  @NonNull
  public final TextView tvAgeValue;

  @NonNull
  public final TextView tvEditHeightValue;

  @NonNull
  public final TextView tvHeightName;

  @NonNull
  public final TextView tvName;

  private ActivityOwerEditInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearNameImg, @NonNull EditText editEtName,
      @NonNull CustomTitleView title, @NonNull TextView tvAgeName, @NonNull TextView tvAgeValue,
      @NonNull TextView tvEditHeightValue, @NonNull TextView tvHeightName,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clearNameImg = clearNameImg;
    this.editEtName = editEtName;
    this.title = title;
    this.tvAgeName = tvAgeName;
    this.tvAgeValue = tvAgeValue;
    this.tvEditHeightValue = tvEditHeightValue;
    this.tvHeightName = tvHeightName;
    this.tvName = tvName;
  }

  /**
   * Returns the root typed as LinearLayout, the same type bind cast it to when building the
   * instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is created detached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityOwerEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwerEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own top view rather
    // than the parent, which is what bind needs. A non-null parent still supplies layout
    // parameters for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_ower_edit_info, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument inflate always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOwerEditInfoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // id is written before each lookup, so after a break it holds the id that was not found. For
    // example, if tv_age_value and tv_name are both absent, the search stops at tv_age_value, and
    // that is the id reported.
    missingId: {
      id = R.id.clear_name_img;
      ImageView clearNameImg = ViewBindings.findChildViewById(rootView, id);
      if (clearNameImg == null) {
        break missingId;
      }

      id = R.id.edit_et_name;
      EditText editEtName = ViewBindings.findChildViewById(rootView, id);
      if (editEtName == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_age_name;
      TextView tvAgeName = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeName == null) {
        break missingId;
      }

      id = R.id.tv_age_value;
      TextView tvAgeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeValue == null) {
        break missingId;
      }

      id = R.id.tv_edit_height_value;
      TextView tvEditHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEditHeightValue == null) {
        break missingId;
      }

      id = R.id.tv_height_name;
      TextView tvHeightName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityOwerEditInfoBinding((LinearLayout) rootView, clearNameImg, editEtName,
          title, tvAgeName, tvAgeValue, tvEditHeightValue, tvHeightName, tvName);
    }
    // Reached only through a break. getResourceName turns the numeric id into the full resource
    // name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
