/*
 * Shows hotgroup rankings as swipeable tabs: HotgroupRankPagerAdapter supplies the ViewPager's
 * pages and the TabLayout mirrors them. The launcher adds no extras, so the pages depend only on
 * the adapter.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.clocklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class HotgroupRankListActivity extends FenvatiaBaseActivity {

    public static void toActivity(Context ctx) {
        Intent intent = new Intent(ctx, HotgroupRankListActivity.class);
        ctx.startActivity(intent);
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HotgroupRankPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotgroup_rank_list);
        tabLayout = (TabLayout) findViewById(R.id.hotgroup_rank_list_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.hotgroup_rank_list_view_pager);
        pagerAdapter = new HotgroupRankPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built at once from the adapter's pages; it also
        // keeps the selected tab and the swiped page in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
