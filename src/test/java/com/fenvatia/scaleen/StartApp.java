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
 * target/start/NN-ActivityName.png with its name printed. Run it on its own:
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
        int n = 0;
        for (Activity a = app.launch(); a != null; a = app.follow(8000)) {
            File png = AppDriver.shot(a, new File("target/start", String.format("%02d-%s.png", ++n, a.getClass().getSimpleName())));
            System.out.println(a.getClass().getName() + " -> " + png.getPath());
        }
    }
}
