/*
 * Mirrors SharedPreferences and its Editor in one type: the getters read, and every put, remove
 * and clear returns the Editor. That lets a caller chain commit(), which writes before returning
 * and reports success, or apply(), which writes in the background.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * A named key-value store. Writes are staged on one editor and reach the store on commit or
 * apply; reads see only what was written.
 */
public interface PreferenceStore {

    void apply();

    /**
     * Only stages the removal of every key; readers keep seeing the old values until commit or
     * apply.
     */
    SharedPreferences.Editor clear();

    boolean commit();

    boolean contains(String key);

    /**
     * Each value in the map has the type its key was put with, so callers must cast per key.
     */
    Map<String, ?> getAll();

    boolean getBoolean(String key, boolean defaultBoolean);

    int getInt(String key, int defaultInt);

    long getLong(String key, long defaultLong);

    String getString(String key, String defaultString);

    SharedPreferences.Editor putBoolean(String key, boolean value);

    SharedPreferences.Editor putFloat(String key, float value);

    SharedPreferences.Editor putInt(String key, int value);

    SharedPreferences.Editor putLong(String key, long value);

    SharedPreferences.Editor putString(String key, String value);

    SharedPreferences.Editor putStringSet(String key, Set<String> values);

    void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    SharedPreferences.Editor remove(String key);

    void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);
}
