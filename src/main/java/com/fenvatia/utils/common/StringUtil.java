/*
 * Static string helpers: null-tolerant substrings, parsing with defaults, list partitioning, JSON
 * and URL encoding, resource string lookup, display-width counting where characters in a wide
 * range count as two, emoji detection and removal, and limiting decimals in an EditText. isEmpty
 * is the shared rule for emptiness: null, zero length and the literals "null" and "NULL" count as
 * empty. nullToDefault, valueOrDefault and the parse helpers all go through it, so those literals
 * also fall back to defaults. Patterns are compiled again on each call, and nothing is cached.
 */
package com.fenvatia.utils.common;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import com.fenvatia.scale.common.FDJsonUtil;

/**
 * 封装常用的方法,带有判断是否为空的方法
 *
 */
public class StringUtil {
    private static final String PLACEHOLDER = "s";

    /**
     * Empty input is replaced by the default's text and parsed back. Any parse failure, such as
     * "abc" or "40000" (outside the short range), returns defaultValue.
     */
    public static short parseShortOrDefault(String in, short defaultValue){
        try {
            return Short.valueOf(valueOrDefault(in, "" + defaultValue));
        }catch (Exception e){
            return defaultValue;
        }
    }

    /**
     * 取尾部字符串，从fromIndex开始返回。
     *
     * @param in 原串
     * @param fromIndex 开始位置索引，可以为负数
     * @return null or substring from specified index of input
     */
    public static String substringFrom(String in, int fromIndex) {
        if (in == null) {
            return null;
        }
        // A negative index counts from the end: "hello" with -2 becomes 3 and gives "lo".
        if (fromIndex < 0) {
            fromIndex += in.length();
        }
        // If the index is still negative after adding the length, as with -10 on "hello" giving
        // -5, it is clamped to 0 and the whole string is returned.
        if (fromIndex < 0) {
            fromIndex = 0;
        }
        // in case fromIndex == inLength, return empty
        return (fromIndex > in.length()) ? "" : in.substring(fromIndex);
    }

    /**
     * 取in串从fromIndex到endIndex之间的substring.
     *
     * @param in 原串
     * @param fromIndex 开始位置索引，可以为负数
     * @param endIndex 结束位置索引，可以为负数
     * @return null or substring from fromIndex to endIndex exclusive
     */
    public static String substringRange(String in, int fromIndex, int endIndex) {
        if (in == null) {
            return null;
        }
        // Negative indices count from the end: "abcdef" with 1 and -1 has endIndex 5 and gives
        // "bcde".
        if (endIndex < 0) {
            endIndex += in.length();
        }
        if (fromIndex < 0) {
            fromIndex += in.length();
        }
        if (endIndex > in.length()) {
            endIndex = in.length();
        }

        // This also covers a fromIndex past the end, because endIndex was clamped to the length
        // first.
        if (fromIndex > endIndex) {
            // make substring still valid with empty string
            return "";
        }

        // Indices still negative after adjustment are clamped to 0 here rather than throwing.
        return in.substring(fromIndex < 0 ? 0 : fromIndex, endIndex < 0 ? 0 : endIndex);
    }

    /**
     * The line separator used by removeNewlines and newlineToBr; only "\n" is matched, so "\r"
     * stays in place.
     */
    static final String NEWLINE = "\n";

    public static String removeNewlines(String source) {
        // Returns the same instance when there is nothing to remove.
        if (source == null || source.indexOf(NEWLINE) == -1) return source;
        return source.replace(NEWLINE, "");
    }

    /**
     * 空的对象转成默认值
     *
     * @param s
     * @param dft
     * @return
     */
    public static String nullToDefault(Object s, String dft) {
        // Null is turned into "" so it reaches the isEmpty check below. That check also maps
        // "null" and "NULL" to dft, while " " is kept as it is.
        if (s == null) {
            s = "";
        }
        String r = s.toString();
        r = isEmpty(s.toString()) ? dft : r;
        return r;
    }

    /**
     * 如果参数为空则返回默认值
     *
     * @param in 输入值， 可能为空
     * @param defaultValue 默认值
     * @return 非空串
     */
    public static String valueOrDefault(String in, String defaultValue) {
        return nullToDefault(in, defaultValue);
    }

