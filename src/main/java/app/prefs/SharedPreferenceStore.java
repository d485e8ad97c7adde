/*
 * Wraps one SharedPreferences file opened in private mode; reads go straight to it and writes go
 * through a single Editor created once in the constructor. Writes only stage changes on that
 * editor and return it so callers can chain commit or apply. Nothing is saved, or visible to the
 * getters, until one of those runs. Because the editor is shared, a commit saves every change
 * staged by any earlier call, not only the last one.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * 将各类内存操作抽离到一个类里面
 */

public class SharedPreferenceStore implements PreferenceStore {

    //存储根据接口形式
    private SharedPreferences preferences;
    //存储的编辑对象
    private SharedPreferences.Editor editor;

    public SharedPreferenceStore(Context context, String name) {
        //获取存储对象
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        //获取编辑对象
        editor = preferences.edit();
    }

    @Override
    public void apply() {
        // Saves staged edits asynchronously and reports no result, unlike commit.
        editor.apply();
    }

    @Override
    public SharedPreferences.Editor clear() {
        // Removes every key only once committed; under SharedPreferences.Editor rules, values put
        // on the same editor before that commit still survive the clear.
        return editor.clear();
    }

    @Override
    public boolean commit() {
        // Writes synchronously and returns true if the new values reached storage.
        return editor.commit();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultBoolean) {
        return preferences.getBoolean(key, defaultBoolean);
    }

    @Override
    public int getInt(String key, int defaultInt) {
        return preferences.getInt(key, defaultInt);
    }

    @Override
    public long getLong(String key, long defaultLong) {
        return preferences.getLong(key, defaultLong);
    }

    /**
     * defaultString is the value returned when the key is absent.
     */
    @Override
    public String getString(String key, String defaultString) {
        return preferences.getString(key, defaultString);
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return editor.putBoolean(key, value);
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        return editor.putFloat(key, value);
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        return editor.putInt(key, value);
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        return editor.putLong(key, value);
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        return editor.putString(key, value);
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        return editor.putStringSet(key, values);
    }

    /**
     * Listeners fire after a commit or apply changes a key, not when a value is merely staged on
     * the editor.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        return editor.remove(key);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

}
