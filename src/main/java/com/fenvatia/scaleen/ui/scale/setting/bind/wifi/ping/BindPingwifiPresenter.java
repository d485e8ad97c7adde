/*
 * Backs the password page: start shows the selected network's name only when Bluetooth is on and
 * BindWifPresenter.wifiInfo is set, and connectWifi records the typed password in a static field.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.ping;

import com.fenvatia.ble.core.BleCore;
import com.fenvatia.scaleen.ui.scale.ble.WifiBasicInfo;
import com.fenvatia.scaleen.ui.scale.setting.bind.wifi.BindWifPresenter;

public class BindPingwifiPresenter implements BindPingwifiContract.PingResultPresenter {
    private final BindPingwifiContract.PingResultView view;
    /**
     * Static, so it keeps the last password passed to connectWifi, null included, beyond this
     * presenter's life.
     */
    public static String inputPassword;

    public BindPingwifiPresenter(BindPingwifiContract.PingResultView view) {
        this.view = view;
    }

    @Override
    public void start() {
        if (BleCore.getInstance().isBleOpen()){
            WifiBasicInfo wifiInfo = BindWifPresenter.wifiInfo;
            if (wifiInfo != null) {
                view.showTitle(wifiInfo.getWifiName());
            }
        }

    }

    @Override
    public void clear() {
    }

    @Override
    public void connectWifi(String pwString) {
        inputPassword = pwString;
    }

}
