/*
 * Turns system screen-on/off broadcasts, and the app's own screen-on/off actions, into calls on a
 * `ConnectionController` that either resumes BLE work or schedules disconnection. Call `register`
 * before any broadcast can arrive. `onReceive` then creates the controller on first use and reuses
 * it for every later broadcast. On screen-off, the intent extras choose the delay and whether the
 * call carries a client type. The static `screenOn` flag changes only for the two system actions,
 * so the app-defined actions never change it.
 */
package com.fenvatia.blesdk.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.fenvatia.blesdk.bluetooh.ConnectionController;
import com.fenvatia.blesdk.bluetooh.service.BleServiceManager;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.blesdk.core.AbstractClientBle;
import com.fenvatia.blesdk.core.controller.BleDeviceController;

/** 
 * 锁屏状态接受处理
 * 
 */

public class ScreenInfoReceiver extends BroadcastReceiver {
	private static final String TAG = "ScreenInfoReceiver";
	private Context context = null;
	
    /**
     * Extra keys that `onReceive` reads only from screen-off broadcasts; a screen-on broadcast
     * reads its delay from "sleeptime" instead.
     */
    public static final String EXTRA_CLIENT_TYPE = "clienttype";
    public static final String EXTRA_IS_ONE = "isone";
    public static final String EXTRA_DELAY_TIME = "delayTime";
    public static final String EXTRA_FROM = "from";
    /**
     * Static, so every instance shares it; it starts true and is written only by system
     * ACTION_SCREEN_ON/OFF.
     */
    public static boolean screenOn = true;
    
    /**
     * App-defined actions that trigger the same handling as the system ones, with extras, but
     * leave `screenOn` untouched.
     */
    public final static String ACTION_APP_SCREEN_ON = "android.intent.action.APP_SCREEN_ON";
    public final static String ACTION_APP_SCREEN_OFF = "android.intent.action.APP_SCREEN_OFF";

    private ConnectionController connectionController = null;
    
	public ScreenInfoReceiver(Context context) {
		this.context = context;
	}

	public void register(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(ACTION_APP_SCREEN_OFF);
		filter.addAction(ACTION_APP_SCREEN_ON);
		if(context != null) {
			// On API 33+ the receiver is registered as not exported, so only this app or the
			// system can deliver the actions in the filter.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(this, filter);
			}
		}
	}
	
	public void unregister(){
		// `unregisterReceiver` throws when the receiver is not registered; catching it lets a
		// second `unregister` call pass with only a printed trace.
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
		if (connectionController == null) {
			connectionController = new ConnectionController();
		}
		// 开屏
		if (Intent.ACTION_SCREEN_ON.equals(action) 
				|| ACTION_APP_SCREEN_ON.equals(action)) {
			int delayTime = 0;
			LogManager.getInstance().debug(TAG, "receiver screen on!");
			// The delay defaults to 0. The event reaches the controller only when
			// `BleServiceManager` reports ready; otherwise it is dropped.
			if(intent.hasExtra("sleeptime")){
				delayTime = intent.getExtras().getInt("sleeptime", 0);
			}
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				screenOn = true;
			}
			if(BleServiceManager.getInstance().isReady()){
				connectionController.onScreenOn(delayTime);
			}
		}
		// 锁屏
		else if (Intent.ACTION_SCREEN_OFF.equals(action)
				|| ACTION_APP_SCREEN_OFF.equals(action) ) {
            int from = 0;
			int delayTime = 0;
			int isone = 0;
            int clientType = 0;
            // Each local keeps 0 when its extra is absent; the other `getInt` fallbacks apply only
            // when the key exists with a non-int value.
            if (intent.hasExtra(EXTRA_FROM)) {
				from = intent.getExtras().getInt(EXTRA_FROM, 1);
			}
			if (intent.hasExtra(EXTRA_DELAY_TIME)) {
				delayTime = intent.getExtras().getInt(EXTRA_DELAY_TIME, 0);
			}
			if (intent.hasExtra(EXTRA_IS_ONE)) {
				isone = intent.getExtras().getInt(EXTRA_IS_ONE, -1);
			}
            if (intent.hasExtra(EXTRA_CLIENT_TYPE)) {
                clientType = intent.getExtras().getInt(EXTRA_CLIENT_TYPE, -1);
            }
			
			// Example: a system screen-off with no extras gives from=0 and delayTime=0. If client
			// 2 is connected, the method returns with nothing scheduled; otherwise the delay
			// becomes 300000 ms (5 minutes). When from is non-zero and there is no delay, the
			// disconnect is scheduled with delay 0.
			if (delayTime == 0) {
				// 若是系统锁屏,并且有手环已连接,则不处理
				if(from == 0){
					AbstractClientBle client = BleDeviceController.getInstance().getClient(2);
					if(client != null && client.isConnected()){
						LogManager.getInstance().debug(TAG, "有手环已连接,不后台断开连接....");
						// Returning here also skips the `screenOn` update below, so the flag keeps
						// its previous value.
						return ;
					}
					// 否则做5分钟延时断开连接处理
					delayTime = 300000;
					LogManager.getInstance().debug(TAG, "receiver system system screen off delayTime:" + delayTime);
				}
			}
			LogManager.getInstance().debug(TAG, "receiver screen off delayTime:" + delayTime + " disconnType:" + isone);
			
			if(Intent.ACTION_SCREEN_OFF.equals(action)) {
				screenOn = false;
			}
			// A positive isone passes clientType to the two-argument overload. A value of 0, or -1
			// from a mistyped extra, uses the overload that takes only a delay.
			if (isone > 0) {
                connectionController.disconnectAfter(clientType, delayTime);
			} else {
				connectionController.disconnectAfter(delayTime);
			}
		}
	}

}
