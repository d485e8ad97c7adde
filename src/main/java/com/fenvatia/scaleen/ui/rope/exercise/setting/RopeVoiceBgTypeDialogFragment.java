/*
 * Presents the two background types, music and metronome, on a wheel picker and reports the
 * confirmed choice to a listener. When the view is created, the wheel is filled and preselected
 * from the stored VoiceSettings type. Tapping the confirm text passes the wheel position and its
 * label to the listener, and both buttons dismiss. The dialog window is styled after the activity
 * is created: untitled, transparent, full width and pinned to the bottom.
 */
package com.fenvatia.scaleen.ui.rope.exercise.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.voice.VoiceSettings;

import java.util.ArrayList;
import java.util.List;

public class RopeVoiceBgTypeDialogFragment extends DialogFragment {

        @BindView(R.id.id_height_wheel)
        WheelPicker idHeightWheel;
        @BindView(R.id.cancel_tv)
        TextView cancelTv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.sure_tv)
        TextView sureTv;
        /**
         * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
         */
        Unbinder unbinder;

        /**
         * May be null, in which case confirm still dismisses without reporting.
         */
        private OnSelectListener listener;
        private List<String> items;
        /**
         * Starts at 0 on a fresh instance, so a stored type that matches no item leaves the first
         * item, music, selected.
         */
        private int selectedIndex;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Reuses the BPM picker layout; setupWheel overwrites its title for this dialog.
            View view = inflater.inflate(R.layout.rope_dialog_bpm_select, null, true);
            unbinder = ButterKnife.bind(this, view);
            setupWheel();
            return view;
        }

        private void setupWheel() {
            titleTv.setText(getString(R.string.rope_setting_select_bg_type));
            items = new ArrayList<>();
            items.add(getString(R.string.rope_music));
            items.add(getString(R.string.rope_bpm));

            for (int i = 0; i < items.size(); i++) {
                // Stored types are one higher than wheel positions: type 1 selects position 0
                // (music) and type 2 selects position 1 (metronome), while anything else, such as
                // 0, matches nothing.
                if (VoiceSettings.getBgType() - 1 == i) {
                    selectedIndex = i;
                    break;
                }
            }

            idHeightWheel.setData(items);
            idHeightWheel.setSelectedItemPosition(selectedIndex);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            // The no-title feature must be requested before the base call, which attaches the
            // content view to the dialog; requesting it afterwards makes the window throw.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            super.onActivityCreated(savedInstanceState);
            // A transparent background, full width and wrap-content height at the bottom let the
            // layout itself supply the sheet's visible shape.
            Window window = getDialog().getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        @OnClick({R.id.sure_tv, R.id.cancel_tv})
        public void onViewClicked(View view) {
            // The position reported is the wheel index, 0 or 1, not the stored type number.
            if (view.getId() == R.id.sure_tv) {
                String selectedItem = items.get(idHeightWheel.getCurrentItemPosition());
                if (listener != null)
                    listener.onSelected(idHeightWheel.getCurrentItemPosition(), items.get(idHeightWheel.getCurrentItemPosition()));

            }
            // Runs for both buttons, so cancel only closes.
            dismiss();
        }

        public void setOnSelectListener(OnSelectListener listener) {
            this.listener = listener;
        }

        public interface OnSelectListener {
            void onSelected(int position, String item);
        }
}
