/*
 * Percent-encodes names and values for application/x-www-form-urlencoded bodies and joins them
 * into one string. A static block fills several byte-value sets once, at class load. encode turns
 * text into bytes in the chosen charset, then keeps, replaces or escapes each byte according to
 * FORM_SAFE_CHARS. joinParams and encodeFormParams apply encode to each pair. toUrl is a separate
 * helper that parses a URL string.
 */
package com.ixrivio.yunmaihttpsdk;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

public class UrlEncoder {
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    private static final BitSet ALPHANUM_UNRESERVED = new BitSet(256);
    private static final BitSet SPECIAL_CHARS = new BitSet(256);
    private static final BitSet PATH_CHARS = new BitSet(256);
    private static final BitSet USERINFO_CHARS = new BitSet(256);
    private static final BitSet FRAGMENT_CHARS = new BitSet(256);
    private static final BitSet QUERY_CHARS = new BitSet(256);
    private static final BitSet FORM_SAFE_CHARS = new BitSet(256);

    public static class NameValuePair {
        public final String name;
        public final String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }
    }


    static {
        for (int i = 97; i <= 122; i++) {
            ALPHANUM_UNRESERVED.set(i);
        }

        for (int j = 65; j <= 90; j++) {
            ALPHANUM_UNRESERVED.set(j);
        }

        for (int k = 48; k <= 57; k++) {
            ALPHANUM_UNRESERVED.set(k);
        }

        ALPHANUM_UNRESERVED.set(95);
        ALPHANUM_UNRESERVED.set(45);
        ALPHANUM_UNRESERVED.set(46);
        ALPHANUM_UNRESERVED.set(42);
        // Copied here, before the five values below are set. Form encoding therefore escapes those
        // five, while ALPHANUM_UNRESERVED and the sets built from it include them.
        FORM_SAFE_CHARS.or(ALPHANUM_UNRESERVED);
        ALPHANUM_UNRESERVED.set(33);
        ALPHANUM_UNRESERVED.set(126);
        ALPHANUM_UNRESERVED.set(39);
        ALPHANUM_UNRESERVED.set(40);
        ALPHANUM_UNRESERVED.set(41);
        SPECIAL_CHARS.set(44);
        SPECIAL_CHARS.set(59);
        SPECIAL_CHARS.set(58);
        SPECIAL_CHARS.set(36);
        SPECIAL_CHARS.set(38);
        SPECIAL_CHARS.set(43);
        SPECIAL_CHARS.set(61);
        PATH_CHARS.or(ALPHANUM_UNRESERVED);
        PATH_CHARS.or(SPECIAL_CHARS);
        USERINFO_CHARS.or(ALPHANUM_UNRESERVED);
        USERINFO_CHARS.set(47);
        USERINFO_CHARS.set(59);
        USERINFO_CHARS.set(58);
        USERINFO_CHARS.set(64);
        USERINFO_CHARS.set(38);
        USERINFO_CHARS.set(61);
        USERINFO_CHARS.set(43);
        USERINFO_CHARS.set(36);
        USERINFO_CHARS.set(44);
        QUERY_CHARS.set(59);
        QUERY_CHARS.set(47);
        QUERY_CHARS.set(63);
        QUERY_CHARS.set(58);
        QUERY_CHARS.set(64);
        QUERY_CHARS.set(38);
        QUERY_CHARS.set(61);
        QUERY_CHARS.set(43);
        QUERY_CHARS.set(36);
        QUERY_CHARS.set(44);
        QUERY_CHARS.set(91);
        QUERY_CHARS.set(93);
        FRAGMENT_CHARS.or(QUERY_CHARS);
        FRAGMENT_CHARS.or(ALPHANUM_UNRESERVED);
    }

    /**
     * A null content gives null. A null charset name means UTF-8, while an unknown name makes
     * Charset.forName throw.
     */
    private static String encode(String content, String charsetName) {
        if (content == null) {
            return null;
        }
        Charset charset;
        if (charsetName != null) {
            charset = Charset.forName(charsetName);
        } else {
            charset = Charset.forName("UTF-8");
        }
        StringBuilder builder = new StringBuilder();
        ByteBuffer bytes = charset.encode(content);
        // Each byte is handled alone, so a character taking two bytes in UTF-8 becomes two %XX
        // groups.
        while (bytes.hasRemaining()) {
            // Masking with 0xFF turns the signed byte into 0..255 so it can index the 256-bit set,
            // e.g. -28 becomes 228.
            int j = 0xFF & bytes.get();
            if (FORM_SAFE_CHARS.get(j)) {
                builder.append((char) j);
            } else if (j == 32) {
                builder.append('+');
            } else {
                // Writes two uppercase hex digits of the byte. For 0xE4, j >> 4 & 0xF is 14,
                // giving E, and j & 0xF is 4, so the output is %E4.
                builder.append("%");
                char c1 = Character.toUpperCase(Character.forDigit(j >> 4 & 0xF, 16));
                char c2 = Character.toUpperCase(Character.forDigit(j & 0xF, 16));
                builder.append(c1);
                builder.append(c2);
            }
        }
        return builder.toString();
    }

    /**
     * Pairs are joined in list order with the separator between them; an empty list gives an empty
     * string.
     */
    public static String joinParams(List<NameValuePair> params, char separator, String charsetName) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = params.iterator();
        while (iterator.hasNext()) {
            NameValuePair pair = (NameValuePair) iterator.next();
            String name = encode(pair.getName(), charsetName);
            String value = encode(pair.getValue(), charsetName);

            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(name);
            // A null value writes the name alone with no =, while a null name is appended as the
            // text null.
            if (value != null) {
                builder.append("=");
                builder.append(value);
            }

        }
        return builder.toString();
    }

    public static String encodeFormParams(List<NameValuePair> params, String charsetName) {
        return joinParams(params, '&', charsetName);
    }

    /**
     * Returns null instead of throwing when the string is not a valid URL.
     */
    public static URL toUrl(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException exc) {
        }
        return null;
    }
}
