/*
 * Hosts the own profile page. onCreate sets the layout and builds a pager over a fragment list
 * that holds one MyInfoFragment, and onResume logs a statistics event each time the screen comes
 * back.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.myinfo;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends FenvatiaBaseActivity {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private CustomViewPager viewPager;
    private FragmentsPagerAdapter pagerAdapter;

    private void initView() {

        viewPager = (CustomViewPager) findViewById(R.id.viewPager);

        // The list is the pager's only page source; each fragment added here becomes a page.
        fragments.add(new MyInfoFragment());

        pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);

        initView();
    }

    public void hideMessageCount() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onEvent("c_hg_owner_unread");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the activity's own list rather than a copy, so both refer to the same pages; a null
     * list gives a count of 0.
     */
    private class FragmentsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragmentsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return (fragments != null ? fragments.size() : 0);
        }

        @Override
        public Fragment getItem(int position) {
            return (fragments == null || fragments.size() == 0) ? null : fragments.get(position);
        }

    }
}
