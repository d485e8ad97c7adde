/*
 * Binds the newactivity_find_password_code layout, turning its root LinearLayout and four required
 * children into final fields. The children are two TextViews, a RegInputLayout and a
 * HotgroupCardColorBlockLayout. The inflate overloads build the view tree and hand its root to
 * bind, which resolves the children in a fixed order. bind either returns a complete instance or
 * throws, and nothing is looked up again after that, so callers read the fields directly.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewactivityFindPasswordCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirmBtn;

  @NonNull
  public final RegInputLayout etFindpwCode;

  @NonNull
  public final HotgroupCardColorBlockLayout guideNextBtn;

  @NonNull
  public final TextView pwCountDown;

  private NewactivityFindPasswordCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirmBtn, @NonNull RegInputLayout etFindpwCode,
      @NonNull HotgroupCardColorBlockLayout guideNextBtn, @NonNull TextView pwCountDown) {
    this.rootView = rootView;
    this.btnConfirmBtn = btnConfirmBtn;
    this.etFindpwCode = etFindpwCode;
    this.guideNextBtn = guideNextBtn;
    this.pwCountDown = pwCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewactivityFindPasswordCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewactivityFindPasswordCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind works on the layout's own root. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.newactivity_find_password_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewactivityFindPasswordCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order, and the search stops at the first null. For example, if
    // et_findpw_code and pw_count_down are both absent, the exception names et_findpw_code.
    missingId: {
      id = R.id.btn_confirm_btn;
      // findChildViewById searches the children below the root, so a view matches only if it sits
      // under rootView, not if rootView itself carries the id.
      TextView btnConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmBtn == null) {
        break missingId;
      }

      id = R.id.et_findpw_code;
      RegInputLayout etFindpwCode = ViewBindings.findChildViewById(rootView, id);
      if (etFindpwCode == null) {
        break missingId;
      }

      id = R.id.guide_next_btn;
      HotgroupCardColorBlockLayout guideNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (guideNextBtn == null) {
        break missingId;
      }

      id = R.id.pw_count_down;
      TextView pwCountDown = ViewBindings.findChildViewById(rootView, id);
      if (pwCountDown == null) {
        break missingId;
      }

      return new NewactivityFindPasswordCodeBinding((LinearLayout) rootView, btnConfirmBtn,
          etFindpwCode, guideNextBtn, pwCountDown);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
