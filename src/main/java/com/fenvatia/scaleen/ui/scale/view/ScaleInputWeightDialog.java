/*
 * Shows a full-screen dialog, anchored to the bottom, where the current user types a body weight
 * in their own unit. The box is prefilled from the user's latest weight record, or from a default.
 * A TextWatcher trims the text as it changes and keeps the weightText field in step with the box.
 * submitWeight checks that value against bounds computed in initWeightInput, converts it back to
 * kg, builds a manually sourced WeightInfo and hands it to the WeightCallback. ButterKnife binds
 * the fields in onCreateView, before initWeightInput reads them, and the back key, content, cancel
 * and save paths all close through the overridden dismiss.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseDialogFragment;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumDataSource;
import com.fenvatia.scaleen.common.EnumFormulaFromType;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.BodyCompositionFormula;
import com.fenvatia.scaleen.common.DeviceUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WeightBle;
import com.fenvatia.scaleen.service.WeightBaseService;

public class ScaleInputWeightDialog extends BaseDialogFragment {

    @BindView(R.id.ed_input_weight)
    EditText mInputWeightEd;

    @BindView(R.id.tv_weight_unit)
    TextView mWeightUnitTv;

    /**
     * Bounds in the user's unit at one decimal place: 180 kg and 3 kg converted in
     * initWeightInput, so the physical range stays the same whatever unit is chosen.
     */
    private float maxWeight;
    private float minWeight;
    private float defaultWeight;
    private String unitName;
    /**
     * Text of the input box as last seen and trimmed by the TextWatcher; submitWeight validates
     * this value.
     */
    private String weightText = "0";

    /**
     * Optional: when it is null, submitWeight stops after validation and dismiss skips
     * onDismissed.
     */
    private WeightCallback listener;

    UserBase userBase;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; binding has to come first because initWeightInput writes to
        // both bound views.
        View v = inflater.inflate(R.layout.scale_dialog_input_weight, null);
        ButterKnife.bind(this, v);

        initWeightInput();
        return v;
    }

    private void initWeightInput() {
        // The current user's unit drives the label, the limits, the default weight and every later
        // conversion.
        userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        mWeightUnitTv.setText(EnumWeightUnit.get(userBase.getUnit()).getName());

        int decimalPlaces = 1;
        maxWeight = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(userBase.getUnit()), 180, decimalPlaces);
        minWeight = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(userBase.getUnit()), 3f, decimalPlaces);

        WeightBaseService weightBaseService = new WeightBaseService(getContext());
        WeightChart lastWeightChart = weightBaseService.getLatestWeightChart(userBase.getUserId());
        // With no record yet, the default depends on the user's sex code: 60 for code 1, 48
        // otherwise, both in kg before the conversion below.
        if (lastWeightChart == null) {
            if (userBase.getSex() == 1) {
                defaultWeight = 60f;
            } else {
                defaultWeight = 48f;
            }
        } else {
            // The latest chart weight is treated as kg, since the next step converts it from kg.
            defaultWeight = lastWeightChart.getWeight();
        }

        defaultWeight = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(userBase.getUnit()), defaultWeight, decimalPlaces);
        // weightText is seeded too, so saving without editing submits the prefilled value.
        weightText = defaultWeight + "";
        mInputWeightEd.setText(defaultWeight + "");
        // unitName is only the suffix of the limit toasts; language index 2 turns "lb" into "lbs".
        unitName = getString(EnumWeightUnit.get(userBase.getUnit()).getName());
        if (CommonUtils.getLanguageIndex() == 2){
            if (unitName.equals("lb")){
                unitName = "lbs";
            }
        }

        mInputWeightEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewriting the box with setText re-enters this callback; that second pass finds
                // nothing to change, leaves isReset false and so stops.
                weightText = s.toString();
                boolean isReset = false;
                // A lone "." becomes "0." so that the text parses as a number.
                if (weightText.equals(".")) {
                    weightText = "0.";
                    isReset = true;
                }

                // keep at most one digit after the decimal point
                for (int i = weightText.length() - 3; i >= 0; i--) {
                    // A "." with two or more characters after it cuts the text one digit past the
                    // point, e.g. "12.34" becomes "12.3".
                    if (weightText.charAt(i) == '.') {
                        weightText = weightText.substring(0, i + 2);
                        isReset = true;
                    }
                }

                // Over the maximum, the last typed character is dropped: with a maximum of 180.0,
                // typing "1805" leaves "180" and shows the limit toast.
                if (CommonUtils.isValid(weightText)
                        && Float.parseFloat(weightText) > maxWeight) {
                    weightText = weightText.substring(0, weightText.length() - 1);
                    isReset = true;

                    Toast.makeText(getContext(), getString(R.string.inputLimitMax, maxWeight + "") + unitName, Toast.LENGTH_SHORT).show();
                }

                if (isReset) {
                    mInputWeightEd.setText(weightText);
                    // Moves the cursor to the end so that typing continues after the rewritten
                    // text.
                    mInputWeightEd.setSelection(weightText.length());
                }
            }
        });


        // The back key closes through the overridden dismiss, so onDismissed still fires; other
        // keys fall through to default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    dismiss();
                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    private void submitWeight() {
        // The text is empty when the user clears the box.
        if (CommonUtils.isNullOrEmpty(weightText)) {
            Toast.makeText(getContext(), getString(R.string.input_now_weight), Toast.LENGTH_SHORT).show();
            return;
        }
        // 最大值不能超180kg
        if (Float.parseFloat(weightText) > maxWeight) {
            Toast.makeText(getContext(), getString(R.string.inputLimitMax, maxWeight + "") + unitName, Toast.LENGTH_SHORT).show();
            return;
        }

        // The minimum is checked only on save; the TextWatcher enforces just the maximum, so short
        // partial entries such as "1" stay editable.
        if (Float.parseFloat(weightText) < minWeight) {
            Toast.makeText(getContext(), getString(R.string.inputLimitMin, minWeight + "") + unitName, Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener == null) {
            return;
        }
        // Parses the box text rather than weightText, which hold the same string after the watcher
        // runs, and converts it back to kg at one decimal place.
        float kgWeight = DataConvertUtils.convertUnitToKg(EnumWeightUnit.get(userBase.getUnit()), Float.valueOf(mInputWeightEd.getText().toString()), 1);
        boolean isFat = false;


        WeightBle weightBle = DeviceUtils.createDefaultDevice(userBase.getUserId(), kgWeight);
        // isFat is always false for manual input, and the record's data source is then marked as
        // manually added.
        final WeightInfo weightInfo = BodyCompositionFormula.buildWeightInfo(userBase, weightBle, EnumFormulaFromType.FROM_INPUT, isFat);
        weightInfo.setDataSource(EnumDataSource.TYPE_MANUALLY_ADD.getVal());

        // onWeightSaved is handed to ActivityStack.postDelayed with a delay of 300, while the
        // dismiss() call below invokes onDismissed at once.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onWeightSaved(weightInfo);
            }
        }, 300);

        dismiss();
    }

    public void setWeightCallback(WeightCallback weightCallback) {
        this.listener = weightCallback;
    }


    /**
     * The listener is told after super.dismiss(), whichever path led here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, which gives the dialog its
        // content view; requesting a window feature after that throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A transparent background, MATCH_PARENT size and bottom gravity let the inflated layout
        // cover the screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;

        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        getDialog().getWindow().setWindowAnimations(R.style.custom_dialog_anim);
    }


    @OnClick({R.id.content, R.id.tv_save, R.id.tv_cancel})
    public void onClickEvent(View view) {
        // Clicks on content and on cancel only close the dialog; save alone validates and builds a
        // record.
        switch (view.getId()) {
            case R.id.tv_save:
                submitWeight();
                break;
            case R.id.content:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * onDismissed comes from dismiss(), and onWeightSaved comes from the delayed task in
     * submitWeight with the built WeightInfo.
     */
    public interface WeightCallback  {
        void onDismissed();

        void onWeightSaved(WeightInfo savedWeightInfo);
    }
}
