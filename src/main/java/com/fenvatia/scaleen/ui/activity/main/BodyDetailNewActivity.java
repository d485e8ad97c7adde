/*
 * Shows a body-measurement chart as nine fixed pages with a scrollable tab strip above them.
 * initData takes the WeightChart and starting page from the intent, attaches the adapter, and lets
 * TabLayout create one tab per page. It then replaces every tab's view with a centred TextView
 * whose colour marks selection. Each tab view is sized to the widest title, measured once by
 * getMaxLenth and cached in maxTabWidth, and currentPage tracks the highlighted tab so
 * onPageSelected can gray it out before highlighting the new one.
 */
package com.fenvatia.scaleen.ui.activity.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.ui.adapter.BodyDetailNewPagerAdapter;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomViewPager;

/**
 * Description: 图标单项详细activity.
 */
public class BodyDetailNewActivity extends FenvatiaBaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "BodyDetailNewActivity";

    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    private BodyDetailNewPagerAdapter adapter;

    private UserBase userBase;

    private WeightChart weightChart;

    private int currentPage = 0;
    private int pageCount = 9;
    /**
     * Zero means not yet measured; getMaxLenth fills it on first use.
     */
    private float maxTabWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        hasViewPager = true;
        setContentView(R.layout.activity_bodydetail_new);

        viewPager = (CustomViewPager) findViewById(R.id.main_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.body_detail_tab_ll);

        setViewPager(viewPager);
        initData();
    }

    private void initData() {
        userBase = UserInfoManager.getInstance().getCurrentUser();
        Intent intent = getIntent();
        // Extra key here is weightChart; with no extra, a zero-valued chart for the current user
        // is used.
        weightChart = (WeightChart) intent.getSerializableExtra("weightChart");
        if (weightChart == null) {
            weightChart = new WeightChart(userBase.getUserId(), 0, 0, 0, 0.0f, 0, 0f, 0f, 0f, 0f, 0f, 0, 0f, 0, 0,
                    DateUtils2.getNow(), "", 0f);
        }


        int curPage = intent.getIntExtra("curPage", 0);
        adapter = new BodyDetailNewPagerAdapter(getSupportFragmentManager(), BodyDetailNewActivity.this, weightChart,
                pageCount);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Tabs exist only after this call, so the custom-view loop below must run after it.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(curPage);
        adapter.setCurrentPage(curPage);

        // Every tab is first drawn gray, then curPage alone is redrawn green, so exactly one tab
        // is highlighted whatever happened before.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            setTabCustomView(tabLayout.getTabAt(i), false, i);
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        setTabCustomView(tabLayout.getTabAt(curPage), true, curPage);
        // Recorded last so the next onPageSelected knows which tab to gray out.
        currentPage = curPage;

    }

    /**
     * Builds a fresh view on every call instead of recoloring the old one; postion also indexes
     * the title array, which therefore needs an entry for every tab.
     */
    private void setTabCustomView(TabLayout.Tab tab, boolean isSelected, int postion) {
        if (tab == null) {
            return;
        }

        tab.setCustomView(null);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        // Every tab gets the same width, that of the widest title in pixels.
        layout.getLayoutParams().width = (int) getMaxLenth();

        TextView text = new TextView(this);
        text.setTextSize(14);
        String[] tabTitle = getResources().getStringArray(R.array.message_flow_body_detail);
        text.setText(tabTitle[postion]);

        if (isSelected) {
            text.setTextColor(getResources().getColor(R.color.bg_check_green));
        } else {
            text.setTextColor(getResources().getColor(R.color.gray_text));
        }

        layout.addView(text);
        tab.setCustomView(layout);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int postion) {
        // Selecting the already-highlighted page returns early, so the adapter is not told again.
        if (currentPage != postion) {
            setTabCustomView(tabLayout.getTabAt(currentPage), false, currentPage);
            setTabCustomView(tabLayout.getTabAt(postion), true, postion);
            currentPage = postion;
        } else {
            return;
        }
        // With positions 0..8 the modulo leaves the index unchanged; it only bounds the value to
        // 0..pageCount-1.
        adapter.setCurrentPage(postion % pageCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private float measureTextWidth(String text, Paint paint) {
        return paint.measureText(text, 0, text.length());
    }

    /**
     * Returns 0 when the tab layout is missing; otherwise measures each title with a 14dp
     * anti-aliased paint and keeps the widest, only for indexes that have both a tab and a title.
     * A result of 0 is not cached, so it is measured again on the next call.
     */
    public float getMaxLenth() {
        if (tabLayout == null) {
            return maxTabWidth;
        }
        // 已计算过则直接返回
        if (maxTabWidth != 0.0f) {
            return maxTabWidth;
        }
        String[] tabTitle = getResources().getStringArray(R.array.message_flow_body_detail);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(AppDeviceUtils.dpToPx(14f));
        mPaint.setAntiAlias(true);
        maxTabWidth = 0;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i < tabTitle.length) {
                float tabWidth = measureTextWidth(tabTitle[i], mPaint);
                if (tabWidth > maxTabWidth) {
                    maxTabWidth = tabWidth;
                }
            }
        }
        return maxTabWidth;
    }
}
