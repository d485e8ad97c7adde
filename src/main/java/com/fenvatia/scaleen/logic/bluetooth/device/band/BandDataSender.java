/*
 * Turns a BandUserSettingBean into band frames for one setting type. sendSetting always stores the
 * setting first. Only when BleManager reports CONNECTED does it build the frame through the
 * WristBandDevice SDK and queue it with WriteOneDataTask. Hour-minute strings are split by
 * hourMinute, and the sedentary cycle string is packed into a bit mask by cycleBits.
 */
package com.fenvatia.scaleen.logic.bluetooth.device.band;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.logic.bean.band.BandSedentaryRemind;
import com.fenvatia.scaleen.logic.bean.band.BandUserSettingBean;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.query.band.BandSettingManager;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;

import java.util.ArrayList;

/**
 * Sends a band setting the user changed: it is stored as the user's setting and, while the band
 * is connected, written to the band. Types: 1 the chosen exercises, 2 do not disturb, 3 sedentary
 * reminder, 4 time system (12 or 24 hours).
 */
public class BandDataSender {

    public static final int TYPE_EXERCISES = 1;
    public static final int TYPE_DO_NOT_DISTURB = 2;
    public static final int TYPE_SEDENTARY = 3;
    public static final int TYPE_TIME_SYSTEM = 4;

    /**
     * Drops the result, for callers that do not need to know whether the band got the setting.
     */
    public void send(BandUserSettingBean setting, int type) {
        sendSetting(setting, type);
    }

    /**
     * False when the setting was only stored (band not connected, or nothing to write).
     */
    public boolean sendSetting(BandUserSettingBean setting, int type) {
        if (setting == null) {
            return false;
        }
        // Stored before the connection check, so the change is kept even when no band is
        // connected; a type outside 1 to 4 is stored too and then answered false.
        BandSettingManager.save(setting);
        if (!BleManager.getInstance().isConnected()) {
            return false;
        }
        WristBandDevice band = WristBandDevice.getInstance(MainApplication.mContext);
        switch (type) {
            case TYPE_DO_NOT_DISTURB:
                int[] start = hourMinute(setting.getDoNotDisturbStart());
                int[] end = hourMinute(setting.getDoNotDisturbEnd());
                // Quiet mode is set only when it is on and both times parse; otherwise it is
                // cleared, so an unparsable time turns quiet mode off on the band.
                if (setting.getDoNotDisturb() == 1 && start != null && end != null) {
                    write(band.setQuietMode(start[0], start[1], end[0], end[1]));
                } else {
                    // clearQuietMode goes to the SDK directly rather than through write, so no
                    // WriteOneDataTask is queued here.
                    band.clearQuietMode();
                }
                return true;
            case TYPE_SEDENTARY:
                BandSedentaryRemind remind = new BandSedentaryRemind(setting.getSedentaryRemind());
                int[] from = hourMinute(remind.getTimeSecondStart());
                int[] to = hourMinute(remind.getTimeSecondEnd());
                // The payload order is status, start hour, start minute, end hour, end minute and
                // cycle mask; an unparsable time is sent as 0 and 0.
                ArrayList<Byte> bytes = new ArrayList<>();
                bytes.add((byte) (remind.getStatus() == 1 ? 1 : 0));
                bytes.add((byte) (from == null ? 0 : from[0]));
                bytes.add((byte) (from == null ? 0 : from[1]));
                bytes.add((byte) (to == null ? 0 : to[0]));
                bytes.add((byte) (to == null ? 0 : to[1]));
                bytes.add((byte) cycleBits(remind.getType()));
                // The band's sedentary command: the header the SDK reads the setting with.
                write(band.writeWristBandDataByte(true, band.form_Header(1, 7), bytes));
                return true;
            case TYPE_TIME_SYSTEM:
                // The band's clock takes 0 for 12 hours, 1 for 24; time system 1 is 12 hours.
                write(band.readWristBandClock(setting.getTimeSystem() == 1 ? 0 : 1));
                return true;
            case TYPE_EXERCISES:
                // The exercise codes, one byte each, as the band listed them.
                JSONArray exercises = JSON.parseArray(setting.getExerciseFromBand());
                ArrayList<Byte> codes = new ArrayList<>();
                // The loop checks exercises for null, so a null parse result sends an empty code
                // list to setSportGole.
                for (int i = 0; exercises != null && i < exercises.size(); i++) {
                    // The cast keeps the low 8 bits: an id of 300 would go out as 44.
                    codes.add((byte) exercises.getJSONObject(i).getIntValue("bandExerciseId"));
                }
                write(band.setSportGole(codes));
                return true;
            default:
                return false;
        }
    }

    private void write(byte[] frame) {
        // A null frame from the SDK is skipped without error.
        if (frame != null) {
            NewAgreementBackgroundThreadManager.getInstance().addTask(
                    new WriteOneDataTask(MainApplication.mContext, frame));
        }
    }

    /**
     * Reads at most seven characters, and a '1' at index i sets bit i: "1010001" gives 1 + 4 + 64
     * = 69.
     */
    private static int cycleBits(String cycle) {
        int bits = 0;
        if (cycle != null) {
            for (int i = 0; i < cycle.length() && i < 7; i++) {
                if (cycle.charAt(i) == '1') {
                    bits |= 1 << i;
                }
            }
        }
        return bits;
    }

    private static int[] hourMinute(String time) {
        // A colon is required; "0730" is treated as no time.
        if (time == null || !time.contains(":")) {
            return null;
        }
        try {
            String[] parts = time.split(":");
            // Only the first two parts count, each trimmed: " 7: 30" gives {7, 30}, and "7:30:15"
            // also gives {7, 30}.
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }
}
