/*
 * Holds a fixed list of accepted device ids and answers whether one id is in it.
 */
package com.fenvatia.scaleen.common;

import java.util.Arrays;
import java.util.List;

public class SupportedIds {
	/**
	 * 支持的设备id
	 */
	public final static List<Integer> supportedIds = Arrays.asList(100001855, 100904851, 101190546, 101190545, 100776259, 101190544, 101190549, 100905897, 101097214, 101190543, 101190550, 101190552,
	        100000298, 101630654, 100903439, 100000006, 100097361, 101073715, 101178756, 100918968, 100000637, 101190547, 100854932, 100769772, 101175468, 100654927, 101710081,
	        100776240, 100739953, 101553263, 100778338, 100000207);
	
	/**
	 * 是否支持设备
	 * 
	 * @param deviceId
	 * @return true;false
	 */
	public static boolean isSupported(int deviceId) {
		// The int is boxed and compared with equals in a linear scan of the list.
		return supportedIds.contains(deviceId);
	}
}
