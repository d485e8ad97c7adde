/*
 * Routes the scale's Wi-Fi list packets to one of two readers and answers their questions about
 * the phone's Wi-Fi. startWifiSearch picks WifiSearchResolver or WifiNameSearcher from the device
 * name and subscribes this singleton to BLE results. onResult then forwards each matching packet
 * to whichever reader is set. isConnectedWifi and getWifiList read the WifiManager from BleCore's
 * context.
 */
package com.fenvatia.scaleen.ui.scale.ble;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.ble.core.BleCore;
import com.fenvatia.ble.util.HexStringUtils;
import com.fenvatia.scaleen.common.HexByteUtils;
import com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search.WifiNameSearcher;
import com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search.WifiSearchResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's side of the scale's Wi-Fi setup: hands the scale's network list packets (type
 * 1031, with their 0E/0F pieces) to the reader the scale's model needs, and tells the readers
 * about the phone's own Wi-Fi (the networks it sees, the one it is on).
 */
public class BleDeviceService implements BleCore.onConnectListener {

    private static final BleDeviceService INSTANCE = new BleDeviceService();

    private WifiNameSearcher nameSearcher;
    private WifiSearchResolver resolver;

    public static BleDeviceService getInstance() {
        return INSTANCE;
    }

    /**
     * A new search of the networks the scale sees. The IS2P sends the start of each network's
     * BSSID, which is matched against the phone's own scan (hence its location permission);
     * other models send the names.
     */
    public synchronized void startWifiSearch(String deviceName) {
        // The match ignores case, and a null name selects the name reader.
        boolean is2p = deviceName != null && deviceName.toUpperCase().contains("FENVATIA-IS2P");
        // Exactly one reader is set after each call, and it replaces any reader from an earlier
        // search.
        resolver = is2p ? new WifiSearchResolver(this) : null;
        nameSearcher = is2p ? null : new WifiNameSearcher(this);
        ScaleLocalBluetoothInstance.Companion.getInstance().addConnectListener(this);
    }

    @Override
    public synchronized void onResult(BleResponse response) {
        if (response.getCode() != BleResponse.BleResponseCode.SUCCESS || response.getBean() == null
                || response.getBean().getCharacteristic() == null) {
            return;
        }
        // The characteristic value becomes a hex string, the form both readers and
        // parseDeviceTypeCode take.
        String hex = HexStringUtils.byteToStr(response.getBean().getCharacteristic().getValue());
        if (HexByteUtils.parseDeviceTypeCode(hex, true) != 1031) {
            return;
        }
        if (resolver != null) {
            resolver.onDataReceived(hex);
        } else if (nameSearcher != null) {
            nameSearcher.onPacketReceived(hex);
        }
    }

    private WifiManager wifiManager() {
        Context context = BleCore.getInstance().getContext();
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Whether the phone is on the network of that name. */
    public boolean isConnectedWifi(String wifiName) {
        WifiInfo info = wifiManager().getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The SSID comes in quotes, which are stripped before comparing, so a quoted Home matches
        // Home; no connection info gives false.
        return ssid != null && ssid.replace("\"", "").equals(wifiName);
    }

    /** The networks the phone's last scan found. */
    public ArrayList<WifiBasicInfo> getWifiList() {
        ArrayList<WifiBasicInfo> list = new ArrayList<>();
        List<ScanResult> results = wifiManager().getScanResults();
        // A null scan list yields an empty list.
        if (results != null) {
            for (ScanResult r : results) {
                // Above 5000 MHz the channel is (f - 5000) / 5, e.g. 5180 gives 36; otherwise it
                // is (f - 2407) / 5, e.g. 2412 gives 1 and 2437 gives 6.
                int channel = r.frequency > 5000 ? (r.frequency - 5000) / 5 : (r.frequency - 2407) / 5;
                list.add(new WifiBasicInfo(r.BSSID, r.SSID, r.level, channel));
            }
        }
        return list;
    }
}
