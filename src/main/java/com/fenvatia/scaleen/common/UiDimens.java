/*
 * Design sizes in pixels of a 1080×1920 layout. UiHelper.scaleToScreenWidth turns one into screen
 * pixels by dividing by designWidth and multiplying by the screen width; for example,
 * titleBarHeight 121 on a 720-wide screen gives about 80.67 before rounding.
 */
package com.fenvatia.scaleen.common;

/**
 * UI设计稿的尺寸基准，以1080px*1920px为标准
 */
public class UiDimens {
	/**
	 * 所有的UI基准以1080*1920标准
	 */
	public static final float designWidth = 1080;

	/**
	 * Neither UiHelper scaling method reads designHeight, because both scale by width only.
	 */
	public static final float designHeight = 1920;

	public static final int maxPixelSize = 1536;

	// 窄屏切换单位
	public static final float narrowWidth = 320;

	public static final float chartHeight = 954;

	public static final float titleBarHeight = 121;

	// 统一填充边距 12/1920
	public static final float paddingSmall = 12;

	public static final float sectionHeight = 156;

	/**
	 * 图标缩放比
	 */
	public static final float ratioScale = 0.035f;

	public static final float shortIconSize = 70;

	public static final float tallIconSize = 84;

	/**
	 * 标签-15号字体-自适应
	 */
	public static final float labelWidth = 60;

	// 按钮(圆角矩形)-26号字体-自适应
	public static final float buttonHeight = 74;

	// 图标-自适应
	public static final float iconWidth = 55;

	// 行高-两行字体高度+内间距+外间距-手动适应
	public static final float rowHeight = 85;

	// 标签-13号字体-自适应
	public static final float smallLabelWidth = 49;

	public static final float wideHeight = 94;

	public static final float panelHeight = 400;

	public static final float tabHeight = 106;

	public static final float marginLarge = 5;

	public static final float marginMedium = 2.5f;

	public static final float marginTiny = 10;

}
