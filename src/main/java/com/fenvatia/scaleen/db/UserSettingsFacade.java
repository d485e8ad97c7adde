/*
 * Gives screens static access to the user settings object held by the AppDataManager singleton,
 * fetching it again on each call so nothing is cached here. Most methods pass straight through,
 * some under a different name. A few add logic: they turn a null Boolean into false, invert the
 * synced flag, or keep the "flag_w" key directly in the settings store. Several names share one
 * stored value, so writing through one changes what the others read.
 */
package com.fenvatia.scaleen.db;

import appdata.AppDataManager;

public class UserSettingsFacade {

	/**
	 * Stores the value that getUserAccount reads back.
	 */
	public static void setUserAccount(String str) {
		AppDataManager.getInstance().getUserSettings().setUserAccount(str);
	}

	/**
	 * Returns the boxed Boolean as given, without the null-to-false step that shouldShowBindDialog
	 * applies.
	 */
	public static Boolean getLanLoginNotified() {
		return AppDataManager.getInstance().getUserSettings().getLanLoginNotified();
	}

	public static boolean isMedicalReminderVisible() {
		return AppDataManager.getInstance().getUserSettings().isMedicalReminderVisible();
	}

	public static Boolean getHealthCalculated() {
		return AppDataManager.getInstance().getUserSettings().getHealthCalculated();
	}

	/**
	 * Returned as the stored String; any parsing into a number is left to callers.
	 */
	public static String getUdpRequestMaxTime() {
		return AppDataManager.getInstance().getUserSettings().getUdpRequestMaxTime();
	}

	public static String getTargetWeightStartUserId() {
		return AppDataManager.getInstance().getUserSettings().getTargetWeightStartUserId();
	}

	public static Boolean getEmailVerifyRequested() {
		return AppDataManager.getInstance().getUserSettings().getEmailVerifyRequested();
	}

	public static Boolean getCookieUploaded() {
		return AppDataManager.getInstance().getUserSettings().getCookieUploaded();
	}

	public static String getDataId() {
		return AppDataManager.getInstance().getUserSettings().getDataId();
	}

	public static String getTagName() {
		return AppDataManager.getInstance().getUserSettings().getTagName();
	}

	public static boolean isHotActionEnabled() {
		return AppDataManager.getInstance().getUserSettings().isHotActionEnabled();
	}
	
	public static boolean isKeepLogUploadEnabled() {
		return AppDataManager.getInstance().getUserSettings().isKeepLogUploadEnabled();
	}

	public static boolean isRateLimitBypassed() {
		return AppDataManager.getInstance().getUserSettings().isRateLimitBypassed();
	}
	
	public static void setLocalDataSynced(boolean b) {
		AppDataManager.getInstance().getUserSettings().setLocalDataSynced(b);
	}
	
	public static void setLanLoginNotified(Boolean bool) {
		AppDataManager.getInstance().getUserSettings().setLanLoginNotified(bool);
	}
	
	public static void setHealthAnalysisShown(Boolean bool) {
		AppDataManager.getInstance().getUserSettings().setHealthAnalysisShown(bool);
	}
	
	public static void setTrafficStatsEnabled(boolean b) {
		AppDataManager.getInstance().getUserSettings().setTrafficStatsEnabled(b);
	}
	
	public static void setEncouragerShown(boolean b) {
		AppDataManager.getInstance().getUserSettings().setEncouragerShown(b);
	}
	
	public static void setDataRollback(boolean b) {
		AppDataManager.getInstance().getUserSettings().setDataRollback(b);
	}

	public static void setBandEndpoint(int value) {
		AppDataManager.getInstance().getUserSettings().setBandEndpoint(value);
	}
	
	public static void setBandScanMac(String value) {
		AppDataManager.getInstance().getUserSettings().setBandScanMac(value);
	}
	
	public static void setBandName(String value) {
		AppDataManager.getInstance().getUserSettings().setBandName(value);
	}
	
	public static void setBandBleVersion(String value) {
		AppDataManager.getInstance().getUserSettings().setBandBleVersion(value);
	}
	
	public static void setUpdateSubscribed(Boolean value) {
		AppDataManager.getInstance().getUserSettings().setUpdateSubscribed(value);
	}
	
	public static void setPayServerUrl(String value) {
		AppDataManager.getInstance().getUserSettings().setPayServerUrl(value);
	}
	
	public static void setServerLoginUser(Boolean value) {
		AppDataManager.getInstance().getUserSettings().setServerLoginUser(value);
	}
	
	public static void setPayServerAddress(String value) {
		AppDataManager.getInstance().getUserSettings().setPayServerAddress(value);
	}

	// The names below are those the screens call; each reads or writes the setting of
	// app.prefs2.SettingsPrefs (or of this facade) that holds that value.

	/** The account last typed into the login screen, which the login and password screens fill in. */
	public static String getLastLoginAccount() {
		return AppDataManager.getInstance().getUserSettings().getLoginedUserNumber();
	}

