/*
 * Draws every screen the app reaches by itself, in two passes, one without an account and one with
 * an account. n is carried from pass to pass, so file numbers continue instead of starting over.
 */
package com.fenvatia.scaleen;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README, "Start the app"): the API stand-in starts, Robolectric creates
 * MainApplication from the manifest and runs its onCreate, WelcomeActivity is launched as the
 * launcher does, and every screen the app then opens by itself is drawn to
 * target/start/NN-ActivityName.png with its name printed: first as a new user (to the login
 * screen), then, after registering through the guide's screens, as a signed-in user (to the main
 * screen, drawn on its home tab and on its settings tab). Run it on its own:
 * mvn -q test -Dtest=StartApp (its name keeps it out of the ordinary test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        // A new user: from the launcher to the login screen.
        int n = drawAll(app, 0);
        // A signed-in user: an account made through the guide's registration screens (not drawn),
        // the app closed, then the launcher again: the main screen with its home and settings tabs.
        app.quit();
        // The registration reuses StartTest's helper, and its screens are not drawn. The quit
        // calls around it make each launch start with no screen open.
        StartTest.register(app, "start@mail.example", "secret12");
        app.quit();
        n = drawAll(app, n);
        // A tab change does not start an activity, so follow would see nothing; the settings tab
        // is drawn by hand under the same screen's name with a "-settings" suffix.
        app.click(R.id.tab_me_layout);
        draw(app.current(), ++n, "-settings");
        app.quit();
    }

    private static int drawAll(AppDriver app, int n) throws Exception {
        // follow returns null once no new screen opens within 20 seconds, which ends the pass;
        // each screen reached gets the next number.
        for (Activity a = app.launch(); a != null; a = app.follow(20000)) {
            draw(a, ++n, "");
        }
        return n;
    }

    private static void draw(Activity a, int n, String suffix) throws Exception {
        // For n 1, WelcomeActivity and no suffix, the file is target/start/01-WelcomeActivity.png.
        File png = AppDriver.shot(a, new File("target/start", String.format("%02d-%s%s.png", n, a.getClass().getSimpleName(), suffix)));
        System.out.println(a.getClass().getName() + suffix + " -> " + png.getPath());
    }
}
