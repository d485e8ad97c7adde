package com.telribex.blesdk.firmware_upgrade.nordic.no.nordicsemi.android.dfu;

import android.app.Activity;

/**
 * Subclass that answers b() with null on every call.
 */
public class DfuBaseService2 extends DfuBaseService {

    @Override
    protected Class<? extends Activity> b() {
        // No activity class is supplied here.
        return null;
    }
}
