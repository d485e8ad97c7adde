/*
 * Builds the chart from an inflated layout: a ReportCooerView for the grid, axis labels and
 * empty-data message, a ViewPager of ReportBarView pages, and a dot indicator. setReportBarBeans
 * gives the full list to the ReportCooerView, so its axis labels follow the maxima of all the
 * data. It also cuts the list into pages of pageSize beans, and each page view scales its bars by
 * its own page's maxima. The indicator shows only when there is more than one page.
 */
package com.fenvatia.scaleen.ui.rope.view.reportBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scaleen.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ReportChartView extends FrameLayout {

    private Context context;
    private FragmentActivity activity;
    private ViewPager viewPager;
    private CircleIndicator indicator;
    private ReportCooerView cooerView;
    private ReportBarAdapter pagerAdapter;
    private List<ReportBarBean> reportBeans;
    /**
     * 每页显示的柱子数量
     */
    private int pageSize = 30;


    public ReportChartView(@NonNull Context context) {
        this(context, null);
    }

    public ReportChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ReportChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // activity is set only when the context is a FragmentActivity and stays null otherwise.
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
        }
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rope_view_report_chart, this);
        pagerAdapter = new ReportBarAdapter(context);
        viewPager = findViewById(R.id.view_pager);
        cooerView = findViewById(R.id.cooerView);
        indicator = findViewById(R.id.circleIndicator);
        viewPager.setAdapter(pagerAdapter);
        // Bound once the adapter is set; setReportBarBeans binds it again after each data change.
        indicator.setViewPager(viewPager);
    }

    public int measureDimension(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            defaultSize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, size);
        }
        return defaultSize;
    }

    /**
     * 把源list 按页大小切成多个子list，并返回子list 的 list。
     */
    public List<List<ReportBarBean>> splitIntoPages() {
        List<List<ReportBarBean>> result = new  ArrayList<>();
        // Null or empty data yields one empty page, so the pager still shows a single page that
        // draws no bars.
        if (reportBeans == null || reportBeans.size() == 0) {
            result.add(new ArrayList<>());
            return result;
        }

        // 页数 = 总条目 / pageSize 向上取整
        int pageNum = (reportBeans.size() + pageSize - 1) / pageSize;

        // 切分子列表
        for (int i = 0; i < pageNum; i++) {
            // Ceiling division: 65 beans with pageSize 30 give (65 + 29) / 30 = 3 pages of 30, 30
            // and 5, and the 5-bean page switches to the wide seven-bar layout. Each page is a
            // separate ArrayList, not a view of the source list.
            List<ReportBarBean> pageList = new ArrayList<>();
            // The last page takes whatever remains.
            if (i == pageNum - 1) {
                pageList.addAll(reportBeans.subList(pageSize * i, reportBeans.size()));
            } else {
                pageList.addAll(reportBeans.subList(pageSize * i, pageSize * (i + 1)));
            }
            result.add(pageList);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An exact size from the parent wins; otherwise 100 px is used, capped by an AT_MOST
        // limit, so AT_MOST 500 gives 100 and AT_MOST 80 gives 80.
        int desiredWidth = 100;
        int desiredHeight = 100;
        int width = measureDimension(desiredWidth, widthMeasureSpec);
        int height = measureDimension(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * @param reportBeans 柱状图数据
     */
    public void setReportBarBeans(List<ReportBarBean> reportBeans) {
        this.reportBeans = reportBeans;
        // Axis label values come from the full list, before paging.
        cooerView.setBarBeans(reportBeans);
        List<List<ReportBarBean>> pages = splitIntoPages();
        if (pages.size() > 1) {
            indicator.setVisibility(VISIBLE);
        } else {
            indicator.setVisibility(GONE);
        }
        // setPages calls notifyDataSetChanged, which makes the pager rebuild every page view.
        pagerAdapter.setPages(pages);
        // Binding again rebuilds the dots for the new page count.
        indicator.setViewPager(viewPager);

    }
}
