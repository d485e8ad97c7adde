/*
 * Pager adapter that builds a fresh ReportBarView for each page of beans, using the view itself as
 * the page key. After any data change, getItemPosition answers POSITION_NONE for as many calls as
 * there are pages. The ViewPager then drops its current page views and rebuilds them from the new
 * data.
 */
package com.fenvatia.scaleen.ui.rope.view.reportBar;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按页显示柱状图的适配器，每页一个 ReportBarView。
 */

public class ReportBarAdapter extends PagerAdapter {

    private Context context;
    /**
     * Starts empty so getCount works before setPages; setPages must not be given null.
     */
    private List<List<ReportBarBean>> pages = new ArrayList<>();

    private int pendingRefreshCount = 0;
    public ReportBarAdapter(Context context) {
        this.context = context;
    }

    public void setPages(List<List<ReportBarBean>> pages) {
        // Assigned before notifying, so notifyDataSetChanged counts the new pages.
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            // Each call uses up one pending refresh; once the count is spent, positions fall back
            // to the default.
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ReportBarView reportBarView = new ReportBarView(context);
        List<ReportBarBean> reportBarBeans = pages.get(position);
        reportBarView.setBarBeans(reportBarBeans);
        container.addView(reportBarView);
        return reportBarView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount(); // 标记所有 item 需重建
        super.notifyDataSetChanged();
    }
}
