/*
 * Declares the app's stored settings as read and write pairs; serial numbers are keyed by a
 * caller's suffix, and the launch page is written as a string but read as a bean.
 */
package preferences;

import com.fenvatia.scale.logic.bean.YmDevicesBean;
import com.fenvatia.scaleen.logic.bean.LauncherPageBean;

public interface AppPrefs {

    String getSerialNumber(String keySuffix);

    void saveLastDevice(String deviceName ,String macNo);

    YmDevicesBean getLastDevice();

    String getRandomKey();

    void saveLaunchPageBean(String launchPageBeanString);

    boolean isGuideNews();

    void setGuideNews(boolean isGuideNews);

    void saveSerialNumber(String serialNumber,String keySuffix);

    void setRandomKey(String randomKey);

    LauncherPageBean getLaunchPageBean();

}
