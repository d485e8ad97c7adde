/*
 * Bottom dialog for choosing a countdown of 3, 5 or 7 seconds. It preselects the label that
 * matches VoiceSettings.getCountdownNum and on confirm passes the number of seconds and its label
 * to an optional listener. It follows the same order as the BPM dialog: bind and fill in
 * onCreateView, shape the window in onActivityCreated, unbind in onDestroyView.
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

public class RopeCountDownDialogFragment extends DialogFragment {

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
    private CountDownSelectListener listener;
    private List<String> values;
    /**
     * Stays at 0, the "3s" entry, on first use when the stored count matches no label.
     */
    private int selectedIndex ;

    public void setListener(CountDownSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the BPM dialog's layout, so the same view ids are bound here and only the title
        // text differs.
        View view = inflater.inflate(R.layout.rope_dialog_bpm_select, null, true);
        unbinder = ButterKnife.bind(this, view);
        setupWheel();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Has to come before super.onActivityCreated, which sets the dialog content, or the
        // feature request throws.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Full width, content height, anchored to the bottom over a transparent background.
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
    }


    private void setupWheel() {
        titleTv.setText(getString(R.string.rope_setting_select_count_down));

        values = new ArrayList<String>();
        values.add("3s");
        values.add("5s");
        values.add("7s");
        // Compares each label with the stored count plus "s": a stored 5 matches "5s" at index 1
        // and the loop stops.
        for (int i = 0; i < values.size() ; i++) {
            if(values.get(i).equals(VoiceSettings.getCountdownNum() + "s")){
                selectedIndex = i;
                break ;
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

        // Cancel only dismisses; confirm reads the wheel first.
        if (view.getId() == R.id.sure_tv) {
            String second = values.get(idHeightWheel.getCurrentItemPosition());
            // Cuts the label at its first "s", so "7s" becomes "7" and is parsed to 7.
            second = second.substring(0,second.indexOf("s")) ;
            if (listener != null) {
                listener.onCountDownSelected(Integer.parseInt(second), values.get(idHeightWheel.getCurrentItemPosition()));
            }
        }
        this.dismiss();

    }


    /**
     * second is the parsed number of seconds; str is the label it came from, such as "7s".
     */
    public interface CountDownSelectListener {
        public void onCountDownSelected(int second ,String str);
    }
}
