/*
 * Connects BindWeightingFragment to its inflated layout. The constructor finds each required view
 * by id, casts it to the field's type and assigns it to the fragment, then attaches a debounced
 * click listener on goto_bind_btn that calls the fragment's onClick. unbind reverses this once,
 * clearing every field and the listener.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.weight;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class BindWeightingFragment_ViewBinding implements Unbinder {
  private BindWeightingFragment target;

  private View gotoBindBtn;

  @UiThread
  public BindWeightingFragment_ViewBinding(final BindWeightingFragment target, View source) {
    this.target = target;

    View view;
    target.bindTitleview = Utils.findRequiredViewAsType(source, R.id.bind_titleview, "field 'bindTitleview'", CustomTitleView.class);
    target.bindTitle = Utils.findRequiredViewAsType(source, R.id.bind_title, "field 'bindTitle'", TextView.class);
    target.bindContent = Utils.findRequiredViewAsType(source, R.id.bind_content, "field 'bindContent'", TextView.class);
    target.bindImageCenter = Utils.findRequiredViewAsType(source, R.id.bind_image_center, "field 'bindImageCenter'", ImageView.class);
    target.weightingLayout = Utils.findRequiredViewAsType(source, R.id.weighting_layout, "field 'weightingLayout'", RelativeLayout.class);
    target.weightingValueTv = Utils.findRequiredViewAsType(source, R.id.weighting_value_tv, "field 'weightingValueTv'", TextView.class);
    target.weightingUnitTv = Utils.findRequiredViewAsType(source, R.id.weighting_unit_tv, "field 'weightingUnitTv'", TextView.class);
    target.mWeigingAnimIv = Utils.findRequiredViewAsType(source, R.id.iv_weighing_anim, "field 'mWeigingAnimIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.goto_bind_btn, "field 'blockLayout' and method 'onClick'");
    target.blockLayout = Utils.castView(view, R.id.goto_bind_btn, "field 'blockLayout'", HotgroupCardColorBlockLayout.class);
    // The button is kept in its own field so unbind can remove its listener after
    // target.blockLayout has been cleared.
    gotoBindBtn = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap reaches
    // onClick once and posts one NextPageEvent.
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
    BindWeightingFragment target = this.target;
    // target is cleared before anything else, so unbind works only once and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindTitleview = null;
    target.bindTitle = null;
    target.bindContent = null;
    target.bindImageCenter = null;
    target.weightingLayout = null;
    target.weightingValueTv = null;
    target.weightingUnitTv = null;
    target.mWeigingAnimIv = null;
    target.blockLayout = null;

    // Removing the listener drops the button's reference, through the anonymous class, to the
    // fragment.
    gotoBindBtn.setOnClickListener(null);
    gotoBindBtn = null;
  }
}
