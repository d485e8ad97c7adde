/*
 * Hosts an hour scroller and a minute scroller for picking an alert time, and sends the formatted
 * "HH:mm" text to a CustomSelectTimeView through ActivityStack.sendDelayed. setTime chooses each
 * scroller's range by period and hands both scrollers the shared handler. Each message the handler
 * receives updates hourStr or minuteStr, pads it to two digits and sends the combined text with
 * what 1. Submit sends the current text with what 3 and cancel sends what 2; both also call
 * popupCallback.onDismiss when one is set. bindViews runs from onFinishInflate, so setTime must
 * come after inflation, and setTimeView supplies the view these messages are addressed to.
 */
package com.fenvatia.scaleen.ui.activity.setting.alert;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumAlertTimesType;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.component.AlertNumberScroller;
import com.fenvatia.scaleen.component.AlertNumberScrollerHour;
import com.fenvatia.scale.ui.ActivityStack;

public class CustomSelectTimeScrollLayout extends LinearLayout {

	
	private static final String TAG = "CustomSelectTimeScrollLayout";
	private Context context;
	private AlertNumberScroller minuteScroller;
	private AlertNumberScrollerHour hourScroller;
	
	private LinearLayout submitButton, cancelButton;
	/**
	 * These start as null and persist across messages, so either scroller can update its own half
	 * while the other half keeps its last value.
	 */
	private String hourStr, minuteStr;
	private CustomSelectTimeView.TimeviewType timeviewType;
	private PopupCallback popupCallback;
	private CustomSelectTimeView timeView;
	
