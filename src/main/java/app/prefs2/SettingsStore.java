/*
 * Declares the flag and string settings that SettingsPrefs stores, mostly as get/set or is/set
 * pairs over the same key.
 */
package app.prefs2;

public interface SettingsStore {

    void setOpenMessageFlow(Boolean hasOpenMessageFlow);

    void setShowWeightClearTip(Boolean showWeightClearTip);

    /**
     * SettingsPrefs reads this from a separate preferences file through the application context,
     * not from its own store.
     */
    Boolean getShowNewWeekAchievementTips();

    /**
     * SettingsPrefs stores this per logged-in user id, so it and getShowUserFeatureDialog must run
     * with the same user logged in for the values to match.
     */
    void setShowUserFeatureDialog(boolean isShowChooseUserFeatureDialog);

    void setShowThirdpartyBtn(String isShowThirdpartyBtn);

    void setShowBindDeviceGuide(Boolean isShowBindDeviceGuidePage);

    boolean getShowUserFeatureDialog();

    Boolean getShowBindDeviceGuide();

    void setLoginedUserNumber(String loginedUserNumber);

    void setTagDescribe(String tagDescribe);

    boolean isExternalStorePermissionGranted();

    void setAdditionDialogNew(String isNewShow);

    boolean isFirstSHealthData();

    String getLoginedUserNumber();

    String getTagName();

    void setTagName(String tagName);

    void setFirstRegister(Boolean isFirstRegister);

    String getTagDescribe();

    void setAdditionDialog(String show);

    void setAlarmId(int id);

    void setFirstSHealthData(boolean firstSHealthData);

    boolean isCameraPermissionDenied();

    String getAdditionDialogNew();

    Boolean isFirstRegister();

    void setCameraPermissionDenied(boolean denied);

    void setExternalStorePermissionGranted(boolean granted);

    Boolean getShowWeightClearTip();
}
