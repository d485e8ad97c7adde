/*
 * Adapts a list of already-built views to a ViewPager, one page per entry: instantiateItem inserts
 * the view at that index into the container and returns the view itself as the page key, which
 * isViewFromObject matches by identity.
 */
package com.fenvatia.scaleen.ui.view.guideactivityviewPage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {

	private List<View> pages;
	private Context context;

	/**
	 * Leaves pages null, so getCount reports zero pages.
	 */
	public ListPagerAdapter() {
	}

    public ListPagerAdapter(List<View> pages , Context con) {
        this.pages = pages;
        this.context = con;
    }
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public int getCount() {

		if (pages != null)
			return pages.size();
		else
			return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