	public CustomSelectTimeScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}

	public CustomSelectTimeScrollLayout(Context context) {
		super(context);
		initContext(context);
	}

	public CustomSelectTimeScrollLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initContext(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
	
	public void setPopupCallback(PopupCallback popupCallback) {
		this.popupCallback = popupCallback;
	}
	
	public void setTimeView(CustomSelectTimeView timeView) {
		this.timeView = timeView;
	}
	
	/***
	 * get controls
	 */
	private void bindViews() {
		submitButton = (LinearLayout) findViewById(R.id.tv_alertsubmit);
		cancelButton = (LinearLayout) findViewById(R.id.tv_alertcancle);
		hourScroller = (AlertNumberScrollerHour) findViewById(R.id.alertnumberscroller1);
		minuteScroller = (AlertNumberScroller) findViewById(R.id.alertnumberscrollerMin1);
		
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Message msg = new Message();
				msg.what = 3;
				msg.obj = String.valueOf(hourStr + ":" + minuteStr);
				// Sent with zero delay and what 3, addressed to timeView.
				ActivityStack.getInstance().sendDelayed(msg, 0, timeView);
				
				if (popupCallback != null) {
					popupCallback.onDismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupCallback != null) {
					popupCallback.onDismiss();
				}
				// popupCallback is dismissed first, then timeView gets the what 2 message.
				sendDismissMessage();
			}
		});
	}

	/**
	 * A null context falls back to MainApplication.mContext.
	 */
	public void initContext(Context context) {
		this.context = context;
		if (this.context==null) {
			this.context = MainApplication.mContext;
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this layout.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Morning and midday hours share the same padding; for example, "7" becomes "07" and
			// "11" stays "11".
			if (msg.what == EnumAlertTimesType.ALERT_MONING_HOUR.getVal() || msg.what == EnumAlertTimesType.ALERT_MIDDAY_HOUR.getVal()) {
				hourStr = msg.obj.toString();
				int hour = Integer.parseInt(hourStr);
				if (hour>=0&& hour<=9) {
					hourStr = String.valueOf("0" + hourStr);
				} else {
					hourStr = String.valueOf(hourStr);
				}

				if (msg.what == EnumAlertTimesType.ALERT_MONING_HOUR.getVal() && (hourStr==null || hourStr.equals("null"))) {
					minuteStr = "03";
				}
				
			} else if (msg.what == EnumAlertTimesType.ALERT_AFTERNOON_HOUR.getVal()) {
				// Afternoon values 24, 25 and 26 map back to "00", "01" and "02"; for example, 25
				// gives "01" and 16 stays "16".
				hourStr = (String) msg.obj;
				int hour = Integer.parseInt(hourStr);
				// the afternoon scroller runs on to 24..26 for 00..02
				if (hour==24) {
					hourStr = "00";
				} else if (hour==25) {
					hourStr = "01";
				} else if (hour==26) {
					hourStr = "02";
				} else if (hour>=0&&hour<=9) {
					hourStr = String.valueOf("0" + hourStr);
				} else {
					hourStr = String.valueOf(hourStr);
				}
			} else if (msg.what == EnumAlertTimesType.ALERT_MONING_MINUTE.getVal() 
					|| msg.what == EnumAlertTimesType.ALERT_MIDDAY_MINUTE.getVal()
					|| msg.what == EnumAlertTimesType.ALERT_AFTERNOON_MINUTE.getVal()) {
				
				// If a minute arrives before any hour, the hour defaults to the lowest value of
				// that period's range in setTime: 3, 11 or 16.
				if (hourStr==null) {
					if (msg.what == EnumAlertTimesType.ALERT_MONING_MINUTE.getVal()) {
						hourStr = "03";
					} else if (msg.what == EnumAlertTimesType.ALERT_MIDDAY_MINUTE.getVal()) {
						hourStr = "11";
					} else if (msg.what == EnumAlertTimesType.ALERT_AFTERNOON_MINUTE.getVal()) {
						hourStr = "16";
					}
				}
				
				minuteStr = (String) msg.obj; 
				int minute = Integer.parseInt(minuteStr);
				
				if (minuteStr == null || minuteStr.equals("null")) {
					minute = 0;
				}
				// Single digits are padded; for example, "5" becomes "05".
				if (minute>=0&&minute<=9) {
					minuteStr = String.valueOf("0" + minuteStr);
				} else {
					minuteStr = String.valueOf(minuteStr);
				}
				LogManager.getInstance().debug(TAG, "minuteStr:"+minuteStr);
			}
			
			
			// Guarantees a minute part; for example, an hour message "07" with no minute yet
			// produces "07:00".
			if (minuteStr == null || minuteStr.equals("null")) {
				minuteStr = "00";
			}
			
			Message msgResult = new Message();
			msgResult.obj = String.valueOf(hourStr + ":" + minuteStr);
			
			LogManager.getInstance().debug(TAG, "refresh minuteStr:"+minuteStr+" msg.what:"+msg.what+" text:"+msgResult.obj);
			// what 1 tells timeView to refresh its displayed text.
			msgResult.what = 1;
			ActivityStack.getInstance().sendDelayed(msgResult, 0, timeView);
		}
	};

	/** 发送Timeview 让其消失掉  **/
	public void sendDismissMessage() {
		Message msg = new Message();
		msg.what = 2;
		ActivityStack.getInstance().sendDelayed(msg, 0, timeView);
	}
	
	
	/**
	 * time[0] is the hour and time[1] the minute, both integer strings; the scrollers must already
	 * be bound.
	 */
	public void setTime(CustomSelectTimeView.TimeviewType viewType, String[] time) {
		timeviewType = viewType;
		
		hourScroller.setmHandler(handler);
		hourScroller.setFocusable(true);
		hourScroller.setFocusableInTouchMode(true);
		
		minuteScroller.setmHandler(handler);
		minuteScroller.setFocusable(true);
		minuteScroller.setFocusableInTouchMode(true);
		
		String hour = time[0];
		String minute = time[1];
		
		if (viewType == CustomSelectTimeView.TimeviewType.morning) {
			// Morning hours range from 3 to 10, with minutes from 0 to 59.
			hourScroller.setMaxValue(10);
			hourScroller.setMinValue(3);
			hourScroller.setCurrentData(1);
			hourScroller.setCurrentPosition(Integer.parseInt(hour));
			
			minuteScroller.setMaxValue(59);
			minuteScroller.setMinValue(0);
			minuteScroller.setCurrentData(2);
			minuteScroller.setCurrentPosition(Integer.parseInt(minute));
			
		} else if (viewType == CustomSelectTimeView.TimeviewType.nooning) {
			// Midday hours range from 11 to 15.
			hourScroller.setMaxValue(15);
			hourScroller.setMinValue(11);
			hourScroller.setCurrentData(3);
			hourScroller.setCurrentPosition(Integer.parseInt(hour));
			
			minuteScroller.setMaxValue(59);
			minuteScroller.setMinValue(0);
			minuteScroller.setCurrentData(4);
			minuteScroller.setCurrentPosition(Integer.parseInt(minute));
			
		} else if (viewType == CustomSelectTimeView.TimeviewType.aftenoon) {
			// The afternoon scroller runs past 23, so a stored 00 to 02 becomes 24 to 26 to fit
			// inside 16..26; the handler reverses this mapping.
			if (hour.equals("00")) {
				hour = "24";
			}else if (hour.equals("01")) {
				hour="25";
			}else if (hour.equals("02")) {
				hour="26";
			}
			
			hourScroller.setMaxValue(26);
			hourScroller.setMinValue(16);
			hourScroller.setCurrentData(5);
			hourScroller.setCurrentPosition(Integer.parseInt(hour));
			
			minuteScroller.setMaxValue(59);
			minuteScroller.setMinValue(0);
			minuteScroller.setCurrentData(6);
			minuteScroller.setCurrentPosition(Integer.parseInt(minute));
		}
		
		
	}
}
