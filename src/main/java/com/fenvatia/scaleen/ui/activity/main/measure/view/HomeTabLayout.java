/*
 * Wraps a Material TabLayout inflated from home_enhance_tab_layout inside a FrameLayout. Every tab
 * gets a custom view with a text and an indicator, styled from CustomTabLayout attributes. addTab
 * and setFillTab each append to titles, to customViews and to the tabs, so list positions follow
 * tab positions. A listener added in initView restyles each tab's text colour, size, typeface and
 * indicator on selection. setupWithViewPager adds a TabPagerSyncListener, which switches the
 * ViewPager page and restyles colours and indicators only.
 */
package com.fenvatia.scaleen.ui.activity.main.measure.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeTabLayout extends FrameLayout {

    private TabLayout tabLayout;
    private List<String> titles;
    /**
     * Custom tab views in the order they were added; TabPagerSyncListener indexes this list by tab
     * position.
     */
    private List<View> customViews;
    /**
     * Colours and pixel sizes are read once by readAttributes. tabMode 1 means fixed tabs; any
     * other value means scrollable tabs.
     */
    private int indicatorColor, unselectedTextColor, selectedTextColor, indicatorWidth, indicatorHeight, tabMode, unselectedTextSize, selectedTextSize;

    public HomeTabLayout(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }


    public HomeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HomeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attr) {
        // Attributes are read first because the tab mode set below depends on tabMode.
        readAttributes(context, attr);
        titles = new ArrayList<>();
        customViews = new ArrayList<>();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.home_enhance_tab_layout, this, true);

        tabLayout = (TabLayout) root.findViewById(R.id.enhance_tab_view);
        tabLayout.setTabMode(tabMode == 1 ? tabLayout.MODE_FIXED : tabLayout.MODE_SCROLLABLE);
        tabLayout.setScrollPosition(0, 0f, true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    // The loop stops at the first tab without a custom view, which leaves later
                    // tabs unstyled.
                    View view = tabLayout.getTabAt(i).getCustomView();
                    if (view == null) {
                        return;
                    }
                    TextView itemText = (TextView) view.findViewById(R.id.tab_item_text);
                    View itemIndicator = view.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition() || (i == 0 && tab.getPosition() == -1)) { // 如果selected position == -1视为第一个标签选中
                        itemText.setTextColor(selectedTextColor);
                        // The indicator background is only set when indicatorColor is non-zero.
                        // Otherwise the layout's own background stays.
                        if (indicatorColor != 0) {
                            itemIndicator.setBackgroundColor(indicatorColor);
                        }
                        // Sizes are in raw pixels because readAttributes stores dimension pixel
                        // sizes.
                        itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                        itemIndicator.setVisibility(VISIBLE);
                        itemText.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        itemText.setTextColor(unselectedTextColor);
                        itemText.setTypeface(Typeface.DEFAULT);
                        itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                        itemIndicator.setVisibility(INVISIBLE);
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // The numeric indexes are positions in the CustomTabLayout styleable array.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.CustomTabLayout);
        // Defaults: indicator colour 0 leaves the indicator background alone, unselected text is
        // #666666, the indicator is 1 px wide and 0 high, both text sizes are 14 dp, and tabMode 2
        // selects scrollable tabs.
        indicatorColor = array.getColor(0, 0);
        unselectedTextColor = array.getColor(5, Color.parseColor("#666666"));
        selectedTextColor = array.getColor(3, context.getResources().getColor(R.color.black));
        indicatorWidth = array.getDimensionPixelSize(1, 1);
        indicatorHeight = array.getDimensionPixelSize(2, 0);
        unselectedTextSize = array.getDimensionPixelSize(6, AppDeviceUtils.dpToPxFromApp(14));
        selectedTextSize = array.getDimensionPixelSize(4, AppDeviceUtils.dpToPxFromApp(14));
        tabMode = array.getInt(7, 2);

        // recycle returns the TypedArray for reuse, so it must not be read after this call.
        array.recycle();
    }


    public void addTabSelectedListener(TabLayout.OnTabSelectedListener tabSelectedListener) {
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    public List<View> getCustomViewList() {
        return customViews;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void addTab(String string) {
        titles.add(string);
        // The view starts in the unselected style; selected styling comes only from the selection
        // listeners.
        View view = createTabItemView(getContext(), string, indicatorHeight,indicatorWidth, unselectedTextSize, false);
        customViews.add(view);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
    }

    /**
     * With autoWidth, the current measured width is split evenly among the titles, for example
     * 1080 px over 3 titles gives 360 each. titles must then be non-empty; before layout the
     * tab matches its parent instead.
     */
    public View createTabItemView(Context context, String string, int indicatorWidth, int indicatorHeight, int textSize, boolean autoWidth) {
        // Inflating with a null parent drops the root's layout_ attributes, so layout params are
        // set explicitly below.
        View indicatorView = LayoutInflater.from(context).inflate(R.layout.home_tab_item_layout, null);
        TextView textView = (TextView) indicatorView.findViewById(R.id.tab_item_text);
        if (autoWidth && titles != null) {
            int width = getMeasuredWidth() / titles.size();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            indicatorView.setLayoutParams(params);

        } else {
            indicatorView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The indicator keeps its layout size unless a positive width is passed; in that case both
        // its width and height are replaced.
        if (indicatorWidth > 0) {
            View indicator = indicatorView.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams params = indicator.getLayoutParams();
            params.width = indicatorWidth;
            params.height = indicatorHeight;
            indicator.setLayoutParams(params);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(string);
        textView.setTextColor(unselectedTextColor);
        return indicatorView;
    }

    public void setFillTab(String[] string) {
        // titles is replaced before the views are built, so autoWidth divides by the new count;
        // for example, four titles over 1080 px give 270 px each. Existing tabs and customViews
        // are kept, and the new ones are appended.
        titles.clear();
        for (int i = 0; i < string.length; i++) {
            titles.add(string[i]);
        }
        for (String s: string) {
            View v = createTabItemView(getContext(), s, indicatorHeight,indicatorWidth, unselectedTextSize, true);
            customViews.add(v);
            tabLayout.addTab(tabLayout.newTab().setCustomView(v));
        }
    }

    public void setupWithViewPager(@Nullable ViewPager vp){
        // The styling listener from initView stays registered, and this one is added alongside it.
        tabLayout.addOnTabSelectedListener(new TabPagerSyncListener(vp, this));
    }
    /**
     * Holds the layout through a WeakReference and skips restyling once it has been collected.
     * Typeface and text size are left to the listener from initView.
     */
    public static class TabPagerSyncListener implements TabLayout.OnTabSelectedListener{
        private final ViewPager viewPager;
        private final WeakReference<HomeTabLayout> layoutRef;

        public TabPagerSyncListener(ViewPager vp, HomeTabLayout layout){
            this.viewPager = vp;
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The page switches before any restyling, even when the layout reference is already
            // gone.
            viewPager.setCurrentItem(tab.getPosition());

            HomeTabLayout layout = layoutRef.get();
            if (layout != null) {
                List<View> views = layout.getCustomViewList();
                if (views == null || views.size() == 0) {
                    return;
                }
                for (int i = 0; i < views.size(); i++) {
                    View item = views.get(i);
                    if (item == null) {
                        // A null view ends the loop early and leaves later tabs unstyled.
                        return;
                    }
                    TextView itemText = (TextView) item.findViewById(R.id.tab_item_text);
                    View itemIndicator = item.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        itemText.setTextColor(layout.selectedTextColor);
                        if (layout.indicatorColor != 0) {
                            itemIndicator.setBackgroundColor(layout.indicatorColor);
                        }
                        itemIndicator.setVisibility(VISIBLE);
                    } else {
                        itemText.setTextColor(layout.unselectedTextColor);
                        itemIndicator.setVisibility(INVISIBLE);
                    }

                }
            }

        }



        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
