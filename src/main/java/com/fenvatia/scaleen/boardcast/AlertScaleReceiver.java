/*
 * Re-initialises the alarms and unused-app alerts after the device finishes booting. Repeat boot
 * broadcasts that arrive within two minutes of the previous one are ignored.
 */
package com.fenvatia.scaleen.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvatia.scaleen.common.AlarmScheduler;
import com.fenvatia.scaleen.common.UnusedAlertUtils;

import com.fenvatia.utils.log.LogManager;

public class AlertScaleReceiver extends BroadcastReceiver {

    private static final String TAG = "AlertReceiver";


    /**
     * Static, so it lasts only as long as the process; 0 means no boot broadcast has been seen
     * yet.
     */
    private static long lastReceiveTime;


    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

            LogManager.getInstance().debug(TAG, "AlertReceiver start......" + intent.getAction());

            // 2 * 60 * 1000 is 120000 ms. The timestamp below is updated even when the
            // re-initialisation is skipped.
            if (lastReceiveTime == 0 || (lastReceiveTime > 0 && (System.currentTimeMillis() - lastReceiveTime) > 2 * 60 * 1000)) {
                AlarmScheduler.initAlarms(context);
                UnusedAlertUtils.resetAlerts(context);
            }

            lastReceiveTime = System.currentTimeMillis();
        }
    }


}
