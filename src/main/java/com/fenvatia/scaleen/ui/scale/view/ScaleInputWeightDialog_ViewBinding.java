/*
 * Connects a ScaleInputWeightDialog to its inflated view. The constructor fills the two bound
 * fields and attaches click listeners, and unbind undoes both so that the dialog and its views
 * stop referencing each other.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

/**
 * Binds the two fields and routes clicks on cancel, save and content to onClickEvent.
 * DebouncingOnClickListener drops clicks that come too close together.
 */
public class ScaleInputWeightDialog_ViewBinding implements Unbinder {
  private ScaleInputWeightDialog target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  private View cancelView;

  private View saveView;

  private View contentView;

  /**
   * All lookups happen once, at bind time, on the UI thread.
   */
  @UiThread
  public ScaleInputWeightDialog_ViewBinding(final ScaleInputWeightDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mInputWeightEd = Utils.findRequiredViewAsType(source, R.id.ed_input_weight, "field 'mInputWeightEd'", EditText.class);
    target.mWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'mWeightUnitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickEvent'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickEvent'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "method 'onClickEvent'");
    contentView = view;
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
    ScaleInputWeightDialog target = this.target;
    // A second unbind fails fast instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputWeightEd = null;
    target.mWeightUnitTv = null;

    // Detaching the listeners drops the anonymous classes that hold the dialog reference.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
