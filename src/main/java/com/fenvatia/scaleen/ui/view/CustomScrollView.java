/*
 * ScrollView that tells an optional listener, after every scroll change, whether it is scrolled
 * away from the top.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	public interface ScrollListener{
		void onScrollPositionChanged(boolean isMoveDown);
	}
	private ScrollListener scrollListener;

	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Fires on every change, not only when crossing the top, so a listener receives repeated
		// true values while scrolling; a t of 0 gives false.
		if(scrollListener != null){
			if(t == 0){//位移为0时，是顶部
				scrollListener.onScrollPositionChanged(false);
			}else{
				scrollListener.onScrollPositionChanged(true);
			}
		}
	}
	
	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomScrollView(Context context) {
		super(context);
	}
	
	public void setListener(ScrollListener listener){
		scrollListener = listener;
	}
}
