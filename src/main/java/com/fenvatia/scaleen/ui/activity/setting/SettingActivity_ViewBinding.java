/*
 * Connects SettingActivity to its layout: each view is looked up by id from the activity's decor
 * view or from a given root view and stored in the activity's fields. The seven clickable views
 * get debounced listeners that all forward to onClickEvent. unbind clears the fields and the
 * listeners in a single pass, and the target field doubles as the marker of whether binding is
 * still active.
 */
package com.fenvatia.scaleen.ui.activity.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private SettingActivity target;

  /**
   * References to the clickable views are kept only so that unbind can remove their listeners.
   */
  private View settingUserFeatureView;
  private View sHealthView;
  private View helpView;
  private View feedbackView;
  private View aboutView;
  private View exitView;
  private View logoffView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The quoted description names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.setting_userfeature, "field 'settingUserFeature' and method 'onClickEvent'");
    // castView checks that the found view is a RelativeLayout before assigning it, and fails with
    // the given description otherwise.
    target.settingUserFeature = Utils.castView(view, R.id.setting_userfeature, "field 'settingUserFeature'", RelativeLayout.class);
    settingUserFeatureView = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding the view to
    // onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.settingUserFeatureDesc = Utils.findRequiredViewAsType(source, R.id.userfeature_desc_layout, "field 'settingUserFeatureDesc'", RelativeLayout.class);
    target.userFeatureSwitch = Utils.findRequiredViewAsType(source, R.id.setting_userfeature_switch, "field 'userFeatureSwitch'", Switch.class);
    target.googlefit_layout = Utils.findRequiredViewAsType(source, R.id.setting_google_fit, "field 'googlefit_layout'", RelativeLayout.class);
    target.fitbit_layout = Utils.findRequiredViewAsType(source, R.id.setting_fitbit, "field 'fitbit_layout'", RelativeLayout.class);
    target.googleFitSwitch = Utils.findRequiredViewAsType(source, R.id.setting_google_fit_switch, "field 'googleFitSwitch'", Switch.class);
    target.fitbitSwitch = Utils.findRequiredViewAsType(source, R.id.setting_fitbit_switch, "field 'fitbitSwitch'", Switch.class);
    target.divider_two = Utils.findRequiredView(source, R.id.muscular_line_two, "field 'divider_two'");
    target.divider_four = Utils.findRequiredView(source, R.id.muscular_line_four, "field 'divider_four'");
    view = Utils.findRequiredView(source, R.id.setting_shealth, "field 'sHealth_layout' and method 'onClickEvent'");
    target.sHealth_layout = Utils.castView(view, R.id.setting_shealth, "field 'sHealth_layout'", RelativeLayout.class);
    sHealthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.sHealth_desc = Utils.findRequiredViewAsType(source, R.id.dec_shealth_state, "field 'sHealth_desc'", TextView.class);
    target.sHealthDivider = Utils.findRequiredView(source, R.id.setting_shealth_devider_1, "field 'sHealthDivider'");
    // These five views only carry a click handler and no field on the activity, so just the local
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.setting_help, "method 'onClickEvent'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback, "method 'onClickEvent'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onClickEvent'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClickEvent'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logoff, "method 'onClickEvent'");
    logoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field keeps the activity from holding on to its views after unbinding.
    target.settingUserFeature = null;
    target.settingUserFeatureDesc = null;
    target.userFeatureSwitch = null;
    target.googlefit_layout = null;
    target.fitbit_layout = null;
    target.googleFitSwitch = null;
    target.fitbitSwitch = null;
    target.divider_two = null;
    target.divider_four = null;
    target.sHealth_layout = null;
    target.sHealth_desc = null;
    target.sHealthDivider = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity.
    settingUserFeatureView.setOnClickListener(null);
    settingUserFeatureView = null;
    sHealthView.setOnClickListener(null);
    sHealthView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    logoffView.setOnClickListener(null);
    logoffView = null;
  }
}
