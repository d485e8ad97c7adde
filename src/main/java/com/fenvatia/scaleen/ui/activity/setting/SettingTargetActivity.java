/*
 * Lets the current user view and edit daily goals: step calories, step count, walking distance,
 * exercise calories, active time, sleep time and a target weight. onCreate binds views and click
 * listeners in initView. initData then loads the unit settings, the user's device list, the saved
 * band goals (asynchronously, falling back to defaults) and either the saved weight target or the
 * latest chart weight. Once the goals arrive, updateViews writes them into the inputs. Active and
 * sleep times are chosen in wheel dialogs that write back to the minute fields. Saving validates
 * the inputs, fills the band goal bean, stores it together with a weight target record, and
 * finishes the activity, requesting a band sync when a smart band is bound.
 */
package com.fenvatia.scaleen.ui.activity.setting;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.InputRangeFilter;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.WheelViewTool.OnWheelScrollListener;
import com.fenvatia.scaleen.component.WheelViewTool.WheelView;
import com.fenvatia.scaleen.component.WheelViewTool.adapter.NumericWheelAdapter;
import com.fenvatia.scaleen.component.WheelViewTool.adapter.WheelViewAdapter;
import com.fenvatia.scaleen.data.TargetDao;
import com.fenvatia.scaleen.data.WeightChartDao;
import com.fenvatia.scaleen.framework.callback.BandGoalCallback;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.UnitBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.TargetRecord;
import com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean;
import com.fenvatia.scaleen.logic.device.band.sync.SyncSettings;
import com.fenvatia.scaleen.logic.manager.BleManager;
import com.fenvatia.scaleen.logic.query.BandDataCleaner;
import com.fenvatia.scaleen.logic.query.BeanQuery;
import com.fenvatia.scaleen.logic.query.UnitDataRequest;
import com.fenvatia.scaleen.logic.query.band.BandGoalDao;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.picker.TimePickerDialog2;
import com.fenvatia.scaleen.ui.picker.WheelPickerDialog;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.List;

/**
 * 设置目标界面
 * 
 */
