/*
 * A lazily created singleton that starts the band link through BleManager and keeps an enabled
 * flag for its callers.
 */
package com.fenvatia.scaleen.logic.clock;

import com.fenvatia.scaleen.logic.ble.BleManager;

/**
 * Opens the link to the bound band: connects (or scans, then connects) to the band's address.
 * Disabled while a new band is searched for, so no scan for the old one goes on; reset when the
 * band is unbound.
 */
public class ClockManager {

    private static ClockManager instance;

    /**
     * Read through isEnabled(); scanAndConnect turns it back on, and turning it off stops any
     * scan.
     */
    private boolean enabled = true;

    public static synchronized ClockManager getInstance() {
        if (instance == null) {
            instance = new ClockManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Turning it on starts nothing; only turning it off acts, by stopping the scan and
        // clearing the address BleManager waits for.
        if (!enabled) {
            BleManager.getInstance().stopScan();
        }
    }

    /**
     * Opens the link to the band at mac, after a scan when scan is true.
     */
    public void scanAndConnect(boolean scan, String mac) {
        enabled = true;
        if (scan) {
            BleManager.getInstance().scan(mac);
        } else {
            // Without a scan no name is known, so the band is addressed by its MAC alone.
            BleManager.getInstance().connect(mac, null);
        }
    }

    /**
     * Forgets the band: no scan for it goes on. The link itself is closed by whoever unbinds,
     * after the band got its last command.
     */
    public void reset() {
        setEnabled(false);
    }
}
