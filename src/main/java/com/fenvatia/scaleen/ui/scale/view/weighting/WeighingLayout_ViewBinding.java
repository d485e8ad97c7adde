/*
 * Fills WeighingLayout's three view fields by id from a source view and clears them on unbind.
 * Each lookup requires a view of the stated type under that id.
 */
package com.fenvatia.scaleen.ui.scale.view.weighting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class WeighingLayout_ViewBinding implements Unbinder {
  private WeighingLayout target;

  @UiThread
  public WeighingLayout_ViewBinding(WeighingLayout target) {
    // The layout itself is the source, since its children were inflated into it.
    this(target, target);
  }

  @UiThread
  public WeighingLayout_ViewBinding(WeighingLayout target, View source) {
    this.target = target;

    target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mWeightTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
    target.mAnimIv = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'mAnimIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeighingLayout target = this.target;
    if (target == null) {
      // Unbinding works once; a second call fails here instead of clearing again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWeightTv = null;
    target.mUnitTv = null;
    target.mAnimIv = null;
  }
}
