package com.fenvatia.scaleen.logic.appImage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.logic.appImage.oss.BlucktType;
import com.fenvatia.scaleen.logic.appImage.oss.callback.UploadItemCallback;
import com.fenvatia.scaleen.logic.appImage.oss.ossupload.UserBgUploader;
import com.fenvatia.stub.api.ApiServer;
import com.ixrivio.yunmaihttpsdk.HttpClientManager;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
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
 * An image goes through the app's uploader and the storage SDK to the stand-in's object storage,
 * signed with the credentials the app fetched from the token endpoint, and is served back from
 * the URL the uploader hands on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageUploadTest {

    private final ApiServer server = new ApiServer();
    /** The signed-in user's token, which the app's SignInterceptor would add to each request. */
    private static volatile String accessToken;

    @Before
    public void setUp() throws Exception {
        System.setProperty(LocalServerRedirect.PROPERTY, server.start());
        HttpClientManager.init(RuntimeEnvironment.getApplication(),
                chain -> accessToken == null ? chain.proceed(chain.request())
                        : chain.proceed(chain.request().newBuilder().header("accessToken", accessToken).build()));
        accessToken = null;
        accessToken = register("cara@mail.example", "secret3");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(LocalServerRedirect.PROPERTY);
    }

    private static JSONObject call(Request request) throws Exception {
        OkHttpClient client = HttpClientManager.getClient();
        try (Response response = client.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    private static String register(String userName, String password) throws Exception {
        String api = "https://account.vendor.example/api/android/user/";
        String pubKey = call(new Request.Builder().url(api + "prelogin.json").build())
                .getJSONObject("data").getString("pubKey");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pubKey))));
        String sealed = Base64.getEncoder().encodeToString(rsa.doFinal(password.getBytes("UTF-8")));
        FormBody form = new FormBody.Builder().add("userName", userName).add("password", sealed).build();
        return call(new Request.Builder().url(api + "register.d").post(form).build())
                .getJSONObject("data").getJSONObject("userinfo").getString("accessToken");
    }

    @Test
    public void imageIsStoredWithFetchedCredentialsAndServedBack() throws Exception {
        byte[] image = new byte[3000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        final String[] outcome = new String[3];
        final CountDownLatch done = new CountDownLatch(1);
        OssManager uploader = new OssManager(RuntimeEnvironment.getApplication());
        uploader.init();
        uploader.uploadBytes(image, 7, BlucktType.userInfoBg, new UploadItemCallback() {
            @Override
            public void onSuccess(String fileId, String cloudUrl, String objectKey) {
                outcome[0] = fileId;
                outcome[1] = objectKey;
                done.countDown();
            }

            @Override
            public void onFailure(String fileId) {
                outcome[2] = fileId;
                done.countDown();
            }

            @Override
            public void onProgress(String fileId, int progress, int total) {
            }
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertNotNull("upload failed: " + outcome[2], outcome[0]);
        assertArrayEquals(image, server.storedObject(UserBgUploader.bucket, outcome[0]));

        try (Response back = HttpClientManager.getClient().newCall(new Request.Builder().url(outcome[1]).build()).execute()) {
            assertArrayEquals(image, back.body().bytes());
        }
    }
}
