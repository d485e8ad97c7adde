/*
 * Declares the current-user operations that CurrentUserPrefs carries out: saving and clearing ids,
 * names and unit, reading them back, and keeping a device-list string.
 */
package app.prefs2;

public interface CurrentUserStore {

    void clearCurrentUser();

    int getCurrentUId();

    void saveCurrentUser(int currentUId, int currentPUID, String currentName, String currentRealName, int currentUnit);

    int getCurrentUnit(int defaultValue);

    void setLimitDeviceList(String limitDeviceList);

    String getLimitDeviceList();

    int getCurrentPUID();
}
