/*
 * Butter Knife binding for RopeExerciseEndActivity. The constructor looks up each bound view under
 * the source view, stores it in the activity's fields and connects the three title controls to
 * onClickEvent. It keeps those three views so that unbind can remove their listeners. unbind sets
 * the activity's fields and its own view references to null, and it may run only once.
 */
package com.fenvatia.scaleen.ui.rope.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class RopeExerciseEndActivity_ViewBinding implements Unbinder {
  private RopeExerciseEndActivity target;

  /**
   * Held only so unbind can remove the click listener it attached.
   */
  private View leftTvView;

  private View leftIvView;

  private View rightIvView;

  @UiThread
  public RopeExerciseEndActivity_ViewBinding(RopeExerciseEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeExerciseEndActivity_ViewBinding(final RopeExerciseEndActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // each of these ids must exist in rope_activity_exercise_end.
    target.isSuccImg = Utils.findRequiredViewAsType(source, R.id.img_isSucc, "field 'isSuccImg'", ImageView.class);
    target.isSuccTv = Utils.findRequiredViewAsType(source, R.id.tv_isSucc, "field 'isSuccTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'speedTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.id_title_tv, "field 'mTitleTv'", TextView.class);
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.id_left_tv, "field 'mTitleLeftTv' and method 'onClickEvent'");
    target.mTitleLeftTv = Utils.castView(view, R.id.id_left_tv, "field 'mTitleLeftTv'", TextView.class);
    leftTvView = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners. A second click on
    // any debounced view before the main thread resets it is dropped, so a double tap cannot
    // finish or share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, and onClickEvent switches on its id.
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_left_iv, "field 'mTitleLeftIv' and method 'onClickEvent'");
    target.mTitleLeftIv = Utils.castView(view, R.id.id_left_iv, "field 'mTitleLeftIv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // id_right_iv has no field in the activity; it is looked up only to attach the share click.
    view = Utils.findRequiredView(source, R.id.id_right_iv, "method 'onClickEvent'");
    rightIvView = view;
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
    RopeExerciseEndActivity target = this.target;
    // target is set to null by the first call, so a repeated unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isSuccImg = null;
    target.isSuccTv = null;
    target.dateTv = null;
    target.speedTv = null;
    target.timeTv = null;
    target.numTv = null;
    target.energyTv = null;
    target.mTitleTv = null;
    target.mTitleLeftTv = null;
    target.mTitleLeftIv = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    leftTvView.setOnClickListener(null);
    leftTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
  }
}
