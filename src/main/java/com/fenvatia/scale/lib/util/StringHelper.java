/*
 * Static string helpers for null-tolerant cleanup and defaults, number parsing with fallbacks,
 * index-based substrings, display widths where characters from U+0391 to U+FFE5 count double,
 * emoji detection, Android resource lookups and a hex-to-decimal conversion. The parse methods
 * pass input through getOrDefault, which turns null or empty input into the default before the
 * number parser sees it.
 */
package com.fenvatia.scale.lib.util;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串帮助类
 */

public class StringHelper {

    private static final String TAG = "d0";

    static final String NEWLINE = "\n";//换行符


    /**
     * 删除字符串中的换行符
     *
     * @param in
     * @return
     */
    public static String removeNewlines(String in) {

        // Returns the input itself when it is null or has no line feed; only line feeds are
        // removed, carriage returns stay.
        return null != in && -1 != in.indexOf(NEWLINE) ? in.replace(NEWLINE, "") : in;
    }

    /**
     * 删除字符串中的表情
     *
     * @param source
     * @return
     */
    public static String removeEmoji(String source) {
        // The classes match the surrogate pairs for U+1F000 to U+1F7FF and the single-unit range
        // U+2600 to U+27FF; the pattern is compiled on every call.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        if (emojiMatcher.find()) {
            source = emojiMatcher.replaceAll("");
            return source;
        }
        return source;
    }

    /**
     * 将字符串中的换行符转换成网页格式
     *
     * @param in
     * @return
     */
    public static String newlineToBr(String in) {
        return null != in && -1 != in.indexOf(NEWLINE) ? in.replace(NEWLINE, "<br>") : in;
    }

    /**
     * 判断字符是否为空
     *
     * @param in
     * @return
     */
    public static boolean isNullOrEmpty(String in) {
        // The literal texts "null" and "NULL" count as empty, but "Null" and whitespace-only
        // strings do not.
        return null == in || "null".equals(in) || in.length() < 1 || "NULL".equals(in);
    }

    /**
     * 判断字符是否不为空
     *
     * @param in
     * @return
     */
    public static boolean isNotNullOrEmpty(String in) {

        return !isNullOrEmpty(in);
    }

    /**
     * 取对象的字符串值，为空时返回默认值
     *
     * @param value
     * @param defaultValue
     * @return
     */
    public static String stringOrDefault(Object value, String defaultValue) {
        // Null becomes "", so it and any object whose toString is empty, "null" or "NULL" yield
        // the default.
        if (null == value) {
            value = "";
        }
        String val = value.toString();

        return isNullOrEmpty(value.toString()) ? defaultValue : val;
    }

    /**
     * 取字符串，提供一个默认值
     *
     * @param in           要处理的值，可能是null
     * @param defaultValue 要返回的默认值
     * @return 如果源字符串是null或""，则返回默认值
     */
    public static String getOrDefault(String in, String defaultValue) {
        // Null is turned into "" so defaultIfEmpty returns the default for it as well;
        // whitespace-only input is returned unchanged.
        if (in == null) {
            in = "";
        }
        return StringUtils.defaultIfEmpty(in, defaultValue);
    }

    /**
     * 判断字符串是否只包含数字
     *
     * @param value
     * @return
     */
    public static boolean isDigitsOnly(String value) {

        // The star allows zero digits, so "" returns true; only ASCII 0-9 match.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(value).matches();
    }

    /**
     * 字符串转long，提供一个默认值
     *
     * @param in           要处理的值，可能是null
     * @param defaultValue 要返回的默认值
     * @return
     */
    public static long parseLong(String in, String defaultValue) {
        // No catch here: non-numeric input or default throws NumberFormatException, unlike
        // parseShort.
        return Long.valueOf(getOrDefault(in, defaultValue));
    }

    /**
     * 字符串转int，提供一个默认值
     *
     * @param in           要处理的值，可能是null
     * @param defaultValue 要返回的默认值
     * @return
     */
    public static int parseInteger(String in, Integer defaultValue) {
        // When in is null or empty, a null defaultValue becomes the text "null", which
        // Integer.valueOf cannot parse.
        return Integer.valueOf(getOrDefault(in, String.valueOf(defaultValue)));
    }


    /**
     * 字符串转float，提供一个默认值
     *
     * @param in
     * @param defaultValue 要返回的默认值
     * @return
     */
    public static float parseFloatOr(String in, float defaultValue) {
        return Float.valueOf(getOrDefault(in, String.valueOf(defaultValue)));
    }

    /**
     * 字符串转short，提供一个默认值
     *
     * @param in           要处理的值，可能是null
     * @param defaultValue 要返回的默认值
     * @return
     */
    public static short parseShort(String in, short defaultValue) {
        try {
            // Any parse failure, including out-of-range text such as "40000", returns
            // defaultValue.
            return Short.valueOf(getOrDefault(in, "" + defaultValue));
        } catch (Exception e) {

        }
        return defaultValue;
    }


    /**
     * 取域名，指定url中的域名
     *
     * @param url 网址
     * @return 网址中的域名
     */
    public static String extractHost(String url) {
        String hostAsIp = url.replace("http://", "").replace("https://", "");

        if (hostAsIp.contains("/")) {
            return hostAsIp.substring(0, hostAsIp.indexOf('/'));
        } else {
            return hostAsIp;
        }
    }

    /**
     * 用于转换带占位符的复数资源
     *
     * @param resid
     * @param numeric
     * @return
     */
    public static String getPluralString(@PluralsRes int resid, Context context, int numeric) {
        // No format arguments are passed, so placeholders in the chosen plural text are returned
        // as written.
        return context.getResources().getQuantityString(resid, numeric);
    }

    /**
     * 用于转换带占位符的复数资源,输出String
     *
     * @param resid
     * @param numeric
     * @param formatArgs
     * @return
     */
    public static String getPluralStringFormatted(@PluralsRes int resid, Context context, int numeric, Object... formatArgs) {
        // numeric only selects the plural form; it fills a placeholder only if it is also passed
        // in formatArgs.
        return context.getResources().getQuantityString(resid, numeric, formatArgs);
    }

    /**
     * 用于转换带占位符的资源,输出String
     *
     * @param resid
     * @param formatArgs
     * @return
     */
    public static String getFormattedString(@StringRes int resid, Context context, Object... formatArgs) {
        return context.getResources().getString(resid, formatArgs);
    }

    /**
     * 获取字符串资源
     *
     * @param resid
     * @return 返回字符串资源,
     */
    public static String getString2(@StringRes int resid, Context context) {
        return context.getResources().getString(resid);
    }


    /**
     * 起始位置开始截止的，
     *
     * @param original
     * @param start
     * @return
     */
    public static String substringFrom(final String original, int start) {

        // A negative start counts back from the end and is clamped at 0: for "abcdef", -2 gives
        // "ef" and -10 the whole string; a start past the end gives "".
        if (original == null) {
            return null;
        }

        if (start < 0) {
            start = original.length() + start;
        }

        if (start < 0) {
            start = 0;
        }

        if (start > original.length()) {
            return "";
        } else {
            return original.substring(start);
        }
    }

    /**
     * 起始位置开始截止的，截取指定长度
     *
     * @param original
     * @param start
     * @param end      截取到哪里，这里是一个index
     * @return
     */
    public static String substringRange(final String original, int start, int end) {

        // Negative start or end count back from the end; end is clamped to the length and start to
        // 0. For "abcdef", (1, -1) gives "bcde", and start after end gives "".
        if (original == null) {
            return null;
        }

        if (end < 0) {
            end = original.length() + end;
        }

        if (start < 0) {
            start = original.length() + start;
        }

        if (end > original.length()) {
            end = original.length();
        }
        if (start > end) {
            return "";
        }

        return original.substring(start < 0 ? 0 : start, end < 0 ? 0 : end);

    }

    /**
     * 在固定长度内，最多显示多少汉字
     *
     * @param str
     * @param showWidth
     * @return
     */
    public static int countCharsWithinWidth(String str, int showWidth) {

        // Returns how many leading characters fit in showWidth, counting U+0391 to U+FFE5 as 2 and
        // others as 1: for "中a中" with width 3 it stops at the second 中 (total 5) and returns 2.
        int i = 0;
        int chars = 0;

        while (i < str.length()) {
            String sub = str.substring(i, i + 1);
            if (sub.matches("[\u0391-\uffe5]")) {
                chars += 2;
            } else {
                chars += 1;
            }
            if (chars > showWidth) {
                break;
            } else {
                i++;
            }
        }


        return i;
    }

    /**
     * 获取文字的显示长度,汉字为2个宽度
     *
     * @param str
     * @return
     */
    public static int getDisplayWidth(String str) {

        // Same weighting as countCharsWithinWidth, summed over the whole string: "中a" is 3, and ""
        // is 0.
        int i = 0;
        int width = 0;

        while (i < str.length()) {
            String sub = str.substring(i, i + 1);
            if (sub.matches("[\u0391-\uffe5]")) {
                width += 2;
            } else {
                width += 1;
            }
            i++;
        }

        return width;
    }

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {

        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        return emoji.matcher(source).find();
    }


    /**
     * 将以冒号分隔的十六进制串倒序拼接后转换为十进制字符串
     *
     * @param hexColons
     * @return
     */
    public static String hexColonsToDecimalString(String hexColons) {

        // The pieces are joined in reverse order and read as one hex number: "01:02:03" becomes
        // 030201, returned as "197121". Input without a colon returns "", and non-hex pieces or
        // values past Long.MAX_VALUE throw NumberFormatException.
        if (isNullOrEmpty(hexColons)) {
            return "";
        }

        String[] hexBits = null;
        StringBuffer hexBuffer = null;

        if (hexColons.contains(":")) {
            hexBits = hexColons.split(":");

            hexBuffer = new StringBuffer();

            for (int i = hexBits.length - 1; i >= 0; i--) {
                hexBuffer.append(hexBits[i]);
            }
        }
        String uid_type = "";
        if (null != hexBuffer && hexBuffer.length() > 0) {

            uid_type = Long.parseLong(hexBuffer.toString(), 16) + "";

        }
        return uid_type;
    }

    public static String toChineseNumeral(int number) {
        String[] chinese = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        // Only 1 to 10 have a numeral; other numbers return "".
        if (number <= 0 || number > 10) {
            return "";
        }

        return chinese[number - 1];
    }



}
