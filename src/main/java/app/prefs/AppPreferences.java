/*
 * Declares the key-value preference operations the app uses: typed reads and writes, removal,
 * clearing, an explicit commit and access to the underlying store.
 */
package app.prefs;

/**
 * 只定义所需的接口方法
 */
public interface AppPreferences {
    PreferenceStore getStore();

    int getInt(String key);

    void clear();

    void commit();

    String getString(String key);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void remove(String key);

    boolean getBoolean(String key);

    long getLong(String key);
}
