/*
 * Shows the welcome screen: an auto-scrolling pager of guide pages with dot indicators, plus
 * register, login and social login buttons. Register and login first request storage and
 * phone-state permissions through PermissionGen. The chosen button is kept in pendingAction, and
 * the permission success handler reads it to open the register or login screen. System permission
 * results are forwarded to PermissionGen, which calls the method annotated with the matching
 * request code. A second back press within two seconds of the first ends the app.
 */
package com.fenvatia.scaleen.ui.activity.register;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.preferences.RegisterCache;
import com.fenvatia.scaleen.ui.activity.PermissionDescActivity;
import com.fenvatia.scaleen.ui.activity.login.LoginActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.GuideViewPager;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 指引首页界面
 */
public class GuideMainActivity extends FenvatiaBaseActivity implements View.OnClickListener {

    private final String tag = "GuideMainActivity";// TAG标签
    private GuideViewPager guidePager;
    private LinearLayout rollViewLayout;
    private LinearLayout dotsLayout;
    private HotgroupCardColorBlockLayout registerButton;
    private HotgroupCardColorBlockLayout loginButton;
    private HotgroupCardColorBlockLayout weiboButton;
    /**
     * Guide pages handed to the pager in onCreate; they are filled by initViews, so initViews must
     * run first.
     */
    private List<View> pageViews;
    /**
     * Indicator dots built by initDots and passed to the GuideViewPager constructor before the
     * pages are set.
     */
    private List<View> dotViews;
    /**
     * Request code for the storage and phone-state pair; its handlers are navigateAfterPermission
     * and onWritePermissionDenied.
     */
    public static final int PERMISSION_WRITE_EXTERNAL_PHONE = 100;
    /**
     * Request code for the later read-storage request, whose handlers only log the outcome.
     */
    public static final int PERMISSION_READ_EXTERNAL = 101;
    /**
     * Set by onClick before requesting permissions and read in navigateAfterPermission; it is
     * never cleared after use.
     */
    private int pendingAction; // 0 none, 1 register, 2 login

