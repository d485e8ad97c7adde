/*
 * Maps a device group id to the activity that starts its binding. A null or finishing activity
 * starts nothing, and an unknown group is only logged.
 */
package navigation;

import android.app.Activity;

import com.fenvatia.scaleen.ui.rope.ble.RopeBleSearchActivity;
import com.fenvatia.scaleen.ui.scale.setting.bind.list.ScalesListBean;
import com.fenvatia.scaleen.ui.scale.setting.bind.weight.BindWeightActivity;
import com.fenvatia.utils.log.LogManager;

/**
 * Opens the binding flow of a device group chosen in the device list: the scale's (weigh to
 * bind, then Wi-Fi) or the rope's search, which shows as the given type (RopeBleSearchActivity
 * TOP or BOTTOM).
 */
public class BindNavigator {

    private BindNavigator() {
    }

    public static void startBind(Activity activity, int groupId, int type) {
        // isFinishing stops the flow from opening on a screen that is already closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (groupId) {
            case ScalesListBean.GROUP_ID_DEVICE:
                BindWeightActivity.to(activity);
                break;
            case ScalesListBean.GROUP_ID_ROPE:
                // type is passed on only for the rope; the scale's flow takes no such value.
                RopeBleSearchActivity.to(activity, type);
                break;
            default:
                // The band's binding screens are not part of this app version.
                LogManager.getInstance().warn("BindNavigator", "no binding flow for group " + groupId);
                break;
        }
    }
}
