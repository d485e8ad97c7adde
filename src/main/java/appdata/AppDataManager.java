/*
 * An eagerly created single instance hands out one object for each preference store. init builds
 * all six from the same context and replaces any earlier ones if it is called again. Until init
 * runs, every getter returns null, so code that runs before the application's start must not reach
 * them.
 */
package appdata;

import android.content.Context;

import app.prefs2.CurrentUserPrefs;
import app.prefs2.CurrentUserStore;
import preferences.AppPrefs;
import preferences.AppPrefsImpl;

/**
 * Holds the app's preference stores. init must run once (the application does it at start)
 * before any getter is used; the stores keep the application context.
 */
public class AppDataManager {

    private static final AppDataManager INSTANCE = new AppDataManager();

    private CurrentUserStore userStore;
    private AppPrefs appPrefs;
    private UserSettings userSettings;
    /**
     * Named upgradePreferences, but it holds the DeviceDataStore, which keeps both device info and
     * upgrade-check results.
     */
    private DeviceDataStore upgradePreferences;
    private GuidePrefs guidePreferences;
    private AdStore adStore;

    private AppDataManager() {
    }

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Falls back to the given context when getApplicationContext returns null. The stores then
        // hold that caller's context instead.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        userStore = new CurrentUserPrefs(appContext);
        appPrefs = new AppPrefsImpl(appContext);
        userSettings = new UserSettings(appContext);
        upgradePreferences = new DeviceDataStore(appContext);
        guidePreferences = new GuidePrefs(appContext);
        adStore = new AdStore(appContext);
    }

    public CurrentUserStore getUserStore() {
        return userStore;
    }

    public AppPrefs getAppPrefs() {
        return appPrefs;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public DeviceDataStore getUpgradePreferences() {
        return upgradePreferences;
    }

    public GuidePrefs getGuidePreferences() {
        return guidePreferences;
    }

    public AdStore getAdStore() {
        return adStore;
    }
}
