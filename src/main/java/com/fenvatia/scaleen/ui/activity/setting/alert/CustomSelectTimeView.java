/*
 * Shows one of three daily reminder rows (morning, midday, afternoon) as an inflated layout with a
 * time label, an on/off switch and two description texts, and keeps the row in step with
 * AlertFlagStore, AlertManager and the server. setTimeType must run after inflation: it picks the
 * row kind, loads the stored hour, minute and off flag, and fills the views. Tapping the row opens
 * a TimePickerDialog that is handed this view as its MessageCallback; a MSG_SAVE message carrying
 * "HH:MM" then schedules the alert, stores the time, turns the switch on and posts the setting.
 * Toggling the switch stores the off flag, cancels or re-enables the alert, posts the change and
 * uploads the account.
 */
package com.fenvatia.scaleen.ui.activity.setting.alert;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AlertManager;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.EnumAlertBooleanType;
import com.fenvatia.scaleen.common.EnumAlertTimesType;
import com.fenvatia.scaleen.common.EnumAlertType;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.CustomerSwitchButton;
import com.fenvatia.scaleen.component.CustomerSwitchButton.OnSwitchChangeListener;
import com.fenvatia.scaleen.db.AlertFlagStore;
import com.fenvatia.scaleen.logic.account.AccountManager;
import com.fenvatia.scaleen.logic.bean.AlertInfo;
import com.fenvatia.scaleen.logic.bean.AlertTime;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scale.ui.ActivityStack.MessageCallback;

public class CustomSelectTimeView  extends RelativeLayout implements MessageCallback {
	/**
	 * Values of Message.what that handleMessage acts on; any other value is ignored.
	 */
	private static final int MSG_SET_TEXT = 1;
	private static final int MSG_REFRESH = 2;
	private static final int MSG_SAVE = 3;
	private Animation animation = null;
	private TextView timeText;
	/**
	 * Last time text shown or saved, written by setTimeType and MSG_SAVE and redrawn by
	 * MSG_REFRESH; null until one of them runs.
	 */
	private String savedTime = null;
	/**
	 * Row kind; until setTimeType sets it, it is null and every type branch below is skipped.
	 */
	private TimeviewType type;

