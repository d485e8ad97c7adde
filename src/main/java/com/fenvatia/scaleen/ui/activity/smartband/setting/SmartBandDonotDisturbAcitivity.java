/*
 * Shows and edits the band's do-not-disturb switch and its start and end times, all read from the
 * shared user setting returned by BandSettingManager.getUserSetting(). initData records the loaded
 * values as a baseline, fills in defaults and wires the listeners. The two time rows open a wheel
 * picker that writes a zero-padded "HH:mm" string back into the row's text view, and those text
 * views hold the edits until save. Tapping the title's right text runs syncDoNotDisturbSetting,
 * which either closes at once when nothing differs from the baseline or writes the bean, sends it
 * to the band and closes one second later.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.CustomerSwitchButton;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.NumericWheelAdapter;
import com.fenvatia.scaleen.logic.bean.band.BandUserSettingBean;
import com.fenvatia.scaleen.logic.query.band.BandSettingManager;
import com.fenvatia.scaleen.logic.bluetooth.device.band.BandDataSender;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.picker.TimePickerDialog2;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class SmartBandDonotDisturbAcitivity extends SmartBandBasicActivity {

	private TimePickerDialog2 timePicker;

	private CustomTitleView titleView;
	private CustomerSwitchButton switchButton;

	private TextView endTimeView;
	private TextView startTimeView;

	/**
	 * Switch state at load, inverted from the stored flag: a flag of 1 gives false (switch on),
	 * any other value gives true.
	 */
	private boolean switchOff;
	/**
	 * startTime and endTime keep the loaded values, after defaults, as the baseline for the change
	 * check on save.
	 */
	private String startTime;
	private String endTime;

	/**
	 * The shared setting bean itself; save edits it in place and hands the whole bean to
	 * BandDataSender.
	 */
	public BandUserSettingBean settingbean;

	/**
	 * 启动行为
	 * 
	 * @param fromContext
	 */
	public static void startActivity(Context fromContext) {
		Intent intent = new Intent(fromContext,
				SmartBandDonotDisturbAcitivity.class);
		fromContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smartband_donotdisturb_info);

		// initView must run first, because initData uses every view it looks up.
		initView();
		initData();
	}

	private void initView() {

		titleView = (CustomTitleView) findViewById(R.id.title);
		startTimeView = (TextView) findViewById(R.id.band_donotdisturb_starttime_tv);
		endTimeView = (TextView) findViewById(R.id.band_donotdisturb_endtime_tv);

		switchButton = (CustomerSwitchButton) findViewById(R.id.band_start_donot_disturb_swith);
	}

	private void initData() {

		settingbean = BandSettingManager.getUserSetting();

		if (settingbean.getDoNotDisturb() == 1) {
			LogManager.getInstance().info("dev", "勿扰模式打开");
		} else {
			LogManager.getInstance().info("dev", "勿扰模式关闭");
		}

		switchOff = settingbean.getDoNotDisturb() == 1 ? false : true;

		startTime = settingbean.getDoNotDisturbStart();
		if (CommonUtils.isNullOrEmpty(startTime)) {
			// A default only replaces a null or empty value, and it then becomes the baseline, so
			// saving an untouched screen sends nothing even though the defaults were never stored.
			startTime = "22:00";
		}

		endTime = settingbean.getDoNotDisturbEnd();
		if (CommonUtils.isNullOrEmpty(endTime)) {
			endTime = "07:00";
		}

		switchButton.setSwitchOff(switchOff);

		titleView.getRightTextView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				syncDoNotDisturbSetting();
			}
		});

		// This listener only logs; the switch state is read later through isSwitchOff() when
		// saving.
		switchButton.setOnChangeListener(new CustomerSwitchButton.SwitchChangeListener() {
			@Override
			public void onChanged(CustomerSwitchButton view, boolean isChecked) {
				if (isChecked) {
					LogManager.getInstance().info("dev", "关闭免打扰提醒.....");
				} else {
					LogManager.getInstance().info("dev", "打开免打扰提醒 ....");
				}
			}
		});

		startTimeView.setText(startTime);
		endTimeView.setText(endTime);

		findViewById(R.id.band_donotdisturb_starttime_layout)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The picker opens at the time now shown, not the stored one, so "22:00"
						// opens at hour 22, minute 0; text that fails isValid opens it at 00:00.
						String timertString = startTimeView.getText()
								.toString();
						if (CommonUtils.isValid(timertString)) {
							int hour = Integer.valueOf(timertString
									.split(":")[0]);
							int min = Integer.valueOf(timertString.split(":")[1]);
							showTimePicker(true, hour, min);

						} else {
							showTimePicker(true, 0, 0);
						}
					}
				});

		findViewById(R.id.band_donotdisturb_endtime_layout)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String timertString = endTimeView.getText().toString();
						if (CommonUtils.isValid(timertString)) {
							int hour = Integer.valueOf(timertString
									.split(":")[0]);
							int min = Integer.valueOf(timertString.split(":")[1]);
							showTimePicker(false, hour, min);

						} else {
							showTimePicker(false, 0, 0);
						}

					}
				});
	}

	public void syncDoNotDisturbSetting() {

		// All three values must equal the baseline for the screen to close without sending.
		if (startTime.equals(startTimeView.getText().toString())
				&& endTime.equals(endTimeView.getText().toString())
				&& switchOff == switchButton.isSwitchOff()) {
			LogManager.getInstance().info("dev", "无变更");
			finish();
		} else {
			showLoadDialog(true);

			// 0 禁用 1 启用, 界面中反向
			settingbean.setDoNotDisturb(switchButton.isSwitchOff() ? 0 : 1);
			// The shown strings are stored exactly as displayed.
			settingbean.setDoNotDisturbStart(startTimeView.getText().toString());
			settingbean.setDoNotDisturbEnd(endTimeView.getText().toString());

			// The whole bean is sent with the literal 2; the sedentary reminder screen makes the
			// same call with 3.
			new BandDataSender().sendSetting(settingbean, 2);

			// The loading dialog is hidden and the screen closed after a fixed 1000 ms, whatever
			// the send's outcome.
			ActivityStack.getInstance().postDelayed(new Runnable() {
				@Override
				public void run() {
					hideLoadDialog();
					finish();
				}
			}, 1000);
		}
	}


	private void showTimePicker(final boolean isStartTime, final int hour,
			final int min) {
		// Each open builds a new picker and replaces the reference held in the field.
		timePicker = new TimePickerDialog2(this, hour, min);
		timePicker.getPopup().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		timePicker.setOnTimeSelectedListener(new TimePickerDialog2.OnTimeSelectedListener() {

			@Override
			public void onTimeSelected(int selectedHour, int selectedMin) {
				LogManager.getInstance().info("dev", "selectedWeight:" + selectedHour + " min:"
						+ selectedMin);
				// Values below ten get a leading zero, so 7 and 5 give "07:05" and 22 and 30 give
				// "22:30", the form the row handlers split at ":".
				String value = (selectedHour < 10 ? "0" + selectedHour : selectedHour)
						+ ":"
						+ (selectedMin < 10 ? "0" + selectedMin : selectedMin);
				if (isStartTime) {
					startTimeView.setText(value);

				} else {
					endTimeView.setText(value);
				}

			}
		});
		timePicker.getPopup().display();
		// The wheels cover hours 0 to 23 and minutes 0 to 59, both shown as two digits.
		timePicker.setAdapters(new NumericWheelAdapter(this, 0, 23, 1, "%02d"),
				new NumericWheelAdapter(this, 0, 59, 1, "%02d"));
	}
}
