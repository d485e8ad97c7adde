/*
 * Static helpers for the scale app. They build a placeholder weight record for a reading with no
 * known device, turn a user's height into a healthy-weight range text, and read version fields out
 * of a hex string. They also mask account names and shorten text by display width. The methods
 * keep no shared state, and the only calls between them are abbreviate and abbreviateTo going
 * through abbreviateWithTag into abbreviateByWidth.
 */
package com.fenvatia.scaleen.common;

import com.fenvatia.utils.log.LogManager;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.logic.bean.LocalDevicesBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightBle;

import org.apache.commons.lang.StringUtils;
import com.fenvatia.utils.common.DateUtils2;

/**
 * @description Scales Common Class
 */
public class DeviceUtils {

    /**
     * Scales Unkown Name
     */
    public static final String UNKNOWN_DEVICE_NAME = "FENVATIA-UNKOWN";

    /**
     * Create a weight record with placeholder device info
     *
     * @param userId
     * @param dValue
     * @return
     */
    public static WeightBle createDefaultDevice(int userId, float dValue) {
        WeightBle weightBle = new WeightBle();
        weightBle.setUserId(userId);
        // Every record built here carries these same fixed device number, name, MAC and UUID
        // values, and the name is the same text as UNKNOWN_DEVICE_NAME. Code that looks for
        // unknown-device records can therefore match on any of them.
        weightBle.setDeviceNo("100000000000000");
        weightBle.setDeviceName("FENVATIA-UNKOWN");
        weightBle.setMacNo("00:00:00:00:00:10");
        weightBle.setDeviceUUID("9ABFC1D3-EA97-1758-7FBC-000000000010");
        weightBle.setCreateTime(DateUtils2.getNow());
        weightBle.setWeight(dValue);
        weightBle.setResistance(0);
        weightBle.setHistorydata(0);
        weightBle.setFat(0.0f);
        weightBle.setScaleDevicesVer(0);

        return weightBle;
    }