	/**
	 * getLastLoginAccount, getSavedUserName and setRegisteredAccount all use this same setting, so
	 * registering an account replaces the remembered login account.
	 */
	public static void saveLastLoginAccount(String account) {
		AppDataManager.getInstance().getUserSettings().setLoginedUserNumber(account);
	}

	public static String getSavedUserName() {
		return getLastLoginAccount();
	}

	/** The account just registered, filled in at the next login. */
	public static void setRegisteredAccount(String account) {
		saveLastLoginAccount(account);
	}

	/** The come-back reminder whose notification opened the app (its alarmId). */
	public static void setAlarmId(int alarmId) {
		AppDataManager.getInstance().getUserSettings().setAlarmId(alarmId);
	}

	/** The key of a pending image upload, written by setUserAccount. */
	public static String getUserAccount() {
		return AppDataManager.getInstance().getUserSettings().getUserAccount();
	}

	/** The callback address of a pending image upload. */
	public static void setTagDescribe(String value) {
		AppDataManager.getInstance().getUserSettings().setTagDescribe(value);
	}

	public static boolean hasDeniedCameraBefore() {
		return AppDataManager.getInstance().getUserSettings().isCameraPermissionDenied();
	}

	public static void setDeniedCameraBefore(boolean denied) {
		AppDataManager.getInstance().getUserSettings().setCameraPermissionDenied(denied);
	}

	/**
	 * Reads the same setting that setDeniedStorageBefore writes, the external-store permission
	 * flag, so the pair round-trips.
	 */
	public static boolean hasDeniedStorageBefore() {
		return AppDataManager.getInstance().getUserSettings().isExternalStorePermissionGranted();
	}

	public static void setDeniedStorageBefore(boolean denied) {
		AppDataManager.getInstance().getUserSettings().setExternalStorePermissionGranted(denied);
	}

	/**
	 * A null setting counts as false, so the dialog stays hidden until
	 * setShowBindDeviceDialog(true) has been called.
	 */
	public static boolean shouldShowBindDialog() {
		Boolean show = AppDataManager.getInstance().getUserSettings().getShowBindDeviceGuide();
		return show != null && show;
	}

	public static void setShowBindDeviceDialog(boolean show) {
		AppDataManager.getInstance().getUserSettings().setShowBindDeviceGuide(show);
	}

	/** Whether the device chosen at registration is of type 1 (W), which the bind dialog needs. */
	public static void setBindDialogAllowed(boolean isW) {
		// Written straight to the settings store under FLAG_W and committed at once, instead of
		// going through a named setting.
		AppDataManager.getInstance().getUserSettings().getStore().putBoolean(FLAG_W, isW).commit();
	}

	public static boolean isBindDialogAllowed() {
		// Returns false when the key has never been written.
		return AppDataManager.getInstance().getUserSettings().getStore().getBoolean(FLAG_W, false);
	}

	/**
	 * Declared below its users; as a static final constant it is set before any method can run.
	 */
	private static final String FLAG_W = "flag_w";

	public static boolean isFirstSHealthRequest() {
		return AppDataManager.getInstance().getUserSettings().isFirstSHealthData();
	}

	public static void setFirstSHealthRequest(boolean first) {
		AppDataManager.getInstance().getUserSettings().setFirstSHealthData(first);
	}

	/** Set once an account is registered; the "me" tab shows its dot while it is set. */
	public static void setMeDotFlag(boolean registered) {
		// Stored in the first-register setting, which isMeDotFlagSet reads back.
		AppDataManager.getInstance().getUserSettings().setFirstRegister(registered);
	}

	public static boolean isMeDotFlagSet() {
		// Null counts as false, so the dot stays hidden until setMeDotFlag(true) is called.
		Boolean registered = AppDataManager.getInstance().getUserSettings().isFirstRegister();
		return registered != null && registered;
	}

	public static void setThirdPartyLoginShow(String value) {
		AppDataManager.getInstance().getUserSettings().setShowThirdpartyBtn(value);
	}

	/**
	 * Writes a different setting from setEmailCompleteShow01, so the two values are independent of
	 * each other.
	 */
	public static void setEmailCompleteShow(String value) {
		AppDataManager.getInstance().getUserSettings().setAdditionDialog(value);
	}

	public static void setEmailCompleteShow01(String value) {
		AppDataManager.getInstance().getUserSettings().setAdditionDialogNew(value);
	}

	public static void setLocalDataChanged(boolean changed) {
		// Stores the inverse: setLocalDataChanged(true) saves synced as false, and false saves
		// synced as true.
		setLocalDataSynced(!changed);
	}

	public static void setShowClearTips(boolean show) {
		AppDataManager.getInstance().getUserSettings().setShowWeightClearTip(show);
	}

	public static boolean shouldShowClearTips() {
		// Null counts as false, as in shouldShowBindDialog.
		Boolean show = AppDataManager.getInstance().getUserSettings().getShowWeightClearTip();
		return show != null && show;
	}
}
