/*
 * Detects simple taps on a view from raw touch events and reports them through a GestureListener.
 * A press calls onDown. onUp is called when the finger lifts within the touch slop and within the
 * long-press timeout, the first time a move leaves the slop, and on cancel. The press position,
 * time and flags are kept between events, so events must be fed in order through onTouchEvent.
 * release clears the listener.
 */
package com.fenvatia.scaleen.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class GestureDetector2 {
	
	public interface GestureListener {
		public boolean onDown();
		public boolean onUp();
	}
	
	public static GestureDetector2 create(Context ctx) {
		return new GestureDetector2(ctx);
	}
	
	private final float touchSlop;
	private boolean pressed;
	private boolean moved;
	private float downX;
	private float downY;
	private long downTime;
	private GestureListener listener;
	
	public GestureDetector2(Context ctx) {
		touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
		// Starts with no listener and cleared flags, so events arriving before setListener only
		// update state.
		release();
	}
	
	public void release() {
		listener = null;
		resetState();
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			moved = false;
			downTime = event.getEventTime();
			downX = event.getX();
			downY = event.getY();
			if (listener != null) {
				listener.onDown();
			}
			break;
			
		case MotionEvent.ACTION_UP:
			moved = false;
			boolean clicked = pressed;
			float upX = event.getX();
			float upY = event.getY();
			float xDiff = Math.abs(upX - downX);
			float yDiff = Math.abs(upY - downY);
			// This distance is checked again on lift because a finger can land outside the slop
			// without any move event having crossed it.
			if (xDiff > touchSlop || yDiff > touchSlop) {
				clicked = false;
			}
			if (clicked) {
				long time = event.getEventTime() - downTime;
				// A press held longer than the system long-press timeout ends without onUp, so
				// this counts only quick taps.
				if (time <= ViewConfiguration.getLongPressTimeout() && listener != null) {
					listener.onUp();
				}
			}
			pressed = false;
			break;
			
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			float dx = Math.abs(x - downX);
			float dy = Math.abs(y - downY);
			if (dx > touchSlop || dy > touchSlop) {
				pressed = false;
				// moved makes sure a drag fires onUp only once. Because pressed is also cleared,
				// the later lift cannot fire onUp again.
				if (!moved) {
					moved = true;
					if (listener != null) {
						listener.onUp();
					}
				}
			}
			break;
			
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			moved = false;
			if (listener != null) {
				listener.onUp();
			}
			break;
		}
		
		// Always returns true, so the view keeps receiving the rest of the gesture after the down
		// event.
		return true;
	}
	
	public void resetState() {
		pressed = false;
		moved = false;
	}
	
	public void setListener(GestureListener listener) {
		this.listener = listener;
	}
	
}
