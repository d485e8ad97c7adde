/*
 * Backs AppPreferences with a SharedPreferenceStore over the file named by getPreferencesName.
 * Each put method commits at once, while remove and clear only stage the change until commit is
 * called. Because the store keeps one shared editor, a later put also saves any staged removal or
 * clear.
 */
package app.prefs;

import android.content.Context;

/**
 * 用于本地内存的存储操作
 */

public class DefaultAppPreferences implements AppPreferences {

    private static final String PREFERENCES_NAME = "DefaultPreferences";

    private final PreferenceStore store;

    /**
     * getPreferencesName is called during construction, so a subclass that overrides it to pick
     * another file must not depend on its own fields there.
     */
    public DefaultAppPreferences(Context context) {
        store = new SharedPreferenceStore(context, getPreferencesName());
    }

    @Override
    public PreferenceStore getStore() {
        return store;
    }

    @Override
    public int getInt(String key) {
        // Absent keys read as 0 here; getString gives empty text and getBoolean false.
        return store.getInt(key, 0);
    }

    @Override
    public void clear() {
        store.clear();
    }

    @Override
    public void commit() {
        store.commit();
    }

    @Override
    public String getString(String key) {
        return store.getString(key, "");
    }

    public String getPreferencesName() {
        return PREFERENCES_NAME;
    }

    @Override
    public void putString(String key, String value) {
        store.putString(key, value).commit();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        store.putBoolean(key, value).commit();
    }

    @Override
    public void putInt(String key, int value) {
        store.putInt(key, value).commit();
    }

    @Override
    public void putLong(String key, long value) {
        store.putLong(key, value).commit();
    }

    @Override
    public void remove(String key) {
        store.remove(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return store.getBoolean(key, false);
    }

    @Override
    public long getLong(String key) {
        return store.getLong(key, 0);
    }

}
