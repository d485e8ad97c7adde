/*
 * Listens to the band's responses until a supported-exercise frame arrives. start registers the
 * listener with BleManager. onResponse ignores failed or non-matching responses and stays
 * registered. On the first frame that parse accepts, it unregisters, stores the result in
 * BleManager and tells the listener.
 */
package com.fenvatia.scaleen.logic.smartband.device.sport.listener;

import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.melsavia.android_melsavia_ble.model.SportType;

/**
 * Waits for the band's answer to the question which exercises it supports (a frame with header
 * 0x1A: the number it can show, then one code per type), keeps it in BleManager and hands it to
 * the listener that asked, once.
 */
public class SportTypeManager implements BleResponseListener {

    public interface SportTypeListener {
        void onSmartSportType(SportType sportType);
    }

    public static final int HEADER_SUPPORT_SPORTS = 0x1A;

    private final SportTypeListener listener;

    public SportTypeManager(SportTypeListener listener) {
        this.listener = listener;
    }

    public void start() {
        BleManager.getInstance().addListener(this);
    }

    @Override
    public void onResponse(BleResponse response) {
        // Failed responses and responses without data are skipped, and the manager keeps waiting.
        if (response.getCode() != BleResponse.BleResponseCode.SUCCESS || response.getData() == null) {
            return;
        }
        SportType sportType = parse(response.getData().getValue());
        if (sportType == null) {
            return;
        }
        // Unregistered before delivery, so a second matching frame cannot reach the listener
        // again.
        BleManager.getInstance().removeListener(this);
        BleManager.getInstance().setSportType(sportType);
        if (listener != null) {
            listener.onSmartSportType(sportType);
        }
    }

    /**
     * {0x23, 0xFF, 0x1A, length, max, type...}; null for any other frame.
     */
    static SportType parse(byte[] frame) {
        // Only the third byte is checked as the header; the first two are not examined. Five bytes
        // are needed so frame[4] exists.
        if (frame == null || frame.length < 5 || (frame[2] & 0xFF) != HEADER_SUPPORT_SPORTS) {
            return null;
        }
        // The length byte counts the max byte plus the type codes, and the frame must have at
        // least 4 + length bytes. Example: {0x23, 0xFF, 0x1A, 4, 2, 4, 5, 7} gives max 2 and types
        // {4, 5, 7}. A length of 1 gives max only and no types.
        int length = frame[3] & 0xFF;
        if (length < 1 || frame.length < 4 + length) {
            return null;
        }
        int[] types = new int[length - 1];
        for (int i = 0; i < types.length; i++) {
            types[i] = frame[5 + i] & 0xFF;
        }
        return new SportType(types, frame[4] & 0xFF);
    }
}
