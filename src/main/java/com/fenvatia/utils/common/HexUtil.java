/*
 * Turns a string of hex digit pairs into characters, one char per pair, e.g. "41" becomes 'A'; a
 * trailing odd digit is ignored.
 */
package com.fenvatia.utils.common;

public class HexUtil {
	public static String hexToString(String hexString) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hexString.length() - 1; i += 2) {
			String output = hexString.substring(i, (i + 2));
			int decimal = Integer.parseInt(output, 16);
			sb.append((char) decimal);
		}
		return sb.toString();
	}
}