    /**
     * Returns null, not an empty list, for a null or empty list or a size of 0 or less.
     */
    public static <T> List<List<T>> partition(List<T> listDays, int size) {
        List<List<T>> separatedList = null;
        if (null != listDays && listDays.size() != 0 && size > 0) {
            separatedList = new ArrayList<List<T>>();
            int itemsCount = listDays.size();
            // One extra chunk is always planned: 5 items with size 2 gives 3 chunks, [0,1], [2,3]
            // and [4]. With 4 items the third chunk stays empty and is dropped below.
            int separatedListCount = listDays.size() / size + 1;
            for (int i = 0; i < separatedListCount; i++) {
                List<T> smallerList = new ArrayList<T>();
                for (int k = i * size; k < (i + 1) * size; k++) {
                    if (k < itemsCount) {
                        smallerList.add(listDays.get(k));
                    }
                }
                if (smallerList.size() > 0) {

                    separatedList.add(smallerList);
                }
            }
        }
        return separatedList;
    }

    /**
     * There is no catch, so non-numeric input throws NumberFormatException.
     */
    public static float parseFloatOrDefault(String in, float defaultValue) {
        return Float.valueOf(valueOrDefault(in, String.valueOf(defaultValue)));
    }

    public static String extractHost(String url) {
        url = url.replace("http://", "");
        url = url.replace("https://", "");
        if (url.contains("/")) {
            return url.substring(0, url.indexOf('/'));
        } else {
            return url;
        }
    }

    /**
     * 列表转为JSONarray
     *
     * @param list
     * @return
     */
    public static JSONArray toJsonArray(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        // A null list gives an empty array rather than null.
        if (list != null) {
            for (String v : list) {
                jsonArray.put(v);
            }
        }
        return jsonArray;
    }

