/*
 * Routes a device-list choice to a screen. For a band it first writes the current scale, the bound
 * address and the bound flag, and starts a scan and connect if there is no link, then opens the
 * band's settings; any other device goes to the shared detail screen.
 */
package device;

import android.app.Activity;

import com.fenvatia.scaleen.device.DeviceUtils;
import com.fenvatia.scaleen.device.ScaleManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.clock.ClockManager;
import com.fenvatia.scaleen.ui.activity.smartband.setting.SmartBandSettingAcitivity;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.BindMyDeviceInfoActivity;

/**
 * Opens the screen of a bound scale chosen in a device list: its details (name, Wi-Fi, alarm,
 * firmware, unbinding); for a wristband, the band's settings, with the band's address stored as
 * the bound band's and its link opened (after a scan) unless it is up.
 */
public class DeviceRouter {

    private DeviceRouter() {
    }

    public static void openDetail(Activity activity, ScalesBean scalesBean) {
        // Either argument null makes the call do nothing.
        if (activity == null || scalesBean == null) {
            return;
        }
        if (scalesBean.isSmartBand()) {
            // These three writes come before the settings screen starts, so that screen finds this
            // band as the current and bound one.
            ScaleManager.setCurrentScale(scalesBean);
            DeviceUtils.setBoundMac(scalesBean.getMacNo());
            DeviceUtils.setBound(true);
            // A scan starts only when BleManager reports no link; the settings screen is started
            // right after, whatever the link state.
            if (!BleManager.getInstance().isConnected()) {
                ClockManager.getInstance().scanAndConnect(true, scalesBean.getMacNo());
            }
            activity.startActivity(new android.content.Intent(activity, SmartBandSettingAcitivity.class));
            // Keeps bands out of the detail screen below.
            return;
        }
        BindMyDeviceInfoActivity.to(activity, scalesBean);
    }
}
