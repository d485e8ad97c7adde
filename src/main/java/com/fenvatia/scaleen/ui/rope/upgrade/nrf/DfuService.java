/*
 * Supplies the two settings DfuBaseService asks its subclasses for, while the library does the
 * update work itself.
 */
package com.fenvatia.scaleen.ui.rope.upgrade.nrf;

import android.app.Activity;

import com.fenvatia.scaleen.ui.rope.upgrade.BindFirmwareUpdateActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The Nordic DFU service that RopeDfuUpgrader starts: it sends the firmware package to the rope
 * and reports its progress to the listeners DfuServiceListenerHelper registered. A tap on its
 * notification returns to the firmware screen.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return BindFirmwareUpdateActivity.class;
    }

    /**
     * false keeps the library's debug mode off.
     */
    @Override
    protected boolean isDebug() {
        return false;
    }
}