    /**
     * The first call arms backPressedOnce and shows a hint, and a Timer clears the flag 2000 ms
     * later; a call while the flag is still set clears the activity stack through ActivityStack
     * and kills the process.
     */
    private void exitApp() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            showToast(getString(R.string.guideJumpExit), Toast.LENGTH_SHORT);
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the UI thread, and only resets the flag.
                    backPressedOnce = false;
                }
            };
            timer.schedule(task, 2000L);
        } else {
            ActivityStack.getInstance().clearAndFinish(this, false);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Both permissions go in one request, so a single result reaches the PermissionGen handlers
     * for code 100.
     */
    private void requestStartupPermissions() {
        PermissionGen.with(this)
                .addRequestCode(PERMISSION_WRITE_EXTERNAL_PHONE)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .request();
    }

    /**
     * Handlers for the follow-up read-storage request made in navigateAfterPermission; neither
     * changes behaviour, both only log.
     */
    @PermissionFail(requestCode = GuideMainActivity.PERMISSION_READ_EXTERNAL)
    private void onReadPermissionDenied() {
        LogManager.getInstance().debug(tag, "PERMISSION_READ_EXTERNAL fail");
    }

    @PermissionSuccess(requestCode = GuideMainActivity.PERMISSION_READ_EXTERNAL)
    private void onReadPermissionGranted() {

        LogManager.getInstance().debug(tag, "PERMISSION_READ_EXTERNAL success");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_main);
        SystemBarUtils.setTranslucentStatus(this);
        // initViews must run before the pager is built, since it creates pageViews and, through
        // initDots, dotViews.
        initViews();
        // Empties the container so the pager created here is its only child.
        rollViewLayout.removeAllViews();
        guidePager = new GuideViewPager(this, dotViews);
        guidePager.setmViews(pageViews);
        // Installs the slower scroller before the pager is shown, so each page change animates
        // over 1000 ms.
        setPagerScrollDuration(guidePager, 1000);
        rollViewLayout.addView(guidePager);
        // Listeners are bound last, after guidePager exists, because onClick calls
        // guidePager.stopAutoScroll.
        bindClickListeners();
    }

    /**
     * 初始化点
     */
    private void initDots() {
        // Emptied first so a repeated call does not leave old dots beside the new ones.
        dotsLayout.removeAllViews();
        dotViews = new ArrayList<View>();
        // Builds two dots, each 7 dp square with 4.5 dp on either side, so neighbouring dots sit 9
        // dp apart; the first starts in the selected drawable.
        for(int i = 0; i < 2; i++){
            View v = new View(this);
            if(i==0){
                v.setBackgroundResource(R.drawable.dot_login_p);
            }else{
                v.setBackgroundResource(R.drawable.dot_login_n);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppDeviceUtils.dpToPx(7), AppDeviceUtils.dpToPx(7));
            lp.setMargins(AppDeviceUtils.dpToPx(4.5f), 0, AppDeviceUtils.dpToPx(4.5f), 0);
            dotsLayout.addView(v, lp);
            dotViews.add(v);
        }
    }

    private void initViews() {
        registerButton = (HotgroupCardColorBlockLayout) findViewById(R.id.guide_main_register);
        loginButton = (HotgroupCardColorBlockLayout) findViewById(R.id.guide_main_login);
        weiboButton = (HotgroupCardColorBlockLayout) findViewById(R.id.guide_main_weibo);

        dotsLayout = (LinearLayout) findViewById(R.id.dots_layout);
        rollViewLayout = (LinearLayout) findViewById(R.id.rollview_layout);

        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();
        pageViews.add(inflater.inflate(R.layout.guide_main_viewpager_1, null));
        pageViews.add(inflater.inflate(R.layout.guide_main_viewpager_3, null));
        View viewPager_4 = inflater.inflate(R.layout.guide_main_viewpager_4, null);
        ImageView en_viewpager4 = (ImageView) viewPager_4.findViewById(R.id.guide_main_im_4);
        // Picks the image for the language: index 2 gives English, 4 Korean, 1 or 3 Chinese, and
        // any other value falls back to English.
        int languageIndex = CommonUtils.getLanguageIndex();
        if (languageIndex == 2) {
            en_viewpager4.setBackgroundResource(R.drawable.guide_main_image_4_en);
        } else if (languageIndex == 4) {
            en_viewpager4.setBackgroundResource(R.drawable.guide_main_image_4_ko);
        } else if (languageIndex == 1 || languageIndex == 3) {
            en_viewpager4.setBackgroundResource(R.drawable.guide_main_image_4_zh);
        } else {
            en_viewpager4.setBackgroundResource(R.drawable.guide_main_image_4_en);
        }

        // Fresh inflations are needed for the second set because a View instance can be attached
        // to only one parent.
        pageViews.add(inflater.inflate(R.layout.guide_main_viewpager_1, null));
        pageViews.add(inflater.inflate(R.layout.guide_main_viewpager_3, null));
        View viewPager_4_2 = inflater.inflate(R.layout.guide_main_viewpager_4, null);
        ImageView en_viewpager4_2 = (ImageView) viewPager_4_2.findViewById(R.id.guide_main_im_4);
        // Same language mapping as above, applied to the second copy of the image page.
        int languageIndex2 = CommonUtils.getLanguageIndex();
        if (languageIndex2 == 2) {
            en_viewpager4_2.setBackgroundResource(R.drawable.guide_main_image_4_en);
        } else if (languageIndex2 == 4) {
            en_viewpager4_2.setBackgroundResource(R.drawable.guide_main_image_4_ko);
        } else if (languageIndex2 == 1 || languageIndex2 == 3) {
            en_viewpager4_2.setBackgroundResource(R.drawable.guide_main_image_4_zh);
        } else {
            en_viewpager4_2.setBackgroundResource(R.drawable.guide_main_image_4_en);
        }

        initDots();


        registerButton.setPressAlpha(0.5f);
        loginButton.setPressAlpha(0.5f);
        weiboButton.setPressAlpha(0.5f);
    }

    @Override
    public void onClick(View v) {
        // Auto-scroll stops on any button tap; onResume restarts it when the user comes back.
        guidePager.stopAutoScroll();
        switch (v.getId()) {
            case R.id.guide_main_register:


                // Only the choice is stored here; navigation waits for the permission grant in
                // navigateAfterPermission.
                pendingAction = 1;
                requestStartupPermissions();
                StatisticsUtil.onEvent("c_regist");
                break;
            case R.id.guide_main_login:


                pendingAction = 2;
                requestStartupPermissions();
                StatisticsUtil.onEvent("c_login");
                break;

            case R.id.guide_main_weibo:
                // The social login path skips the permission request but needs a network
                // connection; without one it only shows a toast.
                if (!isConntNetWork()) {
                    showToast(getString(R.string.noNetwork));
                    break;
                }
                Intent intentLogin = new Intent(this, LoginActivity.class);
                startActivity(intentLogin);
                StatisticsUtil.onEvent("c_login_weibo_1.9");
                break;


            default:
                break;
        }
    }


    private void bindClickListeners() {
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
    }


    /**
     * 设置指定滚动速度
     *
     * @param viewpager
     * @param duration
     */
    private void setPagerScrollDuration(ViewPager viewpager, int duration) {
        try {
            // Replaces the private scroller of ViewPager by reflection; if the field is missing or
            // inaccessible, the exception is printed and the pager keeps its default scroll speed.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(viewpager.getContext(), new DecelerateInterpolator(1.5f));
            scroller.set(viewpager, fixedSpeedScroller);
            fixedSpeedScroller.setScrollDuration(duration);
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the armed state is shared by all instances and outlives recreation of this
     * activity until the timer clears it.
     */
    private static Boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        exitApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the auto-scroll that onClick stopped before leaving for another screen; stop is
        // called first so start begins from a stopped pager.
        if (guidePager != null) {
            guidePager.stopAutoScroll();
            guidePager.startAutoScroll();// 重新开始滚动
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen matches requestCode to this activity's @PermissionSuccess or
        // @PermissionFail method and invokes it.
        PermissionGen.onRequestPermissionsResult(GuideMainActivity.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = PERMISSION_WRITE_EXTERNAL_PHONE)
    private void navigateAfterPermission() {

        // pendingAction 1 resets the cached registration and marks it as email registration before
        // opening RegisterActivity, which reads that cache on start; 2 opens login; 0 opens
        // nothing.
        if (pendingAction == 1) {
            Intent intent = new Intent(this, RegisterActivity.class);
            RegisterCache.clear(this);
            RegisterCache.saveRegisterType(this, EnumRegisterType.EMAIL_REGITSTER.getVal());
            startActivity(intent);
        } else  if (pendingAction == 2){
            Intent intentLogin = new Intent(this, LoginActivity.class);
            startActivity(intentLogin);
        }
        // Above API 25 (N_MR1), read-storage is requested separately under code 101, after
        // navigation has already started.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            PermissionGen.with(this)
                    .addRequestCode(PERMISSION_READ_EXTERNAL)
                    .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                    .request();
        }
    }

    @PermissionFail(requestCode = PERMISSION_WRITE_EXTERNAL_PHONE)
    private void onWritePermissionDenied() {
        // When neither permission warrants a rationale, as happens after the user has chosen not
        // to be asked again, the explanation screen opens; otherwise a short toast is shown.
        boolean computePerm = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean deviceIdPerm = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
        if (!deviceIdPerm && !computePerm) {
            Intent permissionDesc = new Intent(this, PermissionDescActivity.class);
            startActivity(permissionDesc);
        } else {
            Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
        }
    }
}
