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
    }
}
