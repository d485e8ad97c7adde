/*
 * Holds two string codes and two seven-digit week repeat patterns: no repeat and weekdays.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

public class ClockConstants {

	public static final String CODE_00 = "00";
	public static final String CODE_07 = "07";


	/*
	 * 不重复闹钟 0000000，工作日闹钟 0111110
	 */
	public static final String CYCLE_NONE = "0000000";
	public static final String CYCLE_WEEKDAYS = "0111110";
}
