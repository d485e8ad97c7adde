/*
 * Shows a full-screen numeric entry popup with a custom keyboard, used here mainly to enter a body
 * weight by hand and save it as a record. Construction creates an InputPopupWindow. Its createView
 * inflates the layout, wires the keyboard, seeds the shown value and starts the opening animation.
 * Keyboard callbacks edit inputValue as text, limiting it to one decimal digit and, in weight
 * mode, to an upper bound. The save button checks a lower bound, converts the value with
 * convertUnitToKg and, after a short delay, hands a WeightInfo built by BodyCompositionFormula to
 * OnWeightSaveListener. Dismissing the window resets the entry flags.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.BodyCompositionFormula;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumDataSource;
import com.fenvatia.scaleen.common.EnumFormulaFromType;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.DeviceUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.WeightUnitUtils;
import com.fenvatia.scaleen.common.keyboard.CustomKeyboard;
import com.fenvatia.scaleen.common.keyboard.KeyboardListener;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightBle;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.view.main.imagenumview.InputImageNumView;

import java.util.List;

public class WeightInputPopup {

    private InputPopupWindow popupWindow;

    private Context context;
    private Animation slideAnimation;
    private Animation fadeAnimation;
    private View contentView;
    private View backgroundView;

    private final String TAG = "UserInfoPopupWindow";
    /**
     * MODE_FAT and MODE_HEIGHT share the value 1, and MODE_BODY_AGE and MODE_CALORIE share 2, so a
     * mode of 1 takes the MODE_HEIGHT branch in initViews.
     */
    private final int MODE_WEIGHT = 0;
    private final int MODE_FAT = 1;
    private final int MODE_BODY_AGE = 2;
    public static final int MODE_HEIGHT = 1;
    public static final int MODE_CALORIE = 2;

    private View popupView;
    /**
     * Set by any key press, but cleared again when the first press of a fresh entry starts from
     * text equal to currentValue. onClick uses it to choose between currentValue and zero when
     * inputValue is empty.
     */
    private boolean hasUserInput;
    /**
     * When true, the next key press throws away inputValue and starts a new number. It is true
     * initially, whenever the text becomes "0", and after onDelete, a unit change and dismissal.
     */
    private boolean resetOnNextInput = true;
    private String unitName;
    /**
     * Starting value shown to the user; in weight mode it is the latest chart weight or a default,
     * passed through normalizeKgToUnit.
     */
    private float currentValue;
    /**
     * Kept as text so digits can be appended and trimmed one at a time; "0" stands for an empty
     * entry.
     */
    private String inputValue = "0";
    private float maxValue;
    private float minValue;
    private TextView titleView;
    private TextView calorieText;
    private ImageView bodySizeIcon;
    private UserBase user;
    /**
     * Starts as MODE_WEIGHT, which selects the weight branches in initViews, onKeyInput and
     * onClick.
     */
    private int mode = 0;
    private String title;

    private InputImageNumView numView;
    private TextView inputTipView;
    private Toast toast;
    private List<UserInfoPopupWindow.InputUnitBean> unitItems;
    private String keyboardTitle;
    private UserInfoPopupWindow.InputUnitBean selectedUnit;

    private OnValueSelectListener valueListener;
    private OnUnitSelectListener unitListener;
    private OnWeightSaveListener saveListener;

    /**
     * Blocks further saves while one is pending; the dismiss override clears it.
     */
    private boolean saveRequested;

    private CustomKeyboard keyboard;

    public WeightInputPopup(Context context) {
        createPopup(context);
    }

    /**
     * Builds a record for the current user from the value onClick already converted, using
     * FROM_INPUT, and marks it as manually added. The listener call is delayed 300 ms on
     * ActivityStack while the dismiss animation starts at once. Without a listener nothing is
     * built and the popup stays open.
     */
    private void saveWeight(float value) {
        if (saveListener == null || saveRequested) {
            return;
        }

        WeightBle weightBle = DeviceUtils.createDefaultDevice(user.getUserId(), value);
        final WeightInfo weightInfo = BodyCompositionFormula.buildWeightInfo(user, weightBle,
                EnumFormulaFromType.FROM_INPUT, false);
        weightInfo.setDataSource(EnumDataSource.TYPE_MANUALLY_ADD.getVal());

        saveRequested = true;

        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveListener.onSave(weightInfo);
            }
        }, 300);
        dismissWithAnimation();
    }

    /**
     * Passes the index together with the stored selectedUnit, which is still null if no unit was
     * picked, then closes the popup; without a listener it does nothing.
     */
    private void notifyUnitSelected(int index) {
        if (unitListener == null) {
            return;
        }

        unitListener.onUnitSelected(index, selectedUnit);
        dismissWithAnimation();
    }

    /**
     * postInvalidate requests a redraw so the new number is drawn.
     */
    private void setDisplayNum(String value) {
        numView.setNum(value);
        numView.postInvalidate();
    }

    /**
     * 退出动画
     */
    public void dismissWithAnimation() {
        // The backdrop fades out while contentView slides down by its own height, both over 250
        // ms. The slide starts from the fade's start callback so the two run together. The window
        // is dismissed in a post on backgroundView after the fade ends, and the reference is
        // nulled so later calls skip it.
        slideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 1);
        slideAnimation.setDuration(250);
        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setDuration(250);
        backgroundView.startAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                contentView.startAnimation(slideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                backgroundView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                });
            }
        });
    }


    /**
     * Each call replaces popupWindow and stores the context used for inflation and string lookups.
     */
    public InputPopupWindow createPopup(Context context) {
        this.context = context;
        this.popupWindow = new InputPopupWindow(context);
        return popupWindow;
    }

    public InputPopupWindow getPopup() {
        return popupWindow;
    }


    /**
     * The reverse of dismissWithAnimation: the backdrop fades in while the content slides up from
     * one own height below.
     */
    public void showWithAnimation() {
        slideAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.ABSOLUTE, 0);
        slideAnimation.setDuration(250);
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(250);
        backgroundView.startAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                contentView.startAnimation(slideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (popupWindow != null) {
                }
            }

        });
    }

    public class InputPopupWindow extends BasePopupWindow implements View.OnClickListener {
        /**
         * Horizontal shake played on numView whenever a limit is hit; it is built in initToast.
         */
        private TranslateAnimation shakeAnimation;

        public InputPopupWindow(Context context) {
            super(context);
        }

        /**
         * Every keyboard and click callback uses the views found here, and the method ends by
         * starting the opening animation.
         */
        private void initViews() {
            popupView = LayoutInflater.from(context).inflate(
                    R.layout.input_popupwin, null);
            popupView.findViewById(R.id.btn_back_Layout).setOnClickListener(
                    this);
            popupView.findViewById(R.id.btn_save_Layout).setOnClickListener(
                    this);
            popupView.findViewById(R.id.topView).setOnClickListener(
                    this);

            // A separate layout becomes the toast's custom view; inputTipView inside it carries
            // the limit messages.
            View toastImage = LayoutInflater.from(WeightInputPopup.this.context).inflate(
                    R.layout.input_toast, null);
            inputTipView = (TextView) toastImage.findViewById(R.id.input_tv);
            initToast(toastImage);
            numView = (InputImageNumView) popupView.findViewById(R.id.num_view);

            bodySizeIcon = (ImageView) popupView.findViewById(R.id.body_size);
            bodySizeIcon.setOnClickListener(this);
            if (CommonUtils.getLanguageIndex() == 2) {
                bodySizeIcon.setVisibility(View.GONE);
            } else {
                bodySizeIcon.setVisibility(View.GONE);
            }

            contentView = popupView.findViewById(R.id.contentView);
            backgroundView = popupView.findViewById(R.id.bgMainView);
            titleView = (TextView) popupView.findViewById(R.id.key_title);
            calorieText = (TextView) popupView.findViewById(R.id.keys_calorie);
            keyboard = (CustomKeyboard) popupView.findViewById(R.id.customKeyboard_layout);
            keyboard.setKeyboardListener(new KeyboardListener() {
                @Override
                public void onKeyInput(String value) {
                    // On the first key of a fresh entry the old text is dropped. If that text
                    // equals currentValue, for example "60.0" against 60, hasUserInput is cleared
                    // so an empty save still falls back to currentValue.
                    hasUserInput = true;
                    if (resetOnNextInput) {
                        inputValue = (inputValue.isEmpty()) ? "0" : inputValue;
                        if (Float.parseFloat(inputValue) == currentValue) {
                            hasUserInput = false;
                        }
                        inputValue = "";
                    }

                    // A point on empty input becomes "0.". A second point returns before any
                    // redraw, so the key is ignored.
                    if (value.equals(".")) {
                        if (inputValue.isEmpty()) {
                            value = "0.";
                        } else {
                            if (inputValue.contains("."))
                                return;
                        }
                    }

                    // An empty key value acts as backspace: one character is removed and emptied
                    // text becomes "0". The empty value appended next changes nothing.
                    if (value.equals("") && inputValue.length() > 0) {
                        inputValue = inputValue.substring(0, inputValue.length() - 1);
                        if (inputValue.isEmpty()) {
                            inputValue = "0";
                        }
                    }

                    // Append, then trim. With "12.3" and key 4 the text becomes "12.34"; the loop
                    // finds the point at index 2 and cuts the text back to "12.3".
                    inputValue += value;

                    // keep at most one digit after the decimal point
                    for (int i = inputValue.length() - 3; i >= 0; i--) {
                        if (inputValue.charAt(i) == '.') {
                            inputValue = inputValue.substring(0, i + 2);
                        }
                    }

                    // Keeping reset on for "0" makes the next digit replace the zero, so 5 gives
                    // "5" instead of "05".
                    if (inputValue.equals("0") || inputValue.isEmpty()) {
                        inputValue = "0";
                        resetOnNextInput = true;
                    } else {
                        resetOnNextInput = false;
                    }

                    if (mode == MODE_WEIGHT) {
                        // The upper limit is 180 passed through normalizeKgToUnit for the user's
                        // unit. Exceeding it removes the last typed character, shows the toast and
                        // shake, and returns without redrawing, so "18" followed by 5 stays "18".
                        maxValue = DataConvertUtils.normalizeKgToUnit(
                                EnumWeightUnit.get(user.getUnit()), 180f, 1);

                        if (!inputValue.isEmpty() && Float.parseFloat(inputValue) > maxValue) {
                            inputValue = inputValue.substring(0, inputValue.length() - 1);
                            // Unit label for the message; "lb" becomes "lbs" when getLanguageIndex
                            // returns 2.
                            String weightUnitName = WeightUnitUtils.getCurrentWeightUnitName(MainApplication.mContext);
                            weightUnitName = ((CommonUtils.getLanguageIndex() == 2) && weightUnitName.equals("lb")) ? "lbs" : weightUnitName;
                            inputTipView.setText(context.getString(R.string.inputLimitMax, maxValue) + weightUnitName);
                            toast.show();
                            numView.startAnimation(shakeAnimation);
                            return;
                        }
                    }
                    // The unit is set again on every key so the label follows unitName, which
                    // onUnitSelected can change.
                    numView.setUnit(unitName);
                    setDisplayNum(inputValue);
                }

                @Override
                public void onDelete() {
                    inputValue = "0";
                    setDisplayNum(inputValue);
                    resetOnNextInput = true;
                }

                @Override
                public void onUnitSelected(UserInfoPopupWindow.InputUnitBean unit) {
                    selectedUnit = unit;
                    unitName = unit.getName();
                    inputValue = "" + (int) currentValue;
                    numView.setUnit(unitName);
                    setDisplayNum(inputValue);
                    resetOnNextInput = true;
                }
            });

            // Unit rows reach the keyboard only when unitItems is non-null.
            if (unitItems != null) {
                keyboard.setUnitData(keyboardTitle, unitItems);
            }

            // Weight mode reads the current user and their latest WeightChart. With no chart the
            // start value is 60 when getSex() returns 1 and 48 otherwise. The value then goes
            // through normalizeKgToUnit for the user's unit and becomes the first text; a
            // normalized 60 becomes "60.0" by float-to-string concatenation.
            if (mode == MODE_WEIGHT) {
                user = UserInfoManager.getInstance().getCurrentUserInfo();
                unitName = CommonUtils.getString(EnumWeightUnit.get(user.getUnit()).getName()); // 体重单位

                // The "lb" label is shown as "lbs".
                if (!TextUtils.isEmpty(unitName) && unitName.equals("lb")) {
                    unitName = "lbs";
                }

                WeightChart chart = new WeightBaseService(context).getLatestWeightChart(user.getUserId());
                if (chart == null) {
                    if (user.getSex() == 1) {
                        currentValue = 60f;
                    } else {
                        currentValue = 48f;
                    }
                } else {
                    currentValue = chart.getWeight();
                }
                currentValue = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(user.getUnit()), currentValue, 1);
                inputValue = "" + currentValue;
            } else if (mode == MODE_HEIGHT) {
                bodySizeIcon.setVisibility(View.GONE);
                titleView.setText(title);
                unitName = context.getString(R.string.guideBodyCm);
            } else {
                bodySizeIcon.setVisibility(View.GONE);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                calorieText.setVisibility(View.VISIBLE);
            }
            // Draws the seed value before the opening animation starts.
            numView.setUnit(unitName);
            setDisplayNum(inputValue);
            showWithAnimation();
        }

        /**
         * The toast sits at the center, offset 28 dp vertically. The shake moves between -5 and 5
         * dp for 150 ms per pass; 6 reversing repeats give 7 passes, about 1050 ms, and fillAfter
         * keeps the last pass's end offset.
         */
        private void initToast(View view) {
            toast = new Toast(WeightInputPopup.this.context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, AppDeviceUtils.dpToPxFromApp(28));
            shakeAnimation = new TranslateAnimation(
                    AppDeviceUtils.dpToPxFromApp(-5),
                    AppDeviceUtils.dpToPxFromApp(5),
                    0, 0);
            shakeAnimation.setFillAfter(true);
            shakeAnimation.setDuration(150);
            shakeAnimation.setRepeatCount(6);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
        }

        @Override
        public View createView() {
            // Unlike the time popup, this window fills both dimensions, so the backdrop view spans
            // the whole screen.
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0,
                    0)));
            initViews();
            return popupView;
        }

        @Override
        public void showAtDefault() {
            super.showAtDefault();
        }

        /**
         * Runs after the base dismiss so the next entry starts fresh and saving is allowed again.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            resetOnNextInput = true;
            saveRequested = false;
        }

        public View getBodySizeIcon() {
            return bodySizeIcon;
        }

        @Override
        public void onClick(View v) {
            int viewID = v.getId();
            switch (viewID) {
                case R.id.btn_back_Layout:
                case R.id.topView:
                    dismissWithAnimation();
                    break;
                case R.id.btn_save_Layout:
                    if (inputValue.isEmpty()) {
                        if (!hasUserInput) {
                            inputValue = "" + currentValue;
                        } else {
                            inputValue = "0";
                        }
                    }
                    if (mode == MODE_WEIGHT) {
                        // The lower limit is 3 through normalizeKgToUnit. Below it, a toast is
                        // shown and the popup stays open. Otherwise the value is converted with
                        // convertUnitToKg to 2 decimals and saved. Save does nothing in other
                        // modes.
                        minValue = DataConvertUtils
                                .normalizeKgToUnit(EnumWeightUnit.get(user.getUnit()), 3f, 1);
                        float inputWeight = Float.parseFloat(inputValue);
                        if (inputWeight < minValue) {
                            inputTipView.setText(context.getString(R.string.inputLimitMin, minValue)
                                    + EnumWeightUnit.get(user.getUnit()).getName());
                            toast.show();
                            numView.startAnimation(shakeAnimation);
                        } else {
                            inputWeight = DataConvertUtils.convertUnitToKg(EnumWeightUnit.get(user.getUnit()), inputWeight, 2);
                            saveWeight(inputWeight);
                        }
                    }
                    break;
            }
        }
    }

    public interface OnValueSelectListener {
        public void onValueSelected(float value);
    }

    public interface OnUnitSelectListener {
        public void onUnitSelected(int position, UserInfoPopupWindow.InputUnitBean inputUnitBean);
    }

    /**
     * Called with the built record 300 ms after a valid save tap.
     */
    public interface OnWeightSaveListener {
        public void onSave(WeightInfo weightInfo);
    }


    public void setValueListener(OnValueSelectListener valueListener) {
        this.valueListener = valueListener;
    }

    public void setUnitListener(OnUnitSelectListener unitListener) {
        this.unitListener = unitListener;
    }

    /**
     * Without a save listener, a valid save tap does nothing and the popup stays open.
     */
    public void setSaveListener(OnWeightSaveListener saveListener) {
        this.saveListener = saveListener;
    }

}