    /**
     * By BMI Show BMI Range 18.5 ~ 24
     */
    public static String getWeightRangeText(UserBase userBase, String unitStr) {
        StringBuffer stringBuffer = new StringBuffer();
        // Height is stored in centimetres and is scaled to metres here, so 170 becomes 1.7 before
        // it is squared.
        float heightM = 1f * userBase.getHeight() * 0.01f;
        // Bounds are BMI 18.5 and 24 times height squared, then passed through normalizeKgToUnit
        // for the user's unit and rounded half up. For 170 cm, 53.465 and 69.36 kg go in before
        // conversion.
        int minweight = (int) ((DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(userBase.getUnit()),
                (float) (18.5 * Math.pow(heightM, 2)), 0)) + 0.5f);
        // Adding 0.5 before the int cast rounds to the nearest whole number for positive values.
        // For example, 69.36 becomes 69.86 and is cut to 69, while 53.5 becomes 54.0 and stays 54.
        int maxweight = (int) (DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(userBase.getUnit()),
                (float) (24 * Math.pow(heightM, 2)), 0) + 0.5f);
        // The result is just the two whole numbers with unitStr placed between them, such as min +
        // unitStr + max. No other text or spacing is added.
        stringBuffer.append(minweight);
        stringBuffer.append(unitStr);
        stringBuffer.append(maxweight);
        return stringBuffer.toString();
    }

    /**
     * Parse the device version info from the raw hex data
     *
     * @param data
     */
    public static LocalDevicesBean parseDevice(String data, String deviceName, String mac) {
        // Input shorter than 28 characters gives an empty bean with no version, image code or MAC
        // set. Longer input is read at fixed offsets, and any non-hex character in those ranges
        // makes parseInt throw NumberFormatException.
        if (data.length() < 28) {
            return new LocalDevicesBean();
        }
        // Characters 8 to 9 and 10 to 11 are each one hex byte, giving the major and minor parts
        // of the version, so "01" and "05" give 1 and 5.
        int height = Integer.parseInt(data.substring(8, 10), 16);
        int low = Integer.parseInt(data.substring(10, 12), 16);
        LogManager.getInstance().debug("dev", "jdoe:height:" + height + "low:" + low);
        // The minor part is zero-padded to two decimal digits only for the numeric code. Major 1
        // and minor 5 give versionName "1.5" and versionCode "105", and minor 12 gives "1.12" and
        // "112".
        String formatLow = String.format("%02d", low);
        // Characters 12 to 15 form one 16-bit hex value, stored as its decimal text, so "00A0"
        // becomes imageCode "160".
        int inti = Integer.parseInt(data.substring(12, 16), 16);
        LocalDevicesBean vo = new LocalDevicesBean();
        vo.setVersionName(height + "." + low);
        vo.setImageCode(inti + "");
        vo.setVersionCode(height + formatLow);
        vo.setMac(mac);
        return vo;
    }

    public static void main(String[] args) {
    }

    public static String maskAccount(String account) {
        // Null or empty input returns an empty string rather than null.
        if (CommonUtils.isNullOrEmpty(account)) {
            return "";
        }

        StringBuffer buf = new StringBuffer();

        // Only the first two pieces of the split are used, and trailing empty pieces are dropped
        // by split. So "a@b@c" gives "a@b", and "abc@" has just one piece and is masked whole as
        // "a**@".
        String[] accountSplit = account.split("@");

        if (accountSplit.length >= 2) {
            String accoutNamePre = accountSplit[0];
            String accoutRealm = accountSplit[1];

            for (int i = 0; i < accoutNamePre.length(); i++) {
                // The first and last characters are kept and every character between them becomes
                // "*", so "abcde@host" gives "a***e@host". A one-character name such as "a" stays
                // as it is, and an empty name before "@" gives "@host".
                if (i == 0 || i == accoutNamePre.length() - 1) {
                    buf.append(accoutNamePre.charAt(i));
                } else {
                    buf.append("*");
                }
            }

            buf.append("@").append(accoutRealm);
        } else {
            // Input without "@" is masked as one whole string, so "12345678" becomes "1******8".
            for (int i = 0; i < account.length(); i++) {
                if (i == 0 || i == account.length() - 1) {
                    buf.append(account.charAt(i));
                } else {
                    buf.append("*");
                }
            }
        }

        return buf.toString();
    }

    /**
     * 截断字符串，宽度按5个字符计算（中文计2字节）
     *
     * @param target
     * @return
     */
    public static String abbreviate(String target) {
        return abbreviateWithTag(target, "", 5);
    }

    public static String abbreviateTo(String target, int num) {
        return abbreviateWithTag(target, "", num);
    }

    /**
     * Blank input gives an empty string. Input no longer than stubByteWidth characters is returned
     * unchanged, and longer input is cut by display width, with "[tag]" in front only when the tag
     * is not empty.
     */
    private static String abbreviateWithTag(String target, String tag, int stubByteWidth) {
        if (StringUtils.isNotBlank(target)) {
            if (target.length() > stubByteWidth) {
                if (StringUtils.isNotEmpty(tag)) {
                    return "[" + tag + "]" + abbreviateByWidth(target, stubByteWidth);
                } else {
                    return abbreviateByWidth(target, stubByteWidth);
                }
            } else {
                return target;
            }
        } else {
            return "";
        }
    }

    public static String abbreviateByWidth(String target, Integer stubByteWidth) {
        // The limit is counted in half-width units, so a stub of 5 allows a width of 10, which is
        // 10 ASCII letters or 5 two-wide characters.
        int maxWidth = stubByteWidth * 2;
        StringBuilder sb = new StringBuilder();

        if (StringUtils.isNotBlank(target)) {
            int width = 0;
            String tempstr;
            int i;
            for (i = 0, tempstr = null; i < target.length(); i++) {
                tempstr = target.substring(i, i + 1);

                // Each character from Greek capital Alpha through the fullwidth yen sign counts as
                // width 2, and every other character counts as width 1.
                if (tempstr.matches("[Α-￥]")) {
                    width += 2;
                } else {
                    width += 1;
                }

                sb = sb.append(tempstr);

                // The character that pushes the width past the limit is kept before "..." is
                // added. With a limit of 10, "abcdefghijkl" becomes "abcdefghijk...", and six
                // two-wide characters are all kept before "...".
                if (width > maxWidth) {
                    return sb.append("...").toString();
                }
            }
        }
        // When the width never passes the limit, the original string is returned as it is, and
        // blank or null input comes back unchanged too.
        return target;
    }

}
