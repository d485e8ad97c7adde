/*
 * Classifies hex-encoded scale packets by reading fixed two-character fields as hex bytes and
 * mapping a type byte to an integer code. parseDataType and parseSpecialType follow the same
 * pattern. Each rejects a string under 6 characters with -1 and treats a stated length as a byte
 * count, so twice as many characters must be present. Each then matches the type field and returns
 * 999 for a short or unrecognised packet. The two differ only in which offsets hold the length and
 * the type.
 */
package ble.scale;

import com.fenvatia.utils.common.StringUtil;

import com.fenvatia.utils.log.LogManager;

public class ByteUtils {

    private static final String TAG = "ByteUtils";

    /**
     * Prints the code for a sample packet, then splits a sample URL on '?' and prints a fixed
     * character range of it.
     */
    public static void demo(String[] args) {
        System.out.println("datatype:" + parseDataType("0D1F13060105F86204A80120555A16D50103D7"));


        String data1 = "https://api.scales.example/open/keep/token.json?code=WoC4s1&state=STATE";
        String[] splitData = data1.split("\\?");
        System.out.println("data1:"+splitData[0] + " data2:"+splitData[1]);
        splitData[1].indexOf("=");
        System.out.println("code:" +data1.substring(53,59));
    }



    /**
     * 得到解析之后的数据包类型
     *
     * @return 数据包类型
     */
    public static int parseDataType(String dataStr) {
        /*0F0100FF7300C7A8A2BD9702000043CC*/
        if (dataStr.length() < 6) {
            return -1;
        }

        // Characters 4–5 are read as the byte count: with "0B" there, dataLength is 11, so at
        // least 22 characters are needed; non-hex characters throw NumberFormatException.
        String tempLengthStr = dataStr.substring(4, 6);
        int dataLength = Integer.valueOf(tempLengthStr, 16);

        if (dataStr.length() < dataLength * 2) {
            LogManager.getInstance().debug(TAG, "positionToInt error " + "data:" + dataStr + " str length:" + dataStr.length() + " datalength:" + dataLength);
            return 999;
        }

        if (StringUtil.isNotEmpty(dataStr) && dataStr.length() > 8) {
            String type = dataStr.substring(6, 8);
            if ("01".equals(type)) {
                return 1013;
            } else if ("02".equals(type)) {
                return 1014;
            } else if ("03".equals(type)) {
                return 1005;
            } else if ("04".equals(type)) {
                return 1015;
            } else if ("06".equals(type)) {
                // Only type 06 also checks characters 2–3: a value below 0x15 (21) falls through
                // to the final 999.
                String length = dataStr.substring(2, 4); //数据包长度
                int packetLength = Integer.parseInt(length, 16);//16进制转10进制
                if (packetLength >= 0x15) {
                    return 1017;
                }
            } else if ("05".equals(type)) {
                return 1019;
            } else if ("17".equals(type)) {
                return 1016;
            } else if ("40".equals(type)) {
                return 1040;
            } else if ("41".equals(type)) {
                return 1041;
            } else if ("42".equals(type)) {
                return 1042;
            } else if ("F0".equals(type)) {
                return 1043;
            }
        }
        return 999;
    }


    /*
     特殊类型判断
     */
    public static int parseSpecialType(String dataStr) {
        /*0F0100FF7300C7A8A2BD9702000043CC*/
        if (dataStr.length() < 6) {
            return -1;
        }

        // Here the length sits at characters 2–3 and the type at 4–5, two characters earlier than
        // in parseDataType.
        String tempLengthStr = dataStr.substring(2, 4);
        int dataLength = Integer.valueOf(tempLengthStr, 16);

        if (dataStr.length() < dataLength * 2) {
            return 999;
        }

        if (StringUtil.isNotEmpty(dataStr) && dataStr.length() > 6) {
            String type = dataStr.substring(4, 6);
            if ("42".equals(type)) {
                LogManager.getInstance().debug(TAG, "positionToInt " + "data:" + dataStr + " str length:" + dataStr.length() + " datalength:" + dataLength);
                return 1042;
            }
        }
        return 999;
    }

}