public class SettingTargetActivity extends FenvatiaBaseActivity implements
		View.OnClickListener {
	public final static String TAG = "SettingTargetActivity";
	private RelativeLayout idealWeightLayout;
	private LinearLayout bandLayout;
	private EditText calValue;
	private EditText stepValue;
	private EditText distanceValue;
	private EditText exerciseCalValue;
	private EditText weightValue;
	/**
	 * Display-only split of activeTimeMinutes and sleepMinutes into hours and minutes; updateViews
	 * recomputes these each time it runs.
	 */
	private int activeHours = 0;// 活动时长小时
	private int activeMinutes = 0;// 活动时长分钟
	private int sleepHours = 0;// 睡眠时长小时
	private int sleepMinutesPart = 0;// 睡眠时长分钟
	
	private LinearLayout rootLayout;
	private TextView activityTimeText;
	private TextView sleepTimeText;
	private TextView idealWeightText;
	private TextView distanceUnitText;
	private TextView weightUnitText;
	private TimePickerDialog2 firstPicker;
	private TimePickerDialog2 secondPicker;
	private ScrollView scrollView;	
	// 以下是数据
	private BandGoalDataBean goalData;
	/**
	 * Set in initData when any device in the user's list reports isSmartBand. saveGoal reads it to
	 * decide whether to sync settings over BLE.
	 */
	private boolean hasSmartBand;
	protected int stepCalories;// 步行燃烧脂肪
	protected int stepCount;// 步数
	/**
	 * Active and sleep times are held in minutes here but stored in seconds in BandGoalDataBean,
	 * so loading divides by 60 and saving multiplies by 60.
	 */
	protected int activeTimeMinutes;// 活动时长
	/**
	 * Always kept in meters. It is converted to kilometres or miles only for display and converted
	 * back when saving.
	 */
	protected int stepDistance;// 行走距离(米)
	protected int sleepMinutes;// 睡眠时长
	protected int sportCalories;// 跑步燃烧脂肪
	protected float idealWeight;// 理想体重
	private UnitBean unitBean;// 单位距离属性
	/**
	 * Reference weight for getWeightGoalLevel. It is assigned only when no saved weight target
	 * exists and a chart weight does, so otherwise it stays 0.
	 */
	private float chartWeight;// 体重图表体重
	/**
	 * Loaded in initData when one exists; otherwise saveGoal creates it. The same object is then
	 * saved back.
	 */
	private TargetRecord weightGoal;// 新建或更改的体重目标
	private UserBase user;
	private int spareValue;
	// 以上是数据

	private InputFilter decimalFilter = new InputFilter() {
		/**
		 * 小数部分长度上限（含小数点）
		 */
		private static final int DECIMAL_DIGITS = 3;

		// Limits the fractional part to two digits (DECIMAL_DIGITS counts the dot). For example,
		// dest "1.2" plus source "34" gives "1.234"; the part after the dot is "234", diff = 3 + 1
		// - 3 = 1, and the source is cut to "3", leaving "1.23".
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// An empty source is a deletion; returning null accepts it unchanged.
			if ("".equals(source.toString())) {
				return null;
			}
			// The check appends the source after the existing text, regardless of where the cursor
			// is, so only the resulting fraction length is tested.
			String dValue = dest.toString() + source;
			String[] splitArray = dValue.split("\\.");
			if (splitArray.length > 1) {
				String dotValue = splitArray[1];
				// A positive diff is the number of excess characters; they are trimmed from the
				// end of the inserted source.
				int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
				if (diff > 0) {
					source = source.subSequence(start, end - diff);
				}
			}
			return source;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_target);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 计算理想体重范围字符串.
	 * 
	 * @return the ideal weight range
	 */
	private String getIdealWeightRange() {
		// Height is stored in centimetres; multiplying by 0.01 gives metres for the BMI formula
		// weight = height² × BMI.
		double heightM = UserInfoManager.getInstance().getCurrentUser().getHeight() * 0.01f;// m
		float lowBMI = 18.5f;
		float highBMI = 24f;
		float lowWeight = (float) (Math.pow((double) heightM, 2) * lowBMI);
		float highWeight = (float) (Math.pow((double) heightM, 2) * highBMI);
		// Each bound is converted to the user's unit and rounded by adding 0.5 and truncating. For
		// height 170 cm the bounds are 2.89 × 18.5 = 53.465 and 2.89 × 24 = 69.36, so kilogram
		// values would give "53~69".
		return ((int) (DataConvertUtils.normalizeKgToUnit(
				EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit()), lowWeight, 0) + 0.5f))
				+ "~"
				+ ((int) (DataConvertUtils.normalizeKgToUnit(
						EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit()),
						highWeight, 0) + 0.5f));
	}

	/**
	 * The sleep hour wheel starts at 3, so wheel index = hours − 3; showSleepPicker relies on this
	 * offset in both directions.
	 */
	private WheelViewAdapter createSleepHourAdapter() {
		return new NumericWheelAdapter(getApplicationContext(), 3, 23);
	}

	private WheelViewAdapter createSleepMinuteAdapter() {
		return new NumericWheelAdapter(getApplicationContext(), 0, 59);
	}

	private void showSleepPicker() {
		// Wheel values are read and written as indices, which works because the hour range is
		// fixed at 3..23 with a known offset and minutes are 0..59.
		final WheelPickerDialog picker = new WheelPickerDialog(this, 2);
		picker.setOnConfirmListener(new WheelPickerDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				// Adds back the offset of 3: index 5 means 8 hours, so 8 × 60 + minute is stored.
				int hour = picker.getHourItem() + 3;
				int minute = picker.getMinuteItem();
				sleepMinutes = hour * 60 + minute;
				updateViews();
			}
		});
		picker.create().show();
		picker.setHourAdapter(createSleepHourAdapter());
		picker.setMinuteAdapter(createSleepMinuteAdapter());
		picker.setHourUnit(getString(R.string.active_minutes_unit_hour));
		picker.setMinuteUnit(getString(R.string.active_minutes_unit));
		// Example: sleepMinutes 480 selects hour index 8 − 3 = 5 and minute index 0.
		picker.setHourItem(sleepMinutes / 60 - 3);
		picker.setMinuteItem(sleepMinutes % 60);
	}

	/**
	 * 根据数据更新视图
	 */
	private void updateViews() {
		calValue.setText(String.valueOf(stepCalories));
		stepValue.setText(String.valueOf(stepCount));
		exerciseCalValue.setText("" + sportCalories);
		// Shows an integer when the tenths digit is zero. For example, 65.0 → 650 % 10 = 0 → "65",
		// while 65.5 → 655 % 10 = 5 → formatted with scale 2.
		if (idealWeight * 10.0f % 10.0f == 0.0f) {
			weightValue.setText("" + (int) idealWeight);
		} else {
			weightValue.setText("" + DataConvertUtils.formatFloatScaled(idealWeight, 2));
		}
		// When unit type 2 is set, distance is shown in miles; every other unit type shows
		// kilometres.
		if (unitBean.getUnitType() == 2) {
			float miles = DataConvertUtils.metersToMiles(stepDistance);
			if (miles * 10.0f % 10.0f == 0.0f) {
				distanceValue.setText("" + (int) miles);
			} else {
				distanceValue.setText("" + DataConvertUtils.formatFloatScaled(miles, 2));
			}
		} else {
			// Only distances above 1000 m that are whole kilometres are shown as an integer (8000
			// → "8"). Others, including exactly 1000, go through formatFloatScaled (8500 → 8.5).
			if (stepDistance > 1000 && stepDistance % 1000 == 0) {
				distanceValue.setText("" + stepDistance / 1000);
			} else {
				distanceValue.setText("" + DataConvertUtils.formatFloatScaled(stepDistance / 1000.0f, 2));
			}
		}
		// The active time omits the hour part when it is under one hour. The sleep time below
		// always shows both hours and minutes.
		activeHours = activeTimeMinutes / 60;
		activeMinutes = activeTimeMinutes % 60;
		if (activeHours >= 1) {
			activityTimeText.setText(activeHours + " " + getString(R.string.active_minutes_unit_hour) + " "
					+ activeMinutes + " " + getString(R.string.active_minutes_unit));
		} else {
			activityTimeText.setText(activeMinutes + " " + getString(R.string.active_minutes_unit));
		}
		sleepHours = sleepMinutes / 60;
		sleepMinutesPart = sleepMinutes % 60;
		sleepTimeText.setText(sleepHours + " " + getString(R.string.active_minutes_unit_hour) + " "
				+ sleepMinutesPart + " " + getString(R.string.active_minutes_unit));
	}

	/**
	 * Must run after initView, since it configures the views bound there. The goal inputs are
	 * filled only when the asynchronous band goal query calls back into updateViews.
	 */
	private void initData() {
		user = UserInfoManager.getInstance().getCurrentUser();
		idealWeightLayout.setVisibility(View.INVISIBLE);
		setupKeyboardListener(rootLayout,idealWeightLayout);
		Object[] params = { UserInfoManager.getInstance().getLoginUserId() };
		List<ScalesBean> deviceList = new BandDataCleaner(3,
				params).queryList(ScalesBean.class);
		// Any smart band in the list is enough; the loop never resets the flag to false.
		if (deviceList != null && deviceList.size() > 0) {
			for (ScalesBean scales : deviceList) {
				if (scales.isSmartBand()) {
					hasSmartBand = true;
				}
			}
		}

		// 绑定了手环时显示手环目标设置
		if (user != null && user.getUserType() == 0 && hasSmartBand) {
			// The band goal section is shown only when a user is loaded, the user type is 0, and a
			// smart band was found.
			bandLayout.setVisibility(View.VISIBLE);
		} else {
			bandLayout.setVisibility(View.GONE);
		}

		Object[] unitParams = { UserInfoManager.getInstance().getUnitQueryKey() };
		unitBean = new UnitDataRequest(0,
				unitParams).queryOne(UnitBean.class);
		// Without a stored unit setting, a default UnitBean is used so later getUnitType calls
		// have a value.
		if (unitBean == null) {
			unitBean = new UnitBean();
		}
		calValue.setFilters(new InputFilter[] { decimalFilter,new InputRangeFilter(0,10000)});
		stepValue.setFilters(new InputFilter[] { decimalFilter,new InputRangeFilter(0,99999)});
		exerciseCalValue.setFilters(new InputFilter[] { decimalFilter,new InputRangeFilter(0,10000)});
		// Both branches cap distance at the same 100 km: in miles the upper bound is
		// metersToMiles(100000), in kilometres it is 0..100.
		if (unitBean.getUnitType() == 2) {
			//设置距离输入框的过滤器，当前单位英里
			distanceValue.setFilters(new InputFilter[] { decimalFilter,new InputRangeFilter("0.0","" + DataConvertUtils.metersToMiles(100000))});
		} else {
			//设置距离输入框的过滤器，当前单位公里
			distanceValue.setFilters(new InputFilter[] { decimalFilter,new InputRangeFilter(0,100)});
		}

		if (unitBean.getUnitType() == 1) {
			distanceUnitText.setText(getString(R.string.distance_unit_km) + "");
		} else {
			distanceUnitText.setText(getString(R.string.distance_unit_mi) + "");
		}
		weightUnitText.setText("" + UserInfoManager.getInstance().getWeightUnit().getName());
		Object[] bandParams = { UserInfoManager.getInstance().getLoginUserId() };
		BandGoalDao bandGoalDao = new BandGoalDao(0, bandParams);
		bandGoalDao.queryAsync(BandGoalDataBean.class, new BandGoalCallback() {

			@Override
			public void onResult(Object dataInfo) {
				// Stored times are in seconds and are converted to minutes here. A new bean is
				// created when nothing is stored, so onClick has a bean to fill.
				if (dataInfo != null) {
					goalData = (BandGoalDataBean) dataInfo;
					stepCalories = goalData.getStepCalories();
					stepCount = goalData.getStepCount();
					activeTimeMinutes = goalData.getStepActiveTime() / 60;
					stepDistance = goalData.getStepDistances();
					sleepMinutes = goalData.getSleepTime() / 60;
					sportCalories = goalData.getSportCalories();
				} else {
					goalData = new BandGoalDataBean();
					goalData.setUserId(UserInfoManager.getInstance().getLoginUserId());
				}

				// Defaults used only when no goals are stored: 3000 step calories, 5000 steps, 30
				// active minutes, 8000 m, 480 sleep minutes and 600 sport calories.
				if (dataInfo == null) {
					stepCalories = 3000;
				}
				if (dataInfo == null) {
					stepCount = 5000;
				}
				if (dataInfo == null) {
					activeTimeMinutes = 30; // 30分钟
				}
				if (dataInfo == null) {
					stepDistance = 8000;// 八公里
				}
				if (dataInfo == null) {
					sleepMinutes = 480; // 8小时
				}
				if (dataInfo == null) {
					sportCalories = 600;
				}
				updateViews();
			}
		});

		WeightChartDao chartDao = new WeightChartDao(this);
		// 用户的体重数据
		WeightChart chartData = chartDao.getWeightChart(UserInfoManager.getInstance().getLoginUserId());

		Object[] weightGoalParam = { UserInfoManager.getInstance().getLoginUserId() };
		BeanQuery weightGoalQuery = new BeanQuery(this, 0, weightGoalParam);
		weightGoal = weightGoalQuery.queryOne(TargetRecord.class);
		// A saved weight target takes priority over the latest chart weight. Both are converted to
		// the user's unit and truncated to an integer by the cast.
		if (weightGoal != null) {
			idealWeight = (int) DataConvertUtils.normalizeKgToUnit(
					EnumWeightUnit.get(UserInfoManager.getInstance().getWeightUnit().getVal()),
					weightGoal.getTargetWeight(), 1);
		} else if (chartData != null) {
			idealWeight = (int) DataConvertUtils.normalizeKgToUnit(
					EnumWeightUnit.get(UserInfoManager.getInstance().getWeightUnit().getVal()),
					chartData.getWeight(), 1);
			chartWeight = chartData.getWeight();
		}

		String unit = CommonUtils.getWeightUnitName(getBaseContext());
		// The unit name "lb" is shown as "lbs" in the ideal range text.
		if (unit != null && unit.equals("lb")) {
			unit = "lbs";
		}
		idealWeightText.setText(getString(R.string.bestdesc,
				getIdealWeightRange() + "")
				+ unit);
		
	}

	/**
	 * Binds the views and makes the title's right text and each goal row clickable. Only the
	 * weight input gets its filter here; the other inputs get theirs in initData once the unit
	 * type is known.
	 */
	private void initView() {
		CustomTitleView title = (CustomTitleView) findViewById(R.id.title);
		TextView rightText = title.getRightTextView();
		rightText.setOnClickListener(this);
		idealWeightLayout = (RelativeLayout) findViewById(R.id.setting_goals_ideal_weight_layout);
		bandLayout = (LinearLayout) findViewById(R.id.setting_goals_band_layout);
		calValue = (EditText) findViewById(R.id.setting_goals_cal_value);
		stepValue = (EditText) findViewById(R.id.setting_goals_step_value);
		distanceValue = (EditText) findViewById(R.id.setting_goals_distance_value);
		exerciseCalValue = (EditText) findViewById(R.id.setting_goals_exercise_cal_value);
		weightValue = (EditText) findViewById(R.id.setting_goals_weight_value);
		activityTimeText = (TextView) findViewById(R.id.setting_goals_activity_time_value);
		sleepTimeText = (TextView) findViewById(R.id.setting_goals_sleep_time_value);
		idealWeightText = (TextView) findViewById(R.id.setting_goals_ideal_weight);
		distanceUnitText = (TextView) findViewById(R.id.setting_goals_distance_unit);
		weightUnitText = (TextView) findViewById(R.id.tv_weight_unit);
		rootLayout = (LinearLayout) findViewById(R.id.root);
		weightValue.setFilters(new InputFilter[] { decimalFilter });
		activityTimeText.setOnClickListener(this);
		sleepTimeText.setOnClickListener(this);
		findViewById(R.id.setting_goals_cal_layout).setOnClickListener(this);
		findViewById(R.id.setting_goals_step_layout).setOnClickListener(this);
		findViewById(R.id.setting_goals_distance_layout).setOnClickListener(
				this);
		findViewById(R.id.setting_goals_exercise_layout)
				.setOnClickListener(this);
		findViewById(R.id.setting_goals_weight_layout).setOnClickListener(this);
	}

	/**
	 * Values on this wheel run from min to max, so an item's index differs from its value whenever
	 * min is not 0.
	 */
	private WheelViewAdapter createWheelAdapter(int min, int max) {
		return new NumericWheelAdapter(getApplicationContext(), min, max);
	}
	
	/**
	 * Active time must be at least 30 minutes. When the hour is 0, the minute wheel is limited to
	 * 30..59; when the minutes fall below 30, the hour wheel is limited to 1..23.
	 */
	private void showActivityTimePicker() {
		final WheelPickerDialog picker = new WheelPickerDialog(this, 2);
		picker.setOnConfirmListener(new WheelPickerDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				// Values are read from each adapter's item text rather than the index, because the
				// adapters' ranges shift between 30..59, 0..59, 1..23 and 0..23.
				NumericWheelAdapter minuteAdapter = (NumericWheelAdapter) picker
						.getMinuteWheel().getViewAdapter();
				NumericWheelAdapter hourAdapter = (NumericWheelAdapter) picker
						.getHourWheel().getViewAdapter();
				int minute = Integer
						.valueOf(""
								+ minuteAdapter
										.getItemText(picker.getMinuteWheel()
												.getCurrentItem()));
				int hour = Integer
						.valueOf(""
								+ hourAdapter
										.getItemText(picker.getHourWheel()
												.getCurrentItem()));

				activeTimeMinutes = hour * 60 + minute;
				updateViews();
			}

		});
		picker.create().show();
		picker.setHourAdapter(createWheelAdapter(0, 23));
		// At 30 minutes or less, the picker opens at 0 h 30 min: minute index 0 on the 30..59
		// adapter. The hour item stays activeTimeMinutes / 60 = 0.
		if (activeTimeMinutes <= 30) {
			picker.setMinuteAdapter(createWheelAdapter(30, 59));
			picker.setMinuteItem(0);
		} else {
			picker.setMinuteAdapter(createWheelAdapter(0, 59));
			picker.setMinuteItem(activeTimeMinutes % 60);
		}
		picker.setHourUnit(getString(R.string.active_minutes_unit_hour));
		picker.setMinuteUnit(getString(R.string.active_minutes_unit));
		picker.setHourItem(activeTimeMinutes / 60);
		picker.getMinuteWheel().addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Returns without changes if the wheel or its adapter is missing.
				if (wheel == null) {
					return;
				}
				if (wheel.getViewAdapter() == null) {
					return;
				}
				NumericWheelAdapter minuteAdapter = (NumericWheelAdapter) wheel
						.getViewAdapter();
				NumericWheelAdapter hourAdapter = (NumericWheelAdapter) picker
						.getHourWheel().getViewAdapter();
				int minute = Integer.valueOf(""
						+ minuteAdapter
								.getItemText(wheel.getCurrentItem()));
				int hour = Integer
						.valueOf(""
								+ hourAdapter
										.getItemText(picker.getHourWheel()
												.getCurrentItem()));
				// 不足30分钟时小时数不能为0
				if (minute < 30 && hour == 0) {
					// Example: at 0 hours, scrolling the minutes to 15 switches the hour wheel to
					// 1..23 at index 0, giving 1 h 15 min.
					picker.setHourAdapter(createWheelAdapter(1, 23));
					picker.getHourWheel().setCurrentItem(0);
				} else if (minute >= 30) {
					// A 1..23 adapter has 23 items, so this count marks a restricted hour wheel.
					// It is restored to 0..23, where index equals value, and the hour read above
					// is selected.
					if (picker.getHourWheel().getViewAdapter().getItemsCount() == 23) {
						picker.setHourAdapter(createWheelAdapter(0, 23));
						picker.getHourWheel().setCurrentItem(hour);
					}

				}
			}

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
		});
		picker.getHourWheel().addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingFinished(WheelView wheel) {
				if (wheel == null) {
					return;
				}
				if (wheel.getViewAdapter() == null) {
					return;
				}
				NumericWheelAdapter hourAdapter = (NumericWheelAdapter) wheel
						.getViewAdapter();
				int hour = Integer
						.valueOf(""
								+ hourAdapter
										.getItemText(wheel.getCurrentItem()));
				// 0小时时分钟数至少为30
				if (hour == 0) {
					// At 0 hours, the minutes jump to 30: index 0 of the 30..59 adapter.
					picker.setMinuteAdapter(createWheelAdapter(30, 59));
					picker.getMinuteWheel().setCurrentItem(0);
				} else {
					// For any other hour the full minute range returns; the current minute index
					// is not reset here.
					picker.setMinuteAdapter(createWheelAdapter(0, 59));
				}
			}

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
		});
	}
	
	
	/**
	 * Returns 1 when the new weight is within 1 unit of chartWeight, 0 when it is lower and 2 when
	 * it is higher. For example, chartWeight 70 and current 65 gives 0.
	 */
	private int getWeightGoalLevel(float current) {
		if (Math.abs(current - chartWeight) < 1) {
			return 1;
		} else if (current < chartWeight) {
			return 0;
		} else if (current > chartWeight) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public void onClick(View v) {
		// The right title text saves the goals. Each layout row focuses its input, moving the
		// cursor to the end when the text is valid, and opens the keyboard.
		switch (v.getId()) {
		case R.id.rightText: {
			String calStr = calValue.getText().toString().trim();
			String stepStr = stepValue.getText().toString().trim();
			String distanceStr = distanceValue.getText().toString().trim();
			String exerciseCalStr = exerciseCalValue.getText().toString()
					.trim();
			String weightStr = weightValue.getText().toString().trim();
			// If any of the five inputs is blank, saving stops silently with no message.
			if (CommonUtils.isNullOrEmpty(calStr) || CommonUtils.isNullOrEmpty(stepStr)
					|| CommonUtils.isNullOrEmpty(distanceStr)
					|| CommonUtils.isNullOrEmpty(exerciseCalStr)
					|| CommonUtils.isNullOrEmpty(weightStr)) {
				return;
			}

			// The entered weight is passed through normalizeKgToUnit with the user's weight unit
			// and scale 2, then checked against the range 3..180. The messages show those limits
			// converted with scale 1 plus the unit name.
			float weightSet = DataConvertUtils.normalizeKgToUnit(UserInfoManager.getInstance().getWeightUnit(),Float.parseFloat(weightStr), 2);
			if (weightSet < 3) {
				Toast.makeText(getApplicationContext(), getString(R.string.inputLimitMin, "" + DataConvertUtils.normalizeKgToUnit(UserInfoManager.getInstance().getWeightUnit(),3f,1)) + UserInfoManager.getInstance().getWeightUnit().getName(), Toast.LENGTH_SHORT).show();
				return;
			}else if(weightSet > 180){
				Toast.makeText(getApplicationContext(), getString(R.string.inputLimitMax, "" + DataConvertUtils.normalizeKgToUnit(UserInfoManager.getInstance().getWeightUnit(),180f,1)) + UserInfoManager.getInstance().getWeightUnit().getName(), Toast.LENGTH_SHORT).show();
				return;
			}

			goalData.setMacNumber("");
			goalData.setStepCalories(Integer.parseInt(calStr));
			goalData.setStepCount(Integer.parseInt(stepStr));
			// In kilometre mode the text is multiplied by 1000 and truncated ("8.5" → 8500 m);
			// otherwise it is treated as miles and converted to meters.
			if (unitBean.getUnitType() == 1) {
				goalData.setStepDistances((int) (1000 * Float.parseFloat(distanceStr)));
			} else {
				goalData.setStepDistances(DataConvertUtils.milesToMeters(Float.parseFloat(distanceStr)));
			}
			// Times are stored in seconds, matching the division by 60 when loading.
			goalData.setStepActiveTime(activeTimeMinutes * 60);
			goalData.setSportCalories(Integer.parseInt(exerciseCalStr));
			goalData.setSleepTime(sleepMinutes * 60);
			goalData.setWeightGoal(weightSet);
			goalData.setUserId(UserInfoManager.getInstance().getLoginUserId());
			// The update time is stored in epoch seconds.
			goalData.setUpdateTime(System.currentTimeMillis() / 1000);
			saveGoal(goalData);
		}
			break;
		case R.id.setting_goals_activity_time_value: {
			showActivityTimePicker();
		}
			break;
		case R.id.setting_goals_sleep_time_value: {
			showSleepPicker();
		}
			break;
		case R.id.setting_goals_cal_layout: {
			String calStr = calValue.getText().toString();
			if (CommonUtils.isValid(calStr)) {
				calValue.setSelection(calValue.getText().length());
			}
			KeyboardUtil.showKeyboard(calValue);
		}
			break;
		case R.id.setting_goals_step_layout: {
			String stepStr = stepValue.getText().toString();
			if (CommonUtils.isValid(stepStr)) {
				stepValue.setSelection(stepValue.getText().length());
			}
			KeyboardUtil.showKeyboard(stepValue);
		}
			break;
		case R.id.setting_goals_distance_layout: {
			String distanceStr = distanceValue.getText().toString();
			if (CommonUtils.isValid(distanceStr)) {
				distanceValue.setSelection(distanceValue.getText().length());
			}
			KeyboardUtil.showKeyboard(distanceValue);
		}
			break;
		case R.id.setting_goals_exercise_layout: {
			String sportStr = exerciseCalValue.getText().toString();
			if (CommonUtils.isValid(sportStr)) {
				exerciseCalValue.setSelection(exerciseCalValue.getText()
						.length());
			}
			KeyboardUtil.showKeyboard(exerciseCalValue);
		}
			break;
		case R.id.setting_goals_weight_layout:
			String weightStr = weightValue.getText().toString();
			if (CommonUtils.isValid(weightStr)) {
				weightValue.setSelection(weightValue.getText().length());
			}
			KeyboardUtil.showKeyboard(weightValue);
			break;
		default:
			break;
		}
	}

	/**
	 * Saves both stores, then finishes the activity. The band goal bean is saved first; the weight
	 * target record is then created if absent, updated and saved.
	 */
	private void saveGoal(BandGoalDataBean goal) {
		if (goal == null) {
			return;
		}
		// Marks settings as pending sync before saving, so the saved goals are flagged for the
		// device.
		SyncSettings.getInstance(SettingTargetActivity.this)
				.setSyncPending(true);
		BandGoalDao bandGoalDao = new BandGoalDao();
		bandGoalDao.save(goal);
		if (weightGoal == null) {
			weightGoal = new TargetRecord();
		}
		weightGoal.setTargetWeight(goal.getWeightGoal());
		weightGoal.setUserId(UserInfoManager.getInstance().getLoginUserId());
		// Adds 1 to the level from getWeightGoalLevel, so the stored level is 1, 2 or 3.
		weightGoal
				.setLevel((short) (getWeightGoalLevel(goal.getWeightGoal()) + 1));
		new TargetDao(this).save(weightGoal);
		showToast(getString(R.string.save_success));
		// A BLE sync is requested only when a smart band is bound; the activity finishes either
		// way.
		if(hasSmartBand){
			BleManager.getInstance().syncSettings();
		}
		finish();
	}
	
	/**
	 * Runs on every global layout of rootView. The gap between the root view height and the bottom
	 * of the visible frame is used as the keyboard height.
	 */
	private void setupKeyboardListener(final View rootView,final View goalView) { 
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				//可见区域
				Rect rect = new Rect();
				rootView.getWindowVisibleDisplayFrame(rect);
				// Example: a root height of 2000 with rect.bottom at 1200 gives a keyboard height
				// of 800.
				int keyboardHeight = rootView.getRootView().getHeight() - rect.bottom;
				LogManager.getInstance().debug(TAG, "最外层的高度"+rootView.getRootView().getHeight()+" rootView.getRootView().getHeight() = "+rootView.getRootView().getHeight()+" rect.bottom = "+rect.bottom);
				// More than 100 px counts as the keyboard being open. The ideal weight hint
				// appears only while the weight input has focus and the user type is 0.
				if(keyboardHeight > 100 && weightValue.isFocused() && user.getUserType() == 0){
					//显示大致的体重范围
					idealWeightLayout.setVisibility(View.VISIBLE);
					int[] location = new int[2];
					goalView.getLocationInWindow(location); 
					LogManager.getInstance().debug(TAG, "location[1] = "+location[1]+" goalView.getHeight() = "+goalView.getHeight());
					//计算差距 差距值（键盘安全高度）
					int srollHeight = location[1]+goalView.getHeight()-rect.bottom;
					LogManager.getInstance().debug(TAG, "srollHeight = "+srollHeight);
					//控件底部被键盘遮挡时
					if(srollHeight >0 ){
						// Scrolls by how far goalView's bottom sits below the visible area. For
						// example, top 1500 + height 120 − bottom 1400 = 220. In the other branch
						// the hint is made INVISIBLE, which keeps its space, and the scroll
						// returns to 0.
						rootView.scrollTo(0, srollHeight);
					}
				}else {
					//隐藏大致的体重范围
					idealWeightLayout.setVisibility(View.INVISIBLE);
					//恢复视图位置
					rootView.scrollTo(0, 0);
				} 
			}
		});
	}

}
