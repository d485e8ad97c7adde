/*
 * Small number view that draws each digit from its own drawable, decoding each one once and
 * keeping it in a cache keyed by digit value. An optional unit string is drawn centred near the
 * bottom of the view. Layout and drawing of the digits are left to AbstractImageNumView, and this
 * view can hide everything through showNum.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;

public class FunctionNumView extends AbstractImageNumView {
	private final int bitmapWidth = AppDeviceUtils.dpToPxFromApp(13);
	private final int bitmapHeight = AppDeviceUtils.dpToPxFromApp(23);
	private boolean showNum = true;
	/**
	 * 单位字符串，可以修改字体、颜色等属性
	 */
	private String unitString;
	/**
	 * Decoded digit bitmaps keyed by digit value 0-9, reused for every position that shows that
	 * digit.
	 */
	private SparseArray<Bitmap> bitmapCache;
	/**
	 * 画笔，用于绘制单位字符串
	 */
	private Paint unitPaint;
	
	
	public FunctionNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void initPaint() {
		bitmapCache = new SparseArray<Bitmap>();
		// Starts the text at "0" so the first draw shows a digit rather than nothing.
		setNumString("0");
	}
	
	private int getDrawableRes(int digitValue) {
		// Values outside 0-8, including 9, keep the default nine drawable.
		int res = R.drawable.function_image_num_9;
		switch (digitValue) {
		case 0:
			res = R.drawable.function_image_num_0;
			break;
		case 1:
			res = R.drawable.function_image_num_1;
			break;
		case 2:
			res = R.drawable.function_image_num_2;
			break;
		case 3:
			res = R.drawable.function_image_num_3;
			break;
		case 4:
			res = R.drawable.function_image_num_4;
			break;
		case 5:
			res = R.drawable.function_image_num_5;
			break;
		case 6:
			res = R.drawable.function_image_num_6;
			break;
		case 7:
			res = R.drawable.function_image_num_7;
			break;
		case 8:
			res = R.drawable.function_image_num_8;
			break;
		}
		return res;
	}

	public boolean isShowNum() {
		return showNum;
	}
	@Override
	Bitmap getNumBitmap(final int i) {
		// Handles digits only; a non-digit character such as '.' makes Integer.valueOf throw
		// NumberFormatException.
		int digitValue = Integer.valueOf(String.valueOf(getNumString().charAt(i)));
		if (bitmapCache.get(digitValue) == null) {
			Bitmap createBitmap = BitmapFactory.decodeResource(getContext().getResources(), getDrawableRes(digitValue));
			bitmapCache.put(digitValue, createBitmap);
			return createBitmap;
		}
		return bitmapCache.get(digitValue);
	}
	@Override
	int getImageNumBitmapHeight() {
		return bitmapHeight;
	}
	@Override
	int getImageNumBitmapWidth() {
		return bitmapWidth;
	}
	public String getUnitString() {
		return unitString;
	}
	@Override
	public void initBounds() {
		unitPaint = getBasePaint();
		unitPaint.setColor(Color.WHITE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (showNum) {
			// The unit is drawn after super.onDraw because it relies on getCenterX(), which that
			// call sets from the current width.
			super.onDraw(canvas);
			if (CommonUtils.isValid(unitString)) {
				// Both divisions are integer divisions on the view height. For a height of 90 the
				// baseline is 90 - 10 = 80 and the text size is 12.
				final float extraTop = getHeight() / 9;
				float baseLine = getHeight() - extraTop;
				unitPaint.setTextSize(getHeight() / 7);
				float tw = this.measureTextWidth(unitString, unitPaint);
				canvas.drawText(unitString, this.getCenterX() - tw / 2, baseLine, unitPaint);
			}
		}
	}
	
	/**
	 * Only stores the flag; the change shows on the next redraw.
	 */
	public void setShowNum(boolean showNum) {
		this.showNum = showNum;
	}
	
	/**
	 * 设置单位字符串，可以修改字符串实现添加单位
	 * @param unit 单位字符或单位字符串
	 */
	public void setUnitString(String unit) {
		this.unitString = unit;
	}
}
