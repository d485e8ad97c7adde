/*
 * Starts ApiServer before each test and points HttpClientManager at it through a system property.
 * It then sends one check-register call with the library's signature and one whose parameters were
 * changed after signing, and reads result.code from each answer.
 */
package com.ixrivio.yunmaihttpsdk;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.fenvatia.scale.logic.config.ClientConfigJNI;
import com.fenvatia.stub.api.ApiServer;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A signed request (IssignV1) goes through the app's HTTP client to the stand-in server, signed by
 * the native library; the server takes the signature the library computed and refuses an altered
 * one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignedRequestTest {

    private final ApiServer server = new ApiServer();

    @Before
    public void setUp() throws Exception {
        // The property is set before HttpClientManager.init and cleared after the server stops, so
        // it does not stay set for other tests.
        System.setProperty(LocalServerRedirect.PROPERTY, server.start());
        HttpClientManager.init(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(LocalServerRedirect.PROPERTY);
    }

    /**
     * Adds the parameters in the map's iteration order with sign last, and returns result.code
     * from the JSON body; try-with-resources closes the response.
     */
    private int send(Map<String, String> params, String sign) throws Exception {
        HttpUrl.Builder url = HttpUrl.get("https://account.vendor.example/api/android/user/check-register.json").newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            url.addQueryParameter(p.getKey(), p.getValue());
        }
        url.addQueryParameter("sign", sign);
        Request request = new Request.Builder().url(url.build()).header("IssignV1", "open").build();
        try (Response response = HttpClientManager.getClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("result").getIntValue("code");
        }
    }

    @Test
    public void signatureFromTheLibraryIsTakenAndAnAlteredOneRefused() throws Exception {
        // TreeMap keeps its keys sorted, so the URL carries code, signVersion, userName and
        // versionCode in that order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("userName", "ann@mail.example");
        params.put("versionCode", "4");
        params.put("signVersion", "3");
        params.put("code", "1700000000");
        String sign = ClientConfigJNI.getSignValueV1(RuntimeEnvironment.getApplication(), params, 1);

        assertEquals(ApiServer.OK, send(params, sign));
        // Changing userName after signing keeps the old signature, which the server refuses with
        // BAD_SIGN.
        params.put("userName", "bob@mail.example");
        assertEquals(ApiServer.BAD_SIGN, send(params, sign));
    }
}
