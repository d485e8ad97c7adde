/*
 * Frame view that finds its title TextView after inflation; setTitle ignores a null title and does
 * nothing when the view was built without that child or before inflation finished.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

public class DetailRecommdView extends FrameLayout {

	private TextView titleView;
	
	
	public DetailRecommdView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		titleView = (TextView) findViewById(R.id.recommend_title);
	}
	
	public void setTitle(String title){
		if(title != null && titleView != null){
			titleView.setText(title);
		}
	}
	
	public DetailRecommdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
