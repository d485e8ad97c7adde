package com.fenvatia.scaleen.ui.rope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.ui.activity.main.home.HomeFragment;
import com.fenvatia.scaleen.ui.activity.main.measure.view.HomeTabLayout;
import com.fenvatia.scaleen.ui.rope.home.RopeHomeFragment;
import com.fenvatia.stub.ble.StubRope;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import appdata.AppDataManager;

/**
 * A user's way through the rope screens, for the rope tests: an account signed in
 * through the app's own registration, the app started from the launcher to its main screen, the
 * rope tab, a rope connected from a screen's connect prompt, the end button held.
 */
final class RopeFlow {

    private RopeFlow() {
    }

    /** Registers email on the API stand-in through the app's account code, which signs it in. */
    static void signIn(AppDriver app, String email) {
        // The voice prompts and music play as media lasting ten minutes.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        new AccountHttpManager().fetchPubKey().subscribe();
        for (int i = 0; i < 150 && CommonUtils.isNullOrEmpty(AppDataManager.getInstance().getAppPrefs().getRandomKey()); i++) {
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

    /** Launches the app and follows it to the main screen. */
    static FragmentActivity launchToMain(AppDriver app) {
        Activity main = null;
        for (Activity a = app.launch(); a != null; a = app.follow(8000)) {
            main = a;
        }
        return (FragmentActivity) main;
    }

    /** Taps the rope tab of the main screen's home and hands back the rope home shown there. */
    static RopeHomeFragment openRopeHome(AppDriver app, FragmentActivity main) {
        Fragment homeFragment = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        HomeTabLayout tabs = homeFragment.getView().findViewById(R.id.tab_layout);
        TabLayout tabLayout = tabs.getTabLayout();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (main.getString(R.string.rope_device).equals(String.valueOf(tabLayout.getTabAt(i).getText()))) {
                app.click(tabLayout.getTabAt(i).view);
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

    /** Taps a view of the rope home and follows to the screen it opens. */
    static Activity tap(AppDriver app, RopeHomeFragment home, int id) {
        app.click(home.getView().findViewById(id));
        return app.follow(3000);
    }

    /** From the rope home's settings, opens the first rope's own settings page. */
    static Activity openRopeSettings(AppDriver app, RopeHomeFragment home) {
        Activity settings = tap(app, home, R.id.iv_setting);
        app.idle(2000);
        RecyclerView devices = settings.findViewById(R.id.device_recycle);
        devices.measure(0, 0);
        devices.layout(0, 0, 720, 1280);
        app.click(devices.getChildAt(0));
        Activity device = app.follow(3000);
        app.idle(1000);
        return device;
    }

    /** On a screen with the connect prompt: tap it, let the rope advertise, pick it from the list. */
    static void connectRope(AppDriver app, StubRope rope) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.BLUETOOTH_CONNECT");
        Activity from = app.current();
        app.click(from.findViewById(R.id.ll_ble));
        app.follow(3000);
        app.idle(15000);
        rope.advertise();
        app.idle(500);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView recycler = list.findViewById(R.id.recycle);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 720, 1280);
        app.click(recycler.getChildAt(0));
        app.idle(3000);
    }

    /** Holds the end button of a running session until it fills, then lets go. */
    static void holdEnd(AppDriver app, Activity going) {
        View end = going.findViewById(R.id.view_long_end);
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.idle(2500);
        end.dispatchTouchEvent(MotionEvent.obtain(0, 2500, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
