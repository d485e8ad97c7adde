/*
 * Builds static placeholder lists for wristband report sections, picked by type: steps (201),
 * sleep (202), heart rate (203) or exercise (204). Each list is a vertical column of inflated rows
 * with inset 1px dividers, added to this layout. setType is setTypeWithUnit with a null unit, and
 * setUnit later rewrites the unit text in rows already built. Every call that matches a type
 * creates a new list and adds it on top of any earlier one, and listContainer points to the
 * newest.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class WristbandItemPlaceholderView extends RelativeLayout {

	/**
	 * Holds the last type passed in, even one that builds nothing.
	 */
	public int type;

	private LinearLayout listContainer;

	public WristbandItemPlaceholderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WristbandItemPlaceholderView(Context context) {
		super(context);
	}

	private void buildSleepList() {
		listContainer = new LinearLayout(getContext());
		listContainer.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int item_count = 6;
		for (int i = 0; i < item_count; i++) {
			View item = inflater.inflate(R.layout.item_wristband_report_sleep_item, null);
			// Sleep placeholder rows show their dash line in place of data.
			item.findViewById(R.id.sleep_item_dash_line).setVisibility(View.VISIBLE);
			listContainer.addView(item);
			// 添加divider
			if (i != item_count - 1) {
				View divider = new View(getContext());
				divider.setBackgroundColor(getResources().getColor(R.color.wristband_line));
				LinearLayout.LayoutParams divider_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				// Dividers are inset 15dp from the left; the -1 top margin lays them over the row
				// above, so they add no height.
				divider_lp.leftMargin = AppDeviceUtils.dpToPx(15f);
				divider_lp.topMargin = -1;
				listContainer.addView(divider, divider_lp);
			}
		}
		addView(listContainer);
	}

	// 创建运动列表占位图
	private void buildExerciseList() {
		listContainer = new LinearLayout(getContext());
		listContainer.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int item_count = 6;
		for (int i = 0; i < item_count; i++) {
			View item = inflater.inflate(R.layout.item_wristband_report_placeholder_exercise, null);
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

	// 创建计步列表占位图
	private void buildStepList(String unit) {
		listContainer = new LinearLayout(getContext());
		listContainer.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The step list has eight rows, not the six the other lists use.
		int item_count = 8;
		for (int i = 0; i < item_count; i++) {
			View item = inflater.inflate(R.layout.item_wristband_report_step_item, null);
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
			// INVISIBLE hides the arrow but keeps its space, so the row stays laid out the same as
			// a row with an arrow.
			item.findViewById(R.id.arrow_iv).setVisibility(View.INVISIBLE);

			TextView unit_tv = (TextView) item.findViewById(R.id.unit_tv);
			// A null unit, as setType passes, shows as empty text in a TextView.
			unit_tv.setText(unit);
		}
		addView(listContainer);
	}

	// 创建心率列表占位图
	private void buildHeartRateList() {
		listContainer = new LinearLayout(getContext());
		listContainer.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int item_count = 6;
		for (int i = 0; i < item_count; i++) {
			View item = inflater.inflate(R.layout.item_wristband_report_heart_rate_item, null);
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

	public void setType(int type) {
		setTypeWithUnit(type, null);
	}

	/**
	 * Unknown types build nothing and leave listContainer as it was, which is null if no list was
	 * built yet.
	 */
	public void setTypeWithUnit(int type, String unit) {
		this.type = type;
		switch (type) {
		case 201:
			buildStepList(unit);
			break;
		case 202:
			buildSleepList();
			break;
		case 203:
			buildHeartRateList();
			break;
		case 204:
			buildExerciseList();
			break;
		}
	}

	/**
	 * Does nothing before a list exists; afterwards it updates only the newest list.
	 */
	public void setUnit(String unit) {
		if (listContainer == null) {
			return;
		}
		int childCount = listContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = listContainer.getChildAt(i);
			// Dividers have no id, so findViewById returns null for them and they are skipped; for
			// rows it searches the whole row, so only step rows that have unit_tv are changed.
			if (null != childAt.findViewById(R.id.unit_tv)) {
				((TextView) childAt.findViewById(R.id.unit_tv)).setText(unit);
			}
		}
	}

}
