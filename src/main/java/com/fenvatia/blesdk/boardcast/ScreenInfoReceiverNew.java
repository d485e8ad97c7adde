/*
 * Tracks system screen on/off in its own static `screenOn` flag. On screen-on it calls
 * `BleServiceManager.onScreenOn` if the service is ready; screen-off only records the state. It
 * listens only to the two system actions, and registers with the plain two-argument call on every
 * API level.
 */
package com.fenvatia.blesdk.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenvatia.blesdk.bluetooh.service.BleServiceManager;
import com.fenvatia.utils.log.LogManager;

/** 
 * 锁屏状态接受处理
 * 
 */

public class ScreenInfoReceiverNew extends BroadcastReceiver {
	private static final String TAG = "ScreenInfoReceiver";
	private Context context;
	/**
	 * Separate from `ScreenInfoReceiver.screenOn`; the two flags are updated independently.
	 */
	public static boolean screenOn = true;
	
	public ScreenInfoReceiverNew(Context context) {
		this.context = context;
	}

	public void register(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		if(context != null) {
			context.registerReceiver(this, filter);
		}
	}
	
	public void unregister(){
		// The exception thrown for an unregistered receiver is printed and swallowed, so repeated
		// calls are harmless.
		try {
			if(context != null) {
				context.unregisterReceiver(this);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		// 开屏
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			LogManager.getInstance().debug(TAG, "receiver screen on!");
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				screenOn = true;
			}
			// When the service is not ready, a screen-on event only sets the flag.
			if(BleServiceManager.getInstance().isReady()){
				BleServiceManager.getInstance().onScreenOn();
			}
		}else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			LogManager.getInstance().debug(TAG, "receiver screen off delayTime:");
			if(Intent.ACTION_SCREEN_OFF.equals(action)) {
				screenOn = false;
			}
		}
	}

}