	/**
	 * Application context set in init, used for cancelling alerts, enabling the afternoon alert
	 * and uploading the account.
	 */
	private Context context;
	private CustomerSwitchButton switchButton;
	private TextView adviceText;
	private TextView descText;
	

	
	@Override
	public void preMessage(Message msg) {

		
	}
	public enum TimeviewType
	{
		morning,nooning,aftenoon
	}
	public static final String TAG = "CustomSelectTimeView";
	@Override
	public void handleMessage(Message msg) {
		// MSG_REFRESH restores savedTime to the label, MSG_SET_TEXT shows whatever string is in
		// msg.obj, and MSG_SAVE commits a picked time.
		if(msg!=null&&msg.getData()!=null){
			int whatType = msg.what;
			switch (whatType) {
			case MSG_REFRESH:
				if(savedTime!=null){
					if(timeText!=null){
						timeText.setText(savedTime);
					}
				}
				break;
			case MSG_SAVE:
				String saveData=(String)msg.obj;
				// msg.obj must be "HH:MM"; without a colon result[1] throws. For "07:30", settime
				// is "0730", which goes to the server, and savedTime is "07:30".
				String[] result = saveData.split(":");
				String settime = result[0]+result[1];
				String hourstr = result[0];
				String minutestr =result[1];
				savedTime = hourstr+":"+minutestr;
				// Saving a time always switches the reminder on, so the row's stored off flag is
				// set to false below and isOpen goes out as true.
				setSwitchBtn(false);
				LogManager.getInstance().debug(TAG, "save data!timeviewType:"+type+" saveData:"+saveData);
				if(type==TimeviewType.morning){
						AlertManager.setAlert(this.getContext(),hourstr, minutestr, EnumAlertType.ALERT_MONING.getName());
						AlertFlagStore.putFlagPair(EnumAlertTimesType.ALERT_MONING_HOUR.getName(), hourstr, EnumAlertTimesType.ALERT_MONING_MINUTE.getName(), minutestr);
						AlertFlagStore.putFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName(), false);
						// The short is the alert kind sent to the server; this method sends 1 for
						// morning, 2 for midday and 3 for afternoon.
						sendAlertInfo(settime, false, (short) 1);
				}else if(type==TimeviewType.nooning){
					 	AlertManager.setAlert(this.getContext(),hourstr, minutestr, EnumAlertType.ALERT_MIDDAY.getName());
						AlertFlagStore.putFlagPair(EnumAlertTimesType.ALERT_MIDDAY_HOUR.getName(), hourstr, EnumAlertTimesType.ALERT_MIDDAY_MINUTE.getName(), minutestr);
						AlertFlagStore.putFlag(EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName(), false);
						sendAlertInfo(settime, false, (short) 2);
				}else if(type==TimeviewType.aftenoon){
						AlertManager.setAlert(this.getContext(),hourstr, minutestr, EnumAlertType.ALERT_AFTERNOON.getName());
						AlertFlagStore.putFlagPair(EnumAlertTimesType.ALERT_AFTERNOON_HOUR.getName(), hourstr, EnumAlertTimesType.ALERT_AFTERNOON_MINUTE.getName(), minutestr);
						AlertFlagStore.putFlag(EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName(), false);
						sendAlertInfo(settime, false, (short) 3);
						LogManager.getInstance().debug(TAG, "data aftenoon:"+hourstr+" minutestr:"+minutestr);
						
				}
				setViewSelected(true);
				break;

			case MSG_SET_TEXT:
				String timetext = (String)msg.obj;
				if(timeText!=null){
					timeText.setText(timetext);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Builds an AlertInfo for the logged-in user and posts it as request 102 with no callback, so
	 * the result is not checked. ison is the switch's off state, which is why isOpen is its
	 * negation: passing false reports the alert as open.
	 */
	private void sendAlertInfo(String starttime,boolean ison,short mtypeid) {
		AlertInfo alertInfo = new AlertInfo();
		alertInfo.setUserId(UserInfoManager.getInstance().getLoginUserId());
		alertInfo.setIsOpen(!ison);
		alertInfo.setmTypeId(mtypeid);
		alertInfo.setStartTime(starttime);
		OkHttpManager.getInstance().request(0, null, 102, alertInfo);
	}
	/**
	 * Cached off flag of this row: true means the switch is off.
	 */
	boolean noChoice =false;
	
	/**
	 * Reads the stored off flag for the current row; returns true, meaning off, when no type has
	 * been set.
	 */
	public boolean getChoicestate(){
		if(type == TimeviewType.morning){
			return AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName());
		}else if(type == TimeviewType.nooning){
			return AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName());
		}else if(type == TimeviewType.aftenoon){
			return AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName());
		}
		return true;
	}
	

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views are looked up only after inflation; setTimeType and setViewSelected
		// dereference them, so both need this to have run.
		bindViews();
	}
	/**
	 * b is the off state: false turns the switch on and shows the row at full opacity, true dims
	 * the texts. Does nothing before the switch is bound.
	 */
	public void setSwitchBtn(boolean b){
		if(switchButton ==null) return;
		if(!b){
			setViewSelected(true);
		}else{
			setViewSelected(false);
		}
		switchButton.setSwitchOff(b);
	}
	public void setViewSelected(boolean isSelected){
		if(isSelected){
			timeText.setAlpha(1.0f);
			switchButton.setAlpha(1.0f);
			adviceText.setAlpha(1.0f);
			descText.setAlpha(1.0f);
		}else{
			// The switch's alpha is not lowered here, so it keeps the value the last full-opacity
			// call set.
			timeText.setAlpha(0.5f);
			adviceText.setAlpha(0.5f);
			descText.setAlpha(0.5f);
		}
	}
	private void bindViews() {
		timeText = (TextView) findViewById(R.id.setingtime);//用户时间
		switchButton = (CustomerSwitchButton) findViewById(R.id.wiperSwitch1);//闹钟开关
		adviceText = (TextView)findViewById(R.id.alertmorningdesc);
		descText = (TextView)findViewById(R.id.alertmorningscaledesc);
		switchButton.setOnChangeListener(new OnSwitchChangeListener() {
			
			@Override
			public void onChange(CustomerSwitchButton sb, boolean state) {
				int alerttype =0;
				if (type == TimeviewType.morning) {
					AlertFlagStore.putFlag(
							EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName(), state);
					alerttype = EnumAlertType.ALERT_MONING.getVal();
				} else if (type == TimeviewType.nooning) {
					AlertFlagStore.putFlag(
							EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName(), state);
					alerttype = EnumAlertType.ALERT_MIDDAY.getVal();
				} else if (type == TimeviewType.aftenoon) {
					AlertFlagStore.putFlag(
							EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName(), state);
					alerttype = EnumAlertType.ALERT_AFTERNOON.getVal();
				}
				if(state){
						// This local shadows the type field only inside this block; the else
						// branch still tests the field.
						int type = alerttype;
						AlertManager.cancelAlert(context,type);
						LogManager.getInstance().debug(TAG, "switchButton close !");
						setViewSelected(false);
						state =true;
				}else{
						LogManager.getInstance().debug(TAG, "switchButton open !");
						if (type == TimeviewType.morning) {
							AlertManager.turnOnMorningAlert(CustomSelectTimeView.this.getContext());
						} else if (type == TimeviewType.nooning) {
							AlertManager.turnOnMiddayAlert(CustomSelectTimeView.this.getContext());
						} else if (type == TimeviewType.aftenoon) {
							AlertManager.turnOnAfternoonAlert(context);
						}
						setViewSelected(true);
						state =false;
				}
				// Reuses the displayed time, so "07:30" becomes "0730"; a label without a colon
				// would throw here.
				if(timeText!=null){
							String time = timeText.getText().toString();
							String[] result = time.split(":");
							String settime = result[0]+result[1];
							sendAlertInfo(settime, state, (short) alerttype);
				}
				// Uploads account data after every toggle, whether on or off.
				AccountManager.upload(context);
			}
		});
		CustomSelectTimeView.this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refreshes the cached off flag from storage before the picker opens.
				noChoice =getChoicestate();//获取选中状态
				final String timetext = timeText.getText().toString();
				final String[] result = timetext.split(":");
				// The picker gets the current hour and minute pieces, the fragment's static root
				// view, the row kind and this view as its MessageCallback; rootView is null once
				// the fragment is destroyed.
				new TimePickerDialog(getContext(),NewAlertActivityFragment.rootView,type,CustomSelectTimeView.this,result).show();
				if(type==TimeviewType.morning){
					StatisticsUtil.onEvent("c_set_remind_9");
				}else if(type == TimeviewType.nooning){
					StatisticsUtil.onEvent("c_set_remind_13");
				}else if(type==TimeviewType.aftenoon){
					StatisticsUtil.onEvent("c_set_remind_19");
				}
				
				LogManager.getInstance().debug(TAG, "onclick !timeviewType:"+type+" timetext:"+timetext);
				// The row is shown at full opacity as soon as the picker opens, even if its
				// reminder is off.
				setViewSelected(true);
				LogManager.getInstance().debug(TAG, "onclick !scroll view is null/.....");
			}
		});
	}
	/**
	 * Run by every constructor: stores the application context and prepares a 250 ms slide from
	 * one parent height below into place.
	 */
	public void init() {
		context = MainApplication.mContext;
		animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0);
		animation.setDuration(250);
	}

	public CustomSelectTimeView(final Context context) {
		super(context);
		init();
	}
	public void setTimeType(TimeviewType t) {
		TimeviewType timeviewType = t;
		this.type =timeviewType;
		// Each branch loads the row's off flag, texts and stored time, falling back to string
		// resources when the hour or minute is null or empty.
		if(type == TimeviewType.morning){
			noChoice = AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName());
			adviceText.setText(getResources().getText(R.string.alertmoningadvice));
			descText.setText(getResources().getText(R.string.alertmoningdesc));
			AlertTime time = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_MONING_HOUR.getName(), EnumAlertTimesType.ALERT_MONING_MINUTE.getName());
			String hour = time.getHour();
			String minute = time.getMinute();
			if(CommonUtils.isNullOrEmpty(hour)||CommonUtils.isNullOrEmpty(minute)){
				hour = getResources().getString(R.string.alertmoning);
				minute = getResources().getString(R.string.alertmoningmin);
			}
			// %1s and %2s are minimum widths, so a one-character minute is space-padded; hour "7"
			// and minute "30" give "7:30".
			timeText.setText(String.format("%1s:%2s", hour,minute));
		}else if(type == TimeviewType.nooning){
			noChoice = AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName());
			adviceText.setText(getResources().getText(R.string.alertmiddayadvice));
			descText.setText(getResources().getText(R.string.alertmiddaydesc));
			AlertTime time = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_MIDDAY_HOUR.getName(), EnumAlertTimesType.ALERT_MIDDAY_MINUTE.getName());
			String hour = time.getHour();
			String minute = time.getMinute();
			if(CommonUtils.isNullOrEmpty(hour)||CommonUtils.isNullOrEmpty(minute)){
				hour = getResources().getString(R.string.alertmidday);
				minute = getResources().getString(R.string.alertmoningmin);
			}
			timeText.setText(String.format("%1s:%2s", hour,minute));
		}else if(type == TimeviewType.aftenoon){
			noChoice = AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName());
			adviceText.setText(getResources().getText(R.string.alertafternoonadvice));
			descText.setText(getResources().getText(R.string.alertafternoondesc));
			AlertTime time = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_AFTERNOON_HOUR.getName(), EnumAlertTimesType.ALERT_AFTERNOON_MINUTE.getName());
			String hour = time.getHour();
			// Stored hours 24 and 25 are shown as next-day 00 and 01.
			if("24".equals(hour)){
				hour = "00";
			}else if("25".equals(hour)){
				hour = "01";
			}else if("26".equals(hour)){
				hour="26";
			}
			// An empty or missing hour matches none of the cases above and still reaches the
			// fallback below.
			String minute = time.getMinute();
			if(CommonUtils.isNullOrEmpty(hour)||CommonUtils.isNullOrEmpty(minute)){
				hour = getResources().getString(R.string.alertafternoon);
				minute = getResources().getString(R.string.alertmoningmin);
			}
			timeText.setText(String.format("%1s:%2s", hour,minute));
		}
		// Applies the stored off flag to the switch and opacity, then remembers the shown text for
		// MSG_REFRESH.
		setSwitchBtn(noChoice);
		savedTime = timeText.getText().toString();
		// If setTimeType was called with null, every branch was skipped and type.toString() throws
		// here.
		LogManager.getInstance().debug(TAG, "timetext:"+savedTime+" noChoice:"+noChoice+" timeviewType:"+type.toString());
	}
	public CustomSelectTimeView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomSelectTimeView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

}
