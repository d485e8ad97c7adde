/*
 * Hosts registration as a ViewPager of fragments and carries out the navigation, toast and loading
 * requests that RegMainPresenter makes through RegContract.RegView. onCreate picks the pages from
 * the optional "user" extra. A user missing sex, age, height or nickname gets only the user-info
 * and devices pages, plus a timer that posts that user to EventBus every 200 ms. Otherwise the
 * email, user-info and devices pages are used. currentItem follows the pager through
 * onPageSelected and drives back and next navigation. onDestroy stops the timer, empties the page
 * list and releases the presenter.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.activity.guide.reg.device.RegDevicesFragment;
import com.fenvatia.scaleen.ui.activity.guide.reg.email.RegEmailFragmentNew;
import com.fenvatia.scaleen.ui.activity.guide.reg.user.RegUserFragment;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;

import timber.log.Timber;

/**
 *
 * - 注册的主入口 -
 * 
 */

public class RegMainActivity extends BaseMVPActivity implements RegContract.RegView {

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private RegPagerAdapter adapter;
    private RegMainViewPage viewPager;
    private RegMainPresenter regMainPresenter;

    private UserBase userBase;
    private Disposable userEventDisposable;
    /**
     * Index of the selected page; only onPageSelected and the reset lines change it, and
     * gotoNextPage and gotoBackPage count from it.
     */
    public int currentItem = 0;




    public static void toActivity(Context context) {
        Intent intentLogin = new Intent(context, RegMainActivity.class);
        context.startActivity(intentLogin);
    }

    /**
     * The user travels as a Serializable extra under "user" and is read back in onCreate;
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an Activity.
     */
    public static void toActivity(Context context,UserBase userBase) {
        Intent intentLogin = new Intent(context, RegMainActivity.class);
        intentLogin.putExtra("user",userBase);
        intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentLogin);
    }



    @Override
    public Presenter createPresenter() {
        // The presenter is stored as well as returned, so onDestroy can call release on it.
        regMainPresenter = new RegMainPresenter(this);
        return regMainPresenter;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity; RegMainPresenter uses it for the
        // network check and a string lookup.
        return getApplicationContext();
    }




    @Override
    public int getLayoutId() {
        return R.layout.reg_main_layout;
    }






    public void gotoBackPage(){
        // Clamped at 0: from page 1 it goes to 0, and from 0 it stays on 0.
        int num = currentItem - 1;
        if (num <= 0){
            num = 0;
        }
        viewPager.setCurrentItem(num);
    }

    @Override
    public void gotoNextPage(){
        // Clamped at 2, the last index of the three-page list: from page 1 it goes to 2, and from
        // 2 it stays on 2.
        int num = currentItem + 1;
        if (num > 2){
            num = 2;
        }
        Timber.d("tubage:gotoNextPage :"+num+" currentItem:"+currentItem);
        viewPager.setCurrentItem(num);
    }

    @Override
    public void hideLoading() {
        // Runs through ActivityStack.post rather than directly; showLoading and showMsg do the
        // same.
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                hideLoadDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first, whichever branch follows.
        View focusView = getCurrentFocus();
        if (focusView != null){
            KeyboardUtil.hideKeyboard(focusView);
        }
        // Any page after the first steps back one page; only on page 0 can the activity finish.
        if (currentItem > 0){
            gotoBackPage();
        }else if (currentItem == 0){
            if (userBase != null){ //已有用户信息时不允许返回
                return;
            }
            finish();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        fragmentManager = getSupportFragmentManager();

        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        // ADJUST_PAN moves the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        viewPager = (RegMainViewPage) findViewById(R.id.regViewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentItem equal to the page on screen, so back and next count from the
                // right page.
                currentItem = position;
                Timber.d("tubage: onPageSelected "+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        fragments = new ArrayList<>();
        // Null when the activity was started by the one-argument toActivity.
        userBase = (UserBase) getIntent().getSerializableExtra("user");
        currentItem = 0;
        Timber.d("tubage:onCreate userbase!"+(userBase!=null?userBase.toString():"null"));

       // Any zero among sex, age and height, or an empty nickname, counts as incomplete; for
       // example, a user with age 0 skips the email page and starts on user info.
       if (userBase !=null && (userBase.getSex() == 0 || userBase.getAge() == 0 || userBase.getHeight() == 0 || CommonUtils.isNullOrEmpty(userBase.getNickName()))){

           fragments.add(new RegUserFragment());
           fragments.add(new RegDevicesFragment());
           adapter = new RegPagerAdapter(fragmentManager,fragments);

           // Limits of 2 here and 3 below are at least the page count minus one, so the pager
           // keeps every page rather than recreating them.
           viewPager.setOffscreenPageLimit(2);

           // interval emits on RxJava's computation scheduler, so these EventBus posts come from a
           // background thread; they repeat every 200 ms until onDestroy disposes the
           // subscription.
           userEventDisposable = Observable
                   .interval(200, TimeUnit.MILLISECONDS)
                   .subscribe(new Consumer<Long>() {
                       @Override
                       public void accept(Long item) throws Exception {
                           EventBus.getDefault().post(new EventBusMessages.UserInfoEvent2(userBase));
                       }
                   });


        }else{
            fragments.add(new RegEmailFragmentNew());
            fragments.add(new RegUserFragment());
            fragments.add(new RegDevicesFragment());
            adapter = new RegPagerAdapter(fragmentManager,fragments);

            viewPager.setOffscreenPageLimit(3);
        }

        Timber.d("tubage:onCreate... "+currentItem);
        // The adapter is attached only after the page list is complete, and then page 0 is
        // selected.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);


    }



    /**
     * Stores the caller's list object itself rather than a copy, so clearFragments also empties
     * the activity's fragments list.
     */
    static class RegPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;

        public RegPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void clearFragments() {
                if (fragments != null) {
                    fragments.clear();
                }
        }

    }


    /**
     * Releasing the presenter unregisters it from EventBus. viewPager and regMainPresenter must already
     * exist, which onCreate and createPresenter provide.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only in the incomplete-user case, hence the null check.
        if (userEventDisposable != null) {
            userEventDisposable.dispose();
        }
        currentItem = 0;
        if (adapter != null){
            adapter.clearFragments();
        }
        viewPager.removeAllViews();
        regMainPresenter.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here; on each press, focus is cleared and the
        // keyboard hidden.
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
    public void showMsg(String msg) {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }


    @Override
    public void toMainActivity() {
        // Starts the main screen, then asks ActivityStack to finish every activity it tracks.
        startActivity(new Intent(this, NewMainActivity.class));
        ActivityStack.getInstance().finishAll();
    }


}
