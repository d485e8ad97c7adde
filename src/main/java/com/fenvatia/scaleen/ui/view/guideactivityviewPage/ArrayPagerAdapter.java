/*
 * Serves a fixed list of views to a ViewPager as an endless loop: getCount reports
 * Integer.MAX_VALUE and each position maps to position modulo the list size, so the same views are
 * added and removed repeatedly.
 */
package com.fenvatia.scaleen.ui.view.guideactivityviewPage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播 适配器
 */

public class ArrayPagerAdapter extends PagerAdapter {

	private ArrayList<View> pages = new ArrayList<View>();
	private int count;

	private Context context;

	public ArrayPagerAdapter(List<View> pages, Context con ) {
		// The list must really be an ArrayList, or this cast throws ClassCastException.
		this.pages = (ArrayList<View>) pages;
		count = pages.size();
		this.context = con.getApplicationContext();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position % count));
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position % count));
		return pages.get(position % count);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
