/*
 * Shows one body-measurement chart as swipeable pages with a row of indicator dots. initData reads
 * the WeightChart from the launching intent, or builds an all-zero one for the current user, and
 * picks 7 or 9 pages from it. It then prepares the dots and wires the pager at a large starting
 * offset, so onPageSelected can reduce any item index back to a page with a modulo. The dot for
 * the shown page is marked by being disabled, and currentPage remembers which one that is so
 * selectDot can re-enable it.
 */
package com.fenvatia.scaleen.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.ui.adapter.BodyDetailPagerAdapter;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomViewPager;

/**
 * Description: 图标单项详细activity.
 */
public class BodyDetailActivity extends FenvatiaBaseActivity implements ViewPager.OnPageChangeListener {
    private CustomViewPager viewPager;
    private BodyDetailPagerAdapter adapter;
    private ImageView[] dots = null;
    private LinearLayout dotsLayout = null;

    /**
     * Default that initData overwrites with 7 or 9 before the dots or adapter are built.
     */
    int pageCount = 7;
    private WeightChart weightChart;

    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        hasViewPager = true;
        setContentView(R.layout.activity_new_main_list);

        viewPager = (CustomViewPager) findViewById(R.id.mainviewpager);
        setViewPager(viewPager);
        dotsLayout = (LinearLayout) findViewById(R.id.lldots);
        initData();
    }

    private void initData() {
        UserBase userBase = UserInfoManager.getInstance().getCurrentUser();
        Intent intent = getIntent();
        weightChart = (WeightChart) intent.getSerializableExtra("weightChar");
        if (weightChart == null) {
            weightChart = new WeightChart(userBase.getUserId(), 0, 0, 0, 0.0f, 0, 0f, 0f, 0f, 0f, 0f, 0, 0f, 0, 0,
                    DateUtils2.getNow(), "", 0f);
        }
        // Nine pages only when both fat and resistance are nonzero; a chart missing either value,
        // including the zero fallback, gets seven.
        if (weightChart.getFat() == 0.0f || weightChart.getResistance() == 0) {
            pageCount = 7;
        } else {
            pageCount = 9;
        }

        initView();
        int curPage = intent.getIntExtra("currPage", 0);
        selectDot(curPage);

        Boolean onlyBMI = intent.getBooleanExtra("onlyBMI", false);
        adapter = new BodyDetailPagerAdapter(getSupportFragmentManager(), BodyDetailActivity.this, weightChart,
                pageCount);
        adapter.setCurrentPage(curPage);
        viewPager.setAdapter(adapter);
        // Start well past item 0 at an item congruent to curPage: with 9 pages and curPage 2 the
        // item is 56, and 56 % 9 gives back 2 in onPageSelected.
        viewPager.setCurrentItem(curPage + pageCount * 6);
        viewPager.setOnPageChangeListener(this);

        if (onlyBMI) {
            dotsLayout.setVisibility(View.INVISIBLE);
            viewPager.setScanScroll(false);
        } else {
            dotsLayout.setVisibility(View.VISIBLE);
            viewPager.setScanScroll(true);
        }
    }

    private void initView() {
        // Needs dotsLayout to hold at least pageCount ImageView children; the tag on each stores
        // its index.
        dots = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            dots[i] = (ImageView) dotsLayout.getChildAt(i);
            dots[i].setVisibility(View.VISIBLE);
            dots[i].setEnabled(true);
            dots[i].setTag(Integer.valueOf(i));
        }
        // Dot 0 starts as the selected one because currentPage starts at 0; selectDot depends on
        // this to re-enable the right dot.
        dots[0].setEnabled(false);
    }

    private void selectDot(int position) {
        // Ignores indexes outside 0..pageCount-1 and a repeat of the current page, so calling it
        // with 0 right after initView changes nothing.
        if (position < 0 || position > pageCount - 1 || currentPage == position) {
            return;
        }

        dots[position].setEnabled(false);
        dots[currentPage].setEnabled(true);

        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int postion) {
        // Map the pager item back to 0..pageCount-1, e.g. item 58 with 9 pages is page 4.
        int curPage = postion % pageCount;
        selectDot(curPage);
        adapter.setCurrentPage(curPage);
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
}
