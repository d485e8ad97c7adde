/*
 * Checks the image upload path against a local ApiServer, with the app's HTTP calls sent to it
 * through the LocalServerRedirect system property. setUp fetches the server's public key,
 * registers an account and makes the answer's user the signed-in one, so uploads have a user to
 * fetch credentials for. The first test uploads 3000 patterned bytes as a user background, waits
 * on a latch for either callback, then compares the stored object and the bytes fetched back. The
 * second stops the server after init and expects onFailure. await turns an observable into its
 * first item or error by idling the main looper.
 */
package com.fenvatia.scaleen.logic.appImage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.common.JsonModelParser;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.appImage.oss.BlucktType;
import com.fenvatia.scaleen.logic.appImage.oss.callback.UploadItemCallback;
import com.fenvatia.scaleen.logic.appImage.oss.ossupload.UserBgUploader;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.stub.api.ApiServer;
import com.ixrivio.yunmaihttpsdk.HttpClientManager;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;

import app.account.api.AccountRepository;
import io.reactivex.Observable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An image goes through the app's uploader and the storage SDK to the stand-in's object storage,
 * signed with the credentials the app fetched from the token endpoint for the signed-in user, and
 * is served back from the URL the uploader hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final ApiServer server = new ApiServer();

    /** Runs the main looper until the observable, which delivers on the main thread, ends. */
    private static Object await(Observable<?> observable) throws InterruptedException {
        // Holds the emitted item or the error, whichever comes first. An observable that ends with
        // neither leaves it null, so the loop runs until the 10-second deadline and null is
        // returned.
        AtomicReference<Object> out = new AtomicReference<>();
        observable.subscribe(out::set, out::set);
        long end = System.currentTimeMillis() + 10_000;
        while (out.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return out.get();
    }

    /** Registers through the app and signs the new user in, as the register screen's presenter does. */
    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // start returns the address the redirect property points the app's HTTP client at.
        System.setProperty(LocalServerRedirect.PROPERTY, server.start());
        await(new AccountHttpManager().fetchPubKey());
        UserBase user = new UserBase();
        user.setUserName("cara@mail.example");
        user.setPassword("secret3");
        user.setRegisterType((short) 1);
        user.setRealName("Cara");
        user.setAvatarUrl("");
        // A failed registration makes await return an error object, and this cast then throws and
        // fails the setup.
        HttpResponse<String> answer = (HttpResponse<String>) await(new AccountRepository().registerAccount(user));
        // The signed-in user is parsed from the "userinfo" object inside the answer's data.
        UserInfoManager.getInstance().setCurrentUser(
                JsonModelParser.parseUserBase(new JSONObject(answer.getData()).getJSONObject("userinfo")));
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so later tests' clients are no longer sent to this stopped server.
        System.clearProperty(LocalServerRedirect.PROPERTY);
    }

    @Test
    public void imageIsStoredWithFetchedCredentialsAndServedBack() throws Exception {
        // Each byte is i * 7 cut to 8 bits, for example i = 37 gives 259, stored as 3. This gives
        // a varied, repeatable pattern.
        byte[] image = new byte[3000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        // Slot 0 is the file id on success, slot 1 the object key, and slot 2 the file id on
        // failure.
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
        // Waits up to 30 seconds for either callback. A timeout fails here.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertNotNull("upload failed: " + outcome[2], outcome[0]);
        // The stored object is looked up by file id in the background uploader's bucket and must
        // match byte for byte.
        assertArrayEquals(image, server.storedObject(UserBgUploader.bucket, outcome[0]));

        // The object key is used as the URL, fetched through the app's own client so the redirect
        // applies.
        try (Response back = HttpClientManager.getClient().newCall(new Request.Builder().url(outcome[1]).build()).execute()) {
            assertArrayEquals(image, back.body().bytes());
        }
    }

    /** With the storage service out of reach, an avatar upload tells its caller that it failed. */
    @Test
    public void anAvatarUploadThatCannotReachTheStorageReportsItsFailure() throws Exception {
        OssManager uploader = new OssManager(RuntimeEnvironment.getApplication());
        uploader.init();
        // Stopped after init, so the uploader is ready but the storage service cannot be reached.
        server.stop();
        final CountDownLatch failed = new CountDownLatch(1);
        uploader.uploadBytes(new byte[]{1, 2, 3}, 7, BlucktType.avatar, new UploadItemCallback() {
            @Override
            public void onSuccess(String fileId, String cloudUrl, String objectKey) {
            }

            @Override
            public void onFailure(String fileId) {
                failed.countDown();
            }

            @Override
            public void onProgress(String fileId, int progress, int total) {
            }
        });
        assertTrue(failed.await(30, TimeUnit.SECONDS));
    }
}
