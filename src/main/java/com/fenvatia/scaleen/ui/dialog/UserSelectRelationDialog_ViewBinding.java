/*
 * ButterKnife binding for UserSelectRelationDialog. The constructor looks up the wheel picker and
 * both buttons in the inflated view, and fails if any of them is missing. Clicks on either button
 * are debounced and sent to onCliclEvent, which tells the buttons apart by id. unbind clears the
 * field and the listeners and may run only once.
 */
package com.fenvatia.scaleen.ui.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;

public class UserSelectRelationDialog_ViewBinding implements Unbinder {
  private UserSelectRelationDialog target;

  private View backView;

  private View saveView;

  @UiThread
  public UserSelectRelationDialog_ViewBinding(final UserSelectRelationDialog target, View source) {
    this.target = target;

    View view;
    target.wheelYear = Utils.findRequiredViewAsType(source, R.id.wheel_year , "field 'wheelYear'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_back_tv , "method 'onCliclEvent'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on save reports only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCliclEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_tv , "method 'onCliclEvent'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCliclEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelectRelationDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelYear = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
