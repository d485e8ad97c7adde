/*
 * Scans the cycle-ring list held by the DeviceClockManager singleton and returns the id of the
 * first bean whose Bluetooth id matches. A null list or no match returns defaultId.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import com.fenvatia.scaleen.ui.scale.setting.haoqing2.CycleRingsBean;

import java.util.ArrayList;

public class ClockIdLookup {

	public static int findIdByBluetoothId(int bluetoothId, int defaultId) {
		ArrayList<CycleRingsBean> list = DeviceClockManager.getInstance().getCycleRingsList();

		if (list == null) {
			return defaultId;
		}

		for (CycleRingsBean bean : list) {
			if (bluetoothId == bean.getBlueToothId()) {
				return bean.getId();
			}
		}

		return defaultId;
	}

}
