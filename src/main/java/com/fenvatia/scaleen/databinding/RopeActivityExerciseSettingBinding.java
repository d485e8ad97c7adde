package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import view.b_2;
import view.c_2;

/**
 * Holds the views of the rope_activity_exercise_setting layout. Each is looked up once in bind, so
 * callers read fields instead of repeating lookups by id.
 */
public final class RopeActivityExerciseSettingBinding implements b_2 {
    @j0_2
    private final LinearLayout rootView;

    @j0_2
    public final View bgBpmLine;

    @j0_2
    public final View bgMusicLine;

    @j0_2
    public final LinearLayout llBgBpm;

    @j0_2
    public final LinearLayout llBgMusic;

    @j0_2
    public final LinearLayout llCountDown;

    @j0_2
    public final LinearLayout llVoiceBgType;

    @j0_2
    public final LinearLayout llVoiceGap;

    @j0_2
    public final LinearLayout llVoiceNum;

    @j0_2
    public final LinearLayout llVoiceTime;

    @j0_2
    public final Switch switchVoice;

    @j0_2
    public final Switch switchVoiceNum;

    @j0_2
    public final Switch switchVoiceTime;

    @j0_2
    public final CustomTitleView titleView;

    @j0_2
    public final TextView tvBgBpm;

    @j0_2
    public final TextView tvBgMusic;

    @j0_2
    public final TextView tvCountDownNum;

    @j0_2
    public final TextView tvVoiceBgType;

    @j0_2
    public final TextView tvVoiceGap;

    @j0_2
    public final View voiceGapLine;

    @j0_2
    public final View voiceNumLine;

    @j0_2
    public final View voiceTimeLine;

    /**
     * Private, so an instance exists only after bind has found all twenty-one child views. Every
     * field holds a view that bind actually located.
     */
    private RopeActivityExerciseSettingBinding(@j0_2 LinearLayout rootView, @j0_2 View bgBpmLine,
            @j0_2 View bgMusicLine, @j0_2 LinearLayout llBgBpm, @j0_2 LinearLayout llBgMusic,
            @j0_2 LinearLayout llCountDown, @j0_2 LinearLayout llVoiceBgType,
            @j0_2 LinearLayout llVoiceGap, @j0_2 LinearLayout llVoiceNum,
            @j0_2 LinearLayout llVoiceTime, @j0_2 Switch switchVoice,
            @j0_2 Switch switchVoiceNum, @j0_2 Switch switchVoiceTime,
            @j0_2 CustomTitleView titleView, @j0_2 TextView tvBgBpm, @j0_2 TextView tvBgMusic,
            @j0_2 TextView tvCountDownNum, @j0_2 TextView tvVoiceBgType,
            @j0_2 TextView tvVoiceGap, @j0_2 View voiceGapLine, @j0_2 View voiceNumLine,
            @j0_2 View voiceTimeLine) {
        this.rootView = rootView;
        this.bgBpmLine = bgBpmLine;
        this.bgMusicLine = bgMusicLine;
        this.llBgBpm = llBgBpm;
        this.llBgMusic = llBgMusic;
        this.llCountDown = llCountDown;
        this.llVoiceBgType = llVoiceBgType;
        this.llVoiceGap = llVoiceGap;
        this.llVoiceNum = llVoiceNum;
        this.llVoiceTime = llVoiceTime;
        this.switchVoice = switchVoice;
        this.switchVoiceNum = switchVoiceNum;
        this.switchVoiceTime = switchVoiceTime;
        this.titleView = titleView;
        this.tvBgBpm = tvBgBpm;
        this.tvBgMusic = tvBgMusic;
        this.tvCountDownNum = tvCountDownNum;
        this.tvVoiceBgType = tvVoiceBgType;
        this.tvVoiceGap = tvVoiceGap;
        this.voiceGapLine = voiceGapLine;
        this.voiceNumLine = voiceNumLine;
        this.voiceTimeLine = voiceTimeLine;
    }

