/*
 * Lets the user log a manual exercise session for a SearchExercise passed in the launch intent.
 * The user picks a start date and time and a duration, and sees calories estimated from the
 * duration, the exercise's MET value and the latest stored weight. The start time is chosen
 * through a DatePickerDialog whose DateSetListener opens a time picker, and TimeSetListener then
 * writes the result into startTime and the start-date text. On submit, the session is sent as a
 * detail record plus an updated per-day summary (count, active time, calories) in one request.
 * Only after a zero result code are both saved locally, the recent-exercise list reordered, a
 * DistanceEvent posted and the screen closed.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport.exercise;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.NumericWheelAdapter;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.WheelViewAdapter;
import com.fenvatia.scaleen.data.WeightChartDao;
import com.fenvatia.scaleen.logic.bean.band.BandSportDateBean;
import com.fenvatia.scaleen.logic.bean.band.BandSportDetailBean;
import com.fenvatia.scaleen.logic.bean.wristbandreport.SearchExercise;
import com.fenvatia.scaleen.logic.calculation.SearchUtil;
import com.fenvatia.scaleen.logic.query.band.ServiceRequest;
import com.fenvatia.scaleen.logic.query.band.SportDetailDao;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.device.DeviceUtils;
import com.fenvatia.scaleen.storage.RecentExerciseStore;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.picker.WheelPickerDialog;

import org.greenrobot.eventbus.EventBus;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddExerciseActivity extends FenvatiaBaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key under which toActivity stores the SearchExercise and from which initData
	 * reads it back.
	 */
	private static final String KEY_EXERCISE = "datd";
	/**
	 * Package-private so TimeSetListener can replace it. initData sets it to the current moment,
	 * and submit reads both the start time and the day from it, restoring it afterwards.
	 */
	Calendar startTime;
	/**
	 * Whole minutes, 30 until the duration picker confirms a new value; the sent activeTime is
	 * this value times 60 seconds.
	 */
	private int durationMinutes = 30;// 时长
	/**
	 * Body weight fed to the calorie estimate; initData replaces the 50 default with the latest
	 * stored weight of the logged-in user.
	 */
	private float weight = 50;
	private SearchExercise exercise;
	private String macNumber = "";
	
	private TextView titleTextView;
	private TextView rightTextView;
	
	protected TextView startDateNameView;
	protected TextView startDateValueView;
	protected TextView timeNameView;
	protected TextView timeValueView;
	
	protected TextView caloriesNameView;
	protected EditText caloriesValueView;
	protected RelativeLayout startDateLayout;
	protected RelativeLayout timeLayout;
	protected RelativeLayout caloriesLayout;

	/**
	 * The minute wheel runs 0 to 59 and pairs with the 0 to 23 hour wheel, so any duration up to
	 * 23 h 59 min can be picked.
	 */
	private WheelViewAdapter createMinuteAdapter() {
		return new NumericWheelAdapter(this.getApplicationContext(), 0, 59);
	}
	
	/**
	 * Confirming sets durationMinutes to hours * 60 + minutes, so 1 h 30 min gives 90, shown as "1
	 * hour 30 min" in the string units. A total of 60 or less, including exactly one hour, is
	 * shown as plain minutes. The calorie field is recomputed after each confirm.
	 */
	private void showDurationPicker() {
		final WheelPickerDialog picker = new WheelPickerDialog(this, 2);
		picker.setOnConfirmListener(new WheelPickerDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				durationMinutes = picker.getFirstValue() * 60 + picker.getSecondValue();
				if (durationMinutes > 60) {
					timeValueView.setText((durationMinutes / 60) + " " + getString(R.string.active_minutes_unit_hour) + " " + (durationMinutes % 60) + " " + getString(R.string.active_minutes_unit));
				} else {
					timeValueView.setText(durationMinutes + " " + getString(R.string.active_minutes_unit));
				}
				updateCalories();
			}
		});
		picker.getPopup().show();
		
		picker.setFirstAdapter(createHourAdapter());
		picker.setSecondAdapter(createMinuteAdapter());
		picker.setFirstLabel(getString(R.string.active_minutes_unit_hour));
		picker.setSecondLabel(getString(R.string.active_minutes_unit));
		// The wheels start at the current duration split into hours and minutes; the default 30
		// gives hour 0 and minute 30.
		picker.setFirstCurrentItem(durationMinutes / 60);
		picker.setSecondCurrentItem(durationMinutes % 60);
	}
	
	private WheelViewAdapter createHourAdapter() {
		return new NumericWheelAdapter(this.getApplicationContext(), 0, 23);
	}
	
	/**
	 * Writes the integer estimate into the editable calories field. Both exercise and weight must
	 * already be set, which is why initData calls it only after loading them.
	 */
	private void updateCalories() {
		int calories = SearchUtil.calculateCalories(durationMinutes, exercise.getMet(), weight);
		caloriesValueView.setText("" + calories);
	}
	
	/**
	 * Must run after initViews, because it writes into the bound text views.
	 */
	private void initData() {
		exercise = (SearchExercise) getIntent().getExtras().get(KEY_EXERCISE);
		macNumber = DeviceUtils.getMacNumber();
		weight = new WeightChartDao(this).getLatestWeightInfo(UserInfoManager.getInstance().getLoginUserId()).getWeight();
		timeValueView.setText(durationMinutes + " " + getString(R.string.active_minutes_unit));
		updateCalories();
		
		// The start time defaults to now and is shown as year/month/day hour:minute. MONTH is
		// 0-based, so 1 is added, and only the minute is padded to two digits, so 9 h 7 min
		// appears as 9:07.
		startTime = Calendar.getInstance();
		NumberFormat format = NumberFormat.getInstance();
		format.setMinimumIntegerDigits(2);
		StringBuilder stringBuilder = new StringBuilder("");
		stringBuilder.append(startTime.get(Calendar.YEAR) + "/" + (startTime.get(Calendar.MONTH) + 1) + "/" + startTime.get(Calendar.DAY_OF_MONTH) + " ");
		stringBuilder.append(startTime.get(Calendar.HOUR_OF_DAY) + ":" + format.format(startTime.get(Calendar.MINUTE)));
		startDateValueView.setText(stringBuilder);
		
	}
	
	public static void toActivity(Context context, SearchExercise exercise) {
		Intent intent = new Intent(context, AddExerciseActivity.class);
		intent.putExtra(KEY_EXERCISE, exercise);
		context.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// Routes the start-date row, the duration row and the title's right-hand text to their
		// actions; any other id, such as the calories row, falls to the default branch.
		switch (v.getId()) {
		case R.id.ll_start_date:
			showDateDialog();
			break;
		case R.id.ll_time:
			showDurationPicker();
			break;
		case R.id.rightText:
			submit();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_exercise);
		// With a translucent status bar, the title is pushed down by the status bar height; the
		// cast assumes the title sits in a LinearLayout.
		if(com.fenvatia.scaleen.common.StatusBarHelper.isStatusBarTranslucent(this)) {
			View view = findViewById(R.id.title);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
			layoutParams.topMargin = ScreenHelper.getStatusBarHeight(this);
			view.setLayoutParams(layoutParams);
		}
		initViews();
		initData();
	}
	
	/**
	 * The picker opens on today. A fresh StringBuilder goes to DateSetListener, which appends the
	 * date and hands it on for the time, so each dialog starts from empty text.
	 */
	public void showDateDialog() {
		Calendar calendar = Calendar.getInstance();
		final StringBuilder builder = new StringBuilder("");
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DateSetListener(this, builder), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	/**
	 * Stops with a toast when there is no start time or the duration is zero, which is 0 h 0 min
	 * on the wheels.
	 */
	private void submit() {
		if (startTime == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.tip_select_start_time1),
					Toast.LENGTH_LONG).show();
			return;
		}
		if (durationMinutes <= 0) {
			Toast.makeText(getApplicationContext(), getString(R.string.tip_select_duration1),
					Toast.LENGTH_LONG).show();
			return;
		}
		// The sent calories are recomputed from duration, MET and weight rather than read from the
		// calories field.
		final int calories = SearchUtil.calculateCalories(durationMinutes,
				exercise.getMet(), weight);
		
		JSONArray detailArray = new JSONArray();
		JSONObject detailJson = new JSONObject();
		// Every detail value is sent as a string, and times are whole epoch seconds, so the
		// division drops the milliseconds.
		detailJson.put("startTime", "" + (startTime.getTimeInMillis() / 1000));// 开始时间s内
		// Truncates startTime in place to local midnight for "date". It must come after startTime
		// was read above, and the chosen time of day is restored right after "date" is written.
		long chosenStartMillis = startTime.getTimeInMillis();
		startTime.set(Calendar.HOUR_OF_DAY, 0);
		startTime.set(Calendar.MINUTE, 0);
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);
		detailJson.put("date", "" + (startTime.getTimeInMillis() / 1000));// 日期
		startTime.setTimeInMillis(chosenStartMillis);
		detailJson.put("name", exercise.getName());
		detailJson.put("calories", "" + calories);
		detailJson.put("distances", "0");
		detailJson.put("dataFrom", "" + 1);
		detailJson.put("exerciseId", exercise.getExerciseId()); // 运动类型ID
		detailJson.put("activeTime", "" + durationMinutes * 60);// 时长。单位秒
		detailJson.put("otherData", "{}");
		detailArray.add(detailJson);
		
		// The same JSON is parsed into a BandSportDetailBean so the local copy matches what is
		// sent; fields kept only locally (MAC, creation time, user, form) are then filled in.
		final BandSportDetailBean detail = JSON.parseObject(detailJson.toJSONString(), BandSportDetailBean.class);
		detail.setMacNumber(macNumber);
		detail.setCreateTime(System.currentTimeMillis());
		detail.setUserId(UserInfoManager.getInstance().getLoginUserId());
		detail.setForm(1);
		// Looks up the stored summary for this account and day. If none exists, a new one is built
		// for the logged-in user, and its count and totals start from the new bean's initial
		// values.
		BandSportDateBean stepDate = new ServiceRequest(
				10, new String[] {
						"" + 1, "" + UserInfoManager.getInstance().getAccountId(), "" + detail.getDate() })
				.queryOne(BandSportDateBean.class);
		if (stepDate == null) {
			stepDate = new BandSportDateBean();
			stepDate.setDate(detail.getDate());
			stepDate.setUserId(UserInfoManager.getInstance().getLoginUserId());
			stepDate.setDataForm(1);
			stepDate.setMacNumber(macNumber);
		}
		// The summary absorbs this session: a day with num 2 and totalActiveTime 3600, plus a
		// 30-minute session, becomes num 3 and 5400, and totalCal grows by the detail's calories.
		stepDate.setNum(stepDate.getNum() + 1);
		stepDate.setTotalActiveTime(stepDate.getTotalActiveTime()
				+ detail.getActiveTime());
		stepDate.setTotalCal(stepDate.getTotalCal() + detail.getCalories());
		stepDate.setUpdateTime(detail.getCreateTime());
		
		JSONArray dateArray = new JSONArray();

		// Only these summary fields go to the server; updateTime and the remaining bean fields
		// stay local.
		JSONObject dateJson = new JSONObject();
		dateJson.put("userId", String.valueOf(stepDate.getUserId()));
		dateJson.put("macNo", String.valueOf(DeviceUtils.getMacNumber()));
		dateJson.put("date", String.valueOf(stepDate.getDate()));
		dateJson.put("num", String.valueOf(stepDate.getNum()));
		dateJson.put("dataFrom", "1");
		dateJson.put("totalActiveTime", String.valueOf(stepDate.getTotalActiveTime()));
		dateJson.put("totalCal", String.valueOf(stepDate.getTotalCal()));
		
		dateArray.add(dateJson);
		
		
		// A final copy lets the anonymous callback capture the summary.
		final BandSportDateBean finalDate = stepDate;
		ResultCallback callback = new ResultCallback() {
			@Override
			protected void onResponse(Object tag, HttpResponse2 response) {
				// Local storage, the recent list and the event follow only a zero result code, so
				// a rejected request leaves nothing saved.
				if (response != null && response.getResultCode() == 0) {
					List<SearchExercise> recentExercises = RecentExerciseStore
							.getRecentExercises();
					if (recentExercises == null) {
						recentExercises = new ArrayList<SearchExercise>();
					}
					// Moves this exercise to the end of the recent list. The first entry with the
					// same name is removed and num shrinks, so add(num) appends: [A, B, C] with B
					// becomes [A, C, B]. An absent name is simply appended, which grows the list.
					int num = recentExercises.size();
					for (int i = 0; i < num; i++) {
						if (recentExercises.get(i).getName()
								.equals(exercise.getName())) {
							recentExercises.remove(i);
							num--;
							break;
						}
					}
					recentExercises.add(num, exercise);
					RecentExerciseStore.saveRecentExercises(recentExercises);
					saveLocalData(finalDate, detail);
					EventBus.getDefault().post(new EventBusMessages.DistanceEvent());
					finish();
					return;
				}
				// A null response ends with no message; otherwise the server's result message is
				// shown and the screen stays open.
				if (response != null) Toast.makeText(getApplicationContext(), response.getResultMessage(),
						Toast.LENGTH_LONG).show();
			}
		};
		
		int requestId = 2007;
		OkHttpManager.getInstance().request(0, callback,
				requestId,
				new String[] { detailArray.toJSONString(),  dateArray.toJSONString()});
	}

	/**
	 * Binds the rows and makes this activity their click listener; the right-hand title text acts
	 * as the submit button.
	 */
	private void initViews(){
		
		titleTextView = (TextView) findViewById(R.id.titleview_tv);
		titleTextView.setText(getText(R.string.exercise));
		rightTextView = (TextView) findViewById(R.id.rightText);
		rightTextView = (TextView) findViewById(R.id.rightText);
		
		startDateNameView = (TextView) findViewById(R.id.tv_start_date_name);
		startDateValueView = (TextView) findViewById(R.id.tv_edit_start_date_value);
		
		timeNameView = (TextView) findViewById(R.id.tv_time_name);
		timeValueView = (TextView) findViewById(R.id.tv_edit_time_value);
		
		caloriesNameView = (TextView) findViewById(R.id.tv_calories_name);
		caloriesValueView = (EditText) findViewById(R.id.et_edit_calories_value);
		
		startDateLayout = (RelativeLayout) findViewById(R.id.ll_start_date);
		timeLayout = (RelativeLayout) findViewById(R.id.ll_time);
		caloriesLayout = (RelativeLayout) findViewById(R.id.ll_calories);
		
		startDateLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		caloriesLayout.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
	}
	
	/**
	 * Sends only the per-day summary, as a list of string maps. Before saving locally and closing,
	 * it requires a Succeed response code as well as a zero result code.
	 */
	private void uploadExercise(final BandSportDateBean stepDate, final BandSportDetailBean detail) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", String.valueOf(stepDate.getUserId()));
		map.put("macNo", String.valueOf(DeviceUtils.getMacNumber()));
		map.put("date", String.valueOf(stepDate.getDate()));
		map.put("num", String.valueOf(stepDate.getNum()));
		map.put("dataFrom", "1");
		map.put("totalActiveTime", String.valueOf(stepDate.getTotalActiveTime()));
		map.put("totalCal", String.valueOf(stepDate.getTotalCal()));
		
		list.add(map);
		ResultCallback callback = new ResultCallback() {
			@Override
			protected void onResponse(Object tag, HttpResponse2 response) {
				if (response.getResponseCode() == ResponseCode.Succeed
						&& response.getResultCode() == 0)
				{
					saveLocalData(stepDate, detail);
					EventBus.getDefault().post(new EventBusMessages.DistanceEvent());
					finish();
					return;
				}
				Toast.makeText(getApplicationContext(), response.getResultMessage(),
						Toast.LENGTH_LONG).show();
			}
		};
		OkHttpManager.getInstance().request(0, callback, 1291,
				list);
	}

	/**
	 * Stores the session detail first, then the day summary; both callers run it only after the
	 * server has accepted the data.
	 */
	private void saveLocalData(BandSportDateBean date, BandSportDetailBean detail) {
		SportDetailDao detailDao = new SportDetailDao();
		detailDao.save(detail);
		new ServiceRequest().save(date);
	}

}
