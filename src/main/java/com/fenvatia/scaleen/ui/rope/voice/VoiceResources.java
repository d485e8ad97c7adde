/*
 * Builds asset paths for voice clips and background tracks, and lists the bundled background
 * tracks by name. Clip paths are base names without an extension, because SoundPlayer.playAsset
 * appends ".mp3". The prefixed constants call getVoiceFolder once, when the class is initialised,
 * so a language change after that does not move them.
 */
package com.fenvatia.scaleen.ui.rope.voice;

import android.content.Context;
import android.content.res.AssetManager;

import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumLangType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoiceResources {
    public static String getVoiceFolder() {
        return EnumLangType.getEnumByLang(CommonUtils.getLanguageIndex()).getVosiceFolder() + "/";
    }

    public static final String tickSound = "dida";
    public static final String beatSound = "d";
    public static final String beatSoundAlt = "d2";
    public static final String countdownPrefix = getVoiceFolder() + "countdown_";
    public static final String exerciseStartPath = getVoiceFolder() + "exercise_start";
    public static final String exerciseOverPath = getVoiceFolder() + "exercise_over";
    public static final String numberPrefix = getVoiceFolder() + "number";
    public static final String backgroundFolder = "background";

    public static List<String> listBackgroundTracks(Context context) {
        AssetManager assets = context.getAssets();
        List<String> tracks = new ArrayList<>();
        try {
            String[] backgroundAssets = assets.list(backgroundFolder);
            for(int i = 0; i < backgroundAssets.length; i++){
                String track = backgroundAssets[i];
                // Strips the extension, so "song.mp3" becomes "song". A name with no dot makes
                // substring throw, and the IOException handler does not catch that.
                tracks.add(track.substring(0, track.lastIndexOf(".")));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tracks;
    }
}
