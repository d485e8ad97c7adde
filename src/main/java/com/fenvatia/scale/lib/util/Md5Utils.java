/*
 * Stream-reading and MD5 helpers: one drains an InputStream into a byte array, one hashes a file's
 * contents and one hashes a string's bytes. Both hash methods return 32-character lowercase hex;
 * the file variant returns "" on any failure, while the string variant returns null only when MD5
 * is unavailable.
 */
package com.fenvatia.scale.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * readLen must be positive: with 0, read returns 0 instead of -1 and the loop never ends. The
     * input stream is closed before returning.
     */
    public static byte[] readStreamToBytes(InputStream in, int readLen) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] data = new byte[readLen];
        int count = -1;
        while ((count = in.read(data, 0, readLen)) != -1) {
            bos.write(data, 0, count);
        }
        in.close();
        bos.close();
        return bos.toByteArray();
    }

    public static String getFileMd5(String path) {
        try {
            // A missing or unreadable file throws inside the try and yields "".
            File file = new File(path);
            MessageDigest digest = MessageDigest.getInstance("md5");
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = fis.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            }
            byte[] bytes = digest.digest();
            StringBuffer buf = new StringBuffer();
            String substr = null;
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0–255, so byte -1 becomes "ff" and
                // 0x0a becomes "a", which the next check pads to "0a".
                substr = Integer.toHexString(0xFF & bytes[i]);
                if (substr.length() == 1) {
                    buf.append("0");
                }
                buf.append(substr);
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void main(String[] args) {
    }

    public static String getStringMd5(String str) {
        MessageDigest messageDigest = null;
        String md5 = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // where that charset differs; a null str throws NullPointerException.
            messageDigest.update(str.getBytes());
            byte[] btInput = messageDigest.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < btInput.length; i++) {
                int v = btInput[i];
                // Same conversion as getFileMd5 done by hand: byte -16 becomes 240 ("f0") and byte
                // 5 becomes "05" after padding.
                if (v < 0)
                    v += 256;
                if (v < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(v));
            }
            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }
}
