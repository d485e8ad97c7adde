/*
 * Gives typed access to twenty required views of the activity_setting layout under a LinearLayout
 * root: RelativeLayouts, three Switch views, text and image views, and plain View entries. inflate
 * creates the tree and always hands its root to bind. bind resolves each id in sequence and
 * constructs the binding only once all twenty are found. The first id that cannot be found stops
 * binding with a NullPointerException carrying its resource name, so no half-filled binding is
 * ever returned.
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
import android.widget.Switch;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and set once in the constructor, so holders of a binding can read
 * them without null checks.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnExit;

  @NonNull
  public final RelativeLayout btnLogoff;

  @NonNull
  public final ImageView decShealthMore;

  @NonNull
  public final TextView decShealthState;

  /**
   * Typed only as View, so the lookup accepts any widget class carrying this id, while the typed
   * fields would fail if the layout changed their classes.
   */
  @NonNull
  public final View muscularLineFour;

  @NonNull
  public final View muscularLineTwo;

  @NonNull
  public final RelativeLayout settingAbout;

  @NonNull
  public final RelativeLayout settingFeedback;

  @NonNull
  public final RelativeLayout settingFitbit;

  @NonNull
  public final Switch settingFitbitSwitch;

  @NonNull
  public final RelativeLayout settingGoogleFit;

  @NonNull
  public final Switch settingGoogleFitSwitch;

  @NonNull
  public final RelativeLayout settingHelp;

  @NonNull
  public final RelativeLayout settingShealth;

  @NonNull
  public final View settingShealthDevider1;

  @NonNull
  public final RelativeLayout settingUserfeature;

  @NonNull
  public final Switch settingUserfeatureSwitch;

  @NonNull
  public final TextView tabFeedbackEmail;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final RelativeLayout userfeatureDescLayout;

  /**
   * Private and reached only from bind, which passes twenty non-null child views plus the cast
   * root.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnExit, @NonNull RelativeLayout btnLogoff,
      @NonNull ImageView decShealthMore, @NonNull TextView decShealthState,
      @NonNull View muscularLineFour, @NonNull View muscularLineTwo,
      @NonNull RelativeLayout settingAbout, @NonNull RelativeLayout settingFeedback,
      @NonNull RelativeLayout settingFitbit, @NonNull Switch settingFitbitSwitch,
      @NonNull RelativeLayout settingGoogleFit, @NonNull Switch settingGoogleFitSwitch,
      @NonNull RelativeLayout settingHelp, @NonNull RelativeLayout settingShealth,
      @NonNull View settingShealthDevider1, @NonNull RelativeLayout settingUserfeature,
      @NonNull Switch settingUserfeatureSwitch, @NonNull TextView tabFeedbackEmail,
      @NonNull CustomTitleView title, @NonNull RelativeLayout userfeatureDescLayout) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnLogoff = btnLogoff;
    this.decShealthMore = decShealthMore;
    this.decShealthState = decShealthState;
    this.muscularLineFour = muscularLineFour;
    this.muscularLineTwo = muscularLineTwo;
    this.settingAbout = settingAbout;
    this.settingFeedback = settingFeedback;
    this.settingFitbit = settingFitbit;
    this.settingFitbitSwitch = settingFitbitSwitch;
    this.settingGoogleFit = settingGoogleFit;
    this.settingGoogleFitSwitch = settingGoogleFitSwitch;
    this.settingHelp = settingHelp;
    this.settingShealth = settingShealth;
    this.settingShealthDevider1 = settingShealthDevider1;
    this.settingUserfeature = settingUserfeature;
    this.settingUserfeatureSwitch = settingUserfeatureSwitch;
    this.tabFeedbackEmail = tabFeedbackEmail;
    this.title = title;
    this.userfeatureDescLayout = userfeatureDescLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root's layout_
    // attributes then have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for it, while false keeps the
    // return value the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // parent must be non-null when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, reported if it is missing.
    int id;
    // Every null check breaks out of this labeled block to the error path below; only the return
    // at its end leaves bind normally.
    missingId: {
      // Lookups follow this order, so when several views are missing the exception names the
      // earliest one, here btn_exit first.
      id = R.id.btn_exit;
      RelativeLayout btnExit = ViewBindings.findChildViewById(rootView, R.id.btn_exit);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_logoff;
      RelativeLayout btnLogoff = ViewBindings.findChildViewById(rootView, R.id.btn_logoff);
      if (btnLogoff == null) {
        break missingId;
      }

      id = R.id.dec_shealth_more;
      ImageView decShealthMore = ViewBindings.findChildViewById(rootView, R.id.dec_shealth_more);
      if (decShealthMore == null) {
        break missingId;
      }

      id = R.id.dec_shealth_state;
      TextView decShealthState = ViewBindings.findChildViewById(rootView, R.id.dec_shealth_state);
      if (decShealthState == null) {
        break missingId;
      }

      // Both View-typed lookups succeed for any view class, needing only that a view with the id
      // exists under the root.
      id = R.id.muscular_line_four;
      View muscularLineFour = ViewBindings.findChildViewById(rootView, R.id.muscular_line_four);
      if (muscularLineFour == null) {
        break missingId;
      }

      id = R.id.muscular_line_two;
      View muscularLineTwo = ViewBindings.findChildViewById(rootView, R.id.muscular_line_two);
      if (muscularLineTwo == null) {
        break missingId;
      }

      id = R.id.setting_about;
      RelativeLayout settingAbout = ViewBindings.findChildViewById(rootView, R.id.setting_about);
      if (settingAbout == null) {
        break missingId;
      }

      id = R.id.setting_feedback;
      RelativeLayout settingFeedback = ViewBindings.findChildViewById(rootView, R.id.setting_feedback);
      if (settingFeedback == null) {
        break missingId;
      }

      id = R.id.setting_fitbit;
      RelativeLayout settingFitbit = ViewBindings.findChildViewById(rootView, R.id.setting_fitbit);
      if (settingFitbit == null) {
        break missingId;
      }

      id = R.id.setting_fitbit_switch;
      // If the view found under setting_fitbit_switch were some other class, the implicit cast on
      // this assignment throws ClassCastException instead of breaking to the missing-id path.
      Switch settingFitbitSwitch = ViewBindings.findChildViewById(rootView, R.id.setting_fitbit_switch);
      if (settingFitbitSwitch == null) {
        break missingId;
      }

      id = R.id.setting_google_fit;
      RelativeLayout settingGoogleFit = ViewBindings.findChildViewById(rootView, R.id.setting_google_fit);
      if (settingGoogleFit == null) {
        break missingId;
      }

      id = R.id.setting_google_fit_switch;
      Switch settingGoogleFitSwitch = ViewBindings.findChildViewById(rootView, R.id.setting_google_fit_switch);
      if (settingGoogleFitSwitch == null) {
        break missingId;
      }

      id = R.id.setting_help;
      RelativeLayout settingHelp = ViewBindings.findChildViewById(rootView, R.id.setting_help);
      if (settingHelp == null) {
        break missingId;
      }

      id = R.id.setting_shealth;
      RelativeLayout settingShealth = ViewBindings.findChildViewById(rootView, R.id.setting_shealth);
      if (settingShealth == null) {
        break missingId;
      }

      id = R.id.setting_shealth_devider_1;
      View settingShealthDevider1 = ViewBindings.findChildViewById(rootView, R.id.setting_shealth_devider_1);
      if (settingShealthDevider1 == null) {
        break missingId;
      }

      id = R.id.setting_userfeature;
      RelativeLayout settingUserfeature = ViewBindings.findChildViewById(rootView, R.id.setting_userfeature);
      if (settingUserfeature == null) {
        break missingId;
      }

      id = R.id.setting_userfeature_switch;
      Switch settingUserfeatureSwitch = ViewBindings.findChildViewById(rootView, R.id.setting_userfeature_switch);
      if (settingUserfeatureSwitch == null) {
        break missingId;
      }

      id = R.id.tab_feedback_email;
      TextView tabFeedbackEmail = ViewBindings.findChildViewById(rootView, R.id.tab_feedback_email);
      if (tabFeedbackEmail == null) {
        break missingId;
      }

      // R.id.title is also looked up by other bindings. The search is confined to this rootView's
      // children, so views with the same id in other layouts do not interfere.
      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.userfeature_desc_layout;
      RelativeLayout userfeatureDescLayout = ViewBindings.findChildViewById(rootView, R.id.userfeature_desc_layout);
      if (userfeatureDescLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top-level element must be one; any other
      // class throws ClassCastException here even after all children were found.
      return new ActivitySettingBinding((LinearLayout) rootView, btnExit, btnLogoff,
          decShealthMore, decShealthState, muscularLineFour, muscularLineTwo, settingAbout,
          settingFeedback, settingFitbit, settingFitbitSwitch, settingGoogleFit, settingGoogleFitSwitch,
          settingHelp, settingShealth, settingShealthDevider1, settingUserfeature,
          settingUserfeatureSwitch, tabFeedbackEmail, title, userfeatureDescLayout);
    }
    // Reached only after a break. For instance, a missing tab_feedback_email leaves id at
    // R.id.tab_feedback_email, and the message becomes the prefix joined to a name of the form
    // package:id/tab_feedback_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
