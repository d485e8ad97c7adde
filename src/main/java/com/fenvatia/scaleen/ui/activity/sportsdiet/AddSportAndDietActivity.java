/*
 * Shows an add-sport or add-diet screen whose mode comes from the boolean extra set by goActivity.
 * initData picks a sport or diet TabLogic and takes its tab list. initView builds one ViewPager
 * page and one tab per entry, and each page is a SportDietTabFragment. The search row opens
 * SportOrDietSearchActivity in the same mode. Page changes restyle the old and new tabs and pass
 * the new tab's title to its fragment, which is looked up in a position-keyed map that the adapter
 * fills.
 */
package com.fenvatia.scaleen.ui.activity.sportsdiet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.logic.k.DietTabLogic;
import com.fenvatia.scaleen.logic.k.SportTabLogic;
import com.fenvatia.scaleen.logic.k.TabLogic;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.List;

/**
 * 添加饮食和添加运动界面，本界面的数据在横滑时要刷新
 */
public class AddSportAndDietActivity extends FenvatiaBaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * SportOrDietSearchActivity reads the same key string, so the two constants must stay equal.
     */
    private final static String EXTRA_IS_SPORT = "is_sport";
    private boolean isSport;

    private TabLayout tabLayout;

    /**
     * Holds whichever TabLogic initData built, SportTabLogic in sport mode or DietTabLogic
     * otherwise.
     */
    private TabLogic dietLogic;
    /**
     * One tab, one page and one fragment per entry; it must be set before initView, because
     * getCount, the tab loop and updateTab all index into it.
     */
    private List<TabLogic.TabItem> items;
    /**
     * Index of the highlighted tab; it starts at 0 to match setCurrentItem(0) in initView.
     */
    private int currentPage = 0;

    /**
     * Position-to-fragment map filled by getItem and instantiateItem, so onPageSelected can reach
     * the fragment on screen.
     */
    private SparseArray<SportDietTabFragment> fragments = new SparseArray<>();

    public static void goActivity(Context context, boolean isSport) {
        Intent intent = new Intent(context, AddSportAndDietActivity.class);
        intent.putExtra(EXTRA_IS_SPORT, isSport);
        context.startActivity(intent);
    }

    /**
     * Must run before initView, which reads items.
     */
    private void initData() {
        if (isSport()) {
            dietLogic = new SportTabLogic(this);
        } else {
            dietLogic = new DietTabLogic(this);
        }
        items = dietLogic.getTabs();
    }

    private void initView() {
        initTitle();

        LinearLayout searchLL = (LinearLayout) findViewById(R.id.search_ll);
        searchLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSportAndDietActivity.this, SportOrDietSearchActivity.class);
                // Forwards the mode so the search screen searches sports or foods to match.
                intent.putExtra(EXTRA_IS_SPORT, isSport);
                startActivity(intent);
                // Code 7 opens the search screen; that screen uses code 8 when it closes.
                ActivityTransitions.startTransition(AddSportAndDietActivity.this, 7);

            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tab_ll);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_ll);

        setViewPager(viewPager);

        // init adapter
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Fragment getItem(int position) {
                // The fragment gets 0 in sport mode and 1 in diet mode.
                int type;
                if (isSport()) {
                    type = 0;
                } else {
                    type = 1;
                }
                // Stored before returning so the map holds the fragment that was just created.
                fragments.put(position, SportDietTabFragment.newInstance(type, items.get(position).getTitle()));
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Also covers fragments the manager restores without calling getItem.
                SportDietTabFragment fragment = (SportDietTabFragment) super.instantiateItem(container, position);
                fragments.put(position, fragment);
                return fragment;
            }

        });

        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager makes one tab per adapter page, so the tab count equals items.size()
        // and items.get(i) stays in range.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TabLogic.TabItem tabItem = items.get(i);
            if (tab != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.sport_food_tab, null);
                ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
                TextView tabTitle = (TextView) view.findViewById(R.id.tab_text);
                tabTitle.setText(tabItem.getTitle());
                // Every tab starts with its unselected icon; updateTab at the end of initView then
                // marks tab 0.
                tabIcon.setBackgroundResource(tabItem.getUnselectedIcon());
                tab.setCustomView(view);
            }
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // The pager already sits on page 0, so tab 0 is highlighted here directly; an
        // onPageSelected(0) call would be skipped anyway, because currentPage is already 0.
        updateTab(tabLayout.getTabAt(0), true, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.hasViewPager = true;
        setContentView(R.layout.activity_addsportanddiet);

        // Defaults to false, so a missing extra opens diet mode.
        isSport = getIntent().getBooleanExtra(EXTRA_IS_SPORT, false);

        initData();
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Acts only on a real change of page. For example, swiping from page 0 to page 2 turns tab
        // 0 back to unselected, selects tab 2, and sets currentPage to 2.
        if (currentPage != position && items != null) {
            updateTab(tabLayout.getTabAt(currentPage), false, currentPage);
            updateTab(tabLayout.getTabAt(position), true, position);
            currentPage = position;
            // Passes the new tab's title to the fragment that the adapter recorded for this
            // position.
            fragments.get(position).setTitle(items.get(position).getTitle());
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 选中标签和未选中标签的UI变更设置
     *
     * @param tab      标签对象
     * @param selected 是否选中
     * @param position 位置
     */
    private void updateTab(TabLayout.Tab tab, boolean selected, int position) {
        // 清除原有自定义view
        tab.setCustomView(null);
        // A new tab view is inflated on every call. Position must index items, because the title
        // and the icons come from items.get(position).
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sport_food_tab, null);
        ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
        TextView tabTitle = (TextView) view.findViewById(R.id.tab_text);
        tabTitle.setText(items.get(position).getTitle());
        // Selected tabs get the selected icon and the bg_check_green text; unselected tabs get the
        // unselected icon and black_dark.
        if (selected) {
            tabIcon.setBackgroundResource(items.get(position).getSelectedIcon());
            tabTitle.setTextColor(getResources().getColor(R.color.bg_check_green));
        } else {
            tabIcon.setBackgroundResource(items.get(position).getUnselectedIcon());
            tabTitle.setTextColor(getResources().getColor(R.color.black_dark));
        }
        tab.setCustomView(view);
    }

    /**
     * Picks the title and the search hint strings by mode.
     */
    private void initTitle() {
        CustomTitleView titleView = (CustomTitleView) findViewById(R.id.title);
        TextView searchTV = (TextView) findViewById(R.id.search_tv);
        if (isSport()) {
            titleView.setTitleResource(getString(R.string.add_sport));
            searchTV.setText(getString(R.string.search_sport));
        } else {
            titleView.setTitleResource(getString(R.string.add_food));
            searchTV.setText(getString(R.string.search_food));
        }
    }

    private boolean isSport() {
        return isSport;
    }
}
