/*
 * Implements AppPrefs on the store that DefaultAppPreferences provides, named by
 * getPreferencesName. Each write puts one value and commits at once. Each read supplies a default,
 * so an absent key gives "", false or, after parsing, an empty bean or null.
 */
package preferences;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenvatia.scale.logic.bean.YmDevicesBean;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.LauncherPageBean;

import app.prefs.DefaultAppPreferences;

public class AppPrefsImpl extends DefaultAppPreferences implements AppPrefs {

    /**
     * Key names stored on the device; renaming one orphans values already saved under the old key.
     */
    public interface PrefKeys {
        String PREFS_NAME = "YMPreferences";
        String KEY_RANDOM_KEY = "random_key";
        String KEY_GUIDE_NEWS = "guidenews";
        /** 启动页面 */
        String KEY_LAUNCHER_PAGE = "ad_launcherpage_bean";
        /** 串号 prefix */
        String KEY_SERIAL_PREFIX = "serial_number";
        String KEY_LAST_DEVICE = "last_device_bean";
    }

    public AppPrefsImpl(Context context) {
        super(context);
    }

    @Override
    public String getPreferencesName() {
        return PrefKeys.PREFS_NAME;
    }

    @Override
    public void saveSerialNumber(String serialNumber, String keySuffix) {
        // The key is the prefix plus the suffix, so suffix "A1" stores under "serial_numberA1" and
        // each suffix keeps its own number.
        getStore()
                .putString(PrefKeys.KEY_SERIAL_PREFIX + keySuffix, serialNumber)
                .commit();
    }

    @Override
    public String getSerialNumber(String keySuffix) {
        return getStore().getString(PrefKeys.KEY_SERIAL_PREFIX + keySuffix, "");
    }

    @Override
    public String getRandomKey() {
        return getStore().getString(PrefKeys.KEY_RANDOM_KEY, "");
    }

    @Override
    public void setRandomKey(String key) {
        getStore().putString(PrefKeys.KEY_RANDOM_KEY, key).commit();
    }

    @Override
    public void saveLaunchPageBean(String launchPageBeanString) {
        // A null string is ignored, leaving any earlier value in place.
        if (null != launchPageBeanString) {
            getStore().putString(PrefKeys.KEY_LAUNCHER_PAGE, launchPageBeanString).commit();
        }
    }

    @Override
    public LauncherPageBean getLaunchPageBean() {
        String launchPageBeanString = getStore().getString(PrefKeys.KEY_LAUNCHER_PAGE, "");
        // Only a string that CommonUtils.isValid accepts is parsed with fastjson; otherwise the
        // result is null.
        if (CommonUtils.isValid(launchPageBeanString)) {
            return JSON.parseObject(launchPageBeanString, LauncherPageBean.class);
        } else {
            return null;
        }
    }

    @Override
    public boolean isGuideNews() {
        return getStore().getBoolean(PrefKeys.KEY_GUIDE_NEWS, false);
    }

    @Override
    public void setGuideNews(boolean isGuideNews) {
        getStore().putBoolean(PrefKeys.KEY_GUIDE_NEWS, isGuideNews).commit();
    }

    @Override
    public void saveLastDevice(String deviceName, String macNo) {
        // Stored as one string; a null argument becomes the text "null" through concatenation.
        String lastDevice = deviceName + "=" + macNo;
        getStore().putString(PrefKeys.KEY_LAST_DEVICE, lastDevice).commit();
    }

    @Override
    public YmDevicesBean getLastDevice() {
        YmDevicesBean devicesBean = new YmDevicesBean();
        String deviceStr = getStore().getString(PrefKeys.KEY_LAST_DEVICE, "");
        // indexOf > 0 demands a non-empty name before the first '='. The -1 limit keeps trailing
        // empty pieces: "S1=" splits into "S1" and "", so index 1 exists; "a=b=c" gives name "a"
        // and mac "b".
        if(CommonUtils.isValid(deviceStr) && deviceStr.indexOf("=") > 0){
            String[] deviceArray = deviceStr.split("=", -1);
            devicesBean.setDeviceName(deviceArray[0]);
            devicesBean.setMacNo(deviceArray[1]);
        }
        return devicesBean;
    }
}
