/*
 * Runs a full-screen popup with a custom number keyboard for entering a body weight by hand. The
 * outer class holds all the state (typed text, starting weight, unit, mode, listeners), and the
 * inner InputPopupWindow builds the views in createView and routes clicks and key events back into
 * that state. In measure mode the start value is the current user's latest stored weight, or a
 * sex-based default. Typed values are capped at an upper limit on every key and checked against a
 * lower limit on save. A valid save builds a WeightInfo and hands it to OnWeightSavedListener
 * after a short delay. Showing slides the content panel up while the background fades in; hiding
 * reverses this and then dismisses the popup.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.BodyCompositionFormula;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.DeviceUtils;
import com.fenvatia.scaleen.common.EnumDataSource;
import com.fenvatia.scaleen.common.EnumFormulaFromType;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.WeightUnitUtils;
import com.fenvatia.scaleen.common.keyboard.CustomKeyboard;
import com.fenvatia.scaleen.common.keyboard.KeyboardListener;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightBle;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.sport.Food;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.view.main.imagenumview.InputImageNumView;

import java.util.List;

public class UserInfoPopupWindow {
    private final String tag = "UserInfoPopupWindow";
    private UserBase user;
    private String title;
    private View popupView;
    /**
     * Set to null once the hide animation finishes, so getPopupWindow returns null afterwards.
     */
    private InputPopupWindow popupWindow;
    private TextView titleView;
    private View contentView;
    private View backgroundView;
    private Animation fadeAnimation;
    private Animation slideAnimation;
    private Context context;
    private CustomKeyboard keyboard;

    private TextView tipView;
    private Toast limitToast;
    private ImageView bodySizeView;

    /**
     * The starting value, passed through convertUnitToKg with the user's unit at 1 decimal, and
     * used to tell whether the first key press replaced an untouched value.
     */
    private float weight;
    private String unit;
    private String inputText = "0";
    /**
     * When true, the next key replaces the whole text instead of appending to it; delete, unit
     * selection and dismiss all set it.
     */
    private boolean inputReset = true;
    /**
     * False after the first key press if the text it replaced still equalled weight; save reads
     * this when inputText is empty.
     */
    private boolean inputEdited;

    private float minWeight;
    private float maxWeight;

    private TextView calorieView;

    private InputImageNumView numView;

    public static final int MODE_ADD = 1;
    public static final int MODE_EDIT = 2;
    private final int modeMeasure = 0;
    private final int modeDisplay = 1;
    private final int modeReadOnly = 2;

    /**
     * Only modeMeasure loads the user's weight and applies the min and max limits; any other value
     * shows the title and calorie views instead.
     */
    private int mode = modeMeasure;

    /**
     * Set by the keyboard's unit pick and passed on to unitListener by notifyUnitSelected.
     */
    private InputUnitBean selectedUnit;

    private List<InputUnitBean> unitBeans;
    private String unitKey;
    private Food food;


    private OnWeightChangedListener weightChangeListener;

    private OnUnitSelectedListener unitListener;

    private OnWeightSavedListener saveListener;

    public UserInfoPopupWindow(Context context) {
        // Only the InputPopupWindow is created here; its views are built later in its createView.
        createPopupWindow(context);
    }

    /**
     * Replaces both context and popupWindow, so calling this again abandons the previous window.
     */
    public InputPopupWindow createPopupWindow(Context context) {
        this.context = context;
        popupWindow = new InputPopupWindow(context);
        return popupWindow;
    }

    public InputPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static class InputUnitBean {

        /**
         * Defaults to 2 when the two-argument constructor is used; quantity stays 0 until set.
         */
        private int dietType = 2;

        private String name;
        private int id;

        private int quantity;

        public InputUnitBean(int dietType, String name, int id) {
            this.dietType = dietType;
            this.name = name;
            this.id = id;
        }

        public InputUnitBean(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public int getDietType() {
            return dietType;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }


        public int getQuantity() {
            return quantity;
        }

        public void setDietType(int dietType) {
            this.dietType = dietType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        @Override
        public String toString() {
            return "InputUnitBean{" +
                    "dietType=" + dietType +
                    ", name='" + name + '\'' +
                    ", id=" + id +
                    ", quantity=" + quantity +
                    '}';
        }
    }

    public class InputPopupWindow extends BasePopupWindow implements View.OnClickListener {


        private TranslateAnimation limitShakeAnimation;

        public InputPopupWindow(Context context) {
            super(context);
        }

        @Override
        public View createView() {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup is focusable so that it takes input focus while shown.
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initView();
            return popupView;
        }

        private void initView() {
            popupView = LayoutInflater.from(context).inflate(R.layout.new_input_popupwin, null);

            popupView.findViewById(R.id.btn_back_Layout).setOnClickListener(this);

            popupView.findViewById(R.id.btn_save_Layout).setOnClickListener(this);
            // topView shares the back button's handling, so a tap on it hides the popup as well.
            popupView.findViewById(R.id.topView).setOnClickListener(this);
            //限制toast
            View limitToastView = LayoutInflater.from(context).inflate(R.layout.input_toast, null);
            tipView = (TextView) limitToastView.findViewById(R.id.input_tv);
            initToast(limitToastView);

            numView = (InputImageNumView) popupView.findViewById(R.id.num_view);

            bodySizeView = (ImageView) popupView.findViewById(R.id.body_size);
            bodySizeView.setOnClickListener(this);
            contentView = popupView.findViewById(R.id.contentView);
            backgroundView = popupView.findViewById(R.id.bgMainView);
            titleView = popupView.findViewById(R.id.key_title);
            calorieView = popupView.findViewById(R.id.keys_calorie);
            keyboard = (CustomKeyboard) popupView.findViewById(R.id.customKeyboard_layout);
            keyboard.setKeyboardListener(new KeyboardListener() {
                @Override
                public void onDelete() {
                    // Delete clears the whole entry back to "0" rather than removing one
                    // character.
                    inputText = "0";
                    displayNumber(inputText);
                    inputReset = true;
                }

                @Override
                public void onUnitSelected(InputUnitBean inputUnitBean) {

                    selectedUnit = inputUnitBean;

                    unit = inputUnitBean.getName();
                    // The text restarts from the whole-number part of weight, e.g. 65.4 becomes
                    // "65", and inputReset makes the next key replace it.
                    inputText = (int) weight + "";
                    // With language index 2 and the unit "lb", the label becomes "lbs" for any
                    // weight above 1.
                    if (CommonUtils.getLanguageIndex() == 2 && unit.equals("lb")) {
                        if (weight > 1) {
                            unit = "lbs";
                        }
                    }

                    numView.setUnit(unit);
                    displayNumber(inputText);
                    inputReset = true;
                }

                @Override
                public void onKeyInput(String value) {
                    inputEdited = true;
                    // On the first key after a reset the old text is dropped. Example: weight 65.0
                    // with "65.0" shown and "7" pressed gives inputEdited false and inputText "7".
                    if (inputReset) {
                        inputText = inputText.isEmpty() ? "0" : inputText;

                        if (Float.parseFloat(inputText) == weight) {
                            inputEdited = false;
                        }
                        inputText = "";
                    }
                    // A leading "." becomes "0.", and a second "." is ignored.
                    if (value.equals(".")) {
                        if (inputText.isEmpty()) {
                            value = "0.";
                        } else {
                            if (inputText.contains(".")) {
                                return;
                            }
                        }
                    }
                    // An empty value works as backspace; text that empties out becomes "0", and
                    // appending "" afterwards adds nothing.
                    if (value.equals("") && inputText.length() > 0) {
                        inputText = inputText.substring(0, inputText.length() - 1);
                        if (inputText.isEmpty()) {
                            inputText = "0";
                        }
                    }
                    inputText = inputText + value;
                    // 最多保留一位小数
                    for (int i = inputText.length() - 3; i >= 0; i--) {
                        if (inputText.charAt(i) == '.') {
                            inputText = inputText.substring(0, i + 2);
                        }
                    }
                    // "0" puts the entry back into reset state, so leading zeros never build up;
                    // "0." is kept as typed.
                    if (!inputText.equals("0") && !inputText.isEmpty()) {
                        inputReset = false;
                    } else {
                        inputText = "0";
                        inputReset = true;
                    }

                    if (mode == modeMeasure) {
                        // The cap is recomputed on every key from 180 via convertUnitToKg with the
                        // user's unit at 1 decimal. Example: with a cap of 180, typing "5" after
                        // "18" gives 185, which is trimmed back to "18" while the toast warns.
                        maxWeight = DataConvertUtils.convertUnitToKg(EnumWeightUnit.get(user.getUnit()), 180f, 1);
                        if (!inputText.isEmpty() && Float.parseFloat(inputText) > maxWeight) {
                            inputText = inputText.substring(0, inputText.length() - 1);
                            String currentUnit = WeightUnitUtils.getCurrentWeightUnitName(MainApplication.mContext);
                            if (CommonUtils.getLanguageIndex() == 2 && currentUnit.equals("lb")) {
                                currentUnit = "lbs";
                            }
                            tipView.setText(context.getString(R.string.inputLimitMax, maxWeight) + currentUnit);
                            limitToast.show();

                            numView.startAnimation(limitShakeAnimation);
                            // Returning here skips displayNumber, so the display keeps the value
                            // from before the rejected key.
                            return;
                        }
                    }

                    numView.setUnit(unit);
                    displayNumber(inputText);


                }
            });

            // Unit data is passed to the keyboard only when unitBeans has been set.
            if (unitBeans != null) {
                keyboard.setUnitData(unitKey, unitBeans);
            }


            if (mode == modeMeasure) {
                user = UserInfoManager.getInstance().getCurrentUserInfo();
                unit = WeightUnitUtils.getCurrentWeightUnitName(MainApplication.mContext);
                WeightBaseService mWeightBaseService = new WeightBaseService(context);
                WeightChart weightChart = mWeightBaseService.getLatestWeightChart(user.getUserId());
                if (weightChart == null) {
                    // With no stored weight, the default is 60 when getSex returns 1 and 48
                    // otherwise.
                    if (user.getSex() == 1) {
                        weight = 60f;
                    } else {
                        weight = 48f;
                    }
                } else {
                    weight = weightChart.getWeight();
                }
                weight = DataConvertUtils.convertUnitToKg(EnumWeightUnit.get(user.getUnit()), weight, 1);

                // The float is turned into text such as "60.0"; inputReset starts true, so the
                // first key replaces it.
                inputText = "" + weight;
            } else {
                bodySizeView.setVisibility(View.GONE);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                calorieView.setVisibility(View.VISIBLE);

            }
            if (CommonUtils.getLanguageIndex() == 2 && unit.equals("lb")) {
                if (weight > 1) {
                    unit = "lbs";
                }
            }
            numView.setUnit(unit);
            displayNumber(inputText);
            // The entry animation starts as soon as the views are built.
            showWithAnimation();
        }

        private void initToast(View view) {
            limitToast = new Toast(context);
            limitToast.setView(view);
            limitToast.setDuration(Toast.LENGTH_SHORT);
            // The toast sits 28 dp below the screen centre. The shake moves from -5 dp to +5 dp in
            // 150 ms passes, reversing for 6 repeats (7 passes, about 1050 ms), and setFillAfter
            // holds it at the position where the last pass ends.
            limitToast.setGravity(Gravity.CENTER, 0, AppDeviceUtils.dpToPxFromApp(28));
            limitShakeAnimation = new TranslateAnimation(AppDeviceUtils.dpToPxFromApp(-5), AppDeviceUtils.dpToPxFromApp(5), 0, 0);
            limitShakeAnimation.setFillAfter(true);
            limitShakeAnimation.setDuration(150);
            limitShakeAnimation.setRepeatCount(6);
            limitShakeAnimation.setRepeatMode(Animation.REVERSE);
        }

        @Override
        public void showAtDefault() {
            super.showAtDefault();

        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Resetting here makes the first key on the next showing replace the displayed value.
            inputReset = true;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.topView:
                case R.id.btn_back_Layout: {
                    hideWithAnimation();
                }
                break;
                case R.id.btn_save_Layout: {
                    // Empty text falls back to the starting weight if untouched, otherwise to "0".
                    if (inputText.isEmpty()) {
                        if (!inputEdited) {
                            inputText = "" + weight;
                        } else {
                            inputText = "0";
                        }
                    }

                    if (mode == modeMeasure) {
                        // The floor is 3 passed through convertUnitToKg with the user's unit at 1
                        // decimal; a lower value shows the toast and shake and saves nothing.
                        minWeight = DataConvertUtils.convertUnitToKg(EnumWeightUnit.get(user.getUnit()), 3f, 1);

                        float saveWeight = Float.parseFloat(inputText);

                        if (saveWeight < minWeight) {
                            String currentUnit = WeightUnitUtils.getCurrentWeightUnitName(MainApplication.mContext);
                            if (CommonUtils.getLanguageIndex() == 2 && currentUnit.equals("lb")) {
                                currentUnit = "lbs";
                            }
                            tipView.setText(context.getString(R.string.inputLimitMin, minWeight) + currentUnit);
                            limitToast.show();
                            numView.startAnimation(limitShakeAnimation);
                            return;
                        }

                        // The converted value is rounded to 2 decimals before it is passed to
                        // saveWeight.
                        float sendWeight = DataConvertUtils.convertUnitToKg(EnumWeightUnit.get(user.getUnit()), saveWeight, 2);

                        saveWeight(sendWeight);

                    }

                    break;

                }

            }

        }


    }

    /**
     * Does nothing, not even hiding the popup, when no save listener is set.
     */
    private void saveWeight(float weight) {
        if (saveListener == null) {
            return;
        }

        WeightBle weightBle = DeviceUtils.createDefaultDevice(user.getUserId(), weight);
        WeightInfo weightInfo = BodyCompositionFormula.buildWeightInfo(user, weightBle, EnumFormulaFromType.FROM_INPUT, false);
        // The record is marked as manually added, as opposed to one coming from a device.
        weightInfo.setDataSource(EnumDataSource.TYPE_MANUALLY_ADD.getVal());

        //延迟通知保存结果
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveListener.onWeightSaved(weightInfo);
            }
        }, 300);

        hideWithAnimation();

    }

    private void notifyUnitSelected(int inputType) {
        if (unitListener == null) {
            return;
        }

        // Reports the unit most recently chosen on the keyboard, which is null if none was picked,
        // and then closes the popup.
        unitListener.onUnitSelected(inputType, selectedUnit);
        hideWithAnimation();
    }

    private void displayNumber(String string) {
        numView.setNum(string);
        // postInvalidate schedules a redraw of the number view with the new text.
        numView.postInvalidate();

    }


    public void hideWithAnimation() {
        // The content drops by its own full height (RELATIVE_TO_SELF 1.0 on the end Y) while the
        // background fades from 1 to 0, both over 250 ms.
        slideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        slideAnimation.setDuration(250);
        fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setDuration(250);
        backgroundView.startAnimation(fadeAnimation);
        // startAnimation only schedules the fade to start on the next frame, so a listener
        // attached right after still gets onAnimationStart and starts the slide in step with it.
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                contentView.startAnimation(slideAnimation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting the dismiss lets it run after the animation callback has returned, not
                // inside it.
                backgroundView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            // Clearing the reference makes a later hide skip dismiss instead of
                            // dismissing the same window twice.
                            popupWindow = null;
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void showWithAnimation() {
        // The content rises from one own-height below its place to rest while the background fades
        // in over the same 250 ms.
        slideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.ABSOLUTE, 0.0f);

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
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public interface OnWeightChangedListener {
        void onWeightChanged(float weight);
    }

    public interface OnUnitSelectedListener {
        void onUnitSelected(int inputType, InputUnitBean unitBean);
    }

    public interface OnWeightSavedListener {
        void onWeightSaved(WeightInfo weightInfo);
    }

    public void setWeightChangeListener(OnWeightChangedListener listener) {
        this.weightChangeListener = listener;
    }

    public void setUnitListener(OnUnitSelectedListener listener) {
        this.unitListener = listener;
    }

    /**
     * Must be set before the user saves; otherwise saveWeight returns without building a record.
     */
    public void setSaveListener(OnWeightSavedListener listener) {
        this.saveListener = listener;
    }
}
