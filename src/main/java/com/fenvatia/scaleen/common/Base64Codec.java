package com.fenvatia.scaleen.common;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Class with methods for BASE 64 coding
 * 
 * 
 */
public class Base64Codec {
	
	/**
	 * This method is called by decode method to get the index from the
	 * alphabet for a given character.
	 * @param c character
	 * @return index in alphabet
	 */
	private static int decodeChar(char c) {
		int num;
		
		// Uses the standard alphabet. '=' maps to 0 so padding adds only zero bits. Any other
		// char, including whitespace inside a group, throws RuntimeException.
		if (c >= 'A' && c <= 'Z') {
			num = c - 'A';
		} else if (c >= 'a' && c <= 'z') {
			num = 26 + (c - 'a');
		} else if (c >= '0' && c <= '9') {
			num = 52 + (c - '0');
		} else if (c == '+') {
			num = 62;
		} else if (c == '/') {
			num = 63;
		} else if (c == '=') {
			num = 0;
		} else {
			throw new RuntimeException("unexpected code: " + c);
		}
		
		return num;
	}
	
	/**
	 * This method decodes a base 64 encoded String to a binary data stream
	 * and wirtes it to an OutputStream.
	 * @param s base 64 encoded String to be decoded
	 * @param os OutputSTream to which the decoded result is written
	 * @throws IOException
	 */
	private static void decodeToStream(String s, OutputStream os) throws IOException {
		int i = 0;
		int slen = s.length();
		
		/**
		 * This loop is used to decode the base 64 encoded String to a
		 * binary data stream. It skips whitespace, then takes four characters
		 * from the BASE 64 encoding and combines them to a 24 Bit integer.
		 */
		while (true) {
			// Chars up to ' ' are skipped only between four-char groups, which lets the spaces
			// inserted by encode pass through.
			for (; i < slen && s.charAt(i) <= ' '; i++);
			if (i == slen) {
				break;
			}
			
			// Each group needs four chars, so a trailing group shorter than four throws
			// StringIndexOutOfBoundsException.
			int tri = (decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12) + 
						(decodeChar(s.charAt(i + 2)) << 6) + (decodeChar(s.charAt(i + 3)));
			os.write((tri >> 16) & 255);
			// '=' in the third position yields one byte and '=' in the fourth yields two. Decoding
			// ends at the first padded group.
			if (s.charAt(i + 2) == '=') {
				break;
			}

			os.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=') {
				break;
			}

			os.write(tri & 255);
			i += 4;
		}
		return;
	}
	
	/**
	 * This method decodes a BASE64 encoded String to a binary data stream.
	 * @param s String BASE64 encoded String to be decoded.
	 * @return byte[] Decoded binary datat stream from BASE64 encoded input
	 * Srtring.
	 */
	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeToStream(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

	private static final char[] ALPHABET =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * This method Base64 encodes a stream of bytes to a String
	 */
	public static String encode(byte[] bytes) {
		int bytelen = bytes.length;
		StringBuffer encodeBuffer = new StringBuffer(bytes.length * 3 / 2);
		int a = -1;
		int b = -1;
		int c = -1;
		
		int x = 0;
		int i;
		for (i = 0; i <= bytelen - 3; i += 3) {
			a = bytes[i] & 255;
			b = bytes[i + 1] & 255;
			c = bytes[i + 2] & 255;
			int dataConcat = a << 16 | b << 8 | c;
			encodeBuffer.append(ALPHABET[dataConcat >> 18 & 63]);
			encodeBuffer.append(ALPHABET[dataConcat >> 12 & 63]);
			encodeBuffer.append(ALPHABET[dataConcat >> 6 & 63]);
			encodeBuffer.append(ALPHABET[dataConcat & 63]);
			// A space is appended after every 15 groups, i.e. every 60 chars. decodeToStream skips
			// it, but other Base64 decoders may not.
			if (x++ >= 14) {
				x = 0;
				encodeBuffer.append(" ");
			}
		}

		
		// Two bytes left (i == bytelen - 2) give three chars plus "=", and one byte left gives two
		// chars plus "==". Empty input gives "".
		if (i == (bytelen - 3 + 1)) {
			a = bytes[i] & 255;
			b = bytes[i + 1] & 255;
			
			/**
			 * Two bytes remain: the output ends with one '='
			 */
			if (i == bytelen - 3 + 1) {
				c = -1;
			}
			
			int dataConcat = a << 16 | b << 8;
			encodeBuffer.append(ALPHABET[dataConcat >> 18 & 0x3F]);
			encodeBuffer.append(ALPHABET[dataConcat >> 12 & 0x3F]);
			encodeBuffer.append(ALPHABET[dataConcat >> 6 & 0x3F]);
			if (c != -1) {
				encodeBuffer.append(ALPHABET[dataConcat & 0x3F]);
			} else {
				encodeBuffer.append("=");
			}
		} else if (i == (bytelen - 3 + 2)) {
			a = bytes[i] & 255;
			b = -1;
			
			/**
			 * One byte remains: the output ends with "=="
			 */
			if (i == bytelen - 3 + 2) {
				c = -1;
			}
			
			int dataConcat = a << 16;
			encodeBuffer.append(ALPHABET[dataConcat >> 18 & 0x3F]);
			encodeBuffer.append(ALPHABET[dataConcat >> 12 & 0x3F]);
			encodeBuffer.append("=");
			encodeBuffer.append("=");
		}
		
		return encodeBuffer.toString();
	}
	
	/***
	 * base64 encode
	 * @param oldWord
	 * @return the encoded text, or "" if UTF-8 is not supported
	 */

	public static String encodeUtf8Base64(String oldWord) {
		try {
			Log.i("Tag","encode wrods 1111 oldWord:"+oldWord);
			String newword = Base64.encodeToString(oldWord.getBytes("utf-8"),
					Base64.NO_WRAP);
			Log.i("Tag","encode wrods = "+newword+" oldWord:"+oldWord);
			return newword;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

}
