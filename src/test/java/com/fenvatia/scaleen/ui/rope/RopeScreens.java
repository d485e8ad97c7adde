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

import org.junit.BeforeClass;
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
