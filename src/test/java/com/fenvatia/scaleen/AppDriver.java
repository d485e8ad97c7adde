/*
 * Plays both Android's activity management and the user for the whole app under Robolectric. One
 * static ApiServer is shared by every driver in the JVM, while each driver keeps the controllers
 * of the activities it started, in start order, with the front activity in current. Every wait
 * goes through idle, which advances the looper in 50 ms steps with short real sleeps and ends by
 * destroying finished activities and bringing the one beneath to the front. The user actions all
 * act on current, so launch or start must run first.
 */
package com.fenvatia.scaleen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.fenvatia.stub.api.ApiServer;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as Android would: the API stand-in is started before the
 * application is created (call {@link #startServer} from a @BeforeClass), activities are started
 * from the intents the app itself sends, and the main looper's clock advances while the app's
 * background threads answer.
 */
public final class AppDriver {

    /**
     * Null until startServer runs and never cleared afterwards; tests read it to look up accounts,
     * mailed codes and stored log-off reasons.
     */
    public static ApiServer server;

    /**
     * Controllers in start order; when the front activity finishes, the last one still listed
     * comes to the front. quit and closeAll empty it.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * Null before the first start and after quit or closeAll; the user actions dereference it
     * without a check.
     */
    private Activity current;
    /** The field typed in last. */
    private View typing;

    /** A phone with Bluetooth LE, as the app needs (Robolectric's default device has none). */
    public static void bluetoothLePhone() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    public static ApiServer startServer() throws IOException {
        // The server is created and started only once per JVM, but every call sets the system
        // property and calls ExampleHostsProxy.install again with its port.
        if (server == null) {
            server = new ApiServer();
            server.start();
        }
        // The server's base URL is published under LocalServerRedirect.PROPERTY, and its loopback
        // address and port are handed to ExampleHostsProxy.install.
        System.setProperty(LocalServerRedirect.PROPERTY, server.baseUrl());
        com.fenvatia.stub.api.ExampleHostsProxy.install("127.0.0.1", server.port());
        return server;
    }

    public Activity current() {
        return current;
    }

    /** Starts the activity an intent names, to resumed. */
    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the new activity through create, start and resume before the previous
            // front activity is paused.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Only the controller holding the current front activity is paused and stopped, and
            // only when it is not finishing; a finishing one is left for destroyFinished.
            for (ActivityController<? extends Activity> c : controllers) {
                if (c.get() == current && !current.isFinishing()) {
                    c.pause().stop();
                }
            }
            controllers.add(controller);
            current = controller.get();
            // 50 ms of looper time lets the new screen's posted work run before the caller
            // inspects it.
            idle(50);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes every screen still open, as Android does when the app's task goes (call it after each test). */
    public void quit() {
        // Half a second first lets pending posts and answers from the server settle before
        // anything is torn down.
        idle(500);
        // Controllers are closed newest first, and those already destroyed are skipped.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = controllers.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        controllers.clear();
        current = null;
        idle(50);
    }

    /** The launcher's tap: MAIN/LAUNCHER to WelcomeActivity. */
    public Activity launch() {
        // The Bluetooth LE feature is set on every launch, so each fresh test environment has it.
        bluetoothLePhone();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // When the package manager gives no launch intent, the intent is built by hand with the
        // launcher's action and category, naming WelcomeActivity.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, "com.fenvatia.scaleen.ui.WelcomeActivity");
        }
        return start(intent);
    }

    /**
     * Lets time pass (main looper clock and real time for the background threads) until the app
     * starts another activity, then starts it; null when none came within maxMillis.
     */
    public Activity follow(long maxMillis) {
        Application app = RuntimeEnvironment.getApplication();
        // Checks for a started intent every 100 ms of looper time, so follow(1000) makes 11
        // checks. Each intent is taken from Robolectric's record of started activities, so it is
        // followed only once.
        for (long t = 0; t <= maxMillis; t += 100) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Screens that finished are destroyed first, so current is already the right
                // screen when start pauses it under the new one.
                destroyFinished();
                return start(next);
            }
            idle(100);
        }
        return null;
    }

    /** Advances the main looper by millis, giving the background threads real time too. */
    public void idle(long millis) {
        // Each 50 ms step of looper time costs 5 ms of real sleep: idle(300) makes 6 steps, giving
        // 300 ms of looper time and about 30 ms of real time.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop continues, so an interrupt only
                // shortens the real-time pauses.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Every wait ends here, so follow and the user actions always see the stack with finished
        // screens already gone.
        destroyFinished();
    }

    /**
     * Activities that finished are destroyed, as Android does soon after; when the one in front
     * went, the one under it comes back to the front (restarted and resumed).
     */
    private void destroyFinished() {
        // Taken before the loop, because the loop removes the finishing front controller from the
        // list.
        boolean frontGone = current != null && current.isFinishing();
        // Iterates over a copy because controllers is changed inside the loop.
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
            if (c.get().isFinishing()) {
                controllers.remove(c);
                if (!c.get().isDestroyed()) {
                    try {
                        // A controller that start already paused and stopped may throw here;
                        // destroy runs in either case.
                        c.pause().stop();
                    } catch (RuntimeException alreadyStopped) {
                        // Paused and stopped when another activity came in front.
                    }
                    c.destroy();
                }
            }
        }
        // The newest remaining controller becomes the front and, having been stopped when it was
        // covered, is restarted and resumed. When none remain, current keeps the finished
        // activity.
        if (frontGone && !controllers.isEmpty()) {
            ActivityController<? extends Activity> under = controllers.get(controllers.size() - 1);
            current = under.get();
            under.restart().resume();
        }
    }

    /** Types text into the EditText of the field with that id (a TextInputLayout or an EditText). */
    public void type(int id, String text) {
        View v = current.findViewById(id);
        // A TextInputLayout is unwrapped to its EditText, and any other view is cast directly, so
        // an id naming some other view type throws ClassCastException.
        android.widget.EditText edit = v instanceof com.google.android.material.textfield.TextInputLayout
                ? ((com.google.android.material.textfield.TextInputLayout) v).getEditText()
                : (android.widget.EditText) v;
        // The field takes focus before its text changes, so the later clearFocus in tapOutside is
        // a real loss of focus for this field.
        edit.requestFocus();
        edit.setText(text);
        typing = edit;
        idle(50);
    }

    /** A tap outside the fields: the focused field loses its focus (and the keyboard closes). */
    public void tapOutside() {
        // Only the field typed into last is affected, and only while it still holds focus.
        if (typing != null && typing.hasFocus()) {
            typing.clearFocus();
        }
        idle(300);
    }

    /** Taps the view with that id on the current screen. */
    public void click(int id) {
        click(current.findViewById(id));
    }

    public void click(View v) {
        // tap refuses views the user could not reach; the 300 ms afterwards let the click's
        // effects run.
        tap(v);
        idle(300);
    }

    /**
     * A user's tap on v: refused where the user can't see it (not shown, or of no width or height),
     * or where nothing handles it (a check box's tap toggles it even where no click listener is set).
     */
    public static void tap(View v) {
        // A width or height of 0 means the view is not laid out or is collapsed, which counts as
        // unseen, the same as not shown.
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new IllegalStateException("a user can't see " + v + " (" + v.getWidth() + "x"
                    + v.getHeight() + (v.isShown() ? "" : ", not shown") + ")");
        }
        // performClick returns false when no click listener exists; a CompoundButton still toggles
        // in that case, so it is let through.
        if (!v.performClick() && !(v instanceof android.widget.CompoundButton)) {
            throw new IllegalStateException("nothing handles a tap on " + v);
        }
    }

    /** A finger slid from the right edge of row to the middle of list, as a user opens a row's hidden Delete. */
    public static void slideLeft(View list, View row) {
        long t = SystemClock.uptimeMillis();
        // The row's vertical middle, measured from row.getTop, which is in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 20, y, 0));
        // Moves in 20 px steps from 40 px inside the right edge to just past the middle: for a 400
        // px list, x goes 360, 340 and so on to 220, and the up event follows at 200.
        for (int x = list.getWidth() - 40; x > list.getWidth() / 2; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, list.getWidth() / 2, y, 0));
    }

    /** Presses the back key on the current screen. */
    public void back() {
        // onBackPressed is called directly rather than through a key event.
        current.onBackPressed();
        idle(300);
    }

    /**
     * Ends every activity this driver started (pause, stop, destroy), so that nothing of this run
     * stays registered with the app's singletons (EventBus, the activity stack) for the next test.
     */
    public void closeAll() {
        // Unlike quit, there is no wait first, and a RuntimeException from pause or stop falls
        // back to destroying the activity alone.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = controllers.get(i);
            try {
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                // An activity already paused or stopped by the app itself only needs destroying.
                if (!c.get().isDestroyed()) {
                    c.destroy();
                }
            }
        }
        controllers.clear();
        current = null;
        idle(100);
    }

    /** Draws the activity's window into a PNG at file. */
    public static File shot(Activity activity, File file) throws IOException {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at the display's full pixel size, so the image covers the whole
        // window even if it was never laid out before.
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not affect the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
