/*
 * Shows a loading placeholder for a wristband report list. setType builds a column of six inflated
 * rows (sleep for 202, heart rate for 203) with inset 1px dividers between them, then lays a dark
 * "loading" bar over the bottom. dismiss slides that bar down and fades the list out over the same
 * duration, and reports to the listener through the slide animation. dismiss uses views that
 * setType creates, so setType with 202 or 203 must come first. Each such setType call adds another
 * list and bar on top of any already present.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class WristbandItemLoadingView extends RelativeLayout {
	
	/**
	 * Holds the last type passed to setType, including types that build nothing.
	 */
	public int type;
	
	/**
	 * Duration in milliseconds, shared by the slide and the fade so they end together.
	 */
	private static final int ANIMATION_DURATION = 800;
	
	private LinearLayout listContainer;
	
	private TextView loadingText;
	
	public WristbandItemLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WristbandItemLoadingView(Context context) {
		super(context);
	}
	
	private void buildSleepList() {
		listContainer = new LinearLayout(getContext());
		listContainer.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Six rows get five dividers; the last row has none.
		int item_count = 6;
		for (int i = 0; i < item_count; i++) {
			// Inflating with a null parent drops the row root's layout attributes, so the vertical
			// LinearLayout gives it match-parent width and wrap-content height.
			View item = inflater.inflate(R.layout.item_wristband_report_sleep_item, null);
			listContainer.addView(item);
			// 添加divider
			if (i != item_count - 1) {
				View divider = new View(getContext());
				divider.setBackgroundColor(getResources().getColor(R.color.wristband_line));
				LinearLayout.LayoutParams divider_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				divider_lp.leftMargin = AppDeviceUtils.dpToPx(15f);
				// The -1 top margin pulls the 1px divider over the last pixel of the row above, so
				// dividers add no height to the list.
				divider_lp.topMargin = -1;
				listContainer.addView(divider, divider_lp);
			}
		}
		addView(listContainer);
	}
	
	private void buildHeartRateList() {
		listContainer = new LinearLayout(getContext());
		listContainer.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int item_count = 6;
		for (int i = 0; i < item_count; i++) {
			View item = inflater.inflate(R.layout.item_wristband_report_heart_rate_item, null);
			// Heart-rate rows show their dash line while loading.
			item.findViewById(R.id.heart_rate_item_dash_line).setVisibility(View.VISIBLE);
			listContainer.addView(item);
			// 添加divider
			if (i != item_count - 1) {
				View divider = new View(getContext());
				divider.setBackgroundColor(getResources().getColor(R.color.wristband_line));
				LinearLayout.LayoutParams divider_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				divider_lp.leftMargin = AppDeviceUtils.dpToPx(15f);
				divider_lp.topMargin = -1;
				listContainer.addView(divider, divider_lp);
			}
		}
		addView(listContainer);
	}
	
	/**
	 * Types other than 202 and 203 build nothing and leave loadingText and listContainer as they
	 * were.
	 */
	public void setType(int type) {
		this.type = type;
		switch (type) {
		case 202:
			buildSleepList();
			addLoadingText();
			break;
		case 203:
			buildHeartRateList();
			addLoadingText();
			break;
		}
	}
	
	// 加载文字下移、列表淡出的动画
	public void dismiss(Animation.AnimationListener listener) {
		// RELATIVE_TO_PARENT with a y end of 1 moves the bar down by the full parent height, out
		// of the visible area.
		TranslateAnimation slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT,
				0, TranslateAnimation.RELATIVE_TO_PARENT,
				0, TranslateAnimation.RELATIVE_TO_PARENT,
				0, TranslateAnimation.RELATIVE_TO_PARENT,
				1);
		slideAnimation.setDuration(ANIMATION_DURATION);
		// fillAfter keeps the end state, so the bar stays moved down and the list stays
		// transparent after the animations finish.
		slideAnimation.setFillAfter(true);
		loadingText.startAnimation(slideAnimation);
		// Only the slide carries the listener; the fade has the same duration, so both end at
		// about the same time.
		slideAnimation.setAnimationListener(listener);
		AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setDuration(ANIMATION_DURATION);
		listContainer.startAnimation(fadeAnimation);
	}
	
	//loading 文字
	private void addLoadingText() {
		loadingText = new TextView(getContext());
		// A 50dp bar pinned to the bottom of this layout, over the lower rows of the list.
		LayoutParams editTitle_lp = new LayoutParams(LayoutParams.MATCH_PARENT, AppDeviceUtils.dpToPx(50));
		editTitle_lp.addRule(ALIGN_PARENT_BOTTOM);
		loadingText.setTextColor(Color.WHITE);
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		// Black at 0xD8 alpha (about 85%) so the rows under the bar stay faintly visible.
		loadingText.setBackgroundColor(0xD8000000);
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setText(getResources().getString(R.string.webLoding));
		addView(loadingText, editTitle_lp);
	}
}
