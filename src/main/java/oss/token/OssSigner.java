/*
 * Computes HMAC-SHA1 signatures: sign encodes its inputs and hmacSha1 runs a Mac derived from one
 * lazily created, shared prototype.
 */
package oss.token;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OssSigner {
    private static final String ENCODING = "UTF-8";
    private static final String ALGORITHM = "HmacSHA1";
    private static final String VERSION = "1";

    /**
     * Created once under LOCK with a second null check, then only cloned, so concurrent callers do
     * not share one Mac's state.
     */
    private static Mac macInstance;
    private static final Object LOCK = new Object();
    private byte[] hmacSha1(byte[] key, byte[] input) {
        try {

            if (macInstance == null) {
                synchronized (LOCK) {
                    if (macInstance == null) {
                        macInstance = Mac.getInstance(ALGORITHM);
                    }
                }
            }

            Mac mac = null;
            try {
                // Each call works on its own copy because init and doFinal change a Mac's state; a
                // provider that cannot clone falls back to a fresh getInstance.
                mac = (Mac) macInstance.clone();
            } catch (CloneNotSupportedException e) {
                mac = Mac.getInstance(ALGORITHM);
            }
            mac.init(new SecretKeySpec(key, ALGORITHM));
            return mac.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            // Checked exceptions are rethrown unchecked, so sign declares none.
            throw new RuntimeException("Unsupported algorithm: " + ALGORITHM);
        } catch (InvalidKeyException e) {
            throw new RuntimeException();
        }
    }

    public String sign(String key, String content) {
        try {
            // Key and content are UTF-8 encoded, and the 20-byte digest is returned in Base64.
            byte[] byteHMAC = hmacSha1(key.getBytes(ENCODING), content.getBytes(ENCODING));
            return com.alibaba.sdk.android.oss.common.utils.BinaryUtil.toBase64String(byteHMAC);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Unsupported algorithm: " + ENCODING);
        }
    }

    public String getAlgorithm() {
        return ALGORITHM;
    }

    public String getVersion() {
        return VERSION;
    }

}
