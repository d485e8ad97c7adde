/*
 * Wraps a material TabLayout, inflated from custom_tab_layout, in which each tab carries a custom
 * item view with a text and an indicator. readAttributes reads the styling values from XML before
 * anything is inflated. Tabs are then added one at a time with addTab or in a batch with
 * setFillTab; each goes through createTabView and is recorded in customViews. A listener
 * registered in initView restyles every tab on selection: the selected tab gets the selected
 * color, size and a visible indicator, and the rest get the normal ones. setupWithViewPager adds a
 * second listener that moves a ViewPager and recolors the views through customViews.
 */
package com.fenvatia.scale.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import com.fenvatia.scale.lib.util.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends FrameLayout {
    /**
     * The inner material TabLayout from custom_tab_layout; tab creation, selection listeners and
     * the tab mode all go through it.
     */
    private TabLayout tabLayout;

    private int tabIndicatorWidth;
    private int tabIndicatorHeight;
    private int indicatorColor;
    private int tabTextSize;
    private int tabSelectTextSize;
    private int tabTextColor;
    private int tabSelectTextColor;
    private int tabMode;
    /**
     * Titles serve only as the divisor for tab width in createTabView; setFillTab replaces them
     * and addTab appends to them.
     */
    private List<String> tabTitles;
    /**
     * Custom item views in the order their tabs were added, so index i matches tab i;
     * ViewPagerTabListener restyles the tabs through this list.
     */
    private List<View> customViews;

    public CustomTabLayout(@NonNull Context context) {
        super(context);
        initView(context,null);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes are read before inflating because tabMode is applied just below, and the
        // sizes and colors are used for every tab view.
        readAttributes(context,attrs);
        tabTitles = new ArrayList<>();
        customViews = new ArrayList<>();
        //引入外部布局
        View rootLayout = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout,this,true);
        tabLayout = rootLayout.findViewById(R.id.enhance_tab_view);
        // A tab_Mode of 1 gives fixed tabs; any other value, including the default 2, gives
        // scrollable tabs.
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED:TabLayout.MODE_SCROLLABLE);
        tabLayout.setScrollPosition(0,0,true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab is restyled, not only the old and new ones; a tab without a custom
                // view ends the whole method and leaves the later tabs as they were.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View contentView = tabLayout.getTabAt(i).getCustomView();
                    if(contentView == null)
                        return;
                    TextView tabs = contentView.findViewById(R.id.tab_item_text);
                    View indicator = contentView.findViewById(R.id.tab_item_indicator);
                    // A position of -1 is treated as selecting the first tab.
                    if(i == tab.getPosition() || (i == 0 && tab.getPosition() == -1)) {
                        tabs.setTextColor(tabSelectTextColor);
                        indicator.setBackgroundColor(indicatorColor);
                        // Sizes are pixel dimensions from readAttributes, hence COMPLEX_UNIT_PX
                        // rather than sp.
                        tabs.setTextSize(TypedValue.COMPLEX_UNIT_PX,tabSelectTextSize);
                        indicator.setVisibility(VISIBLE);
                    } else {
                        tabs.setTextColor(tabTextColor);
                        tabs.setTextSize(TypedValue.COMPLEX_UNIT_PX,tabTextSize);
                        indicator.setVisibility(INVISIBLE);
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
    private void readAttributes(Context context,AttributeSet attrs){
        // attrs may be null from the one-argument constructor, in which case the defaults below
        // apply.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CustomTabLayout);
        indicatorColor = typedArray.getColor(R.styleable.CustomTabLayout_tabIndicatorColor,context.getResources().getColor(R.color.black_100));
        tabTextColor = typedArray.getColor(R.styleable.CustomTabLayout_tabTextColor,Color.parseColor("#666666"));
        tabSelectTextColor = typedArray.getColor(R.styleable.CustomTabLayout_tabSelectTextColor,context.getResources().getColor(R.color.black_100));
        // Indicator height defaults to 1 px; with a width of 0, createTabView keeps the indicator
        // size from the item layout and ignores this height too.
        tabIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_tabIndicatorHeight,1);
        tabIndicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_tabIndicatorWidth,0);
        // Normal and selected sizes share the same default from AppDeviceUtils.spToPxWithContext
        // with 14, so selection changes the size only if XML sets them apart.
        tabTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_tabTextSize, AppDeviceUtils.spToPxWithContext(getContext(),14));
        tabSelectTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_tabSelectTextSize,
                AppDeviceUtils.spToPxWithContext(getContext(),14));
        tabMode = typedArray.getInt(R.styleable.CustomTabLayout_tab_Mode,2);
        typedArray.recycle();
    }

    /**
     * 添加TabLayout选中的监听器
     */
    public void addTabSelectedListener(TabLayout.OnTabSelectedListener tabSelectedListener){
        // Adds to, rather than replaces, the styling listener from initView, so both run on each
        // selection.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 获取添加到Tab的所有自定义View内容
     */
    public List<View> getCustomViewList(){
        // Returns the field itself, not a copy; changes made by callers also reach
        // ViewPagerTabListener.
        return customViews;
    }

    /**
     * 获取TabLayout对象
     */
    public TabLayout getTabLayout(){
        return tabLayout;
    }

    /**
     * 添加一个自定义样式的Tab对象
     */
    public void addTab(String title){
        tabTitles.add(title);
        //获取自定义Tab样式对象
        View contentView = createTabView(getContext(),title,tabIndicatorWidth,tabIndicatorHeight,tabTextSize,false);
        customViews.add(contentView);
        // customViews gets the view in the same order as the tabs, keeping index i aligned with
        // tab i.
        tabLayout.addTab(tabLayout.newTab().setCustomView(contentView));
    }
    /**
     * The item view is inflated with no parent, so its layout params are always set here. With
     * isFillTabWidth, each tab gets the measured width divided by the title count; for example,
     * 1080 px and 4 titles give 270 px. Before measurement the tab matches its parent instead.
     */
    public View createTabView(Context context,String title,int indicatorWidth,int indicatorHeight,int textSize,boolean isFillTabWidth){
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_tab_item_layout,null);
        TextView tabText = contentView.findViewById(R.id.tab_item_text);
        if(isFillTabWidth && tabTitles != null) {
            // Integer division truncates, e.g. 1000 px over 3 titles gives 333 px; setFillTab
            // fills tabTitles first, so the count is at least one when this is called from there.
            int width = getMeasuredWidth()/(tabTitles.size());
            contentView.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only a positive indicator width resizes the indicator, and only then is the height
        // applied.
        if(indicatorWidth > 0) {
            View indicator = contentView.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams params = indicator.getLayoutParams();
            params.width = indicatorWidth;
            params.height = indicatorHeight;
            indicator.setLayoutParams(params);
        }
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tabText.setText(title);
        // Every new tab starts in the unselected color; the selection listeners switch it later.
        tabText.setTextColor(tabTextColor);
        return contentView;
    }

    /**
     * 添加Tab样式内容对象
     */
    public void setFillTab(String[] titles){
        // Only tabTitles is cleared: existing tabs and customViews stay and the new tabs are
        // appended after them, while widths are divided by the new title count only.
        tabTitles.clear();
        for (int i = 0; i < titles.length; i++) {
            tabTitles.add(titles[i]);
        }
        for (String title:titles){
            View contentView = createTabView(getContext(),title,tabIndicatorWidth,tabIndicatorHeight,tabTextSize,true);
            customViews.add(contentView);
            tabLayout.addTab(tabLayout.newTab().setCustomView(contentView));
        }
    }

    /**
     * 使用绑定的ViewPager
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager){
        // Only the tab-to-pager direction is wired here; nothing listens for page changes, so
        // swiping the pager does not select a tab.
        tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(viewPager,this));
    }


    public static class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager viewPager;
        /**
         * The layout is held weakly, so this listener does not by itself keep it reachable; the
         * ViewPager is held strongly.
         */
        private final WeakReference<CustomTabLayout>  layoutRef;
        public ViewPagerTabListener(ViewPager viewPager,CustomTabLayout layout) {
            this.viewPager = viewPager;
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager moves first, even when the layout has already been collected.
            viewPager.setCurrentItem(tab.getPosition());
            CustomTabLayout layout = layoutRef.get();
            if(layoutRef != null && layout != null) {
                List<View> customViewList = layout.getCustomViewList();
                if(customViewList == null || customViewList.size() == 0) {
                    return;
                }
                // Unlike the listener in initView, this one changes colors and the indicator but
                // not the text size, and it has no -1 fallback to the first tab.
                for (int i = 0; i < customViewList.size(); i++) {
                    View contentView = customViewList.get(i);
                    if(contentView == null)
                        return;
                    TextView tabs = contentView.findViewById(R.id.tab_item_text);
                    View indicator = contentView.findViewById(R.id.tab_item_indicator);
                    if(i == tab.getPosition() ) {
                        tabs.setTextColor(layout.tabSelectTextColor);
                        indicator.setBackgroundColor(layout.indicatorColor);
                        indicator.setVisibility(VISIBLE);
                    } else {
                        tabs.setTextColor(layout.tabTextColor);
                        indicator.setVisibility(INVISIBLE);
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
