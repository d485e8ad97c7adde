/*
 * Decides where the app goes at launch. onCreate sets up the window, starts the sync service, then
 * checks device and OS support. An unsupported device or OS goes to the matching notice screen
 * after one second; otherwise routeByUser picks a destination from the current user. Logged-in
 * accounts go through CheckAccountLogic, which calls back onLoadLauncherPageComplete; that opens
 * either LauncherPageActivity for a result or the main screen. Each route finishes this activity
 * once the next one starts, mostly through delayed tasks posted on ActivityStack, and
 * onActivityResult handles the guide and ad page request codes.
 */
package com.fenvatia.scaleen.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.DeviceSupport;
import com.fenvatia.scaleen.common.PreferenceUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.DbConfig;
import com.fenvatia.scaleen.logic.account.CheckAccountLogic;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.SyncServiceStarter;
import com.fenvatia.scaleen.ui.activity.LauncherPageActivity;
import com.fenvatia.scaleen.ui.activity.NotAdaptedActivity;
import com.fenvatia.scaleen.ui.activity.NotAdaptedOsActivity;
import com.fenvatia.scaleen.ui.activity.guide.GuideMainActivity;
import com.fenvatia.scaleen.ui.activity.guide.login.LoginActivity;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.activity.main.visitor.VisitorActivity;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import appdata.AppDataManager;

/**
 * 欢迎页
 */
public class WelcomeActivity extends FenvatiaBaseActivity implements CheckAccountLogic.LauncherPageCallback {

    public static final String TAG = "WelcomeActivity";

