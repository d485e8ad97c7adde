/*
 * Stores registration profile fields (birthday, age, height, sex, name, register type, phone,
 * password, exit device) in the private registerFlags SharedPreferences file, and mirrors them in
 * one cached UserBase. saveUser writes a bean and keeps that same object as the cache, loadUser
 * refreshes the cache from the stored keys, and clearRegister writes default values and drops the
 * cache. The single-field setters write only the file, so the cached UserBase picks up their
 * values on the next loadUser.
 */
package com.fenvatia.scaleen.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.logic.bean.UserBase;

public class RegisterPrefs {
    /**
     * Opened lazily by getPrefs, and reassigned by loadUser from the Context that loadUser is
     * given.
     */
    private static SharedPreferences prefs;
    public static final String PREFS_NAME = "registerFlags";
    private static UserBase cachedUser;


    public static void clearRegister(Context cxt) {
        cachedUser = null;
        // Defaults are written as explicit values rather than by removing keys, and isExistDevSync
        // is not touched.
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putInt("birthDay", 19900000);
        ed.putInt("age", 20);
        ed.putInt("height", 170);
        ed.putInt("sex", 0);
        ed.putString("name", "");
        ed.putInt("type", 1);
        ed.putBoolean("web_register", false);
        ed.putString("phone", "");
        ed.putString("pwd", "");
        ed.putInt("exitDevice", 0);
        ed.commit();
    }

    public static int getExitDevice() {
        return getPrefs().getInt("exitDevice", 0);
    }


    public static SharedPreferences getPrefs() {
        if (null == prefs) {
            prefs = MainApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static UserBase loadUser(Context cxt) {
        // The cached object is reused and every field is overwritten, so all callers of loadUser
        // share one UserBase and see each other's changes to it.
        if (cachedUser == null) {
            cachedUser = new UserBase();
        }

        prefs = cxt.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        cachedUser.setBirthday(prefs.getInt("birthDay", 19900000));
        // When a key is missing, age reads 0, exitDevice reads 1 and phone reads null. After
        // clearRegister these keys exist, so its values apply instead.
        cachedUser.setAge(prefs.getInt("age", 0));
        cachedUser.setHeight(prefs.getInt("height", 170));
        cachedUser.setSex((short) prefs.getInt("sex", 0));
        cachedUser.setRealName(prefs.getString("name", ""));
        cachedUser.setRegisterType((short) prefs.getInt("type", 1));
        cachedUser.setPhoneNo(prefs.getString("phone", null));
        cachedUser.setPassword(prefs.getString("pwd", ""));
        cachedUser.setExitDevice((short) prefs.getInt("exitDevice", 1));
        return cachedUser;
    }

    public static boolean isExistDevSync() {
        return getPrefs().getBoolean("isExistDevSync", false);
    }

    public static void setAge(Context cxt, int age) {
        // The Context argument is not read by the setters; getPrefs opens the file from
        // MainApplication.mContext.
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putInt("age", age);
        ed.commit();
    }

    public static void setBirthday(Context cxt, int birthDay) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putInt("birthDay", birthDay);
        ed.commit();
    }

    public static void setExistDevSync(boolean flag) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putBoolean("isExistDevSync", flag);
        ed.commit();
    }

    public static void setExitDevice(int exitDevice) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putInt("exitDevice", exitDevice);
        ed.commit();
    }

    public static void setHeight(Context cxt, int height) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putInt("height", height);
        ed.commit();
    }

    public static void setWebRegister(Context cxt, Boolean webRegister) {
        SharedPreferences.Editor ed = getPrefs().edit();
        // web_register is stored but not read back by loadUser.
        ed.putBoolean("web_register", webRegister);
        ed.commit();
    }

    public static void setPassword(Context cxt, String pwd) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putString("pwd", pwd);
        ed.commit();
    }

    public static void setPhone(Context cxt, String phone) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putString("phone", phone);
        ed.commit();
    }

    public static void setRegisterType(Context cxt, int type) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putInt("type", type);
        ed.commit();
    }

    public static void setSex(Context cxt, int sex) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putInt("sex", sex);
        ed.commit();
    }

    public static void setName(Context cxt, String name) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putString("name", name);
        ed.commit();
    }

    public static void saveUser(Context cxt, UserBase bean) {
        // The caller's object becomes the cache, so later changes to it show through, and a later
        // loadUser overwrites its fields in place.
        cachedUser = bean;
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putInt("birthDay", bean.getBirthday());
        ed.putInt("age", bean.getAge());
        ed.putInt("height", bean.getHeight());
        ed.putInt("sex", bean.getSex());
        ed.putString("name", bean.getRealName());
        ed.putInt("type", bean.getRegisterType());
        ed.putString("phone", bean.getPhoneNo());
        ed.putString("pwd", bean.getPassword());
        ed.putInt("exitDevice", bean.getExitDevice());
        ed.commit();
    }

}
