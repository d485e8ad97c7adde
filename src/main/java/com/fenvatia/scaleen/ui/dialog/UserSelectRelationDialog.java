/*
 * Bottom sheet with a wheel picker of family relation names; pressing save reports the choice as a
 * 1-based position. Call setSelectedPosition and setOnSelectedListener before the view is created,
 * because onCreateView binds the views and fills the wheel only once. Every wheel selection is
 * written to selectedPosition, and the back button closes without reporting anything.
 */
package com.fenvatia.scaleen.ui.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.scale.ui.base.BaseDialogFragment;
import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class UserSelectRelationDialog extends BaseDialogFragment {
    @BindView(R.id.wheel_year)
    WheelPicker wheelYear;
    private OnSelectedListener listener;

    /**
     * 1-based: setSelectedPosition(3) shows wheel index 2, and picking index 0 stores 1. It is a
     * rank in key order, so it equals a map key only when the keys run 1, 2, 3 with no gaps.
     */
    private int selectedPosition;
    private Map<Integer, String> relations;

    private List<String> loadRelations() {
        relations = UiHelper.buildFamilyRelationMap(getContext());

        List<Map.Entry<Integer, String>> data = new ArrayList<>(relations.entrySet());

        // Sorting by integer key gives the wheel a fixed order: {3:"C", 1:"A", 2:"B"} becomes
        // ["A", "B", "C"].
        Collections.sort(data, new Comparator<Map.Entry<Integer, String>>() {
            @Override
            public int compare(Map.Entry<Integer, String> o1, Map.Entry<Integer, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        List<String> names = new ArrayList<>();
        for (Map.Entry<Integer, String> item : data) {
            names.add(item.getValue());
        }
        return names;
    }

    private void initWheelPicker() {
        wheelYear.setData(loadRelations());
        // Converts the 1-based selectedPosition to the wheel's 0-based index.
        wheelYear.setSelectedItemPosition(selectedPosition - 1);
        wheelYear.setOnItemSelectedListener((picker, data, position) -> onWheelItemSelected(picker, data, position));
    }

    private void onWheelItemSelected(WheelPicker picker, Object data, int position) {
        selectedPosition = position + 1;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Moves the wheel only if called before onCreateView; after that it changes just the value
        // reported on save.
        this.selectedPosition = position;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must come before super.onActivityCreated, where DialogFragment sets the view as the
        // dialog content; requesting a window feature once content exists throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // Pinned to the bottom at full width over a transparent background, so only the layout's
        // own shape is visible.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @OnClick({R.id.btn_back_tv, R.id.btn_save_tv})
    public void onCliclEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back_tv:
                dismiss();
                break;
            case R.id.btn_save_tv: {
                // Dismisses first, then reports the last stored position; the listener reads the
                // field, so dismissing first does not change the value.
                dismiss();
                if (listener != null) {
                    listener.onSelected(selectedPosition);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.input_user_age, null, true);
        // Binding must happen before initWheelPicker, which uses wheelYear.
        ButterKnife.bind(this, contentView);
        initWheelPicker();
        return contentView;
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
