/*
 * Hosts the three-step Wi-Fi binding wizard in a ViewPager: network search, password entry and the
 * link result. It implements the contract's View, so BindWifPresenter moves between pages through
 * gotoNextPage and gotoBackPage and closes the screen through finishActivity. Both navigation
 * methods and the back key step from the static currentItem, which the page-change listener
 * updates on every selection. Loading, hide-loading and toast requests are posted through
 * ActivityStack instead of being run in place.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.ui.activity.main.LocationPermissionDialogFragment;
import com.fenvatia.scaleen.ui.scale.setting.bind.BindViewPage;
import com.fenvatia.scaleen.ui.scale.setting.bind.wifi.ping.BindPingwifiFragment;
import com.fenvatia.scaleen.ui.scale.setting.bind.wifi.ping.BindPingwifiResultFragment;
import com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search.BindWifiSearchFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import timber.log.Timber;

public class BindWifiActivity extends BaseMVPActivity implements BindWifiContract.View {
    private BindViewPage viewPager;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private FragmentListAdapter adapter;
    private BindWifPresenter presenter;
    /**
     * This field is static. onCreate resets it to 0 and onPageSelected writes it. It holds the last
     * page selected by any instance, and back navigation and gotoNextPage work from it.
     */
    public static int currentItem;
    /**
     * Matches the three fragments added in onCreate; it is used as the offscreen limit, which
     * keeps every page alive, and as the upper cap in gotoNextPage.
     */
    private final int pageCount = 3;

    /**
     * Set as the location dialog's listener, so confirming that dialog posts a ScaleRefreshEvent.
     */
    private static void postWifiEvent() {
        EventBus.getDefault().post(new EventBusMessages.ScaleRefreshEvent());
    }

    static class FragmentListAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of throwing.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }

    /**
     * Only copies the selected position into the static currentItem, which keeps navigation in
     * step with swipes as well as with programmatic moves.
     */
    static class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {
            currentItem = i;
            Timber.d("devuser:onPageSelected " + i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, BindWifiActivity.class));
    }

    @Override
    public Presenter createPresenter() {
        // The presenter registers itself on EventBus as it is built; keeping the reference lets
        // onDestroy unregister it.
        return presenter = new BindWifPresenter(this);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity; getActivity is the way to reach the
        // activity itself.
        return this.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_wifi_layout;
    }

    @Override
    public void gotoBackPage() {
        // Clamped at the first page: from currentItem 2 it moves to 1, and from 0 it stays at 0.
        int item = currentItem - 1;
        if (item <= 0) {
            item = 0;
        }
        viewPager.setCurrentItem(item);
    }

    @Override
    public void gotoNextPage() {
        // From currentItem 0 the wizard moves to page 1, the password entry, and from 1 to page 2,
        // the link result.
        int item = currentItem + 1;
        if (item > pageCount ) {
            item = pageCount ;
        }
        viewPager.setCurrentItem(item);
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

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first so it does not stay open over the page being shown or after
        // the screen closes.
        View currentFocus = getCurrentFocus();
        if (null != currentFocus) {
            KeyboardUtil.hideKeyboard(currentFocus);
        }
        // On any page after the first the key steps back one page; only on page 0 does it close
        // the screen.
        if (currentItem > 0) {
            gotoBackPage();
        }else if (currentItem == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        SystemBarUtils.setTranslucentStatus(this.getActivity());
        SystemBarUtils.setSystemUiFlags(this.getActivity(), true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        viewPager = findViewById(R.id.bindwifiViewPager);
        // The listener is attached before any page is set, so no selection made after this point
        // escapes currentItem.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        fragments = new ArrayList<>();
        fragments.add(new BindWifiSearchFragment());
        fragments.add(new BindPingwifiFragment());
        fragments.add(new BindPingwifiResultFragment());
        adapter = new FragmentListAdapter(fragmentManager, fragments);
        // A limit of 3 exceeds the two neighbours any page can have, so the pager keeps all three
        // fragments created together.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setAdapter(adapter);
        // currentItem is static and may still hold the page of an earlier instance, so it is reset
        // before the pager starts.
        currentItem = 0;
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from EventBus so a destroyed screen no longer receives page or
        // finish events.
        presenter.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity drops focus and hides the keyboard on ACTION_DOWN,
        // then still goes to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                getCurrentFocus().clearFocus();
            }
            AppDeviceUtils.hideKeyboard(this);
        }
        return super.onTouchEvent(event);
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
    public void showMsg(String str) {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                showToast(str);
            }
        });
    }

    @Override
    public void showWifiLocationDialog() {
        LocationPermissionDialogFragment dialog = new LocationPermissionDialogFragment();
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // The check is on the top activity of ActivityStack, which may be another screen; when
        // none is open or it is finishing, no dialog is shown.
        if(activity != null && !activity.isFinishing()) {
            Log.d("devuser","showPermissionLocationDescDialog....");
            dialog.show(getSupportFragmentManager(), "LocationWifiDialogFragment");
            // Not cancelable, so back presses and outside taps do not dismiss it; its listener
            // posts the ScaleRefreshEvent.
            dialog.setCancelable(false);
            dialog.setListener(() -> postWifiEvent());
        }
    }
}
