package device;

import android.app.Activity;

import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.BindMyDeviceInfoActivity;

/**
 * Opens the screen of a bound scale chosen in a device list: its details (name, Wi-Fi, alarm,
 * firmware, unbinding).
 */
public class DeviceRouter {

    private DeviceRouter() {
    }

    public static void openDetail(Activity activity, ScalesBean scalesBean) {
        if (activity == null || scalesBean == null) {
            return;
        }
        BindMyDeviceInfoActivity.to(activity, scalesBean);
    }
}
