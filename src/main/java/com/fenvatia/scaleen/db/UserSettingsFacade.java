package com.fenvatia.scaleen.db;

import appdata.AppDataManager;

/**
 * Static pass-throughs to the user settings held by AppDataManager. Every call looks the singleton
 * up again, so nothing is cached here and a replaced settings object is seen on the next call.
 */
public class UserSettingsFacade {

	public static void setUserAccount(String str) {
		AppDataManager.getInstance().getUserSettings().setUserAccount(str);
	}

	/**
	 * Returns a boxed Boolean unchanged. A caller that unboxes it into a boolean throws
	 * NullPointerException if it is null.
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
	 * The time comes back as a String, so parsing it and handling bad text is left to the caller.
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
	
	/**
	 * Takes a Boolean rather than a boolean, so null reaches the settings object unchanged.
	 */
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

	/**
	 * The int is passed straight through, with no range check here.
	 */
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
}
