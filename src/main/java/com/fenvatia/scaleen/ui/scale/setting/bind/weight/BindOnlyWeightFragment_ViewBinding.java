/*
 * Attaches BindOnlyWeightFragment's annotated fields and click handler to views inside a given
 * root view, and detaches them on unbind. The constructor looks up the title view, the weight text
 * and two clickable views by id; Utils fails if any of them is missing or has the wrong type. Both
 * clickable views forward their clicks to the fragment's single onClick, which switches on the
 * view id. The constructor keeps these views so unbind can remove their listeners.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.weight;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class BindOnlyWeightFragment_ViewBinding implements Unbinder {
  private BindOnlyWeightFragment target;

  private View finishBtnView;

  private View reweightingLayoutView;

  @UiThread
  public BindOnlyWeightFragment_ViewBinding(final BindOnlyWeightFragment target, View source) {
    this.target = target;

    View view;
    target.bindTitleview = Utils.findRequiredViewAsType(source, R.id.bind_titleview, "field 'bindTitleview'", CustomTitleView.class);
    target.weightValue = Utils.findRequiredViewAsType(source, R.id.weighted_value_tv, "field 'weightValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finish_btn, "method 'onClick'");
    finishBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on finish
    // does not post two bind events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reweighting_layout, "method 'onClick'");
    reweightingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindOnlyWeightFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindTitleview = null;
    target.weightValue = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    reweightingLayoutView.setOnClickListener(null);
    reweightingLayoutView = null;
  }
}
