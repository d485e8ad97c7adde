/*
 * Maps the views of the rope_activity_exercise_setting layout onto typed public fields, so callers
 * can reach each row, switch and label without looking them up. Callers either inflate the layout
 * through one of the inflate overloads or hand an already inflated root to bind. Both paths end in
 * bind, which looks up twenty-one child ids in a fixed order and calls the private constructor
 * only after all of them are found. A binding therefore exists only when every view is present,
 * and its fields never change afterwards. getRoot returns the LinearLayout that must be the
 * layout's top element.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference for each id checked in bind, plus the root. Every field is final and is set
 * once by the constructor.
 */
public final class RopeActivityExerciseSettingBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the root to LinearLayout, so a layout
     * with any other top element fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so bind does no cast for it and accepts any view class under this id.
     */
    @NonNull
    public final View bgBpmLine;

    @NonNull
    public final View bgMusicLine;

    /**
     * Each LinearLayout field is cast in bind, so the element with that id has to be a
     * LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout llBgBpm;

    @NonNull
    public final LinearLayout llBgMusic;

    @NonNull
    public final LinearLayout llCountDown;

    @NonNull
    public final LinearLayout llVoiceBgType;

    @NonNull
    public final LinearLayout llVoiceGap;

    @NonNull
    public final LinearLayout llVoiceNum;

    @NonNull
    public final LinearLayout llVoiceTime;

    /**
     * The Switch fields use android.widget.Switch, so the layout element must be that class or a
     * subclass for the cast in bind to pass.
     */
    @NonNull
    public final Switch switchVoice;

    @NonNull
    public final Switch switchVoiceNum;

    @NonNull
    public final Switch switchVoiceTime;

    /**
     * bind casts this to CustomTitleView, so the title_view element in the layout must be of that
     * class.
     */
    @NonNull
    public final CustomTitleView titleView;

    @NonNull
    public final TextView tvBgBpm;

    @NonNull
    public final TextView tvBgMusic;

    @NonNull
    public final TextView tvCountDownNum;

    @NonNull
    public final TextView tvVoiceBgType;

    @NonNull
    public final TextView tvVoiceGap;

    @NonNull
    public final View voiceGapLine;

    @NonNull
    public final View voiceNumLine;

    @NonNull
    public final View voiceTimeLine;

    private RopeActivityExerciseSettingBinding(@NonNull LinearLayout rootView, @NonNull View bgBpmLine,
            @NonNull View bgMusicLine, @NonNull LinearLayout llBgBpm, @NonNull LinearLayout llBgMusic,
            @NonNull LinearLayout llCountDown, @NonNull LinearLayout llVoiceBgType,
            @NonNull LinearLayout llVoiceGap, @NonNull LinearLayout llVoiceNum,
            @NonNull LinearLayout llVoiceTime, @NonNull Switch switchVoice,
            @NonNull Switch switchVoiceNum, @NonNull Switch switchVoiceTime,
            @NonNull CustomTitleView titleView, @NonNull TextView tvBgBpm, @NonNull TextView tvBgMusic,
            @NonNull TextView tvCountDownNum, @NonNull TextView tvVoiceBgType,
            @NonNull TextView tvVoiceGap, @NonNull View voiceGapLine, @NonNull View voiceNumLine,
            @NonNull View voiceTimeLine) {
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
     * Returns the same root that bind received, so it is the view to add to a window or container.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static RopeActivityExerciseSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater, so parent only supplies layout params and the inflater
     * returns the layout root rather than the parent. bind needs the layout root, and the manual
     * addView below does the attaching.
     */
    @NonNull
    public static RopeActivityExerciseSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rope_activity_exercise_setting, parent, false);
        // A caller that passes true must also pass a parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path validates its views through bind, so both inflate overloads throw the
        // same exceptions bind does.
        return bind(root);
    }

    /**
     * Accepts any root, whether it was inflated here or elsewhere. It throws NullPointerException
     * naming the first missing id, or ClassCastException when an id belongs to a view of the wrong
     * class.
     */
    @NonNull
    public static RopeActivityExerciseSettingBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Labeled block: a failed lookup breaks out with id still holding the failing resource,
        // which skips the constructor and lands on the throw. For example, if ll_bg_music is
        // absent, bg_bpm_line, bg_music_line and ll_bg_bpm have already been found. The break
        // leaves id equal to R.id.ll_bg_music, and the seventeen later lookups never run.
        missingId: {
            id = R.id.bg_bpm_line;
            View bgBpmLine = ViewBindings.findChildViewById(rootView, id);
            if (bgBpmLine == null) {
                break missingId;
            }
            id = R.id.bg_music_line;
            View bgMusicLine = ViewBindings.findChildViewById(rootView, id);
            if (bgMusicLine == null) {
                break missingId;
            }
            id = R.id.ll_bg_bpm;
            // The cast runs before the null check, and casting null succeeds in Java, so a missing
            // view still reaches the break instead of failing here.
            LinearLayout llBgBpm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBgBpm == null) {
                break missingId;
            }
            id = R.id.ll_bg_music;
            LinearLayout llBgMusic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBgMusic == null) {
                break missingId;
            }
            id = R.id.ll_count_down;
            LinearLayout llCountDown = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llCountDown == null) {
                break missingId;
            }
            id = R.id.ll_voice_bg_type;
            LinearLayout llVoiceBgType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llVoiceBgType == null) {
                break missingId;
            }
            id = R.id.ll_voice_gap;
            LinearLayout llVoiceGap = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llVoiceGap == null) {
                break missingId;
            }
            id = R.id.ll_voice_num;
            LinearLayout llVoiceNum = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llVoiceNum == null) {
                break missingId;
            }
            id = R.id.ll_voice_time;
            LinearLayout llVoiceTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llVoiceTime == null) {
                break missingId;
            }
            id = R.id.switch_voice;
            Switch switchVoice = (Switch) ViewBindings.findChildViewById(rootView, id);
            if (switchVoice == null) {
                break missingId;
            }
            id = R.id.switch_voice_num;
            Switch switchVoiceNum = (Switch) ViewBindings.findChildViewById(rootView, id);
            if (switchVoiceNum == null) {
                break missingId;
            }
            id = R.id.switch_voice_time;
            Switch switchVoiceTime = (Switch) ViewBindings.findChildViewById(rootView, id);
            if (switchVoiceTime == null) {
                break missingId;
            }
            id = R.id.title_view;
            CustomTitleView titleView = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.tv_bg_bpm;
            TextView tvBgBpm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBgBpm == null) {
                break missingId;
            }
            id = R.id.tv_bg_music;
            TextView tvBgMusic = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBgMusic == null) {
                break missingId;
            }
            id = R.id.tv_count_down_num;
            TextView tvCountDownNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCountDownNum == null) {
                break missingId;
            }
            id = R.id.tv_voice_bg_type;
            TextView tvVoiceBgType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceBgType == null) {
                break missingId;
            }
            id = R.id.tv_voice_gap;
            TextView tvVoiceGap = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceGap == null) {
                break missingId;
            }
            id = R.id.voice_gap_line;
            View voiceGapLine = ViewBindings.findChildViewById(rootView, id);
            if (voiceGapLine == null) {
                break missingId;
            }
            id = R.id.voice_num_line;
            View voiceNumLine = ViewBindings.findChildViewById(rootView, id);
            if (voiceNumLine == null) {
                break missingId;
            }
            // Last lookup: reaching the return below means all twenty-one views were found.
            id = R.id.voice_time_line;
            View voiceTimeLine = ViewBindings.findChildViewById(rootView, id);
            if (voiceTimeLine == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after the children are found, so a wrong
            // root type surfaces as a ClassCastException rather than as the missing-id message.
            return new RopeActivityExerciseSettingBinding((LinearLayout) rootView, bgBpmLine,
                    bgMusicLine, llBgBpm, llBgMusic, llCountDown, llVoiceBgType, llVoiceGap,
                    llVoiceNum, llVoiceTime, switchVoice, switchVoiceNum, switchVoiceTime,
                    titleView, tvBgBpm, tvBgMusic, tvCountDownNum, tvVoiceBgType, tvVoiceGap,
                    voiceGapLine, voiceNumLine, voiceTimeLine);
        }
        // Reached only through a break, so id is the first id whose lookup returned null.
        // getResourceName turns it into the package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate need no try block. The
        // message is the only place the missing name appears.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