    /**
     * json字符串进行URLencode
     *
     * @param obj
     * @return
     */
    public static String urlEncodeJson(List obj) {
        String re = "";

        try {
            // URLEncoder uses form encoding, so spaces become '+'. If encoding fails, "" is
            // returned.
            re = URLEncoder.encode(FDJsonUtil.toJsonString(obj), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * zeroNum only chooses the plural category; no format arguments are passed, so placeholders
     * are not filled in.
     */
    public static String getPluralString(@PluralsRes int resourceId, Context context, int zeroNum) {
        return context.getResources().getQuantityString(resourceId, zeroNum);
    }

    /**
     * formatSource chooses the plural category, and formatArgs fill the placeholders.
     */
    public static String getPluralStringWithArgs(@PluralsRes int resourceId, Context context, int formatSource, Object... formatArgs) {
        return context.getResources().getQuantityString(resourceId, formatSource, formatArgs);
    }

    public static String getStringById(@StringRes int resourceId, Context context) {
        return context.getResources().getString(resourceId);
    }

    public static String getStringWithArgs(@StringRes int resourceId, Context context, Object... formatArgs) {
        return context.getResources().getString(resourceId, formatArgs);
    }

    /**
     * 求字节长度不超过len时可容纳的字符个数，中文占2个字节
     * @param str
     * @param len
     * @return
     */
    public static int truncateByWidth(String str, int len) {
        // Returns how many leading characters fit in len width units. For "ab中c" with len 3, the
        // sums are 1, 2, then 4, so the loop stops and returns 2.
        int addLen = 1; //每次相加的字节数
        int sumLen = 0; //截止目前为止，字节数的总和
        int counter = 0; //截止目前为止，字符的个数
        for (int i = 0; i < str.length(); i++) {
            String s = str.substring(i, i + 1);
            // Each UTF-16 unit is tested on its own. Surrogate halves fall inside this range, so
            // one supplementary character counts as width 4.
            if (s.matches("[\u0391-\uFFE5]")) {
                sumLen += 2;
            }else{
                sumLen++;
            }

            if(sumLen<=len){
                counter += addLen;
            }else{
                break;
            }
        }
        return counter;
    }

    /**
     * 计算字符串长度，包括中文占2个字节
     * @param str
     * @return
     */
    public static int getStringWidth(String str) {
        // Uses the same width rule as truncateByWidth: "ab中" gives 4. Null input throws
        // NullPointerException.
        int sumLen = 0; //截止目前为止，字节数的总和
        for (int i = 0; i < str.length(); i++) {
            String s = str.substring(i, i + 1);
            if (s.matches("[\u0391-\uFFE5]")) {
                sumLen += 2;
            }else{
                sumLen++;
            }
        }
        return sumLen;
    }

    /**
     * 检测是否有emoji字符
     * @param source
     * @return 含有时返回true
     */
    public static boolean containsEmoji(String source) {
        // Two ranges written as surrogate pairs plus one BMP range. removeEmoji uses the same
        // pattern, so the two methods agree.
        String patternString = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern pattern = Pattern.compile(patternString, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            return true;
        }
        return false;

    }

    /**
     * There is no catch: unparseable text throws NumberFormatException. A null defValue becomes
     * "null", and parsing that also throws.
     */
    public static int parseIntegerOrDefault(String toParseStr, Integer defValue) {
        toParseStr = StringUtil.valueOrDefault(toParseStr, String.valueOf(defValue));
        return Integer.valueOf(toParseStr);
    }

    public static boolean isNotEmpty(final String val) {
        return !isEmpty(val);
    }

    /**
     * Only the exact literals "null" and "NULL" count as empty; "Null" and whitespace-only strings
     * do not.
     */
    public static boolean isEmpty(final String val) {
        return val == null || "null".equals(val) || val.length() < 1 || "NULL".equals(val);
    }

    /**
     * 验证是否为数字
     * @param str
     * @return
     */
    public static boolean isDigitsOnly(String str) {
        // "*" lets the empty string match, so "" returns true. Only ASCII digits match, so "-1"
        // and "1.5" are false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * defValue is already text, so the input and the default go through the same Long parse.
     */
    public static long parseLongOrDefault(String toParseStr, String defValue) {
        toParseStr = StringUtil.valueOrDefault(toParseStr, defValue);
        return Long.valueOf(toParseStr);
    }

    /**
     * 16进制字符串带冒号，转换为10进制
     * @param str
     * @return
     */
    public static String hexColonToDecimal(String str){
        String res = "";
        if(StringUtil.isEmpty(str)){
            return res;
        }
        StringBuffer codesb = null;
        // Input without ':' returns "".
        if(str.contains(":")){
            String[] codeArr = str.split(":");
            codesb = new StringBuffer();
            // The segments are joined in reverse order before parsing as hex: "01:02" becomes
            // "0201", which is 513. More than sixteen hex digits overflow long and throw.
            for(int i = codeArr.length-1;i>=0;i--){
                codesb.append(codeArr[i]);
            }

        }
        if(codesb!=null&&codesb.length()>0){
            res = String.valueOf(Long.parseLong(codesb.toString(), 16));
        }

        return res;
    }

    /**
     * 对edittext框中设置的数字进行限制
     * @param context
     * @param editText
     * @param afterText
     * @param beforeText
     */
    public static void setLimitedDecimalText(Context context, EditText editText, String afterText, String beforeText, int ovderCount, int atIndex, double maxNum) {
        boolean hasChanged = false;
        String text = afterText;

        // Does nothing when beforeText is empty or equals afterText.
        if(!StringUtil.isEmpty(beforeText)){
            if(!afterText.equals(beforeText)){
                //跟之前的值不一样，才进行操作
                //判断删除
                boolean canForget = afterText.length() > beforeText.length() ? true : false;

                // Scans for the '.' and cuts the text to at most ovderCount digits after it.
                // "12.3456" with ovderCount 2 starts at index 3, finds the dot at index 2, and
                // becomes "12.34". Non-numeric text throws when parsed below.
                for (int i = beforeText.length() - ovderCount - 2; i >= 0; i--) {
                    if (beforeText.charAt(i) == '.') {
                        //截取掉小数后的多余几位
                        beforeText = beforeText.substring(0, i + ovderCount + 1);
                    }
                }
                int index = atIndex;
                // If the value is over maxNum, afterText stays as the text and a toast is shown.
                // Otherwise the trimmed beforeText replaces it.
                if (StringUtil.isNotEmpty(beforeText) && Double.parseDouble(beforeText)>maxNum) {
                    hasChanged = !hasChanged;
                    Toast.makeText(context, "不能超过"+maxNum, Toast.LENGTH_SHORT).show();
                } else {
                    text = beforeText;
                }
                //删除时判断光标位置并+1，让它还在原来的位置
                if(hasChanged==false&&canForget==false){
                    index+=1;
                }
                editText.setText(text);
                editText.setSelection(index>text.length()?text.length():index);
            }

        }

    }
    /**
     * Maps 1 to 10 onto the matching numeral, so 3 gives s[2]. Zero, negatives and values above 10
     * give "".
     */
    public static String toChineseNumeral(int num){//转成中文的一到十中的一个汉字
    	int i = num;
    	 String s[]={"一","二","三","四","五","六","七","八","九","十"};
    	 if(i>0&&i<=10){
    	 	return s[i-1];
		}else{
    	 	return "";
		}
	
	}

    public static String removeEmoji(String source) {
        String patternString = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern pattern = Pattern.compile(patternString, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(source);
        source = matcher.replaceAll("");
        return source;
    }

    /**
     * replaceAll treats " " as a regex for a single space, so tabs and other whitespace are kept.
     */
    public static String removeSpaces(String source){
        return source.replaceAll(" ","");
    }
    /**
     * Other characters are not HTML-escaped; only "\n" becomes "<br>".
     */
    public static String newlineToBr(String String){
        if (String == null || String.indexOf(NEWLINE) == -1) return String;
        return String.replace(NEWLINE, "<br>");
    }
}
