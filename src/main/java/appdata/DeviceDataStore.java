/*
 * Two key families share the DevicePreferences file, "device_info_" and "upgrade_bean_", each
 * followed by the MAC exactly as given. The MAC text must therefore match between save and read.
 * The getters parse with fastjson only when CommonUtils.isValid accepts the stored text. The
 * device getter falls back to an empty bean and the upgrade getter to null.
 */
package appdata;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean;
import com.fenvatia.scale.logic.bean.LocalDevicesBean;
import com.fenvatia.scaleen.common.CommonUtils;

import app.prefs.DefaultAppPreferences;

/**
 * Per device MAC: the device info the scale last reported (firmware version and state) and the
 * result of the last firmware upgrade check, both as JSON.
 */
public class DeviceDataStore extends DefaultAppPreferences {

    private static final String KEY_DEVICE_PREFIX = "device_info_";
    private static final String KEY_UPGRADE_PREFIX = "upgrade_bean_";

    public DeviceDataStore(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        return "DevicePreferences";
    }

    public void saveDeviceJson(String json, String mac) {
        putString(KEY_DEVICE_PREFIX + mac, json);
    }

    /**
     * The device JSON saved for the MAC, or empty text.
     */
    public String queryByMac(String mac) {
        return getString(KEY_DEVICE_PREFIX + mac);
    }

    /**
     * Never null: an empty bean when nothing was saved for the MAC.
     */
    public LocalDevicesBean getLocalDevice(String mac) {
        String json = queryByMac(mac);
        if (CommonUtils.isValid(json)) {
            LocalDevicesBean bean = JSON.parseObject(json, LocalDevicesBean.class);
            // A null parse result also falls back to the empty bean below.
            if (bean != null) {
                return bean;
            }
        }
        // A new bean on each call; changing it does not save anything.
        return new LocalDevicesBean();
    }

    public void saveUpgradeBean(String json, String mac) {
        putString(KEY_UPGRADE_PREFIX + mac, json);
    }

    /**
     * Null until a check result was saved for the MAC.
     */
    public HardwareUpgradeBean getUpgradeBean(String mac) {
        String json = getString(KEY_UPGRADE_PREFIX + mac);
        if (CommonUtils.isValid(json)) {
            return JSON.parseObject(json, HardwareUpgradeBean.class);
        }
        return null;
    }

    public boolean isUpgradeChecked(String mac) {
        // True as soon as any JSON that parses was saved for the MAC, whatever the check result
        // says.
        return getUpgradeBean(mac) != null;
    }
}
