/*
 * Encrypts strings with Triple DES in CBC mode with PKCS5 padding and returns the ciphertext as
 * text from Base64Codec.encode. encryptDefault gets a key from AppConstants.getServiceKey for the
 * application context and hands it to encrypt3DES. demoEncrypt runs that path on a sample value
 * and prints the result.
 */
package com.fenvatia.scaleen.common;

import android.annotation.SuppressLint;

import com.fenvatia.scaleen.MainApplication;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * ClassName: DesUtils<br/>
 * Function: des工具类<br/>
 */
public final class DesUtils {
	/**
	 * The same IV is used for every encryption; DESede in CBC mode needs exactly 8 IV bytes, and
	 * they come from this string in the platform charset.
	 */
	private static final String ivValue = "B186585B";
	
	/**
	 * encryptDefault:使用默认key加密<br/>
	 * @param param 加密的字符串
	 * @return String 加密后的字符串<br/>
	 */
	@SuppressLint("TrulyRandom") 
	public static String encryptDefault(String param) throws Exception {
		String default_key = com.fenvatia.scale.common.lib.AppConstants.getServiceKey(MainApplication.mContext);
		return encrypt3DES(param, default_key);
	}
	
	/**
	 * encrypt3des:3DES加密<br/>
	 * @param param  加密的字符串
	 * @param key 密码key
	 * @return String 加密后的字符串<br/>
	 */
	@SuppressLint("TrulyRandom") 
	public static String encrypt3DES(String param, String key) throws Exception  {
		String tmpStr = "";
	
		// DESedeKeySpec uses the first 24 bytes of the key in the platform charset and throws
		// InvalidKeyException if there are fewer.
		DESedeKeySpec ks = new DESedeKeySpec(key.getBytes());
		
		// 创建加密工厂  
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");  
        
        SecretKey secretKey = factory.generateSecret(ks);  
        
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");  
        
        IvParameterSpec ips = new IvParameterSpec(ivValue.getBytes()); 
        
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ips);  
        	        
		// The plaintext is encoded as UTF-8, and padding rounds its length up to the next multiple
		// of 8 bytes, so the 9-byte "100000001" becomes 16 bytes of ciphertext.
		byte[] pasByte = cipher.doFinal(param.getBytes("utf-8"));
		tmpStr = Base64Codec.encode(pasByte);
		
		return tmpStr;
		
	}

	
	public static void demoEncrypt(String [] args)throws Exception {
		String un = "100000001";

		System.out.print("原始值：");
		System.out.print(un);
		String enstr = encryptDefault(un);
		System.out.print("\n加密值：");
		System.out.print(enstr);
		System.out.print("\n解密值：");

	}
	
	
}
