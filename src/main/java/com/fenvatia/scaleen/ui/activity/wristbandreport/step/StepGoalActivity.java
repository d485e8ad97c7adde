/*
 * Screen where the logged-in user edits four wristband activity goals: calories, steps, active
 * time and distance. onCreate binds the views and input filters, loadGoal fills the four int goal
 * fields from the stored goal row or from defaults, and refreshViews writes those fields into the
 * widgets, showing distance in the user's unit. Active time is picked on an hour/minute wheel
 * dialog whose listeners swap wheel ranges so the pick stays at 30 minutes or more. The title's
 * right-hand text runs saveGoal, which reads the edit fields, converts distance back to meters,
 * stores the row, announces it and asks the band to sync before closing.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.step;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.InputRangeFilter;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.WheelViewTool.OnWheelScrollListener;
import com.fenvatia.scaleen.component.WheelViewTool.WheelView;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.AbstractWheelAdapter;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.ArrayWheelAdapter;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.NumericWheelAdapter;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.WheelViewAdapter;
import com.fenvatia.scaleen.logic.bean.UnitBean;
import com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.query.UnitDataRequest;
import com.fenvatia.scaleen.logic.query.band.BandGoalDao;
import com.fenvatia.scaleen.logic.device.band.sync.SyncSettings;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.picker.WheelPickerDialog;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;

public class StepGoalActivity  extends FenvatiaBaseActivity implements View.OnClickListener{
    protected CustomTitleView titleView;
    protected EditText caloriesEdit;
    protected EditText stepsEdit;
    protected EditText distanceEdit;
    protected TextView activeMinutesText;

    protected RelativeLayout llCalories;
    protected RelativeLayout llSteps;
    protected RelativeLayout llMinutes;
    protected RelativeLayout llDistance;
    private BandGoalDataBean bandGoal;
    private UnitBean unitBean;
    private int extraKey;


    protected TextView distanceUnitText;

    /**
     * Shared goal state in storage-neutral units: kilocalories, steps, active time in minutes and
     * distance in meters. loadGoal sets these, the picker changes activeMinutes, and refreshViews
     * renders them.
     */
    protected int stepCalories;
    protected int stepCount;
    protected int activeMinutes;
    private static final int THOUSAND = 1000;
    protected int stepDistance;

    private static final float KM_STEP = 0.5f;
    private static final float MAX_DISTANCE_KM = 100.5f;
    private static final int METERS_PER_KM = 1000;
    private static final int MAX_DISTANCE_METERS = 1001000;
    private static final int MAX_STEP_VALUE = 1001000;
    private static final String EXTRA_KEY = "key";
    /**
     * Caps typed text at two digits after the decimal point. It checks the new text as if source
     * were appended to the end of dest. For example, dest "1.2" plus "3" gives a fraction "23", so
     * dIndex is 3 and diff is 0, and the input is kept. Dest "1.23" plus "4" gives dIndex 4 and
     * diff 1, so the input is trimmed to nothing.
     */
    private InputFilter decimalFilter = new InputFilter() {

        private static final int DECIMAL_DIGITS = 3;

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // 验证删除等按键
            if ("".equals(source.toString())) {
                // An empty source comes from deletions. Returning null tells the framework to
                // apply the edit unchanged.
                return null;
            }
            // 验证输入的小数位
            String dStr = dest.toString();
            String[] splitStr = (dStr + source).split("\\.");
            if (splitStr.length > 1) {
                // The +1 means the check compares the fraction length plus one against
                // DECIMAL_DIGITS, so only DECIMAL_DIGITS - 1 fraction digits pass.
                int dIndex = splitStr[1].length() + 1;
                int diff = dIndex - DECIMAL_DIGITS;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }

            return source;
        }
    };

    /**
     * 创建数字格式化适配器
     */
    private WheelViewAdapter createHourAdapter() {
        return new NumericWheelAdapter(getApplicationContext(),
                0, 23);
    }

    /**
     * 创建数字格式化适配器
     */
    private WheelViewAdapter createMinuteAdapter() {
        return new NumericWheelAdapter(getApplicationContext(),
                0, 59);
    }

    /**
     * Reads the first goal row for the logged-in user id. For each field, a positive stored value
     * wins. With no row at all, defaults of 3000, 5000, 30 minutes and 8000 m are used. If a row
     * exists but a value is zero or less, the field keeps whatever it already held, which is 0 on
     * a fresh activity.
     */
    private void loadGoal() {
        extraKey = getIntent().getIntExtra(EXTRA_KEY, 0);
        bandGoal = new BandGoalDao(0, new String[]{UserInfoManager.getInstance().getLoginUserId()+""}).queryFirst(BandGoalDataBean.class);
        if (bandGoal != null && bandGoal.getStepCalories() > 0) {
            stepCalories = bandGoal.getStepCalories();
        } else if(bandGoal == null) {
            stepCalories = 3000;
        }

        if (bandGoal != null && bandGoal.getStepCount() > 0) {
            stepCount = bandGoal.getStepCount();
        } else if (bandGoal == null) {
            stepCount = 5000;
        }

        if (bandGoal != null && bandGoal.getStepActiveTime() > 0) {
            // Active time is stored in seconds and handled here in minutes, so 5400 s becomes 90.
            // saveGoal multiplies by 60 again.
            activeMinutes = bandGoal.getStepActiveTime()/60;
        } else if (bandGoal == null) {
            activeMinutes = 30;
        }

        if (bandGoal != null && bandGoal.getStepDistances() > 0) {
            stepDistance = bandGoal.getStepDistances();
        } else if (bandGoal == null) {
            stepDistance = 8000;
        }
    }

    /**
     * Builds the active-time dialog. Confirm reads the values shown by the adapters rather than
     * the wheel indices, because the minute wheel's range changes: index 0 means 30 on the 30–59
     * adapter but 0 on the 0–59 adapter.
     */
    private void showActiveMinutesPicker() {
        final WheelPickerDialog pickerDialog = new WheelPickerDialog(this, 2);
        pickerDialog.setOnConfirmListener(new WheelPickerDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                NumericWheelAdapter minuteAdapter = (NumericWheelAdapter) pickerDialog.getMinuteWheel().getViewAdapter();
                NumericWheelAdapter hourAdapter = (NumericWheelAdapter) pickerDialog.getHourWheel().getViewAdapter();
                int selectedMinute = Integer.valueOf(minuteAdapter.getValue(pickerDialog.getMinuteWheel().getCurrentItem()) + "");
                int selectedHour = Integer.valueOf(hourAdapter.getValue(pickerDialog.getHourWheel().getCurrentItem()) + "");

                // Hours and minutes are merged back into one minute count, for example 1 h 35 min
                // gives 95, and the labels are redrawn.
                activeMinutes = selectedHour*60+selectedMinute;
                refreshViews();
            }
        });
        pickerDialog.getDialog().show();
        pickerDialog.setHourAdapter(createNumericAdapter(0,23));
        // A current value of 30 minutes or less opens at 0 h 30 min, because the minute wheel
        // starts at 30 and the hour index is 0. For example, 10 stored minutes is offered as 30.
        // Above 30 the full ranges are used, and since the hour adapter starts at 0 the index
        // equals the value: 95 selects hour 1, minute 35.
        if (this.activeMinutes <= 30) {
            pickerDialog.setMinuteAdapter(createNumericAdapter(30,59));
            pickerDialog.setMinuteIndex(0);
            pickerDialog.setHourIndex(this.activeMinutes/60);
        } else {
            pickerDialog.setMinuteAdapter(createNumericAdapter(0,59));
            pickerDialog.setHourIndex(this.activeMinutes/60);
            pickerDialog.setMinuteIndex(this.activeMinutes%60);
        }
        pickerDialog.setHourUnit(getString(R.string.active_minutes_unit_hour));
        pickerDialog.setMinuteUnit(getString(R.string.active_minutes_unit));
        pickerDialog.getMinuteWheel().addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onScrollStarted(WheelView wheel) {

            }

            @Override
            public void onScrollFinished(WheelView wheel) {
                if (wheel == null || wheel.getViewAdapter() == null) {
                    return;
                }
                NumericWheelAdapter minuteAdapter = (NumericWheelAdapter) wheel.getViewAdapter();

                NumericWheelAdapter hourAdapter = (NumericWheelAdapter) pickerDialog.getHourWheel().getViewAdapter();

                int selectedMinute = Integer.valueOf(minuteAdapter.getValue(wheel.getCurrentItem()) + "");
                int selectedHour = Integer.valueOf(hourAdapter.getValue(pickerDialog.getHourWheel().getCurrentItem()) + "");


                // Prevents a total under 30 minutes. With hour 0 and minutes below 30, the hour
                // wheel switches to 1–23 and index 0 selects hour 1, so 0 h 15 becomes 1 h 15. A
                // 1–23 adapter has 23 items, which is how the second branch recognises it. Once
                // minutes reach 30 again, 0–23 is restored, and setCurrentItem(selectedHour) keeps
                // the same hour because index equals value in that range.
                if (selectedMinute < 30 && selectedHour == 0) {
                    pickerDialog.setHourAdapter(createNumericAdapter(1,23));
                    pickerDialog.getHourWheel().setCurrentItem(0);
                } else if (selectedMinute >= 30 && pickerDialog.getHourWheel().getViewAdapter().getItemsCount() == 23) {
                    pickerDialog.setHourAdapter(createNumericAdapter(0,23));
                    pickerDialog.getHourWheel().setCurrentItem(selectedHour);
                }
            }
        });
        pickerDialog.getHourWheel().addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onScrollStarted(WheelView wheel) {

            }

            @Override
            public void onScrollFinished(WheelView wheel) {
                if (wheel == null || wheel.getViewAdapter() == null) {
                    return;
                }
                NumericWheelAdapter hourAdapter = (NumericWheelAdapter) wheel.getViewAdapter();
                int selectedHour = Integer.valueOf(hourAdapter.getValue(wheel.getCurrentItem()) + "");

                // Hour 0 limits minutes to 30–59 and selects 30. Any other hour reopens the full
                // 0–59 range.
                if (selectedHour == 0) {
                    pickerDialog.setMinuteAdapter(createNumericAdapter(30,59));
                    pickerDialog.getMinuteWheel().setCurrentItem(0);
                } else {
                    pickerDialog.setMinuteAdapter(createNumericAdapter(0,59));
                }
            }
        });
    }

    /**
     * Reloads the unit setting on every call and falls back to a default UnitBean when none is
     * stored. unitBean is kept in the field because saveGoal reads it to decide how to convert
     * distance.
     */
    private void refreshViews() {
        unitBean = new UnitDataRequest(0, new Object[]{UserInfoManager.getInstance().getLoginUserId()}).execute(UnitBean.class);
        if (unitBean == null) {
            unitBean = new UnitBean();
        }
        if (unitBean.getUnitType() == 1) {
            distanceUnitText.setText("" + getString(R.string.distance_unit_km));
        } else {
            distanceUnitText.setText(""+getString(R.string.distance_unit_mi));

        }
        caloriesEdit.setText(stepCalories + "");
        caloriesEdit.clearFocus();

        stepsEdit.setText(stepCount + "");
        stepsEdit.clearFocus();

        // Values over 60 are split, so 95 shows as "1 <hour> 35 <min>". Exactly 60 and below stay
        // in minutes only.
        if (activeMinutes > 60) {
            activeMinutesText.setText(activeMinutes/60 + " " + getString(R.string.active_minutes_unit_hour) + " " + activeMinutes%60 + " " + getString(R.string.active_minutes_unit));
        } else {
            activeMinutesText.setText(activeMinutes+ " " + getString(R.string.active_minutes_unit));
        }

        if (unitBean.getUnitType() == 2) {
            float miFloat = DataConvertUtils.metersToMiles(stepDistance);
            // Multiplying by 10 and taking mod 10 is zero only for a whole number of miles, which
            // is then shown without decimals. Any other value goes through formatFloatScaled with
            // scale 2.
            if (miFloat * 10 % 10 == 0) {
                distanceEdit.setText("" + (int) miFloat);
            } else {
                distanceEdit.setText("" + DataConvertUtils.formatFloatScaled(miFloat,2));
            }
        } else {
            // Exact multiples above 1000 m show as whole kilometres, so 8000 becomes "8".
            // Everything else, including exactly 1000, is divided by 1000 and formatted with scale
            // 2.
            if (stepDistance > METERS_PER_KM && stepDistance % METERS_PER_KM == 0) {
                distanceEdit.setText(""+stepDistance/METERS_PER_KM);
            } else {
                float kmFloat = stepDistance / 1000f;
                distanceEdit.setText("" + DataConvertUtils.formatFloatScaled(kmFloat, 2));
            }
        }
        // Focus is cleared after the text is set so no field is left active when the screen is
        // redrawn.
        distanceEdit.clearFocus();
    }


    private void trackSaveClick() {
        StatisticsUtil.onEvent("c_home_setgoal_save");
    }

    /**
     * Tapping a row focuses its field, and tapping the title's right-hand text saves.
     */
    private void initView() {
        titleView = (CustomTitleView) findViewById(R.id.title);
        caloriesEdit = (EditText) findViewById(R.id.et_edit_calories_burned_value);
        stepsEdit = (EditText) findViewById(R.id.et_edit_steps_value);
        distanceEdit = (EditText) findViewById(R.id.et_edit_distance_value);
        activeMinutesText = (TextView) findViewById(R.id.tv_active_minutes_value);


        llCalories = (RelativeLayout) findViewById(R.id.ll_calories);
        llSteps = (RelativeLayout) findViewById(R.id.ll_steps);
        llMinutes = (RelativeLayout) findViewById(R.id.ll_minutes);
        llDistance = (RelativeLayout) findViewById(R.id.ll_distance);
        llCalories.setOnClickListener(this);
        llSteps.setOnClickListener(this);
        llDistance.setOnClickListener(this);
        llMinutes.setOnClickListener(this);



        distanceUnitText = (TextView) findViewById(R.id.distance_unit);

        titleView.setRightText(getString(R.string.weight_save));
        titleView.setRightTextColor(0xff42cecd);
        titleView.getRightTextView().setVisibility(View.VISIBLE);
        titleView.getRightTextView().setPadding(0,0, AppDeviceUtils.dpToPx(5f),0);
        titleView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackSaveClick();
                saveGoal();
            }
        });

        // Filters run in array order, so the decimal-place trim happens before InputRangeFilter
        // checks the bounds given here for each field.
        caloriesEdit.setFilters(new InputFilter[]{decimalFilter, new InputRangeFilter(0, 10000)});
        stepsEdit.setFilters(new InputFilter[]{decimalFilter, new InputRangeFilter(0, 99999)});
        distanceEdit.setFilters(new InputFilter[]{decimalFilter, new InputRangeFilter(0, 100)});


    }


    /**
     * Puts the key extra into the intent, and loadGoal reads it back into extraKey.
     */
    public static void toActivity(Context context, int key) {
        Intent intent = new Intent(context,StepGoalActivity.class);
        intent.putExtra(EXTRA_KEY,key);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The calories, steps and distance rows move the caret to the end of existing text before
        // showing the keyboard. The minutes row has no edit field and opens the picker instead.
        switch (v.getId()) {
            case R.id.ll_calories:
                if (CommonUtils.isValid(caloriesEdit.getText().toString())) {
                    caloriesEdit.setSelection(caloriesEdit.getText().length());
                }
                KeyboardUtil.showKeyboard(caloriesEdit);
                break;
            case R.id.ll_steps:
                if (CommonUtils.isValid(stepsEdit.getText().toString())) {
                    stepsEdit.setSelection(stepsEdit.getText().length());
                }
                KeyboardUtil.showKeyboard(stepsEdit);
                break;
            case R.id.ll_minutes:
                showActiveMinutesPicker();
                break;
            case R.id.ll_distance:
                if (CommonUtils.isValid(distanceEdit.getText().toString())) {
                    distanceEdit.setSelection(distanceEdit.getText().length());
                }
                KeyboardUtil.showKeyboard(distanceEdit);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_step_goal);
        // The order matters. initView must bind the views before refreshViews writes to them, and
        // loadGoal must fill the goal fields before they are rendered.
        initView();
        loadGoal();
        refreshViews();
    }


    /**
     * Returns silently without saving if any of the three fields is blank. Active time is taken
     * from the activeMinutes field, not from a text field.
     */
    private void saveGoal() {
        if (bandGoal == null) {
            bandGoal = new BandGoalDataBean();
        }
        String stepCaloriescString = caloriesEdit.getText().toString().trim();
        String stepsCountString = stepsEdit.getText().toString().trim();
        String distanceString = distanceEdit.getText().toString().trim();

        if (CommonUtils.isNullOrEmpty(stepCaloriescString)) {
            return;
        }

        if (CommonUtils.isNullOrEmpty(stepsCountString)) {
            return;
        }
        if (CommonUtils.isNullOrEmpty(distanceString)) {
            return;
        }
        bandGoal.setMacNumber("");
        bandGoal.setStepCalories(Integer.parseInt(stepCaloriescString));
        bandGoal.setStepCount(Integer.parseInt(stepsCountString));

        // Unit type 1 reads the text as kilometres, so "8.5" is stored as 8500 m. Every other unit
        // type is read as miles and converted with milesToMeters.
        if (unitBean.getUnitType() == 1) {
            bandGoal.setStepDistances((int)(Float.parseFloat(distanceString) * METERS_PER_KM));
        } else {
            bandGoal.setStepDistances(DataConvertUtils.milesToMeters(Float.parseFloat(distanceString)));
        }
        bandGoal.setStepActiveTime(activeMinutes*60);
        bandGoal.setUserId(UserInfoManager.getInstance().getLoginUserId());
        // Update time is stored in whole seconds since the epoch.
        bandGoal.setUpdateTime(System.currentTimeMillis()/1000);


        // Sync is enabled before the row is saved and the change event is posted. The band sync
        // request follows the toast, and the screen then closes.
        SyncSettings.getInstance(this).setSyncEnabled(true);
        new BandGoalDao().save(bandGoal);
        EventBus.getDefault().post(new EventBusMessages.BandGoalChangedEvent(bandGoal));

        showToast(getString(R.string.save_success));
        BleManager.getInstance().syncGoal();


        finish();
    }


    /**
     * 创建数字格式化适配器
     */
    private AbstractWheelAdapter createDistanceAdapter() {
        // (int)(100.5 / 0.5) gives 201 entries, from 0.0 up to 100.0 km in 0.5 km steps. Each is
        // formatted with scale 1 and a " km" suffix.
        int count = (int) (MAX_DISTANCE_KM/KM_STEP);
        String[] data = new String[count];
        for (int i = 0; i < count; i++) {
            float value = i * KM_STEP;
            value += 0;
            data[i] = DataConvertUtils.formatFloatScaled(value, 1) + " km";
        }

        return new ArrayWheelAdapter<String>(getApplicationContext(), data);
    }

    /**
     * The range is inclusive, as the 23-item check on the 1–23 hour adapter shows, so 0–23 yields
     * 24 items.
     */
    private WheelViewAdapter createNumericAdapter(int minValue,int maxValue) {
        return new NumericWheelAdapter(getApplicationContext(), minValue, maxValue);
    }

}
