/*
 * Maps the app's language index to a Locale and applies it to the given TextToSpeech engine. It
 * returns the engine's setLanguage result code, so the caller can compare it with the TextToSpeech
 * LANG_ constants to see whether the language is available. Indices 2, 6, 7 and 11, and any value
 * with no case of its own such as 10, all select English.
 */
package com.fenvatia.scaleen.ui.rope.voice;

import android.speech.tts.TextToSpeech;

import com.fenvatia.scaleen.common.CommonUtils;

import java.util.Locale;

public class TtsLanguageSetter {
    public static int setTtsLanguage(TextToSpeech textToSpeech) {
        int lang;
        // Only index 8 and index 9 pick country-specific locales, Germany and France. The rest use
        // language-only or Chinese-region locales.
        switch (CommonUtils.getLanguageIndex()) {
            case 1://简体中文
                lang = textToSpeech.setLanguage(Locale.CHINA);
                break;
            case 2:
                lang = textToSpeech.setLanguage(Locale.ENGLISH);
                break;
            case 3://繁体中文
                lang = textToSpeech.setLanguage(Locale.TRADITIONAL_CHINESE);
                break;
            case 4://韩语
                lang = textToSpeech.setLanguage(Locale.KOREAN);
                break;
            case 5://日语
                lang = textToSpeech.setLanguage(Locale.JAPANESE);
                break;
            case 6://英语
                lang = textToSpeech.setLanguage(Locale.ENGLISH);
                break;
            case 7://英语
                lang = textToSpeech.setLanguage(Locale.ENGLISH);
                break;
            case 8://德语
                lang = textToSpeech.setLanguage(Locale.GERMANY);
                break;
            case 9://法语
                lang = textToSpeech.setLanguage(Locale.FRANCE);
                break;
            case 11://英语
                lang = textToSpeech.setLanguage(Locale.ENGLISH);
                break;
            default://英语
                lang = textToSpeech.setLanguage(Locale.ENGLISH);
                break;
        }

        return lang;
    }
}
