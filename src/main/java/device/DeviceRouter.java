package device;

import android.app.Activity;

import com.fenvatia.scaleen.device.ScaleManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.ui.activity.smartband.setting.SmartBandSettingAcitivity;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.BindMyDeviceInfoActivity;

/**
 * Opens the screen of a bound scale chosen in a device list: its details (name, Wi-Fi, alarm,
 * firmware, unbinding); for a wristband, the band's settings.
 */
public class DeviceRouter {

    private DeviceRouter() {
    }

    public static void openDetail(Activity activity, ScalesBean scalesBean) {
        if (activity == null || scalesBean == null) {
            return;
        }
        if (scalesBean.isSmartBand()) {
            ScaleManager.setCurrentScale(scalesBean);
            activity.startActivity(new android.content.Intent(activity, SmartBandSettingAcitivity.class));
            return;
        }
        BindMyDeviceInfoActivity.to(activity, scalesBean);
    }
}
