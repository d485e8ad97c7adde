/*
 * Sends one text alert to the band. The command array is kept as given and checked and parsed only
 * when send is called.
 */
package com.fenvatia.scaleen.logic.smartband.band.protocol.command;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

/**
 * Sends a text alert to the band: {type, text}, type 2 for a message or an app's notification;
 * the band shows the text.
 */
public class CommandSender {

    private final String[] command;

    public CommandSender(String[] command) {
        this.command = command;
    }

    /**
     * False when the band is not connected or the command is incomplete.
     */
    public boolean send() {
        // Only command[0] and command[1] are used; extra entries are ignored.
        if (command == null || command.length < 2 || command[1] == null || !BleManager.getInstance().isConnected()) {
            return false;
        }
        int type;
        try {
            // Example: {"2", "New message"} sends type 2 with that text. A type such as "x"
            // returns false without writing anything.
            type = Integer.parseInt(command[0]);
        } catch (NumberFormatException e) {
            return false;
        }
        WristBandDevice.getInstance(MainApplication.mContext).writeWristBandFontLibrary(MainApplication.mContext, type, command[1]);
        // True means the text was handed to the band device, not that the band confirmed it.
        return true;
    }
}
