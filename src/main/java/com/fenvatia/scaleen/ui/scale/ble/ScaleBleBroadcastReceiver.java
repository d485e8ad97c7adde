/*
 * Watches the system Bluetooth adapter state and posts a BleStateEvent on the default EventBus
 * when it turns on or off. register and unregister must be paired on the context given to the
 * constructor.
 */
package com.fenvatia.scaleen.ui.scale.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.fenvatia.ble.bean.BleResponse;

import com.fenvatia.scaleen.common.eventbus.EventBusMessages.BleStateEvent;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

/**
 * 监听蓝牙开关状态的广播接收器
 */
public class ScaleBleBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "BleBroadcastReceiver";
	private final Context context;

	public ScaleBleBroadcastReceiver(Context context) {
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_UUID);
		context.registerReceiver(this, filter);
	}

	public void unregister() {
		// Android throws IllegalArgumentException if the receiver is not registered, so call this
		// only after register.
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Also runs for ACTION_UUID intents; any state other than STATE_ON or STATE_OFF, including
		// the turning-on and turning-off steps, posts nothing.
		int state = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
		if (state == BluetoothAdapter.STATE_ON) {
			Timber.d("tester: ble on!");
			EventBus.getDefault().post(
					new BleStateEvent(BleResponse.BleResponseCode.BLEON));
		} else if (state == BluetoothAdapter.STATE_OFF) {
			Timber.d("tester: ble off!");
			EventBus.getDefault().post(
					new BleStateEvent(BleResponse.BleResponseCode.BLEOFF));
		}
	}
}
