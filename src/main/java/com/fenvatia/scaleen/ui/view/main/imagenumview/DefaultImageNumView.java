/*
 * Weight-style number view built on AbstractImageNumView. Its bitmaps come from
 * WeightImageNumCache: full-size digits before the '.', smaller ones after it, and a separate dot
 * bitmap. Integer digits advance by fixed real widths rather than their 43dp bitmap width. The dot
 * and the decimals are lifted above the shared bottom line through getCharExtraSpacing.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import com.fenvatia.scaleen.common.AppDeviceUtils;

public class DefaultImageNumView extends AbstractImageNumView {
	/**
	 * default num bitmap size
	 */
	private final int bitmapHeight =  AppDeviceUtils.dpToPxFromApp(65);
	private final int bitmapWidth =  AppDeviceUtils.dpToPxFromApp(43);
	private final int dotBitmapWidth =  AppDeviceUtils.dpToPxFromApp(4);
	private final int smallBitmapWidth = AppDeviceUtils.dpToPxFromApp(23);
	private final int smallBitmapHeight = AppDeviceUtils.dpToPxFromApp(34);
	
	
	private final int dotExtraSpacing = AppDeviceUtils.dpToPxFromApp(10);
	
	
	public DefaultImageNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	Bitmap getNumBitmap(int i) {
		int dotIndex = getNumString().indexOf(".");
		if (i == dotIndex) {
			return WeightImageNumCache.getInstance().getDotBitmap();
		}
		if (i < dotIndex || dotIndex == -1) {
			return WeightImageNumCache.getInstance().getBitmap(Integer.parseInt(String.valueOf(getNumString().charAt(i))), false);
		}
		if (i > dotIndex) {
			return WeightImageNumCache.getInstance().getBitmap(Integer.parseInt(String.valueOf(getNumString().charAt(i))), true);
		}
		return WeightImageNumCache.getInstance().getBitmap(Integer.parseInt(String.valueOf(getNumString().charAt(i))), false);
	}
	@Override
	int getImageNumBitmapHeight() {
		return bitmapHeight;
	}
	@Override
	int getImageNumBitmapWidth() {
		return bitmapWidth;
	}
	
	@Override
	protected int getImageNumDotBitmapWidth() {
		return dotBitmapWidth;
	}
	
	@Override
	protected int getImageNumSmallBitmapWidth() {
		return smallBitmapWidth;
	}
	
	@Override
	protected int getImageNumSmallBitmapHeight() {
		return smallBitmapHeight;
	}
	
	@Override
	public void initPaint() {
		super.initPaint();
		// Real advances are 40dp for each digit and 30dp for '1', narrower than the 43dp bitmaps;
		// onDraw centres each bitmap in its slot, so neighbours overlap slightly.
		SparseIntArray widths = new SparseIntArray(10);
		for (int i = 0;i < 10;++i) {
			int width = AppDeviceUtils.dpToPxFromApp(40);
			if (i == 1) {
				width = AppDeviceUtils.dpToPxFromApp(30);
			}
			widths.put(i, width);
		}
		setImageNumRealWidthArray(widths);
	}

	/**
	 * Accepts any value and stores String.valueOf(num), for example 12.5f gives "12.5"; it stores
	 * the text without posting a redraw.
	 */
	public <T> void setNum(T num) {
		setNumString(String.valueOf(num));
	}
	
	@Override
	protected int getCharExtraSpacing(int index) {
		final int dotIndex = getNumString().indexOf(".");
		if (dotIndex == -1) {
			return 0;
		}
		if (index == dotIndex) {
			return dotExtraSpacing;
		}
		if (index > dotIndex) {
			return dotBitmapWidth;
		}
		return 0;
	}
}
