/*
 * Base class for the band setting screens, adding a preset string field and a fixed integer to
 * FenvatiaBaseActivity.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting;

import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

/**
 * 手环基类
 */
public class SmartBandBasicActivity extends FenvatiaBaseActivity {

	public String cycleTypeStr = "0111110";
	
	
	public final int	requestCode = 0x10;
}
