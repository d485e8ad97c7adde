/*
 * Sends one message at once and a second one delayed and then cancelled through the ActivityStack
 * singleton. It then advances the main looper past the delay and checks that the callback's
 * handleMessage saw only the first message's what.
 */
package com.fenvatia.scale.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens hand messages to ActivityStack.send and switch on msg.what in handleMessage; a message
 * cancelled before it runs must not arrive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityStackTest {

    @Test
    public void sentMessageReachesCallbackWithItsOwnWhatAndCancelledOneDoesNot() {
        final List<Integer> handled = new ArrayList<>();
        // preMessage does nothing, and only handleMessage records, so the list holds exactly the
        // what values that were delivered.
        ActivityStack.MessageCallback callback = new ActivityStack.MessageCallback() {
            @Override
            public void preMessage(Message msg) {
            }

            @Override
            public void handleMessage(Message msg) {
                handled.add(msg.what);
            }
        };

        Message delivered = new Message();
        delivered.what = 6;
        delivered.obj = "member";
        ActivityStack.getInstance().send(delivered, callback);

        Message cancelled = new Message();
        cancelled.what = 3;
        ActivityStack.getInstance().sendDelayed(cancelled, 1000, callback);
        // The cancel comes well inside the 1000 ms delay, so the queued message must be removed
        // before it runs.
        ActivityStack.getInstance().cancel(cancelled);

        // Two seconds of looper time cover both the immediate message and the cancelled message's
        // 1000 ms delay, so a cancel that had no effect would show up as a second entry, 3.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(1, handled.size());
        assertEquals(6, (int) handled.get(0));
    }
}
