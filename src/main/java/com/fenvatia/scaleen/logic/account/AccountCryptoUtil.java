/*
 * Crypto and signing helpers for account requests. RSA-encrypts a string with a Base64 X.509
 * public key, builds a coarse timestamp, signs request parameters through the native config with
 * the current user's random key, and builds an MD5 token from the timestamp, a user id and the
 * service key. The methods are independent static calls that share no state, but a caller will
 * usually pass the result of currentTimestampKey into buildEncryptedToken.
 */
package com.fenvatia.scaleen.logic.account;

import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.Md5Utils;
import com.fenvatia.scale.logic.config.ClientConfigJNI;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import javax.crypto.Cipher;

public class AccountCryptoUtil {

    public static final String RSA_ALGORITHM = "RSA";

    public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Decodes the UTF-8 bytes of the input with Android's DEFAULT Base64 flags, which accept line
     * breaks; malformed input throws.
     */
    public static byte[] decodeBase64(String base64Password) throws Exception {
        return android.util.Base64.decode(base64Password.getBytes("UTF-8"), android.util.Base64.DEFAULT);
    }

    /**
     * The key must be Base64 of an X.509 SubjectPublicKeyInfo. With PKCS#1 v1.5 padding the
     * plaintext can be at most the key size in bytes minus 11, so a 2048-bit key takes up to 245
     * bytes, and doFinal throws above that.
     */
    public static byte[] rsaEncrypt(String data, String publicKey) throws Exception {

        byte[] decodedKey = decodeBase64(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
        KeyFactory kf = KeyFactory.getInstance(RSA_ALGORITHM);
        PublicKey keyPublic = kf.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);

        cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
        // getBytes() with no argument uses the platform default charset, not an explicit UTF-8.
        return cipher.doFinal(data.getBytes());
    }

    /**
     * 当前时间戳(秒)，按100秒取整
     * @return
     */
    public static String currentTimestampKey() {
        // Formatting to minute precision drops the seconds and milliseconds before the value is
        // parsed back into a Date.
        String parseDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        long timestamp = DateHelper.parseDateWithFormat(parseDate, EnumDateFormatter.DATE_TIME_MM_STR).getTime();
        // Integer division turns milliseconds into seconds rounded down to a multiple of 100:
        // 123456789000 ms / 100000 = 1234567, then × 100 gives "123456700".
        return timestamp / 100000 * 100 + "";
    }

    /**
     * 接口参数的签名值
     * @return
     */
    public static String signParams(HashMap params) {

        // With no current user, or a user without a random key, the literal "test" is used as the
        // signing key instead.
        UserBase user = UserInfoManager.getInstance().getCurrentUser();
        // Copying into a TreeMap sorts the parameters by key, so the signature does not depend on
        // the HashMap's iteration order.
        return ClientConfigJNI.getSignValue(MainApplication.mContext, new TreeMap<String, Object>(
                params), user == null || user.getRandomKey() == null ? "test" : user.getRandomKey());
    }

    /**
     * 取得MD5校验token
     *
     * @param userID 可为null取默认值
     * @return
     */
    public static String buildEncryptedToken(String timestamps, String userID) {
        // The string is timestamp, separator, user id, separator, timestamp, then the service key.
        // A null userID falls back to the logged-in user id.
        String temp = timestamps + "@13f@" + (userID == null ? String.valueOf(UserInfoManager
                .getInstance().getLoginUserId()) : userID) + "@13f@" + timestamps + AppConstants
                .getServiceKey(MainApplication.mContext);
        try {
            return Md5Utils.getStringMd5(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null only when the MD5 helper throws, so callers must handle a null token.
        return null;
    }
}
