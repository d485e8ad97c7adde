/*
 * Wires RopeExerciseSettingActivity to its layout by looking up each annotated field by id and
 * assigning it directly on the activity. It also gives five rows click listeners that all forward
 * to clickEvent, which then switches on the clicked view's id. The clickable views are kept in
 * this object's own fields so unbind can detach their listeners after clearing every view field on
 * the activity. A binding is good for one unbind, and the target field doubles as the marker that
 * it has already run.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeExerciseSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind sees that and throws.
   */
  private RopeExerciseSettingActivity target;

  /**
   * Held only so unbind can remove the listener; two of these rows, count-down and background
   * type, have no matching field on the activity.
   */
  private View voiceGapView;

  private View bgBpmView;

  private View bgMusicView;

  private View countDownView;

  private View voiceBgTypeView;

  @UiThread
  public RopeExerciseSettingActivity_ViewBinding(RopeExerciseSettingActivity target) {
    // Without an explicit root, the activity's window decor view is searched, and it contains the
    // content from getLayoutId.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RopeExerciseSettingActivity_ViewBinding(final RopeExerciseSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, if the id is absent or the view has the wrong
    // type, so a layout change surfaces here rather than as a later null.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'customTitleView'", CustomTitleView.class);
    target.voiceTimeSWitch = Utils.findRequiredViewAsType(source, R.id.switch_voice_time, "field 'voiceTimeSWitch'", Switch.class);
    target.voiceSWitch = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'voiceSWitch'", Switch.class);
    target.voiceNumSWitch = Utils.findRequiredViewAsType(source, R.id.switch_voice_num, "field 'voiceNumSWitch'", Switch.class);
    target.countDownNumTV = Utils.findRequiredViewAsType(source, R.id.tv_count_down_num, "field 'countDownNumTV'", TextView.class);
    target.voiceBgTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_bg_type, "field 'voiceBgTypeTv'", TextView.class);
    target.voiceNumLayout = Utils.findRequiredViewAsType(source, R.id.ll_voice_num, "field 'voiceNumLayout'", LinearLayout.class);
    target.voiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_voice_time, "field 'voiceTimeLayout'", LinearLayout.class);
    // The description names both the field and the click method, so a failure message lists
    // everything that depends on this id.
    view = Utils.findRequiredView(source, R.id.ll_voice_gap, "field 'voiceGapLayout' and method 'clickEvent'");
    target.voiceGapLayout = Utils.castView(view, R.id.ll_voice_gap, "field 'voiceGapLayout'", LinearLayout.class);
    voiceGapView = view;
    // The debouncing listener ignores further clicks until the current one has finished
    // dispatching, so near-simultaneous taps do not all run clickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_bpm, "field 'bgBpmLayout' and method 'clickEvent'");
    target.bgBpmLayout = Utils.castView(view, R.id.ll_bg_bpm, "field 'bgBpmLayout'", LinearLayout.class);
    bgBpmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_music, "field 'bgMusicLayout' and method 'clickEvent'");
    target.bgMusicLayout = Utils.castView(view, R.id.ll_bg_music, "field 'bgMusicLayout'", LinearLayout.class);
    bgMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    // The divider lines are plain Views, so no type cast is needed.
    target.voiceNumLine = Utils.findRequiredView(source, R.id.voice_num_line, "field 'voiceNumLine'");
    target.voiceTimeLine = Utils.findRequiredView(source, R.id.voice_time_line, "field 'voiceTimeLine'");
    target.voiceGapLine = Utils.findRequiredView(source, R.id.voice_gap_line, "field 'voiceGapLine'");
    target.bgBpmLine = Utils.findRequiredView(source, R.id.bg_bpm_line, "field 'bgBpmLine'");
    target.bgMusicLine = Utils.findRequiredView(source, R.id.bg_music_line, "field 'bgMusicLine'");
    target.voiceGapTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_gap, "field 'voiceGapTv'", TextView.class);
    target.bgBpmTv = Utils.findRequiredViewAsType(source, R.id.tv_bg_bpm, "field 'bgBpmTv'", TextView.class);
    target.bgMusicTv = Utils.findRequiredViewAsType(source, R.id.tv_bg_music, "field 'bgMusicTv'", TextView.class);
    // This row and ll_voice_bg_type exist only as click targets; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_count_down, "method 'clickEvent'");
    countDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice_bg_type, "method 'clickEvent'");
    voiceBgTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RopeExerciseSettingActivity target = this.target;
    // The target reference is cleared before any other work, so the guard holds even if a later
    // step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its hold on the view tree.
    target.customTitleView = null;
    target.voiceTimeSWitch = null;
    target.voiceSWitch = null;
    target.voiceNumSWitch = null;
    target.countDownNumTV = null;
    target.voiceBgTypeTv = null;
    target.voiceNumLayout = null;
    target.voiceTimeLayout = null;
    target.voiceGapLayout = null;
    target.bgBpmLayout = null;
    target.bgMusicLayout = null;
    target.voiceNumLine = null;
    target.voiceTimeLine = null;
    target.voiceGapLine = null;
    target.bgBpmLine = null;
    target.bgMusicLine = null;
    target.voiceGapTv = null;
    target.bgBpmTv = null;
    target.bgMusicTv = null;

    // Listeners are removed from the kept views so later clicks no longer reach back into the
    // activity.
    voiceGapView.setOnClickListener(null);
    voiceGapView = null;
    bgBpmView.setOnClickListener(null);
    bgBpmView = null;
    bgMusicView.setOnClickListener(null);
    bgMusicView = null;
    countDownView.setOnClickListener(null);
    countDownView = null;
    voiceBgTypeView.setOnClickListener(null);
    voiceBgTypeView = null;
  }
}
