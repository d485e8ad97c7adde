/*
 * Checks that cancelling by tag 42 ends a request that was sent but never answered. The call is
 * enqueued against a loopback port that listens but never replies, then added to
 * HttpClientManager's call list by hand and cancelled with cancelByTag(42). The test then waits
 * for the failure callback, checks that the call reports itself cancelled, and checks that it has
 * left the shared list.
 */
package com.ixrivio.yunmaihttpsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A screen that closes cancels its requests by their tag (as ResetNewPwdActivity does with 42):
 * a call already sent and waiting for its answer is cancelled and leaves the call list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientManagerTest {

    @Test
    public void cancelByTagCancelsACallWaitingForItsAnswer() throws Exception {
        // Port 0 picks a free port; nothing ever accepts on this socket, so the request connects
        // and then waits without a response until it is cancelled.
        try (ServerSocket silent = new ServerSocket(0)) {
            Request request = new Request.Builder()
                    .url("http://localhost:" + silent.getLocalPort() + "/reset")
                    .tag(42 + "fenvatia")
                    .build();
            TrackedCall call = new TrackedCall(new OkHttpClient(), request);
            final CountDownLatch failed = new CountDownLatch(1);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    failed.countDown();
                }

                @Override
                public void onResponse(Call c, Response response) {
                }
            });
            // The call is registered after enqueue, so it is already in flight when the list is
            // searched.
            HttpClientManager.getCallList().add(call);

            HttpClientManager.cancelByTag(42);

            // A cancelled in-flight call reports through onFailure; the five-second bound makes a
            // missed cancel fail instead of hang.
            assertTrue(failed.await(5, TimeUnit.SECONDS));
            assertTrue(call.isCanceled());
            synchronized (HttpClientManager.getCallList()) {
                assertFalse(HttpClientManager.getCallList().contains(call));
            }
        }
    }
}
