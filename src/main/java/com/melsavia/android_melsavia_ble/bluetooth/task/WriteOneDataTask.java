/*
 * Wraps one packet as a queued task: run() hands the bytes to the WristBandDevice singleton for
 * the stored context. awaitConfirm starts true, so a packet waits for the band's write
 * confirmation unless a caller turns that off before the task runs.
 */
package com.melsavia.android_melsavia_ble.bluetooth.task;

import android.content.Context;

import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

/**
 * Writes one packet (at most 20 bytes) of a command to the band.
 */
public class WriteOneDataTask implements ITask {

    private final Context context;
    /**
     * Kept as given, not copied, so changes the caller makes to the array before run() go out with
     * the packet.
     */
    private final byte[] data;
    private boolean awaitConfirm = true;

    public WriteOneDataTask(Context context, byte[] data) {
        this.context = context;
        this.data = data;
    }

    /**
     * False: the queue goes on without waiting for the band to confirm this write (the band
     * answers such a packet with a frame of its own instead).
     */
    public void setAwaitConfirm(boolean awaitConfirm) {
        this.awaitConfirm = awaitConfirm;
    }

    public boolean isAwaitConfirm() {
        return awaitConfirm;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public void run() {
        // A null or empty packet is skipped and nothing is written to the device.
        if (data == null || data.length == 0) {
            return;
        }
        WristBandDevice.getInstance(context).writeDataToWristBand(data);
    }
}