    /**
     * Handled in onActivityResult: a positive login id then leads to the main screen, and anything
     * else leads back to the guide.
     */
    public static final int GUIDE_REQUESTCODE = 100;
    /**
     * Passed to LauncherPageActivity; when that page returns, this activity only finishes.
     */
    public static final int AD_PAGE_REQUESTCODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcomeactivity);

        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        // Sync starts before the support checks, so it also runs when the device or OS is then
        // rejected.
        startSyncService();

        try {
            // Device support is checked first, so an unsupported device shows NotAdaptedActivity
            // even if the OS is also unsupported.
            if (!DeviceSupport.isDeviceSupported()) {
                // The one-second delay keeps the welcome layout on screen before the notice
                // replaces it; finish drops the welcome page from the back stack.
                ActivityStack.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent gotoIntent = new Intent(WelcomeActivity.this,
                                NotAdaptedActivity.class);
                        startActivity(gotoIntent);
                        finish();
                    }
                }, 1000);
            } else if (!DeviceSupport.isOsSupported()) {
                ActivityStack.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent gotoIntent = new Intent(WelcomeActivity.this,
                                NotAdaptedOsActivity.class);
                        startActivity(gotoIntent);
                        finish();
                    }
                }, 1000);
            }
            else {
                // Reached only when both checks pass; the launch intent is handed on so its extras
                // can later reach the main screen.
                routeByUser(super.getIntent());
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 启动同步数据服务
     */
    private void startSyncService() {
        SyncServiceStarter syncServiceStarter = new SyncServiceStarter();
        syncServiceStarter.start();
    }

    /**
     * 跳转到引导页
     */
    private void gotoGuide(int delayMillis){
        // 显示引导页
        final Intent gotoIntent = new Intent(WelcomeActivity.this,
                GuideMainActivity.class);

        // The delay comes from the caller: 500 ms from routeByUser and 0 from onActivityResult.
        // The transition is applied after startActivity and finish.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(gotoIntent);
                finish();
                ActivityTransitions.startTransition(WelcomeActivity.this, 3);
            }
        }, delayMillis);
    }

    /**
     * 跳转到登录页面
     */
    private void gotoLogin(Intent intent) {
        // Unlike the other routes, this one starts at once with no posted delay; REORDER_TO_FRONT
        // brings an existing LoginActivity forward instead of creating a second one.
        Intent gotoIntent = new Intent(WelcomeActivity.this, LoginActivity.class);
        gotoIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(gotoIntent);
        finish();
    }

    /**
     * 跳转到主页面
     */
    private void gotoMain(final Intent intent) {
        final Intent gotoIntent = new Intent(WelcomeActivity.this, NewMainActivity.class);
        // Extras from the launch intent are copied so they reach NewMainActivity; when there are
        // none, nothing is copied.
        if (intent.getExtras() != null) {
            gotoIntent.putExtras(intent.getExtras());
        }
        gotoIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Starts after 500 ms and finishes this activity in the same task.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(gotoIntent);
                finish();
            }
        }, 500);
    }

    /**
     * 跳转到游客页面
     */
    private void gotoVisitor() {
        final Intent gotoIntent = new Intent(WelcomeActivity.this, VisitorActivity.class);
        // addFlags keeps any flags already set, while the other routes use setFlags; on a fresh
        // intent both give the same result.
        gotoIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(gotoIntent);
                finish();
            }
        }, 500);
    }

    public void setShowFirstGuide(Context context){
        // Writes the marker that showFirstGuide compares against; both methods use the same store
        // name and key.
        PreferenceUtils.putString(context, "fenvatia", "showFirstGuide-V1", "1");
    }

    
    public boolean showFirstGuide(Context context){
    	// True only when the stored value equals "1", as written by setShowFirstGuide.
    	return PreferenceUtils.getString(context, "fenvatia", "showFirstGuide-V1").equals("1");
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * 根据用户信息 跳转到相应页面
     */
    private void routeByUser(Intent intent) {
        // Resets the database init flag on every routed launch, before the current user is read.
        DbConfig.setInitFlag(false);
        UserBase userInfo = UserInfoManager.getInstance().getCurrentUser();

        // 跳转到登录页面
        if (userInfo == null) {
            gotoLogin(intent);
        } else {
            int currUserId = userInfo.getUserId();
            // 199999999 is the id the code treats as the visitor account. It is tested first
            // because it is positive and would otherwise fall into the account check.
            if (currUserId == 199999999) {// 游客
                gotoVisitor();
            }else if(currUserId == 0 || currUserId <= 0){
                gotoGuide(500);
            }else {
                // Positive ids other than the visitor id, for example 1024, go to the account
                // check, which answers through onLoadLauncherPageComplete.
                checkAccount();
            }
        }
    }

    private void checkAccount() {
        CheckAccountLogic checkAccountLogic = new CheckAccountLogic();
        // This activity is passed as the LauncherPageCallback, so routing continues only when the
        // callback fires.
        checkAccountLogic.check(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored; only the request code decides the route.
        if (requestCode == GUIDE_REQUESTCODE) {
            final int userID = UserInfoManager.getInstance().getLoginUserId();
            // For example, a login id of 5 opens the main screen with this activity's intent,
            // while 0 or a negative id reopens the guide with no delay.
            if (userID != 0 && userID > 0) {
                gotoMain(getIntent());
            } else {
                gotoGuide(0);
            }
        } else if (requestCode == AD_PAGE_REQUESTCODE) {
            // LauncherPageActivity starts the main screen itself on each of its exit paths, so the
            // welcome page only needs to close here.
            finish();
        }
    }

    @Override
    public void onLoadLauncherPageComplete(final boolean show) {

        // Waits 500 ms, then makes the choice on the ActivityStack handler instead of inside the
        // callback call.
        ActivityStack.getInstance().postDelayed(() -> showLauncherOrMain(show), 500L);

    }

    /**
     * 显示启动页或者主页
     */
    private void showLauncherOrMain(boolean show) {
        // The ad page opens only when show is true and a launch page bean is stored; show true
        // with no bean still falls through to the main screen.
        if (show) {
            if (AppDataManager.getInstance().getAppPrefs().getLaunchPageBean() != null) {
                LauncherPageActivity.goActivityForResult(this, AD_PAGE_REQUESTCODE);
                // Returning skips gotoMain, because the ad page opens the main screen itself.
                return;
            }
        }
        gotoMain(getIntent());
    }
}
