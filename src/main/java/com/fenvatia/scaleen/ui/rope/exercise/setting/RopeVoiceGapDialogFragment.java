/*
 * Bottom-anchored dialog fragment with a wheel picker for the voice broadcast interval, offering
 * 30, 60, 90 or 120 seconds. onCreateView binds views with ButterKnife and fills the wheel. The
 * wheel starts at the option matching VoiceSettings.getTimeGap(). Confirming parses the seconds
 * from the chosen label and reports both values to GapSelectListener; cancel and confirm both
 * dismiss. onDestroyView releases the bindings created in onCreateView.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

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
import com.fenvatia.scaleen.ui.rope.voice.VoiceSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: RopeVoiceGapDialogFragment
 * @Package: com.fenvatia.scaleen.ui.rope.exercise.setting
 * @Description: 语音播报间隔选择
 */
public class RopeVoiceGapDialogFragment extends DialogFragment {

    /**
     * Holds the bindings made in onCreateView so onDestroyView can release them.
     */
    Unbinder unbinder;
    @BindView(R.id.id_height_wheel)
    WheelPicker idHeightWheel;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;

    /**
     * Labels take the form number plus "s"; onViewClicked relies on that form to recover the
     * seconds.
     */
    private List<String> gapOptions;
    /**
     * Stays 0, the 30s option, when the stored gap matches no label.
     */
    private int selectedIndex;
    private GapSelectListener listener;

    public interface GapSelectListener {
        void onGapSelected(int seconds, String displayText);
    }

    public void setListener(GapSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must come before super.onActivityCreated, which sets the dialog's content; Android
        // rejects requestFeature once content has been added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own background show. The window then
        // spans the full width at content height, pinned to the bottom.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.rope_dialog_bpm_select, null, true);
        unbinder = ButterKnife.bind(this, inflate);
        setupWheel();
        return inflate;
    }

    private void setupWheel() {
        titleTv.setText(getString(R.string.rope_setting_broadcast_gap));
        gapOptions = new ArrayList<>();
        gapOptions.add("30s");
        gapOptions.add("60s");
        gapOptions.add("90s");
        gapOptions.add("120s");

        // 根据当前选中的间隔找到索引
        for (int i = 0; i < gapOptions.size(); i++) {
            // For example, a stored gap of 60 becomes "60s" and matches index 1. A value such as
            // 45 matches nothing and leaves the index unchanged.
            if (gapOptions.get(i).equals(VoiceSettings.getTimeGap() + "s")) {
                selectedIndex = i;
                break;
            }
        }
        idHeightWheel.setData(gapOptions);
        idHeightWheel.setSelectedItemPosition(selectedIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.sure_tv) {
            // For example, "90s" is cut at its first "s" to "90", which parses to 90 and is sent
            // with the label "90s".
            String option = gapOptions.get(idHeightWheel.getCurrentItemPosition());
            String seconds = option.substring(0, option.indexOf("s"));
            if (listener != null) {
                listener.onGapSelected(Integer.parseInt(seconds), gapOptions.get(idHeightWheel.getCurrentItemPosition()));
            }
        }
        // Reached for both buttons, so cancel closes without notifying the listener.
        dismiss();
    }
}
