/*
 * Presents a bottom-anchored dialog with minute and second wheels for choosing the target duration
 * of a timed exercise. The wheels start at the value stored in RopeConfigPrefs, and the second
 * wheel's range depends on the selected minute: 30 to 59 at zero minutes, 0 to 59 otherwise.
 * Confirming turns the two wheel positions back into total seconds and passes them, with a
 * formatted string, to the OnTargetSelectedListener. The fragment writes no prefs itself; the
 * caller does that in its listener. Both buttons dismiss the dialog.
 */
package com.fenvatia.scaleen.ui.rope.exercise.time;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.data.RopeConfigPrefs;

import java.util.ArrayList;
import java.util.List;

public class RopeTargetTimeDialogFragment extends DialogFragment {
    Unbinder unbinder;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.id_second_wheel)
    WheelPicker idSecondWheel;
    @BindView(R.id.id_min_wheel)
    WheelPicker idMinWheel;
    /**
     * Labels shown by the wheels; on confirm the positions are converted back to seconds, not
     * these strings.
     */
    private List<String> secondItems, minuteItems;
    private OnTargetSelectedListener listener;
    private int targetSeconds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the window's size and position are set later in
        // onActivityCreated.
        View v = inflater.inflate(R.layout.rope_dialog_target_time, null, true);
        unbinder = ButterKnife.bind(this, v);
        initWheels();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature has to come before super.onActivityCreated, which gives the dialog its
        // content view; Android throws if a window feature is requested after content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attr = window.getAttributes();
        // Pins the dialog to the bottom at full width, over a transparent window background.
        attr.gravity = Gravity.BOTTOM;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
    }

    private void initWheels() {
        // Example: 150 stored seconds give initMin 2 and initSec 30, so the minute wheel shows 2'
        // and the full second wheel sits on position 30.
        int currentSeconds = RopeConfigPrefs.getExerciseTargetTime();
        this.targetSeconds = currentSeconds;
        int initMin = currentSeconds / 60;
        int initSec = currentSeconds % 60;
        minuteItems = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteItems.add(i + "'");
        }
        idMinWheel.setData(minuteItems);
        // Positions equal minute values because the list starts at 0; only 0 to 59 minutes have an
        // item.
        idMinWheel.setSelectedItemPosition(initMin);
        // At zero minutes the list starts at 30, so position equals seconds minus 30; a stored 45
        // selects position 15.
        if (initMin == 0) {
            secondItems = new ArrayList<>();
            for (int i = 30; i < 60; i++) {
                secondItems.add(i + "''");
            }
            idSecondWheel.setData(secondItems);
            idSecondWheel.setSelectedItemPosition(initSec - 30);
        } else {
            secondItems = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                if (i < 10) {
                    secondItems.add("0" + i + "''");
                } else {
                    secondItems.add(i + "''");
                }
            }
            idSecondWheel.setData(secondItems);
            idSecondWheel.setSelectedItemPosition(initSec);
        }
        // Set after the initial selections, so those selections cannot reach refreshSecondItems.
        idMinWheel.setOnItemSelectedListener((picker, data, position) ->
                onMinuteChanged(picker, data, position));
    }

    private void onMinuteChanged(WheelPicker picker, Object data, int position) {
        refreshSecondItems(position);
    }

    /**
     * Rebuilds the second wheel's list for the newly selected minute without choosing a position;
     * returns early while the fragment is not visible.
     */
    private void refreshSecondItems(int selectedMinute) {
        if (!isVisible()) return;
        secondItems = new ArrayList<>();
        // Any minute above zero gets the full 00 to 59 list; zero gets 30 to 59, which matches the
        // +30 offset used on confirm.
        if (selectedMinute > 0) {
            for (int i = 0; i < 60; i++) {
                if (i < 10) {
                    secondItems.add("0" + i + "''");
                } else {
                    secondItems.add(i + "''");
                }
            }
        } else {
            for (int i = 30; i < 60; i++) {
                if (i < 10) {
                    secondItems.add("0" + i + "''");
                } else {
                    secondItems.add(i + "''");
                }
            }
        }
        idSecondWheel.setData(secondItems);
    }

    /**
     * Must be set for confirm to report anything; with no listener, confirm only dismisses.
     */
    public void setTargetSelectListener(OnTargetSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made by ButterKnife.bind in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.sure_tv:
                if (null != listener) {
                    // Example: positions 0 and 5 give 5 + 30 = 35 seconds; positions 2 and 15 give
                    // 2 * 60 + 15 = 135 seconds.
                    int minIndex = idMinWheel.getCurrentItemPosition();
                    int secIndex = idSecondWheel.getCurrentItemPosition();
                    // With zero minutes the second wheel starts at 30 seconds
                    int selectedSeconds;
                    if (minIndex == 0) {
                        selectedSeconds = secIndex + 30;
                    } else {
                        selectedSeconds = minIndex * 60 + secIndex;
                    }
                    listener.onTargetSelected(selectedSeconds, DateHelper.formatDurationHm(selectedSeconds));
                }
                break;
        }
        dismiss();
    }

    /**
     * Receives the chosen total seconds and the same value formatted by
     * DateHelper.formatDurationHm.
     */
    public interface OnTargetSelectedListener {
        void onTargetSelected(int seconds, String formattedTime);
    }
}
