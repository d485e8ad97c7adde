/*
 * Sends one request through OkHttpManager to a local HTTP server and checks its outcome. The first
 * test points the SDK's LocalServerRedirect property at an ApiServer that publishes one mark
 * document, then looks that document up in StaticDatabase. The second test points the property at
 * a bare JDK HttpServer that answers 204, then expects onFailure and an unchanged
 * HttpClientManager call list. Both tests wait the same way: they pump Robolectric's main looper
 * until their callback fills an AtomicReference or ten seconds pass. The redirect property is
 * JVM-wide, so tearDown clears it after every test.
 */
package com.fenvatia.scaleen.logic.httpmanager.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.db.StaticDatabase;
import com.fenvatia.scaleen.logic.bean.WeightDocument;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.stub.api.ApiServer;
import com.fenvatia.utils.common.DateUtils2;
import com.ixrivio.yunmaihttpsdk.HttpClientManager;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;
import com.ixrivio.yunmaihttpsdk.ResultCallback;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A numbered request (action 50, as the weight sync sends it) goes through OkHttpManager and the
 * HTTP SDK; the mark documents the server publishes land in the standards database.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkDetailRequestTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own ApiServer.
     */
    private final ApiServer server = new ApiServer();

    @After
    public void tearDown() {
        server.stop();
        // Clearing the JVM-wide property keeps later tests in the same JVM from inheriting this
        // redirect.
        System.clearProperty(LocalServerRedirect.PROPERTY);
    }

    @Test
    public void publishedMarkDocumentsAreStored() throws Exception {
        // start() returns the base URL that becomes the redirect target, and it is set before the
        // request is made.
        System.setProperty(LocalServerRedirect.PROPERTY, server.start());
        JSONObject document = new JSONObject();
        // Id 7 is the key that queryForId(7) reads back after the request.
        document.put("id", 7);
        document.put("sex", 1);
        document.put("beginbmi", 18.5f);
        document.put("endbmi", 24f);
        document.put("document", "A healthy weight: keep it up.");
        document.put("updateTime", "2024-01-01 00:00:00");
        server.publishMarkDocument(document);

        // The holder is final, so the anonymous callback can write into it, and it is thread-safe,
        // so the polling loop can read what the callback stored.
        AtomicReference<HttpResponse2> answer = new AtomicReference<>();
        OkHttpManager.getInstance().request(0, new ResultCallback<Object>() {
            @Override
            protected void onResponse(Object data, HttpResponse2 response) {
                answer.set(response);
            }
        }, 50, DateUtils2.getCurrentDateTimeStr());
        // With 10 ms sleeps, the ten-second deadline allows about 1000 passes before the loop
        // gives up.
        long end = System.currentTimeMillis() + 10_000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            // Robolectric's main looper runs posted work only when idled, so without this line a
            // callback posted to the main thread would never be delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // A null here means the deadline passed without any response.
        assertNotNull(answer.get());
        // If nothing was stored, queryForId returns null, and the next line fails with a
        // NullPointerException rather than an assertion message.
        WeightDocument stored = StaticDatabase.getInstance(RuntimeEnvironment.getApplication()).getWeightDocumentDao().queryForId(7);
        assertEquals("A healthy weight: keep it up.", stored.getDocument());
        assertEquals(24f, stored.getEndbmi(), 0.001f);
    }

    /** A server that answers without a body (a 204) gives a failure, and the call leaves the call list. */
    @Test
    public void anAnswerWithoutABodyIsReportedAsAFailure() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        HttpServer silent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        silent.createContext("/", exchange -> {
            // A response length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        silent.start();
        try {
            System.setProperty(LocalServerRedirect.PROPERTY, "http://127.0.0.1:" + silent.getAddress().getPort());
            int calls = HttpClientManager.getCallList().size();
            AtomicReference<IOException> failure = new AtomicReference<>();
            OkHttpManager.getInstance().request(0, new ResultCallback<Object>() {
                @Override
                protected void onResponse(Object data, HttpResponse2 response) {
                }

                @Override
                protected void onFailure(IOException e) {
                    failure.set(e);
                }
            }, 50, DateUtils2.getCurrentDateTimeStr());
            long end = System.currentTimeMillis() + 10_000;
            while (failure.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            assertNotNull(failure.get());
            assertEquals(calls, HttpClientManager.getCallList().size());
        } finally {
            // stop(0) runs in finally and does not wait for open exchanges, so the port is
            // released even when an assertion fails.
            silent.stop(0);
        }
    }
}
