/*
 * Scrolls the layout's own content vertically with the finger, keeping scrollY between 0 and 65
 * dp.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.common.AppDeviceUtils;

/**
 * 限制纵向滑动范围的布局
 *
 */
public class CustomScrollerLayout extends RelativeLayout {
	private int maxScrollY;
	private float y;

	public CustomScrollerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxScrollY = AppDeviceUtils.dpToPxWithContext(context, 65);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float newY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				y = newY;
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves up. For example, scrollY 100 with a limit of 130
				// and a delta of 50 is clamped to 30, and a move that would pass 0 is cut to
				// -scrollY.
				int deltaY = (int) (y - newY);
				boolean down = deltaY > 0;
				int oldScrollY = getScrollY();
				if (down) {
					if (oldScrollY + deltaY >= maxScrollY) {
						deltaY = maxScrollY - getScrollY();
					}
				} else {
					if (oldScrollY + deltaY <= 0) {
						deltaY = -getScrollY();
					}
				}
				// Stops ancestors from taking over the gesture once it moves.
				getParent().requestDisallowInterceptTouchEvent(true);
				scrollBy(0, deltaY);
				y = newY;
				break;
			default:
				break;
		}
		// Consuming every event, the down event included, keeps the move events coming to this
		// view.
		return true;
	}

}
