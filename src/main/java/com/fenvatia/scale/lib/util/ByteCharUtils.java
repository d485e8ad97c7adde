/*
 * Converts between chars and bytes by plain casts, and sums a string's bytes in the platform
 * default charset; bytes are signed, so non-ASCII bytes add negative values.
 */
package com.fenvatia.scale.lib.util;

public class ByteCharUtils {
    /**
     * 字符串各字节值求和
     */
    public static int sumBytes(String obj) {
        int i = 0;
        byte[] bytes=obj.getBytes();
        for (int x=0;x<bytes.length;x++){
            i+=bytes[x];
        }
        return i;
    }

    /**
     *
     * 获得码表Unicode编码
     *
     */
    public static char intToChar(int bytes) {
        return (char)bytes;
    }

    /**
     * 转成byte
     */
    public static byte charToByte(char ch) {
        // Keeps only the low 8 bits of the char, so characters above 255 lose information.
        return (byte) ch;
    }
}
