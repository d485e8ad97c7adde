/*
 * Binds RegUserFragment's annotated fields to views in the inflated layout and routes taps on the
 * next button to its onClick; unbind undoes this. The constructor throws if a required id is
 * missing or has the wrong type. unbind throws on a second call because it nulls target the first
 * time.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.user;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputClickLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class RegUserFragment_ViewBinding implements Unbinder {
  private RegUserFragment target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View viewGuideNextBtn;

  @UiThread
  public RegUserFragment_ViewBinding(final RegUserFragment target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sex_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.nicknameLayout = Utils.findRequiredViewAsType(source, R.id.reg_nickname_layout, "field 'nicknameLayout'", RegInputLayout.class);
    target.agelayout = Utils.findRequiredViewAsType(source, R.id.reg_age_layout, "field 'agelayout'", RegInputClickLayout.class);
    target.heightlayout = Utils.findRequiredViewAsType(source, R.id.reg_height_layout, "field 'heightlayout'", RegInputClickLayout.class);
    // guide_next_btn backs both a field and the click handler, so it is looked up once, then cast
    // and wired.
    view = Utils.findRequiredView(source, R.id.guide_next_btn, "field 'blockLayout' and method 'onClick'");
    target.blockLayout = Utils.castView(view, R.id.guide_next_btn, "field 'blockLayout'", HotgroupCardColorBlockLayout.class);
    viewGuideNextBtn = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.nicknameLayout = null;
    target.agelayout = null;
    target.heightlayout = null;
    target.blockLayout = null;

    // Clearing the listener drops the anonymous class's hold on the fragment.
    viewGuideNextBtn.setOnClickListener(null);
    viewGuideNextBtn = null;
  }
}
