/*
 * Bottom dialog offering beats-per-minute values from 60 to 220 on a wheel, with the value stored
 * in VoiceSettings preselected. The view is built, bound and filled in onCreateView, and the
 * window is shaped in onActivityCreated. A confirm tap reports the chosen value to an optional
 * listener, and either button dismisses.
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

public class RopeBpmDialogFragment extends DialogFragment {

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
     * Optional; with none set, confirm just dismisses.
     */
    private BpmSelectListener listener;
    private List<String> values;
    /**
     * Stays at 0 (the 60 entry) on first use when the stored BPM is outside 60 to 220.
     */
    private int selectedIndex;

    public void setListener(BpmSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rope_dialog_bpm_select, null, true);
        unbinder = ButterKnife.bind(this, view);
        setupWheel();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must come before super.onActivityCreated, which sets the dialog's content; requesting a
        // window feature after content is added throws.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT: full width, content height, pinned to the bottom
        // over a transparent background.
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
    }


    private void setupWheel() {
        titleTv.setText(getString(R.string.rope_setting_select_bg_bmp));

        values = new ArrayList<String>();
        // Builds 161 entries, where index equals BPM minus 60, e.g. a stored 120 selects index 60.
        for (int i = 60; i <= 220; i++) {
            values.add(i + "");
            if (VoiceSettings.getBpm() == i) {
                selectedIndex = i - 60;
            }
        }
        idHeightWheel.setData(values);
        idHeightWheel.setSelectedItemPosition(selectedIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the views bound in onCreateView; the next onCreateView binds again with a new
        // unbinder.
        unbinder.unbind();
    }


    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {

        // Only confirm reads the wheel, passing the number and its text from the same entry, e.g.
        // 95 and "95".
        if (view.getId() == R.id.sure_tv) {
            String bpm = values.get(idHeightWheel.getCurrentItemPosition());
            if (listener != null) {
                listener.onBpmSelected(Integer.parseInt(bpm), values.get(idHeightWheel.getCurrentItemPosition()));
            }
        }
        this.dismiss();

    }


    /**
     * Receives the chosen BPM both as an int and as the wheel's text.
     */
    public interface BpmSelectListener {
        public void onBpmSelected(int bmp, String value);
    }
}
