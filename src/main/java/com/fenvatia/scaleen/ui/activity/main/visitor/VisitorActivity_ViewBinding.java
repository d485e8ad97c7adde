/*
 * ButterKnife binding for VisitorActivity. The constructor finds each required view by id in the
 * source view, casts it to the field's type and assigns it. It also wires the close button to
 * onClose through a debouncing listener. unbind nulls every bound field, detaches that listener
 * and may run only once.
 */
package com.fenvatia.scaleen.ui.activity.main.visitor;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionListLayout;

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  private View closeView;

  @UiThread
  public VisitorActivity_ViewBinding(VisitorActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mCloseIv' and method 'onClose'");
    target.mCloseIv = Utils.castView(view, R.id.iv_close, "field 'mCloseIv'", ImageView.class);
    // Kept so unbind can detach the click listener.
    closeView = view;
    // Drops rapid repeat clicks, so a double tap does not run onClose, which finishes the
    // activity, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.compositionListLayout = Utils.findRequiredViewAsType(source, R.id.compositionLayout, "field 'compositionListLayout'", BodyCompositionListLayout.class);
    target.mCurrWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'mCurrWeightTv'", TextView.class);
    target.mCurrWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'mCurrWeightUnitTv'", TextView.class);
    target.mBodyLayout = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'mBodyLayout'", LinearLayout.class);
    target.mNoFatLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_fat, "field 'mNoFatLayout'", LinearLayout.class);
    target.mNoFatTv = Utils.findRequiredViewAsType(source, R.id.tv_no_fat, "field 'mNoFatTv'", TextView.class);
    target.mBleStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_ble_status, "field 'mBleStatusTv'", TextView.class);
    target.mBleStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_ble_status, "field 'mBleStatusIv'", ImageView.class);
    target.mBmiTv = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'mBmiTv'", TextView.class);
    target.mBodyFatTv = Utils.findRequiredViewAsType(source, R.id.tv_body_fat, "field 'mBodyFatTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above.
    this.target = null;

    target.mCloseIv = null;
    target.compositionListLayout = null;
    target.mCurrWeightTv = null;
    target.mCurrWeightUnitTv = null;
    target.mBodyLayout = null;
    target.mNoFatLayout = null;
    target.mNoFatTv = null;
    target.mBleStatusTv = null;
    target.mBleStatusIv = null;
    target.mBmiTv = null;
    target.mBodyFatTv = null;

    // Detaching the listener drops its reference to target.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
