/*
 * Holds the current device in a static field and falls back to a database lookup of the signed-in
 * user's bound smart band.
 */
package com.fenvatia.scaleen.device;

import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.db.BindedScaleDBManager;

import java.util.List;

/**
 * The device the user is looking at in the device screens. Until a screen picks one, it is the
 * signed-in user's bound wristband, as the device table holds it.
 */
public class ScaleManager {

    private static ScalesBean currentScale;

    public static synchronized ScalesBean getCurrentScale() {
        // The fallback is not stored, so each call repeats the query until setCurrentScale sets a
        // device; it returns null when no smart band is found.
        if (currentScale == null) {
            List<ScalesBean> devices = new BindedScaleDBManager(BindedScaleDBManager.TYPE_BY_USER,
                    new Object[]{UserInfoManager.getInstance().getLoginUserId()}).listAll(ScalesBean.class);
            if (devices != null) {
                for (ScalesBean device : devices) {
                    if (device.isSmartBand()) {
                        return device;
                    }
                }
            }
        }
        return currentScale;
    }

    /**
     * Passing null brings the database fallback back.
     */
    public static synchronized void setCurrentScale(ScalesBean scale) {
        currentScale = scale;
    }
}
