/*
 * Binds the rope_dialog_target_time layout: a LinearLayout root with two WheelPickers, idMinWheel
 * and idSecondWheel, and three TextViews. The inflate overloads inflate without attaching,
 * optionally add the root to a parent, and pass it to bind. bind checks all five children in a
 * fixed order. It constructs the binding only when each is found, otherwise it throws
 * NullPointerException with the resource name of the first missing id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeDialogTargetTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final WheelPicker idMinWheel;

  @NonNull
  public final WheelPicker idSecondWheel;

  @NonNull
  public final TextView sureTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private constructor, so bind is the only way to get an instance, and only once all five views
   * are non-null.
   */
  private RopeDialogTargetTimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull WheelPicker idMinWheel,
      @NonNull WheelPicker idSecondWheel, @NonNull TextView sureTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.idMinWheel = idMinWheel;
    this.idSecondWheel = idSecondWheel;
    this.sureTv = sureTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeDialogTargetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. The caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeDialogTargetTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view instead of parent. An
    // attachToParent of true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.rope_dialog_target_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeDialogTargetTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each search, so a break carries the failing id. For example, if
      // cancel_tv and id_min_wheel exist but id_second_wheel does not, the message names
      // id_second_wheel and sure_tv and title_tv are skipped.
      id = R.id.cancel_tv;
      TextView cancelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.id_min_wheel;
      WheelPicker idMinWheel = (WheelPicker) ViewBindings.findChildViewById(rootView, id);
      if (idMinWheel == null) {
        break missingId;
      }

      id = R.id.id_second_wheel;
      WheelPicker idSecondWheel = (WheelPicker) ViewBindings.findChildViewById(rootView, id);
      if (idSecondWheel == null) {
        break missingId;
      }

      id = R.id.sure_tv;
      TextView sureTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sureTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the bound root is not a LinearLayout.
      return new RopeDialogTargetTimeBinding((LinearLayout) rootView, cancelTv, idMinWheel,
          idSecondWheel, sureTv, titleTv);
    }
    // Reached only after a failed lookup. The name comes from the resources of the view tree being
    // bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
