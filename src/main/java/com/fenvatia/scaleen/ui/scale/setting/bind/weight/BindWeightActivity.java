/*
 * Hosts the bind-by-weighing flow as a pager with two pages: a weighing page followed by the
 * weight-only result page. A static currentItem tracks the visible page. The page change listener
 * sets it, and onCreate and onDestroy reset it. gotoNextPage and gotoBackPage step from that value
 * with clamping, and back presses step backwards until the first page, where they close the
 * activity. BindWeightPresenter, created in createPresenter, drives navigation and feedback
 * through the view contract. Toast and loading calls are posted through ActivityStack rather than
 * run inline.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.weight;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.ui.scale.setting.bind.BindViewPage;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * 体重称重页面
 */
public class BindWeightActivity extends BaseMVPActivity implements BindActivityContract.BindActivityView {

    /**
     * Static, so it is shared by all instances and can be written by the static
     * PageChangeListener. onCreate and onDestroy both reset it to 0.
     */
    public static int currentItem;
    private FragmentManager fragmentManager;
    private BindViewPage viewPager;
    private ArrayList<Fragment> fragments;
    private WeightPagerAdapter adapter;
    /**
     * Upper bound that gotoNextPage uses for the target page index.
     */
    private final int pageLimit = 2;
    private BindWeightPresenter presenter;


    /**
     * Both launchers start the activity with a plain intent and no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, BindWeightActivity.class);
        context.startActivity(intent);
    }
    public static void to(Context c) {
        Intent intent = new Intent(c, BindWeightActivity.class);
        c.startActivity(intent);
    }

    @Override
    public void showMsg(String msg) {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void gotoBackPage(){
        // Steps back one page from currentItem and never goes below 0. For example, currentItem 1
        // gives 0, and currentItem 0 stays at 0.
        int pos = currentItem - 1;
        if (pos <= 0) {
            pos = 0;
        }
        viewPager.setCurrentItem(pos);
    }

    @Override
    public void startBindActivity(BleDeviceBean beanInfoData, boolean isOldDevice) {
        // Only a new device starts another instance of this activity; for an old device nothing
        // happens here.
        if (!isOldDevice) {
            BindWeightActivity.to(getActivity());
        }
    }

    @Override
    public void gotoNextPage(){
        // Steps forward one page, capped at pageLimit. For example, from page 0 this gives 1.
        int pos = currentItem + 1;
        if (pos > pageLimit) {
            pos = pageLimit;
        }
        viewPager.setCurrentItem(pos);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_goweight_layout;
    }


    @Override
    public Context getContext() {
        // Returns the application context rather than this activity; the presenter uses it for
        // string lookups.
        return getApplicationContext();
    }

    @Override
    public Presenter createPresenter() {
        presenter = new BindWeightPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        // Status bar setup runs before the pager is built.
        SystemBarUtils.setTranslucentStatus(getActivity());
        SystemBarUtils.setSystemUiFlags(getActivity(), true);
        // Adjust-pan keeps the window from resizing when a keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        viewPager = (BindViewPage) findViewById(R.id.bindWeightViewPager);
        // The listener keeps currentItem in step with the visible page, including pages reached by
        // swiping.
        viewPager.addOnPageChangeListener(new PageChangeListener());

        fragments = new ArrayList<Fragment>();
        // Page order matters: index 0 is the weighing page and index 1 is the weight-only page
        // that gotoNextPage leads to.
        fragments.add(new BindWeightingFragment());
        fragments.add(new BindOnlyWeightFragment());

        adapter = new WeightPagerAdapter(fragmentManager, fragments);
        // An offscreen limit of 2 keeps both fragments alive while the other page shows, so the
        // weight-only fragment is already subscribed before it becomes visible.
        viewPager.setOffscreenPageLimit(2);// 限制页面数
        viewPager.setAdapter(adapter);
        // Reset explicitly because the static field may still hold a value from an earlier
        // instance.
        currentItem = 0;
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        View view = getCurrentFocus();
        if (view != null) {
            KeyboardUtil.hideKeyboard(view);
        }
        // On a later page, back moves one page back; on the first page, back closes the activity.
        if (currentItem > 0) {
            gotoBackPage();
        } else if (currentItem == 0) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                showLoadDialog(false);
            }
        });
    }

    @Override
    public void hideLoading() {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                hideLoadDialog();
            }
        });
    }

    static class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float v, int pos2) {

        }

        @Override
        public void onPageSelected(int position) {
            // This is the only place currentItem follows the pager. Back navigation and forward
            // navigation both compute from it.
            currentItem = position;
            Timber.d("tubage:onPageSelected " + position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    static class WeightPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;

        public WeightPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentItem = 0;
        // Stops the presenter from receiving EventBus and Bluetooth callbacks after the activity
        // is gone.
        presenter.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that reaches the activity clears focus and hides the keyboard. The event
        // still goes on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                getCurrentFocus().clearFocus();
            }
            AppDeviceUtils.hideKeyboard(this);
        }
        return super.onTouchEvent(event);
    }
}
