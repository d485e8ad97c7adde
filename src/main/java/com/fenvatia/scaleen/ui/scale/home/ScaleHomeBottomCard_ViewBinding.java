/*
 * ButterKnife binder for ScaleHomeBottomCard. The constructor assigns cl_babymode and
 * cl_body_report. It routes clicks on the report tile, and on the record-weight view (which has no
 * field), to onClickEvent through debouncing listeners. It keeps both clicked views so that unbind
 * can remove their listeners before clearing the references.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class ScaleHomeBottomCard_ViewBinding implements Unbinder {
  private ScaleHomeBottomCard target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View reportView;

  private View recordView;

  @UiThread
  public ScaleHomeBottomCard_ViewBinding(ScaleHomeBottomCard target) {
    this(target, target);
  }

  @UiThread
  public ScaleHomeBottomCard_ViewBinding(final ScaleHomeBottomCard target, View source) {
    this.target = target;

    target.cl_babymode = Utils.findRequiredViewAsType(source, R.id.cl_body_babymode, "field 'cl_babymode'", ConstraintLayout.class);
    // The report view is looked up once and serves both as the field value and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.cl_body_report, "field 'cl_body_report' and method 'onClickEvent'");
    target.cl_body_report = Utils.castView(view, R.id.cl_body_report, "field 'cl_body_report'", ConstraintLayout.class);
    reportView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // The record-weight view is only a click source and is never stored on the card.
    view = Utils.findRequiredView(source, R.id.cl_record_weight, "method 'onClickEvent'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleHomeBottomCard target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_babymode = null;
    target.cl_body_report = null;

    // Only the listeners set by this binder are removed; the baby-mode listener set by
    // updateBabyMode is not touched here.
    reportView.setOnClickListener(null);
    reportView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
