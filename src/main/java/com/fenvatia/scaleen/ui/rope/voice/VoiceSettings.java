/*
 * Stores the voice coach settings in the private SharedPreferences file "music_sp", reopened from
 * the application context on every call. Each getter supplies its own default when the key is
 * absent: 180 bpm, TYPE_MUSIC, a countdown of 5, a number of 0, a 30-second gap, and announcements
 * on, with count and time reporting off. Each setter commits synchronously, so the value is
 * written before the call returns, and clearPrefs returns every setting to its default.
 */
package com.fenvatia.scaleen.ui.rope.voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.fenvatia.scaleen.MainApplication;

import java.io.IOException;

public class VoiceSettings {
    private static final String PREFS_NAME = "music_sp";
    private static final String KEY_IS_OPEN = "voice_is_open";
    private static final String KEY_IS_OPEN_TIME = "voice_is_open_time";
    private static final String KEY_IS_OPEN_MUN = "voice_is_open_mun";
    private static final String KEY_BG_TYPE = "voice_bg_type";
    private static final String KEY_BG_MUSIC = "voice_bg_music";
    private static final String KEY_BG_BPM = "voice_bg_bpm";
    private static final String KEY_COUNTDOWN_NUM = "voice_countdown_num";
    private static final String KEY_NUMBER = "voice_number";
    private static final String KEY_TIME_GAP = "voice_time_gap";


    /**
     * MainApplication.mContext must be set before any getter or setter runs.
     */
    public static SharedPreferences prefs() {
        return MainApplication.mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // 背景音类型
    public static final int TYPE_MUSIC = 1;
    public static final int TYPE_TICK = 2;
    /**
     * TYPE_SILENT matches neither branch of VoiceCoach.playBackground, so no background sound
     * starts.
     */
    public static final int TYPE_SILENT = 3;

    /**
     * 获取节拍器的每分钟BPM
     */
    public static int getBpm() {
        return prefs().getInt(KEY_BG_BPM, 180);
    }

    /**
     * 获取背景声音文件名
     */
    public static String getBgMusic() {
        // An empty or missing value falls back to the first name listed under the background
        // folder. That name keeps its extension, unlike the names from listBackgroundTracks, and
        // the fallback is not saved. An empty folder or a failed listing returns "".
        String defaultVoice = prefs().getString(KEY_BG_MUSIC, "");
        if (defaultVoice.equals("")) {
            AssetManager assets = MainApplication.mContext.getAssets();
            try {
                String[] backgroundAssets = assets.list(VoiceResources.backgroundFolder);
                if (backgroundAssets.length > 0) {
                    defaultVoice = backgroundAssets[0];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return defaultVoice;
    }
    public static int getBgType() {
        return prefs().getInt(KEY_BG_TYPE, TYPE_MUSIC);
    }

    /**
     * 倒计数的次数
     */
    public static int getCountdownNum() {
        return prefs().getInt(KEY_COUNTDOWN_NUM, 5);
    }

    /**
     * 是否播报次数
     */
    public static boolean isOpenMun() {
        return prefs().getBoolean(KEY_IS_OPEN_MUN, false);
    }

    /**
     * 是否播报时间
     */
    public static boolean isOpenTime() {
        return prefs().getBoolean(KEY_IS_OPEN_TIME, false);
    }

    /**
     * 播报次数
     */
    public static int getNumber() {
        return prefs().getInt(KEY_NUMBER, 0);
    }

    /**
     * 播报时间间隔
     */
    public static int getTimeGap() {
        return prefs().getInt(KEY_TIME_GAP, 30);
    }

    /**
     * 获取是否开启语音播报
     */
    public static boolean isOpen() {
        return prefs().getBoolean(KEY_IS_OPEN, true);
    }


    /**
     * 设置节拍器BPM
     * @param bpm
     */
    public static void setBpm(int bpm) {
        // commit writes synchronously on the calling thread. Its boolean result is not checked
        // here or in the other setters.
        prefs().edit().putInt(KEY_BG_BPM, bpm).commit();
    }

    public static void setBgMusic(String music) {
        prefs().edit().putString(KEY_BG_MUSIC, music).commit();
    }

    public static void setBgType(int bgType) {
        prefs().edit().putInt(KEY_BG_TYPE, bgType).commit();
    }

    public static void setCountdownNum(int num) {
        prefs().edit().putInt(KEY_COUNTDOWN_NUM, num).commit();
    }

    /**
     * 设置语音总开关
     * @param isOpen
     */
    public static void setOpen(boolean isOpen) {
        prefs().edit().putBoolean(KEY_IS_OPEN, isOpen).commit();
    }

    /**
     * 设置 是否播报次数
     */
    public static void setOpenMun(boolean isOpenMun) {
        prefs().edit().putBoolean(KEY_IS_OPEN_MUN, isOpenMun).commit();
    }

    /**
     * 设置 是否播报时间
     */
    public static void setOpenTime(boolean isOpenTime) {
        prefs().edit().putBoolean(KEY_IS_OPEN_TIME, isOpenTime).commit();
    }

    /**
     * 设置播报次数
     */
    public static void setNumber(int number) {
        prefs().edit().putInt(KEY_NUMBER, number).commit();
    }

    /**
     * 设置播报时间间隔
     */
    public static void setTimeGap(int gap) {
        prefs().edit().putInt(KEY_TIME_GAP, gap).commit();
    }

    /**
     * 清空设置
     */
    public static void clearPrefs() {
        // Clearing removes every key, so each getter returns its default afterwards, for example
        // isOpen goes back to true.
        SharedPreferences.Editor editor = prefs().edit();
        editor.clear();
        editor.commit();
    }
}
