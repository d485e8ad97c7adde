/*
 * A GridView that measures at its full content height instead of the height its parent offers.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.device;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 重写的解决GridView高度自适应的
 */
public class RegDevicesGridView extends GridView {
	public RegDevicesGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit
		// the remaining 30 bits; AT_MOST lets the grid take as much height as its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	public RegDevicesGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RegDevicesGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