    /**
     * Narrows the return type to LinearLayout, the same type bind casts the root to.
     */
    @Override
    @j0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @j0_2
    public static RopeActivityExerciseSettingBinding inflate(@j0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, addView
     * throws a NullPointerException.
     */
    @j0_2
    public static RopeActivityExerciseSettingBinding inflate(@j0_2 LayoutInflater inflater,
            @k0_2 ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params. It
        // also returns the inflated view rather than parent, so bind gets the layout's own top
        // view.
        View root = inflater.inflate(R.layout.rope_activity_exercise_setting, parent, false);
        // Adding the view here, after inflation, keeps the binding rooted at the inflated view
        // even when it joins parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @j0_2
    public static RopeActivityExerciseSettingBinding bind(@j0_2 View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Lookups run in a fixed order and stop at the first miss. If both tv_bg_bpm and
        // voice_time_line were absent, only tv_bg_bpm is named and voice_time_line is never looked
        // up.
        missingId: {
            id = R.id.bg_bpm_line;
            View bgBpmLine = c_2.a(rootView, id);
            if (bgBpmLine == null) {
                break missingId;
            }
            id = R.id.bg_music_line;
            View bgMusicLine = c_2.a(rootView, id);
            if (bgMusicLine == null) {
                break missingId;
            }
            id = R.id.ll_bg_bpm;
            // Each cast requires the layout to give that id a compatible view type. A mismatch
            // throws ClassCastException instead of the missing-view error.
            LinearLayout llBgBpm = (LinearLayout) c_2.a(rootView, id);
            if (llBgBpm == null) {
                break missingId;
            }
            id = R.id.ll_bg_music;
            LinearLayout llBgMusic = (LinearLayout) c_2.a(rootView, id);
            if (llBgMusic == null) {
                break missingId;
            }
            id = R.id.ll_count_down;
            LinearLayout llCountDown = (LinearLayout) c_2.a(rootView, id);
            if (llCountDown == null) {
                break missingId;
            }
            id = R.id.ll_voice_bg_type;
            LinearLayout llVoiceBgType = (LinearLayout) c_2.a(rootView, id);
            if (llVoiceBgType == null) {
                break missingId;
            }
            id = R.id.ll_voice_gap;
            LinearLayout llVoiceGap = (LinearLayout) c_2.a(rootView, id);
            if (llVoiceGap == null) {
                break missingId;
            }
            id = R.id.ll_voice_num;
            LinearLayout llVoiceNum = (LinearLayout) c_2.a(rootView, id);
            if (llVoiceNum == null) {
                break missingId;
            }
            id = R.id.ll_voice_time;
            LinearLayout llVoiceTime = (LinearLayout) c_2.a(rootView, id);
            if (llVoiceTime == null) {
                break missingId;
            }
            id = R.id.switch_voice;
            Switch switchVoice = (Switch) c_2.a(rootView, id);
            if (switchVoice == null) {
                break missingId;
            }
            id = R.id.switch_voice_num;
            Switch switchVoiceNum = (Switch) c_2.a(rootView, id);
            if (switchVoiceNum == null) {
                break missingId;
            }
            id = R.id.switch_voice_time;
            Switch switchVoiceTime = (Switch) c_2.a(rootView, id);
            if (switchVoiceTime == null) {
                break missingId;
            }
            id = R.id.title_view;
            CustomTitleView titleView = (CustomTitleView) c_2.a(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.tv_bg_bpm;
            TextView tvBgBpm = (TextView) c_2.a(rootView, id);
            if (tvBgBpm == null) {
                break missingId;
            }
            id = R.id.tv_bg_music;
            TextView tvBgMusic = (TextView) c_2.a(rootView, id);
            if (tvBgMusic == null) {
                break missingId;
            }
            id = R.id.tv_count_down_num;
            TextView tvCountDownNum = (TextView) c_2.a(rootView, id);
            if (tvCountDownNum == null) {
                break missingId;
            }
            id = R.id.tv_voice_bg_type;
            TextView tvVoiceBgType = (TextView) c_2.a(rootView, id);
            if (tvVoiceBgType == null) {
                break missingId;
            }
            id = R.id.tv_voice_gap;
            TextView tvVoiceGap = (TextView) c_2.a(rootView, id);
            if (tvVoiceGap == null) {
                break missingId;
            }
            id = R.id.voice_gap_line;
            View voiceGapLine = c_2.a(rootView, id);
            if (voiceGapLine == null) {
                break missingId;
            }
            id = R.id.voice_num_line;
            View voiceNumLine = c_2.a(rootView, id);
            if (voiceNumLine == null) {
                break missingId;
            }
            id = R.id.voice_time_line;
            View voiceTimeLine = c_2.a(rootView, id);
            if (voiceTimeLine == null) {
                break missingId;
            }

            // The root is cast only after every child lookup succeeds, so a missing child is
            // reported before a wrong root type. The layout's top view must be a LinearLayout.
            return new RopeActivityExerciseSettingBinding((LinearLayout) rootView, bgBpmLine,
                    bgMusicLine, llBgBpm, llBgMusic, llCountDown, llVoiceBgType, llVoiceGap,
                    llVoiceNum, llVoiceTime, switchVoice, switchVoiceNum, switchVoiceTime,
                    titleView, tvBgBpm, tvBgMusic, tvCountDownNum, tvVoiceBgType, tvVoiceGap,
                    voiceGapLine, voiceNumLine, voiceTimeLine);
        }
        // break skips every later assignment, so id still holds the lookup that failed.
        // getResourceName turns it into a name ending in id/switch_voice, for example.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned. The caller gets an exception naming the one absent
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
