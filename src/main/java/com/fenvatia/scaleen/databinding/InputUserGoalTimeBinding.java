/*
 * Binds the input_user_goal_time layout, exposing its LinearLayout root and ten named views,
 * including two WheelViews each with a TextView beside it in the layout. Both inflate overloads
 * inflate the layout and then call bind. bind checks each id in a fixed order, builds the binding
 * only when all are present, and otherwise throws with the first missing id's name. The binding
 * holds no other state.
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

public final class InputUserGoalTimeBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBackTv;

  @NonNull
  public final TextView btnSaveTv;

  @NonNull
  public final RelativeLayout timeContent;

  @NonNull
  public final RelativeLayout titleRl;

  /**
   * Declared as plain View, so whatever view class carries this id in the layout is accepted
   * without a narrowing cast.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final TextView wheelHourUnit;

  @NonNull
  public final WheelView wheelMin;

  @NonNull
  public final TextView wheelMinUnit;

  @NonNull
  public final RelativeLayout wheelviewMinute;

  /**
   * Private; bind is the only caller and reaches it only after all ten lookups succeed.
   */
  private InputUserGoalTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBackTv,
      @NonNull TextView btnSaveTv, @NonNull RelativeLayout timeContent,
      @NonNull RelativeLayout titleRl, @NonNull View topView, @NonNull WheelView wheelHour,
      @NonNull TextView wheelHourUnit, @NonNull WheelView wheelMin, @NonNull TextView wheelMinUnit,
      @NonNull RelativeLayout wheelviewMinute) {
    this.rootView = rootView;
    this.btnBackTv = btnBackTv;
    this.btnSaveTv = btnSaveTv;
    this.timeContent = timeContent;
    this.titleRl = titleRl;
    this.topView = topView;
    this.wheelHour = wheelHour;
    this.wheelHourUnit = wheelHourUnit;
    this.wheelMin = wheelMin;
    this.wheelMinUnit = wheelMinUnit;
    this.wheelviewMinute = wheelviewMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputUserGoalTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputUserGoalTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so the returned root is the layout's own LinearLayout; a
    // non-null parent only sets its layout params here.
    View root = inflater.inflate(R.layout.input_user_goal_time, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with attachToParent true and a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputUserGoalTimeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss: with both wheel_hour and wheel_min
      // absent, only wheel_hour is reported.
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

      id = R.id.time_content;
      RelativeLayout timeContent = ViewBindings.findChildViewById(rootView, id);
      if (timeContent == null) {
        break missingId;
      }

      // titleRl and topView are the same R.id values used by the input_popupwin binding; an id
      // only tells views apart within the root being searched.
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

      id = R.id.wheel_hour;
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_hour_unit;
      TextView wheelHourUnit = ViewBindings.findChildViewById(rootView, id);
      if (wheelHourUnit == null) {
        break missingId;
      }

      id = R.id.wheel_min;
      WheelView wheelMin = ViewBindings.findChildViewById(rootView, id);
      if (wheelMin == null) {
        break missingId;
      }

      id = R.id.wheel_min_unit;
      TextView wheelMinUnit = ViewBindings.findChildViewById(rootView, id);
      if (wheelMinUnit == null) {
        break missingId;
      }

      id = R.id.wheelview_minute;
      RelativeLayout wheelviewMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelviewMinute == null) {
        break missingId;
      }

      // Casting the root happens only here, after every child is found, so a non-LinearLayout root
      // with all children present throws ClassCastException.
      return new InputUserGoalTimeBinding((LinearLayout) rootView, btnBackTv, btnSaveTv, timeContent,
          titleRl, topView, wheelHour, wheelHourUnit, wheelMin, wheelMinUnit, wheelviewMinute);
    }
    // id still holds the value set before the failed search; getResourceName expands it to the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
