/*
 * Binds the activity_setting_user_logoff_comfirm layout, whose root is a ConstraintLayout, to nine
 * typed child references, including a CheckBox and a HotgroupCardColorBlockLayout. inflate
 * produces the view tree and passes its root to bind. bind looks up each id in turn and builds the
 * binding only when all nine exist. Otherwise it throws a NullPointerException that names the
 * first id it could not find.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingUserLogoffComfirmBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ConstraintLayout, so the layout's top element must be one, and
   * getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HotgroupCardColorBlockLayout gotoLogoffBtn;

  @NonNull
  public final TextView guideRegTv;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llTip1;

  @NonNull
  public final LinearLayout llTip4;

  @NonNull
  public final CheckBox logoffCk;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvText;

  /**
   * Private; bind is the only caller and supplies every argument after checking that it is
   * non-null.
   */
  private ActivitySettingUserLogoffComfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull HotgroupCardColorBlockLayout gotoLogoffBtn, @NonNull TextView guideRegTv,
      @NonNull ImageView icon, @NonNull LinearLayout llTip1, @NonNull LinearLayout llTip4,
      @NonNull CheckBox logoffCk, @NonNull CustomTitleView title, @NonNull TextView tvProtocol,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.gotoLogoffBtn = gotoLogoffBtn;
    this.guideRegTv = guideRegTv;
    this.icon = icon;
    this.llTip1 = llTip1;
    this.llTip4 = llTip4;
    this.logoffCk = logoffCk;
    this.title = title;
    this.tvProtocol = tvProtocol;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingUserLogoffComfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the result unattached and its root layout_ attributes
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingUserLogoffComfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attaching is deferred so that the returned
    // view is the inflated root, not parent.
    View root = inflater.inflate(R.layout.activity_setting_user_logoff_comfirm, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingUserLogoffComfirmBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, reported if it is missing.
    int id;
    // Nine lookups in order; a break from any of them skips the constructor call and reaches the
    // exception below.
    missingId: {
      id = R.id.goto_logoff_btn;
      HotgroupCardColorBlockLayout gotoLogoffBtn = ViewBindings.findChildViewById(rootView, R.id.goto_logoff_btn);
      if (gotoLogoffBtn == null) {
        break missingId;
      }

      id = R.id.guide_reg_tv;
      TextView guideRegTv = ViewBindings.findChildViewById(rootView, R.id.guide_reg_tv);
      if (guideRegTv == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_tip_1;
      LinearLayout llTip1 = ViewBindings.findChildViewById(rootView, R.id.ll_tip_1);
      if (llTip1 == null) {
        break missingId;
      }

      id = R.id.ll_tip_4;
      LinearLayout llTip4 = ViewBindings.findChildViewById(rootView, R.id.ll_tip_4);
      if (llTip4 == null) {
        break missingId;
      }

      id = R.id.logoff_ck;
      CheckBox logoffCk = ViewBindings.findChildViewById(rootView, R.id.logoff_ck);
      if (logoffCk == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, R.id.tv_protocol);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
      if (tvText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout, even when every
      // child was found.
      return new ActivitySettingUserLogoffComfirmBinding((ConstraintLayout) rootView,
          gotoLogoffBtn, guideRegTv, icon, llTip1, llTip4, logoffCk, title, tvProtocol, tvText);
    }
    // For example, if logoff_ck is missing, id is R.id.logoff_ck and the exception text ends with
    // a name of the form package:id/logoff_ck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
