package com.fenvatia.scaleen.ui.rope;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.home.RopeHomeFragment;
import com.fenvatia.stub.ble.StubRope;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws the rope screens as a user reaches them (run on its own: mvn -q test -Dtest=RopeScreens
 * -Dsurefire.failIfNoSpecifiedTests=false; its name keeps it out of the ordinary test run): a
 * signed-in user's main screen, the rope tab, each screen the rope home opens, then a free session
 * with the stand-in rope to its end screen, the report and the day's report; into target/rope.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RopeScreens {

    private int n;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private void shot(Activity a) throws IOException {
        System.out.println("screen " + a.getClass().getName());
        AppDriver.shot(a, new File("target/rope", String.format("%02d-%s.png", ++n, a.getClass().getSimpleName())));
    }

    private void shot(View v, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File file = new File("target/rope", String.format("%02d-%s.png", ++n, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void ropeScreens() throws Exception {
        AppDriver app = new AppDriver();
        RopeFlow.signIn(app, "screens@mail.example");
        FragmentActivity main = RopeFlow.launchToMain(app);
        shot(main);
        RopeHomeFragment home = RopeFlow.openRopeHome(app, main);
        shot(home.getView(), "RopeHome");
        int[] taps = {R.id.iv_setting, R.id.ll_exercise_freedom, R.id.ll_exercise_time, R.id.ll_exercise_num,
                R.id.ll_exercise_challenge, R.id.ll_report};
        for (int id : taps) {
            shot(RopeFlow.tap(app, home, id));
            app.back();
        }

        StubRope rope = new StubRope(main, "C0:22:33:44:55:66");
        Activity free = RopeFlow.tap(app, home, R.id.ll_exercise_freedom);
        RopeFlow.connectRope(app, rope);
        app.click(free.findViewById(R.id.btn_go));
        shot(app.follow(6000));
        Activity going = app.follow(6000);
        rope.jump(5, 3);
        app.idle(6000);
        rope.jump(30, 12);
        app.idle(6000);
        shot(going);
        RopeFlow.holdEnd(app, going);
        Activity end = app.follow(3000);
        app.idle(3000);
        shot(end);
        System.out.println("server " + AppDriver.server.ropeRecordsOf("screens@mail.example"));
        app.back();
        Activity report = RopeFlow.tap(app, home, R.id.ll_report);
        app.idle(2000);
        shot(report);
        app.back();

        // Exercise settings from a mode's title bar: music, voice.
        Activity time = RopeFlow.tap(app, home, R.id.ll_exercise_time);
        app.click(((com.fenvatia.scaleen.ui.view.CustomTitleView) time.findViewById(R.id.title_view)).getRightImgMore());
        Activity settings = app.follow(3000);
        shot(settings);
        app.click(settings.findViewById(R.id.switch_voice));
        System.out.println("voice on " + com.fenvatia.scaleen.ui.rope.voice.VoiceSettings.class);
        app.click(settings.findViewById(R.id.ll_bg_music));
        Activity music = app.follow(3000);
        if (music != null) {
            shot(music);
            app.back();
        }
        app.back();
        app.back();

        // Challenge: the list, its start screen.
        Activity challenges = RopeFlow.tap(app, home, R.id.ll_exercise_challenge);
        app.idle(1000);
        androidx.recyclerview.widget.RecyclerView list = challenges.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        System.out.println("challenges " + list.getAdapter().getItemCount());
        app.click(list.getChildAt(0).findViewById(R.id.btn_challenge));
        Activity start = app.follow(3000);
        shot(start);
        app.click(start.findViewById(R.id.btn_go));
        shot(app.follow(6000));
        Activity gap = app.follow(6000);
        shot(gap);
        System.out.println("rope running " + rope.isRunning() + " mode " + rope.getMode() + " target " + rope.getTarget());
        rope.jump(5, 3);
        app.idle(12000);
        rope.jump(rope.getTarget(), 30);
        app.idle(3000);
        Activity next = app.follow(3000);
        if (next != null) {
            shot(next);
        }
        System.out.println("server " + AppDriver.server.ropeRecordsOf("screens@mail.example").size());
        while (!(app.current() instanceof FragmentActivity && app.current() == main) && app.follow(100) == null) {
            break;
        }

        // Rope settings: the bound rope, its device settings.
        Activity ropeSettings = RopeFlow.tap(app, home, R.id.iv_setting);
        app.idle(2000);
        androidx.recyclerview.widget.RecyclerView devices = ropeSettings.findViewById(R.id.device_recycle);
        devices.measure(0, 0);
        devices.layout(0, 0, 720, 1280);
        shot(ropeSettings);
        System.out.println("devices " + devices.getAdapter().getItemCount());
        app.click(devices.getChildAt(0));
        Activity device = app.follow(3000);
        app.idle(1000);
        shot(device);
        app.click(device.findViewById(R.id.setting_update));
        Activity upgrade = app.follow(3000);
        if (upgrade != null) {
            app.idle(5000);
            shot(upgrade);
            app.back();
        }
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        app.click(device.findViewById(R.id.setting_unbind));
        app.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive));
        app.idle(2000);
        System.out.println("after unbind current " + app.current() + " finishing " + device.isFinishing());
    }
}
