/*
 * A page view that can freeze scrolling: setScanScroll sets a flag, and scrollTo skips the
 * parent's scroll while the flag is false.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/***
 * 自定义ViewPager
 */
public class CustomViewPager extends ViewPager {

    private boolean scanScrollEnabled=true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomViewPager(Context context) {
		super(context);
	}

	//覆盖默认的scrollTo实现，可以控制是否启用左右滑动
	@Override
	public void scrollTo(int x, int y) {
		// When disabled, every scroll that reaches this method is dropped and the content stays
		// where it is.
		if (scanScrollEnabled) {
			super.scrollTo(x, y);
		}
	}

	//直接交给父类处理
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener);
	}

	//控制是否启用左右滑动
	public void setScanScroll(boolean enabled) {
		scanScrollEnabled=enabled;
	}
}
