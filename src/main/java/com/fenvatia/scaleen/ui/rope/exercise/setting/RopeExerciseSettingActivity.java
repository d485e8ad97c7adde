/*
 * Lets the user edit jump-rope voice prompts, a countdown, and a background sound (music or a
 * metronome BPM), all read from and written back to VoiceSettings. initData copies the stored
 * values into fields and widgets. The picker dialogs and the music-selection activity then update
 * those fields as the user chooses. saveSettings writes every field plus the three switch states
 * back before closing, so nothing is persisted until the title bar's save text is tapped, and
 * leaving any other way discards edits. Switch listeners are attached only after loading, so the
 * initial setChecked calls do not run them.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.voice.VoiceSettings;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeExerciseSettingActivity extends BaseMVPActivity implements RopeDialogContract.ContextView {

    private RopeDialogContract.Presenter presenter;
    @BindView(R.id.title_view)
    CustomTitleView customTitleView;

    @BindView(R.id.switch_voice)
    Switch voiceSWitch;

    @BindView(R.id.switch_voice_time)
    Switch voiceTimeSWitch;

    @BindView(R.id.switch_voice_num)
    Switch voiceNumSWitch;

    @BindView(R.id.tv_count_down_num)
    TextView countDownNumTV;

    @BindView(R.id.tv_voice_bg_type)
    TextView voiceBgTypeTv;

    @BindView(R.id.ll_voice_num)
    LinearLayout voiceNumLayout;
    @BindView(R.id.ll_voice_time)
    LinearLayout voiceTimeLayout;
    @BindView(R.id.ll_voice_gap)
    LinearLayout voiceGapLayout;

    @BindView(R.id.ll_bg_bpm)
    LinearLayout bgBpmLayout;

    @BindView(R.id.ll_bg_music)
    LinearLayout bgMusicLayout;

    @BindView(R.id.voice_num_line)
    View voiceNumLine;
    @BindView(R.id.voice_time_line)
    View voiceTimeLine;
    @BindView(R.id.voice_gap_line)
    View voiceGapLine;
    @BindView(R.id.bg_bpm_line)
    View bgBpmLine;
    @BindView(R.id.bg_music_line)
    View bgMusicLine;
    @BindView(R.id.tv_voice_gap)
    TextView voiceGapTv;
    @BindView(R.id.tv_bg_bpm)
    TextView bgBpmTv;
    @BindView(R.id.tv_bg_music)
    TextView bgMusicTv;

    /**
     * Working copies of the stored settings; they change as the pickers report choices and reach
     * VoiceSettings only in saveSettings.
     */
    int countDown;
    int bgType;
    int voiceGap;
    int bpm;
    /**
     * Set from VoiceSettings and from the music picker's result, and saved by saveSettings
     * whatever the background type is.
     */
    String musicName;


    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exercise_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before setupListeners so the switches can be set from stored values
        // without their change listeners firing.
        initTitleView();
        initData();
        setupListeners();
    }

    private void initTitleView() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        // Turns the title's right-hand text into the save action; its click goes through
        // onSaveClicked to saveSettings.
        customTitleView.setRightTextVisible(true);
        TextView right = customTitleView.getRightTextView();
        right.setText(getResources().getString(R.string.weight_save));
        right.setTextColor(getResources().getColor(R.color.scale_report_text_black));
        right.setOnClickListener(this::onSaveClicked);
    }

    private void setupListeners() {
        // The master switch drives row visibility and sets both sub-switches, while each
        // sub-switch sets the master to whether either sub-switch is on, so these listeners can
        // trigger one another.
        voiceSWitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateVoiceOptions(isChecked));

        voiceNumSWitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            voiceSWitch.setChecked(isAnyVoiceSwitchChecked());
        });

        voiceTimeSWitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            voiceSWitch.setChecked(isAnyVoiceSwitchChecked());
        });
    }

    /**
     * False only when both the count and the time switches are off.
     */
    private boolean isAnyVoiceSwitchChecked() {
        return voiceNumSWitch.isChecked() || voiceTimeSWitch.isChecked();
    }

    /**
     * In both branches the count and time rows stay hidden; only the interval row and its divider
     * follow isChecked, and the two sub-switches are then set to match it.
     */
    private void updateVoiceOptions(boolean isChecked) {
        if (!isChecked) {
            voiceNumLayout.setVisibility(View.GONE);
            voiceTimeLayout.setVisibility(View.GONE);
            voiceGapLayout.setVisibility(View.GONE);
            voiceNumLine.setVisibility(View.GONE);
            voiceTimeLine.setVisibility(View.GONE);
            voiceGapLine.setVisibility(View.GONE);
            voiceTimeSWitch.setChecked(false);
            voiceNumSWitch.setChecked(false);
        } else {
            voiceNumLayout.setVisibility(View.GONE);
            voiceTimeLayout.setVisibility(View.GONE);
            voiceGapLayout.setVisibility(View.VISIBLE);
            voiceNumLine.setVisibility(View.GONE);
            voiceTimeLine.setVisibility(View.GONE);
            voiceGapLine.setVisibility(View.VISIBLE);
            voiceTimeSWitch.setChecked(true);
            voiceNumSWitch.setChecked(true);
        }
    }

    // 事件处理方法
    private void onSaveClicked(View view) {
        saveSettings();
    }



    /**
     * The index is taken as the background type exactly as the dialog reports it, and is
     * interpreted by updateBgTypeView.
     */
    private void onBgTypeSelected(int index, String item) {
        updateBgTypeView(index);
        bgType = index;
    }

    /**
     * Shows the dialog's own label but stores the raw seconds, which initData maps back to a label
     * on the next load.
     */
    private void onVoiceGapSelected(int seconds, String displayText) {
        voiceGapTv.setText(displayText);
        voiceGap = seconds;
    }

    /**
     * The dialog's text is ignored and the label is rebuilt from the number, e.g. 120 becomes
     * "120BPM".
     */
    private void onBpmSelected(int bpm, String displayText) {
        bgBpmTv.setText(bpm + "BPM");
        this.bpm = bpm;
    }

    /**
     * Uses the same format as initData, e.g. 10 becomes "10s".
     */
    private void onCountDownSelected(int seconds) {
        countDownNumTV.setText(seconds + "s");
        countDown = seconds;
    }

    /**
     * The switch states are read live from the widgets rather than from fields; finish runs only
     * after every value has been written.
     */
    private void saveSettings() {
        VoiceSettings.setCountdownNum(countDown);
        VoiceSettings.setBgType(bgType);
        VoiceSettings.setTimeGap(voiceGap);
        VoiceSettings.setBpm(bpm);
        VoiceSettings.setBgMusic(musicName);
        VoiceSettings.setOpen(voiceSWitch.isChecked());
        VoiceSettings.setOpenMun(voiceNumSWitch.isChecked());
        VoiceSettings.setOpenTime(voiceTimeSWitch.isChecked());
        finish();
    }

    private void initData() {
        countDown = VoiceSettings.getCountdownNum();
        countDownNumTV.setText(countDown + "s");

        voiceGap = VoiceSettings.getTimeGap();
        bpm = VoiceSettings.getBpm();
        bgBpmTv.setText(bpm + "BPM");

        bgType = VoiceSettings.getBgType();
        updateBgTypeView(bgType);

        musicName = VoiceSettings.getBgMusic();
        bgMusicTv.setText(musicName);

        // Sets row visibility for the stored master state; the sub-switch values it writes are
        // then replaced by the stored ones on the following lines, and since no listeners are
        // attached yet none of these calls cascade.
        updateVoiceOptions(VoiceSettings.isOpen());
        voiceSWitch.setChecked(VoiceSettings.isOpen());
        voiceNumSWitch.setChecked(VoiceSettings.isOpenMun());
        voiceTimeSWitch.setChecked(VoiceSettings.isOpenTime());

        // 设置间隔时间显示
        if (voiceGap == 30) {
            voiceGapTv.setText(voiceGap + "s");
        } else if (voiceGap == 60) {
            voiceGapTv.setText("1分钟");
        } else if (voiceGap == 180) {
            voiceGapTv.setText("3分钟");
        }
    }
    /**
     * Chooses which detail row and divider show and what label appears; any type other than 1 or
     * 2, such as 0, hides both rows and shows the close label.
     */
    private void updateBgTypeView(int type) {
        if (type == 1) {
            // 背景音乐
            bgMusicLayout.setVisibility(View.VISIBLE);
            bgBpmLayout.setVisibility(View.GONE);
            voiceBgTypeTv.setText(getString(R.string.rope_music));
            bgBpmLine.setVisibility(View.GONE);
            bgMusicLine.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            // 节拍器
            bgMusicLayout.setVisibility(View.GONE);
            bgBpmLayout.setVisibility(View.VISIBLE);
            voiceBgTypeTv.setText(getString(R.string.rope_bpm));
            bgBpmLine.setVisibility(View.VISIBLE);
            bgMusicLine.setVisibility(View.GONE);
        } else {
            bgMusicLayout.setVisibility(View.GONE);
            bgBpmLayout.setVisibility(View.GONE);
            voiceBgTypeTv.setText(getString(R.string.close));
            bgBpmLine.setVisibility(View.GONE);
            bgMusicLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts the screen with no extras, because everything it shows is loaded from VoiceSettings
     * in initData.
     */
    public static void to(Context context) {
        Intent intent = new Intent(context, RopeExerciseSettingActivity.class);
        context.startActivity(intent);
    }

    @OnClick({ R.id.ll_voice_gap, R.id.ll_bg_bpm, R.id.ll_bg_music, R.id.ll_voice_bg_type,R.id.ll_count_down })
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_voice_gap:
                showVoiceGapDialog();
                break;
            case R.id.ll_bg_bpm:
                showBpmDialog();
                break;
            case R.id.ll_bg_music:
                RopeBackgroundMusicActivity.startActivity(this,musicName);
                break;
            case R.id.ll_voice_bg_type:
                showBgTypeDialog();
                break;
            case R.id.ll_count_down:
                showCountDownDialog();
                break;
        }
    }

    private void showCountDownDialog() {
        // The listener is attached right after show; a selection reaches onCountDownSelected,
        // which updates only the field and the label.
        RopeCountdownDialog dialog = new RopeCountdownDialog(this);
        dialog.show();
        dialog.setListener(this::onCountDownSelected);
    }

    private void showBgTypeDialog() {
        RopeOptionDialog dialog = new RopeOptionDialog(this);
        dialog.show();
        dialog.setListener(this::onBgTypeSelected);
    }

    private void showVoiceGapDialog() {
        RopeGapTimeDialog dialog = new RopeGapTimeDialog(this);
        dialog.show();
        dialog.setListener(this::onVoiceGapSelected);
    }

    private void showBpmDialog() {
        // This picker is a DialogFragment rather than a plain dialog, shown with a fade
        // transaction on the support fragment manager under the tag "BpmDialogFragment".
        RopeBpmDialogFragment dialog = new RopeBpmDialogFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // fade transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "BpmDialogFragment");
        dialog.setListener(this::onBpmSelected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must match; the chosen name then replaces
        // musicName and its label but is persisted only on save.
        if (requestCode == RopeBackgroundMusicActivity.SELECT_MUSIC_REQUERTCODE
                && resultCode == RopeBackgroundMusicActivity.SELECT_MUSIC_RESULTCODE) {
            musicName = data.getStringExtra("musicName");
            bgMusicTv.setText(musicName);
        }
    }

    @Override
    public Presenter createPresenter() {
        // The presenter is kept in a field as well as returned to the base class.
        presenter = new RopeExerciseSettingPresenter(this);
        return presenter;
    }

    @Override
    public Context getConText() {
        return this;
    }
}
