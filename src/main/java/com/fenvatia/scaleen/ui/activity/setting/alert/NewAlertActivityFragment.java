/*
 * Hosts the reminder settings screen: it inflates the layout, sets the three time rows to morning,
 * midday and afternoon, and wires a community message push switch to the server. The root view is
 * kept in a static field that CustomSelectTimeView reads when opening its picker, so it is set
 * only between onCreateView and onDestroy. Both push requests use tag 7, which lets onDestroyView
 * cancel any that are still pending.
 */
package com.fenvatia.scaleen.ui.activity.setting.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.CustomerSwitchButton;
import com.fenvatia.scaleen.component.CustomerSwitchButton.OnSwitchChangeListener;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.ui.activity.main.BaseFragment;

import org.json.JSONObject;

public class NewAlertActivityFragment extends BaseFragment {

	private CustomSelectTimeView morningView, nooningView, afternoonView;
	/**
	 * Shared with CustomSelectTimeView's click handler; cleared in onDestroy.
	 */
	public static View rootView;

	private static final String TAG = "NewAlertActivityFragment";
	private CustomerSwitchButton communityMessageSwitch;
	private CustomerSwitchButton pedometerServiceSwitch;
	private RelativeLayout communityMessageLayout;
	
	/**
	 * 发起请求获取推送开关
	 * 请求号：517
	 */
	private void requestPushSwitch() {
		ResultCallback mHttpCallback = new ResultCallback() {
			@Override
			protected void onResponse(Object requestTag, HttpResponse2 response) {
				// Only a successful response with result code 0 is parsed; a non-zero
				// "pushSwitch.off" means off, so 1 stores and shows the switch as off. A response
				// without pushSwitch leaves the switch untouched.
				if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
					try {
						JSONObject jsonObj = new JSONObject(response.getData());
						if (jsonObj.has("pushSwitch")) {
							int state = jsonObj.optJSONObject("pushSwitch").optInt("off");
							AppPreferences.setPushSwitchOff(state == 0 ? false : true);
							communityMessageSwitch.setSwitchOff((state == 0 ? false : true));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// On failure the switch falls back to the last stored preference.
					communityMessageSwitch.setSwitchOff(AppPreferences.isPushSwitchOff());
				}
			}
		};
		OkHttpManager.getInstance().request(7, mHttpCallback,
				517, null);
	}
	
	/**
	 * 发送推送开关
	 * 请求号：518
	 * @param state 为 true 时发送 "1"，否则发送 "0"
	 */
	private void sendPushSwitch(final Boolean state) {// 发送推送开关
		ResultCallback mHttpCallback = new ResultCallback() {
			@Override
			protected void onResponse(Object requestTag, HttpResponse2 response) {
				if (response.getResponseCode() == ResponseCode.Succeed) {
					// The result code is read but not acted on, so a failed send leaves the switch
					// where the user put it.
					response.getResultCode();
				}
			}
		};
		OkHttpManager.getInstance().request(7, mHttpCallback,
				518, state ? "1" : "0");
	}
	
	private void initSwitches() {
		// The server state is requested before the listener is attached.
		this.requestPushSwitch();
		communityMessageSwitch.setOnChangeListener(new OnSwitchChangeListener() {
			@Override
			public void onChange(CustomerSwitchButton sb, boolean state) {
				// state is the new off state, sent as "1" for off and "0" for on.
				sendPushSwitch(state);
				if (state) {
					StatisticsUtil.onEvent("c_set_remind_comments_off");
				} else {
					StatisticsUtil.onEvent("c_set_remind_comments_on");
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views found by these ids must be CustomSelectTimeView and CustomerSwitchButton
		// instances, or the casts throw.
		rootView = inflater.inflate(R.layout.fragment_new_alert, container, false);
		morningView = (CustomSelectTimeView) rootView.findViewById(R.id.morningtime);
		nooningView = (CustomSelectTimeView) rootView.findViewById(R.id.nooningtime);
		afternoonView = (CustomSelectTimeView) rootView.findViewById(R.id.aftenooningtime);
		// setTimeType touches the rows' inner views, so it runs only after inflation has bound
		// them.
		morningView.setTimeType(CustomSelectTimeView.TimeviewType.morning);
		nooningView.setTimeType(CustomSelectTimeView.TimeviewType.nooning);
		afternoonView.setTimeType(CustomSelectTimeView.TimeviewType.aftenoon);
		
		communityMessageLayout = (RelativeLayout) rootView.findViewById(R.id.community_message_layout);
		// The community row is made visible only for language index 4; otherwise it keeps the
		// layout's own visibility.
		if (CommonUtils.getLanguageIndex() == 4) {
			communityMessageLayout.setVisibility(View.VISIBLE);
		}
		
		communityMessageSwitch = (CustomerSwitchButton) rootView.findViewById(R.id.community_message_swith);
		pedometerServiceSwitch =  (CustomerSwitchButton) rootView.findViewById(R.id.pedometer_service_swith);
		
		initSwitches();
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		rootView = null;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels pending push requests tagged 7 so responses arriving after the view is gone are
		// dropped.
		OkHttpManager.getInstance().cancelByTag(7);
	}
}
