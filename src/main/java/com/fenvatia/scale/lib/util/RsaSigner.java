/*
 * Creates RSA signatures over text. It decodes a Base64 private key into a PKCS#8 spec, then signs
 * the UTF-8 bytes with SHA1withRSA or SHA256withRSA, depending on the flag. The signature comes
 * back Base64-encoded. Any failure is printed and returns null.
 */
package com.fenvatia.scale.lib.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

  private static final String KEY_ALGORITHM = "RSA";

  private static final String SIGN_ALGORITHM_SHA1 = "SHA1WithRSA";
  private static final String SIGN_ALGORITHM_SHA256 = "SHA256WithRSA";

  private static final String CHARSET_NAME = "UTF-8";

  private static String getSignAlgorithm(boolean useSHA256) {
    return useSHA256 ? SIGN_ALGORITHM_SHA256 : SIGN_ALGORITHM_SHA1;
  }

  public static String signRsa(String content, String privateKey, boolean useSHA256) {
    try {
      // Base64Codec must decode the key text into bytes that form a PKCS#8 private key, or
      // generatePrivate below throws.
      PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));

      KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
      PrivateKey priKey = keyf.generatePrivate(priPKCS8);

      Signature signature = Signature.getInstance(getSignAlgorithm(useSHA256));
      signature.initSign(priKey);
      signature.update(content.getBytes(CHARSET_NAME));

      byte[] signed = signature.sign();
      return Base64Codec.encode(signed);

    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only after an exception, so null means signing failed.
    return null;
  }
}
