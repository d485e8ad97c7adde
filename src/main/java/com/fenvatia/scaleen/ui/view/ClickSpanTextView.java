/*
 * TextView that handles taps on ClickableSpan ranges itself in dispatchTouchEvent, without passing
 * touches on to the normal TextView handling.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClickSpanTextView extends CustomTextView {

	public ClickSpanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ClickSpanTextView(Context context) {
		super(context);
	}

	/**
	 * Maps the touch point to a character offset: it subtracts the total left and top padding,
	 * adds the scroll, finds the line for y and then the offset for x on that line. For example, a
	 * touch at x 50 with 10 px of left padding and no scroll tests x 40. Down and up over a span
	 * are consumed, and up clicks the first span found. Every other event, and any touch outside a
	 * span, returns false without calling super.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		CharSequence text = getText();
		Spanned stext = Spannable.Factory.getInstance().newSpannable(text);
		
		int action = ev.getAction();
	    if (action == MotionEvent.ACTION_UP ||
	          action == MotionEvent.ACTION_DOWN) {
	    	int x = (int) ev.getX();
	    	int y = (int) ev.getY();
	    	x -= getTotalPaddingLeft();
	    	y -= getTotalPaddingTop();
	    	x += getScrollX();
	    	y += getScrollY();
	    	Layout layout = getLayout();
	    	int line = layout.getLineForVertical(y);
	    	int off = layout.getOffsetForHorizontal(line, x);
	    	ClickableSpan[] links = stext.getSpans(off, off, ClickableSpan.class);
	    	if (links.length != 0) {
        		if (action == MotionEvent.ACTION_UP) {
        			links[0].onClick(this);
        		}
	    		ret = true;
	    	}
   	    }
	    return ret;
	}

}
