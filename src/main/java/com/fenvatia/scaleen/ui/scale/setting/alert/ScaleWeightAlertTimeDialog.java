/*
 * A bottom-anchored dialog with an hour wheel and a minute wheel for picking a reminder time. The
 * caller sets the slot before the view is created, since setupWheels builds the hour range from
 * it; the minute wheel always lists 00 to 59. Confirming joins the two selected labels as "HH:mm"
 * and passes them to the listener, and either button then dismisses the dialog.
 */
package com.fenvatia.scaleen.ui.scale.setting.alert;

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

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;

import java.util.ArrayList;
import java.util.List;

public class ScaleWeightAlertTimeDialog extends DialogFragment {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.id_min_wheel)
    WheelPicker hourWheel;
    @BindView(R.id.id_second_wheel)
    WheelPicker minuteWheel;

    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;

    Unbinder unbinder;

    private List<String> hourList;        //小时
    private List<String> minuteList;      //分钟

    /**
     * Replaced by createHourList on every build of the wheels.
     */
    private int startHour = 0;
    private int endHour = 23;

    private OnTimeSelectedListener listener;
    /** 打开闹钟界面类型，晨间，午间，晚间 */
    private CustomSelectTimeView.TimeviewType timeviewType;

    public interface OnTimeSelectedListener {
        void onTimeSelected(String currentTime);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setTimeviewType(CustomSelectTimeView.TimeviewType timeviewType) {
        this.timeviewType = timeviewType;
    }

    private void setupWheels() {
        // The title is cleared on every setup.
        mTitleTv.setText("");

        hourList = createHourList();

        minuteList = createMinuteList();

        hourWheel.setData(hourList);
        minuteWheel.setData(minuteList);

    }

    private List<String> createHourList() {
        List<String> list = new ArrayList<>();

        // Morning gives hours 3 to 10 (8 entries), noon 11 to 15 (5 entries), and afternoon or no
        // slot 16 to 26 (11 entries).
        if (timeviewType == CustomSelectTimeView.TimeviewType.morning) {
            startHour = 3;
            endHour = 10;
        } else if (timeviewType == CustomSelectTimeView.TimeviewType.nooning) {
            startHour = 11;
            endHour = 15;
        } else {
            startHour = 16;
            endHour = 26;
        }

        for (int hour = startHour; hour <= endHour; hour++) {
            // hours past 23 wrap into the next day
            int index;
            // For example, 24 is added as "00" and 26 as "02".
            if (hour >= 24) {
                index = hour - 24;
            } else {
                index = hour;
            }
            // Pads to two digits: 3 becomes "03", 16 stays "16".
            if (index < 10) {
                list.add("0" + index);
            } else {
                list.add("" + index);
            }
        }
        return list;

    }

    private List<String> createMinuteList() {
        List<String> list = new ArrayList<>();

        for (int index = 0; index < 60; index++) {
            if (index < 10) {
                list.add("0" + index);
            } else {
                list.add("" + index);
            }
        }

        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The title feature is requested before super because window features must be requested
        // before the window's content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Transparent background, bottom gravity, full width and wrapped height place the dialog
        // along the bottom of the screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View alarmDialogView = inflater.inflate(R.layout.rope_dialog_target_time, null, true);

        unbinder = ButterKnife.bind(this, alarmDialogView);
        // The wheels are filled right after binding, so the slot must already be set.
        setupWheels();

        return alarmDialogView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.sure_tv:
                if (listener != null) {
                    // Positions index the lists built in setupWheels; in the afternoon list,
                    // positions 8 and 15 give "00:15", since position 8 is hour 24 wrapped.
                    String currentTime = hourList.get(hourWheel.getCurrentItemPosition())
                            + ":" + minuteList.get(minuteWheel.getCurrentItemPosition());
                    listener.onTimeSelected(currentTime);
                }
                break;
        }
        // Both buttons dismiss; cancel sends nothing, and confirm without a listener also just
        // closes.
        this.dismiss();
    }
}
