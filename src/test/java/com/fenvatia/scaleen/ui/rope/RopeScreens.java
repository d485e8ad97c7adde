package com.fenvatia.scaleen.ui.rope;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.home.HomeFragment;
import com.fenvatia.scaleen.ui.activity.main.measure.view.HomeTabLayout;
import com.fenvatia.scaleen.ui.rope.home.RopeHomeFragment;
import com.google.android.material.tabs.TabLayout;

import static org.robolectric.Shadows.shadowOf;

import com.fenvatia.stub.ble.StubRope;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RopeScreens {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    static void register(AppDriver app, String email) {
        new AccountHttpManager().fetchPubKey().subscribe();
        for (int i = 0; i < 50 && com.fenvatia.scaleen.common.CommonUtils.isNullOrEmpty(
                appdata.AppDataManager.getInstance().getAppPrefs().getRandomKey()); i++) {
            app.idle(100);
        }
        UserBase user = new UserBase();
        user.setUserName(email);
        user.setPassword("secret12");
        user.setRegisterType((short) EnumRegisterType.EMAIL_REGITSTER.getVal());
        user.setSex((short) 1);
        user.setHeight(175);
        user.setBirthday(19900101);
        user.setNickName("Rope");
        user.setRealName("Rope");
        user.setAvatarUrl("");
        AccountLogicManager.getInstance().startRegisterFor(user);
        for (int i = 0; i < 50 && UserInfoManager.getInstance().getCurrentUser() == null; i++) {
            app.idle(100);
        }
    }

    @Test
    public void ropeHome() throws Exception {
        AppDriver app = new AppDriver();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        register(app, "rope@mail.example");
        System.out.println("user " + UserInfoManager.getInstance().getCurrentUser());
        int n = 0;
        Activity main = null;
        for (Activity a = app.launch(); a != null; a = app.follow(8000)) {
            System.out.println("screen " + a.getClass().getName());
            AppDriver.shot(a, new File("target/rope", String.format("%02d-%s.png", ++n, a.getClass().getSimpleName())));
            main = a;
        }
        assertNotNull(main);
        RopeHomeFragment home = openRopeHome(app, (FragmentActivity) main);
        shot(home.getView(), new File("target/rope", String.format("%02d-%s.png", ++n, "RopeHome")));
        int[] taps = {R.id.iv_setting, R.id.ll_exercise_freedom, R.id.ll_exercise_time, R.id.ll_exercise_num,
                R.id.ll_exercise_challenge, R.id.ll_report};
        for (int id : taps) {
            app.click(home.getView().findViewById(id));
            Activity a = app.follow(3000);
            System.out.println("screen " + a.getClass().getName());
            AppDriver.shot(a, new File("target/rope", String.format("%02d-%s.png", ++n, a.getClass().getSimpleName())));
            app.back();
        }

        // Free mode: connect the rope from its prompt, then go.
        StubRope rope = new StubRope(main, "C0:22:33:44:55:66");
        app.click(home.getView().findViewById(R.id.ll_exercise_freedom));
        Activity free = app.follow(3000);
        connectRope(app, rope);
        System.out.println("connected " + RopeConnectionManager.getInstance().isConnected() + " rope " + rope.isConnected() + " current " + app.current());
        app.click(free.findViewById(R.id.btn_go));
        Activity count = app.follow(6000);
        System.out.println("screen " + count.getClass().getName());
        Activity going = app.follow(6000);
        System.out.println("screen " + going.getClass().getName() + " running " + rope.isRunning() + " mode " + rope.getMode());
        rope.jump(5, 3);
        app.idle(6000);
        rope.jump(30, 12);
        app.idle(6000);
        AppDriver.shot(going, new File("target/rope", String.format("%02d-%s.png", ++n, going.getClass().getSimpleName())));
        holdEnd(app, going);
        Activity end = app.follow(3000);
        System.out.println("screen " + end.getClass().getName() + " running " + rope.isRunning());
        app.idle(3000);
        AppDriver.shot(end, new File("target/rope", String.format("%02d-%s.png", ++n, end.getClass().getSimpleName())));
        System.out.println("server " + AppDriver.server.ropeRecordsOf("rope@mail.example"));
    }

    /** Holds the end button of a running session until it fills. */
    static void holdEnd(AppDriver app, Activity going) {
        android.view.View end = going.findViewById(R.id.view_long_end);
        end.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.idle(2500);
        end.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2500, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** On a screen that shows the connect prompt: tap it, let the rope advertise, pick it from the list. */
    static void connectRope(AppDriver app, StubRope rope) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT");
        app.click(app.current().findViewById(R.id.ll_ble));
        Activity search = app.follow(3000);
        System.out.println("screen " + search.getClass().getName());
        app.idle(15000);
        rope.advertise();
        app.idle(500);
        android.app.Dialog list = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView recycler = list.findViewById(R.id.recycle);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 720, 1280);
        app.click(recycler.getChildAt(0));
        app.idle(3000);
    }

    static void shot(android.view.View v, File file) throws java.io.IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the rope tab of the main screen's home and hands back the rope home shown there. */
    static RopeHomeFragment openRopeHome(AppDriver app, FragmentActivity main) {
        Fragment homeFragment = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        HomeTabLayout tabs = homeFragment.getView().findViewById(R.id.tab_layout);
        TabLayout tabLayout = tabs.getTabLayout();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (main.getString(R.string.rope_device).equals(String.valueOf(tabLayout.getTabAt(i).getText()))) {
                tabLayout.getTabAt(i).select();
            }
        }
        app.idle(500);
        for (Fragment f : homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof RopeHomeFragment && f.isVisible()) {
                return (RopeHomeFragment) f;
            }
        }
        throw new AssertionError("no rope home on the main screen");
    }
}
