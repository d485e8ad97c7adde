/*
 * Shows a Wi-Fi message entry only when the logged-in user owns a Wi-Fi capable scale, with a dot
 * when the server reports a positive count. The view registers on the default EventBus once
 * inflated and reacts to MainWeightFragment lifecycle events: resume reruns the device check,
 * destroy unregisters. The device check updates hasWifi, refreshes visibility and, if a Wi-Fi
 * scale exists, sends a status request whose callback sets the dot. If that request fails, locally
 * stored Wi-Fi weights alone decide whether the entry is shown.
 */
package com.fenvatia.scaleen.ui.activity.main.measure.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.FragmentType;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.query.BandDataCleaner;
import com.fenvatia.scaleen.logic.query.WifiWeightQuery;
import com.fenvatia.scaleen.ui.activity.main.home.MainWeightFragment;
import com.fenvatia.scaleen.ui.activity.main.wifimessage.WeightMessageAcivity;
import com.fenvatia.scale.ui.ActivityStack;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WifiMessageLayout extends RelativeLayout implements View.OnClickListener{

	public static final String TAG = "WifiMessageLayout";
	
	private View dotView;
	private View btnView;
	
	/**
	 * Written by checkWifiDevices and by both request callbacks; read only by refreshVisibility.
	 */
	private boolean hasWifi = false;
	
	/**
	 * Public switch; any value other than 0 keeps the whole layout hidden whatever hasWifi says.
	 */
	public int mode = 0;
	
	public void refreshVisibility(){
		// The dot is reset on every refresh, so a caller that wants it shown must set it again
		// afterwards, as the status callback does.
		dotView.setVisibility(View.GONE);
		if(mode == 0){
			if(WifiMessageLayout.this.hasWifi){
				setVisibility(View.VISIBLE);
			}else{
				setVisibility(View.GONE);
			}
		}else{
			setVisibility(View.GONE);
		}
	}

	
	public void unregisterEventBus(){
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wifi_message_btn:
			Intent intent = new Intent(getContext(),WeightMessageAcivity.class);
			ActivityStack.getInstance().getTopActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	@Subscribe
	public void onEvent(EventBusMessages.FragmentEvent fragmentEvent) {
		// Only MainWeightFragment events are acted on; events from other fragments are ignored.
		if (fragmentEvent.getFragmentName().equals(MainWeightFragment.class.getSimpleName())) {
			if(fragmentEvent.getFragmentType() == FragmentType.ONRESUME){
				LogManager.getInstance().debug("WifiMessageLayout", "WifiMessageLayout ONRESUME");
				checkWifiDevices();
			}
			else if(fragmentEvent.getFragmentType() == FragmentType.ONDESTORY){
				LogManager.getInstance().debug("WifiMessageLayout", "WifiMessageLayout ONDESTORY");
				// Dropping the subscription here means the bus no longer calls back into this view
				// after the fragment is gone.
				unregisterEventBus();
			}
		}
	}


	public WifiMessageLayout(Context context) {
		super(context);
	}

	public WifiMessageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WifiMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Paired with unregisterEventBus, which runs when MainWeightFragment reports ONDESTORY.
		EventBus.getDefault().register(this);
		initViews();
	}

	private void initViews() {
		dotView = findViewById(R.id.wifi_message_dot);
		btnView = findViewById(R.id.wifi_message_btn);
		btnView.setOnClickListener(this);
	}
	
	
	public void checkWifiDevices(){
		// This local shadows the field, which is written explicitly through WifiMessageLayout.this
		// below.
		boolean hasWifi = false;
		ArrayList<ScalesBean> cleanedScales = (ArrayList<ScalesBean>) new BandDataCleaner(3, new Object[] { Integer.valueOf(UserInfoManager.getInstance().getLoginUserId()) }).queryList(ScalesBean.class);
		// Stops at the first Wi-Fi capable scale, so one check sends at most one status request;
		// an empty list hides the layout.
		for (ScalesBean scale : cleanedScales) {
			if(scale.isHaveWifi()){
				hasWifi = true;
				WifiMessageLayout.this.hasWifi = true;
				refreshVisibility();
				requestWifiStatus();
				LogManager.getInstance().debug("WifiMessageLayout", "test1:has wifidevies");
				break;
			}
		}
		if(!hasWifi){
			WifiMessageLayout.this.hasWifi = false;
			refreshVisibility();
		}
	}
	
	
	private void requestWifiStatus() {
		OkHttpManager.getInstance().request(255, new ResultCallback() {

			@Override
			protected void onResponse(Object t, HttpResponse2 response) {
				// Only a zero result code is handled; any other code leaves visibility and dot
				// unchanged.
				if (response.getResultCode() == 0) {
					if (t != null) {
						// The payload is read as an Integer count: 3 shows the dot, while 0 leaves
						// it hidden after refreshVisibility has reset it.
						int result = ((Integer) t).intValue();
						if (dotView != null) {
							hasWifi = true;
							refreshVisibility();
							if (result > 0) {
								dotView.setVisibility(View.VISIBLE);
								return;
							}
							dotView.setVisibility(View.GONE);
						}
					} else {
						dotView.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			protected void onFailure(IOException exception) {
				super.onFailure(exception);
				// fall back to locally stored wifi weights
				WifiWeightQuery wifiWeightListQuery = new WifiWeightQuery(1, new Object[] { Integer.valueOf(UserInfoManager.getInstance().getLoginUserId()) });
				ArrayList<WifiWeightInfo> infos = (ArrayList<WifiWeightInfo>) wifiWeightListQuery.queryList(WifiWeightInfo.class);
				// A null or empty local list leaves visibility as it was; otherwise the entry is
				// shown but the dot stays hidden, since no count is known.
				if(infos != null && infos.size() > 0){
					hasWifi = true;
					refreshVisibility();
					dotView.setVisibility(View.GONE);
				}
				
			}
		}
		, 950, null);
	}
}
