/*
 * Static helpers for the frame encoding: converting between bytes, ints, strings and uppercase hex
 * text, splitting nibbles, XOR and CRC checksums, and ASCII bytes. The methods keep no state, and
 * only getHex2Bytes calls others, chaining str2HexStr and hex2Bytes.
 */
package com.fenvatia.ble.util;

import java.nio.ByteBuffer;

public class HexStringUtils {

    /**
     * Null or empty gives ""; %02X prints a negative byte unsigned, so -1 gives "FF".
     */
    public static String byteToStr(byte[] data) {
        String res = "";
        if (data != null && data.length > 0) {
            StringBuilder stringBuilder = new StringBuilder(data.length);
            for (Byte byteChar : data) {
                stringBuilder.append(String.format("%02X", byteChar));
            }
            res = stringBuilder.toString();
        }
        return res;
    }

    /**
     * 0xA5 gives 10 here and 5 from getLow4.
     */
    public static int getHigh4(byte b) {
        return (b&0xF0)>>4;
    }

    public static byte[] getHex2Bytes(String str) {
        String hexString = str2HexStr(str);
        return hex2Bytes(hexString);
    }

    public static int getLow4(byte b) {
        return b&0x0F;
    }

    /**
     * Skips the first byte and XORs the rest, e.g. {0x0D, 0x01, 0x02} gives 0x03; needs at least
     * two bytes.
     */
    public static byte getXor(byte[] datas) {
        byte temp = datas[1];
        for (int i = 2; i < datas.length; i++) {
            temp ^= datas[i];
        }
        return temp;
    }

    /**
     * Expects an even number of hex digits; each pair becomes one byte, e.g. "0DFF" gives 0x0D and
     * (byte) 0xFF.
     */
    public static byte[] hex2Bytes(String hex) {
        byte[] bts = new byte[hex.length() / 2];
        char[] c = hex.toCharArray();
        int n = 0;
        for (int i = 0; i < c.length; i += 2) {
            String hexPair = new String(c, i, 2);
            bts[n] = (byte) Integer.parseInt(hexPair, 16);
            n++;
        }
        return bts;
    }

    /**
     * intToByte: 将int转成一个byte.
     *
     * @param x
     * @return
     */
    public static byte intToByte(int x) {
        // Values up to 256 keep their low 8 bits, e.g. 200 gives (byte) 0xC8 and 256 gives 0;
        // anything above 256 gives 0.
        byte b = 0;
        if (x <= 256) {
            b = (byte) (x % 256);
            if (x < 0) {
                if (b < -128)
                    b = (byte) (256 + b);

            } else {
                if (b > 127)
                    b = (byte) (b - 256);
            }
        }
        return b;
    }

    /**
     * Writes the int big-endian into the first 4 bytes, e.g. 13 with count 4 gives 00 00 00 0D; a
     * count below 4 throws BufferOverflowException, and bytes past the fourth stay 0.
     */
    public static byte[] intTobyteArr(int value, int byteCount)
    {
        byte[] intBuffer = new byte[byteCount];

        ByteBuffer buffer = ByteBuffer.wrap(intBuffer);
        buffer.asIntBuffer().put(value);
        return buffer.array();

    }

    /**
     * toBinaryString:十进制转成2进制.
     *
     * @param number
     * @return
     */
    public static String toBinaryString(Integer number) {
        String retStr = "";
        while (number > 0) {
            retStr += number % 2;
            number /= 2;
        }
        return retStr;
    }

    /**
     * Pads each byte to two digits and uppercases; null or empty gives "".
     */
    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer("");
        if (b != null && b.length > 0) {
            try {
                for (int i = 0; i < b.length; i++) {
                    String temp = Integer.toHexString(b[i] & 0xFF);
                    if (temp.length() < 2) {
                        buffer.append(0);
                    }
                    buffer.append(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return buffer.toString().toUpperCase();
        }
        return "";
    }


    /**
     * Position in the uppercase digit string, so lowercase or non-hex characters give -1.
     */
    public static int toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * Lowercases first, so mixed case reads the same; expects an even length.
     */
    public static byte[] toByteArray(String hex) {
        hex = hex.toLowerCase();
        byte[] bytes = new byte[hex.length() >> 1];
        int j=0;
        for (int i = 0; i < hex.length(); i++) {
            if(j>hex.length()-1)
                return  bytes;
            bytes[i] = (byte) (((byte) (Character.digit(hex.charAt(j), 16) & 0xff)) << 4  | ((byte) (Character.digit(hex.charAt(j+1), 16) & 0xff)));
            j+=2;
        }
        return bytes;
    }

    /**
     * 1 and 2 map to themselves; any other value gives 0x03.
     */
    public static byte unitIntToByte(int unitType) {
        byte unit = 0x03;
        switch (unitType) {
            case 1:
                unit = 0x01;
                break;
            case 2:
                unit = 0x02;
                break;
        }
        return unit;
    }

    // 普通字符串转化为十六进制字符串
    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    /***
     * bytes2Hex:byte数组 转16进制.
     *
     * @param bts
     * @return
     */
    public static String bytes2Hex(byte[] bts) {
        char[] des = new char[bts.length * 2];
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        int pos = 0;
        for (int i = 0; i < bts.length; i++) {
            byte b = bts[i];
            des[pos++] = digits[b >>> 4 & 0x0F];
            des[pos++] = digits[b & 0x0F];
        }
        return new String(des);
    }

    /**
     * Bit-by-bit CRC-16, most significant bit first; empty input returns 0xFFFF. High bits from
     * sign-extended negative bytes only move upward and are removed by the final mask.
     */
    public static int CRC_XModem(byte[] bytes){
        int  crc = 0xFFFF;           // initial value
        int polynomial = 0x1021;
        for (int index = 0 ; index < bytes.length ; index++)  {
            crc ^= bytes[index] << 8;
            for (int i = 0; i < 8; i++) {
                int c15 = crc & 0x8000;
                crc <<= 1;
                if (c15 > 0) {
                    crc ^= polynomial;
                }
            }
        }

        crc &= 0xffff;
        return crc;
    }

    /**
     * CRC-8 with polynomial 0x07, start value 0, no reflection and no final XOR, over every byte
     * given. The command frames carry it in their last byte.
     */
    public static byte CRC8(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            // The mask keeps a negative byte from sign-extending into the register.
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    /**
     * The characters of an ASCII text as bytes, one byte each, as the password frames send them.
     */
    public static byte[] convertAsciiToByte(String text) {
        // Characters outside ASCII come out as '?'.
        return text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

}
