/*
 * Sends alarms and the supported-exercise query to the band, and holds the exercise tables.
 * sendAlarm turns a stored alarm's "HH:mm" time and weekday string into the band's values through
 * parseTime and weekdayBits. It then writes or clears the alarm's slot. requestSportType registers
 * a SportTypeManager before queuing the query, and the band's answer reaches the caller's listener
 * through that manager.
 */
package com.fenvatia.scaleen.logic.smartband.command;

import android.content.Context;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.logic.bean.band.BandAlarmClockBean;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.smartband.device.sport.listener.SportTypeManager;
import com.fenvatia.utils.log.LogManager;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;

/**
 * The commands the app sends to the band through its GATT client.
 */
public class ExerciseCodes {

    private static final String TAG = "ExerciseCodes";

    /**
     * The exercise types the band knows, by the band's code; type 7 (walking) is always on the
     * band. Names and the calories an hour of each burns go by the same index.
     */
    public static final int[] EXERCISE_TYPES = {
            4, 5, 6, 7, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140
    };
    public static final String[] EXERCISE_NAMES = {
            "Running", "Climbing", "Ball games", "Walking", "Cycling", "Swimming", "Yoga", "Dancing",
            "Skipping", "Basketball", "Football", "Tennis", "Fitness", "Table tennis", "Volleyball",
            "Rowing", "Elliptical"
    };
    public static final int[] EXERCISE_CALORIES = {
            600, 480, 420, 240, 400, 500, 200, 330, 700, 480, 540, 440, 360, 300, 240, 420, 450
    };

    private static ExerciseCodes instance;

    public static synchronized ExerciseCodes getInstance() {
        if (instance == null) {
            instance = new ExerciseCodes();
        }
        return instance;
    }

    /**
     * Fetched on each call instead of kept in a field.
     */
    private WristBandDevice band() {
        return WristBandDevice.getInstance(MainApplication.mContext);
    }

    /**
     * Writes an alarm into its slot on the band (its target id, 0-7): an alarm that is on with its
     * time and weekdays, any other alarm as a cleared slot. False when the band is not connected.
     */
    public boolean sendAlarm(BandAlarmClockBean bean) {
        if (bean == null || !BleManager.getInstance().isConnected()) {
            return false;
        }
        int slot = bean.getmTargetId();
        int[] time = parseTime(bean.getTime());
        // Only status 1 with a valid time writes an alarm. Any other status, or a time such as
        // "25:00", clears the slot instead, and true is still returned.
        if (bean.getStatus() == 1 && time != null) {
            // The trailing empty string is passed as the alarm's text argument.
            band().writeAlarm(slot, time[0], time[1], weekdayBits(bean.getType()), "");
        } else {
            band().closeAlarm(slot);
        }
        LogManager.getInstance().debug(TAG, "alarm " + slot + " " + bean.getTime() + " status " + bean.getStatus());
        return true;
    }

    /**
     * Asks the band which exercises it supports; the answer goes to listener. False when the band
     * is not connected.
     */
    public boolean requestSportType(Context context, SportTypeManager.SportTypeListener listener) {
        if (!BleManager.getInstance().isConnected()) {
            return false;
        }
        // The listener is registered before the query is queued, so an answer arriving quickly is
        // not missed.
        new SportTypeManager(listener).start();
        NewAgreementBackgroundThreadManager.getInstance().addTask(
                new WriteOneDataTask(MainApplication.mContext, band().get3VersionSupportSports()));
        return true;
    }

    /**
     * The weekdays of a cycle such as "0111110" (Sunday first) as bits, Sunday bit 0.
     */
    static int weekdayBits(String cycle) {
        int bits = 0;
        if (cycle != null) {
            // Characters past the seventh are ignored, and anything other than '1' counts as off.
            // Example: "0111110" sets bits 1 to 5, which gives 62.
            for (int i = 0; i < cycle.length() && i < 7; i++) {
                if (cycle.charAt(i) == '1') {
                    bits |= 1 << i;
                }
            }
        }
        return bits;
    }

    /**
     * "HH:mm" as {hour, minute}; null when it is no valid time.
     */
    static int[] parseTime(String time) {
        if (time == null) {
            return null;
        }
        String[] parts = time.split(":");
        // Extra parts are ignored, so "08:30:15" gives {8, 30}.
        if (parts.length < 2) {
            return null;
        }
        try {
            // Whitespace around each part is trimmed, so " 8 : 05" gives {8, 5}.
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return null;
            }
            return new int[]{hour, minute};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
