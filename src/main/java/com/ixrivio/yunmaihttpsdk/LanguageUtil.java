/*
 * Maps the device's default locale to a numeric language code, falling back to 2 for English, for
 * unlisted languages and for any exception.
 */
package com.ixrivio.yunmaihttpsdk;

import java.util.Locale;

public class LanguageUtil {
    public static int getLanguageCode() {
        try {
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            if (language == null) {
                return 2;
            }
            if (language.equals("en")) {
                return 2;
            }
            // Chinese depends on the country, compared in lower case: CN gives 1, TW or HK give 3,
            // and any other country, e.g. SG, falls through to 2.
            if (language.equals("zh")) {
                if (country == null) {
                    return 2;
                }
                if (country.toLowerCase().equals("cn")) {
                    return 1;
                }
                if (country.toLowerCase().equals("tw")) {
                    return 3;
                }
                if (country.toLowerCase().equals("hk")) {
                    return 3;
                }
            } else {
                // Other languages match on the language alone: ko 4, ja 5, ru 6, es 7, de 8, pt
                // 11. For example, pt-BR and pt-PT both give 11.
                if (language.equals("ko")) {
                    return 4;
                }
                if (language.equals("ja")) {
                    return 5;
                }
                if (language.equals("ru")) {
                    return 6;
                }
                if (language.equals("es")) {
                    return 7;
                }
                if (language.equals("de")) {
                    return 8;
                }
                if (language.equals("pt")) {
                    return 11;
                }
            }
            return 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }
}
