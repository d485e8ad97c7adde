/*
 * Exercises account calls made through AccountHttpManager, AccountRepository and
 * AccountLogicManager against a local ApiServer that the LocalServerRedirect property points the
 * app's client at. Each test starts the server and fetches its public key first. Most tests then
 * register a user with the register helper, which starts registration and polls the main looper
 * until that user is the current one, and then act as that user. The cases cover reading the user
 * back, renewing an expired token, a sync that keeps device limits apart from the stored account
 * value, registration with the server down, a wrong password and a password reset.
 */
package com.fenvatia.scaleen.logic.httpmanager.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.logic.account.AccountSyncHelper;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.stub.api.ApiServer;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;

import app.account.api.AccountRepository;
import app.prefs2.CurrentUserStore;
import appdata.AppDataManager;
import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Account calls through the app's repositories and the HTTP client MainApplication builds, against
 * the API stand-in (the screens' register and log-in are StartTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    private final ApiServer server = new ApiServer();
    /**
     * Both clients are made for each test instance and reach the server only through the redirect
     * property.
     */
    private final AccountHttpManager accounts = new AccountHttpManager();
    private final AccountRepository repository = new AccountRepository();

    @Before
    public void setUp() throws Exception {
        System.setProperty(LocalServerRedirect.PROPERTY, server.start());
        // Waited for before any test body runs.
        await(accounts.fetchPubKey());
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so later tests are no longer sent to this server.
        System.clearProperty(LocalServerRedirect.PROPERTY);
    }

    /** Runs the main looper until the observable, which delivers on the main thread, ends. */
    private static Object await(Observable<?> observable) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        // The item or the error sets the reference. If neither comes, null is returned after the
        // 10-second deadline.
        observable.subscribe(out::set, out::set);
        long end = System.currentTimeMillis() + 10_000;
        while (out.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return out.get();
    }

    /**
     * Registers as the register screen's presenter does (AccountLogicManager.startRegisterFor); the
     * app stores the answer and signs the new user in.
     */
    private static UserBase register(String name, String password) throws Exception {
        UserBase user = new UserBase();
        user.setUserName(name);
        user.setPassword(password);
        user.setRegisterType((short) 1);
        user.setHeight(175);
        user.setBirthday(19900101);
        user.setRealName("Ann");
        user.setAvatarUrl("");
        // Runs asynchronously. Success shows up as the current user changing, which the loop below
        // watches.
        AccountLogicManager.getInstance().startRegisterFor(user);
        long end = System.currentTimeMillis() + 10_000;
        // Polls until the current user's name matches. On timeout the current user is returned as
        // it stands, so a failure shows up in the caller's assertions.
        while (!name.equals(UserInfoManager.getInstance().getCurrentUserInfo().getUserName())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return UserInfoManager.getInstance().getCurrentUserInfo();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void userIsReadBackWithItsTokenAndIsNotPremium() throws Exception {
        register("ann@mail.example", "secret1");

        // The call carries the signed-in user's token from the registration.
        HttpResponse<String> read = (HttpResponse<String>) await(repository.fetchUserInfoByLastTime());
        JSONObject back = new JSONObject(read.getData());
        assertEquals("Ann", back.getJSONObject("userinfo").getString("realName"));
        // A newly registered account reads back with premiumStatus 0.
        assertEquals(0, back.getJSONObject("premiuminfo").getInt("premiumStatus"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anExpiredTokenIsRenewedAndTheCallRetried() throws Exception {
        UserBase user = register("dee@mail.example", "secret5");
        // Kept so the test can check afterwards that a new token replaced it.
        String expired = user.getAccessToken();
        server.expireAccessToken("dee@mail.example");

        // Succeeds only if the app renews the rejected token and sends the call again.
        HttpResponse<String> read = (HttpResponse<String>) await(repository.fetchUserInfoByLastTime());
        assertEquals(user.getUserId(), new JSONObject(read.getData()).getJSONObject("userinfo").getInt("userId"));
        // The renewed token is stored on the current user.
        assertNotEquals(expired, UserInfoManager.getInstance().getCurrentUserInfo().getAccessToken());
    }

    @Test
    public void theSyncStoresTheLimitedDevicesApartFromTheUploadKey() throws Exception {
        register("eve@mail.example", "secret6");
        // From now on the server reports this device name as the user's limited devices.
        server.limitDevices("FENVATIA-X1");
        // A value set in the same settings store, which the sync must leave alone.
        UserSettingsFacade.setUserAccount("cards/eve.jpg");

        // The sync finishes asynchronously, so the store is polled for up to 10 seconds.
        AccountSyncHelper.syncAccountUserinfo(RuntimeEnvironment.getApplication());
        CurrentUserStore store = AppDataManager.getInstance().getUserStore();
        long end = System.currentTimeMillis() + 10_000;
        while (!"FENVATIA-X1".equals(store.getLimitDeviceList()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("FENVATIA-X1", store.getLimitDeviceList());
        // The sync saved the device limit without overwriting this unrelated value.
        assertEquals("cards/eve.jpg", UserSettingsFacade.getUserAccount());
    }

    /** Listens as the register screen's presenter does. */
    public static class RegisterResults {
        /**
         * Keeps only the most recent register event, or null until one arrives.
         */
        final AtomicReference<EventBusMessages.RegistEvent> last = new AtomicReference<>();

        @Subscribe
        public void onRegisterEvent(EventBusMessages.RegistEvent event) {
            last.set(event);
        }
    }

    @Test
    public void aRegisterThatCannotReachTheServerIsReportedAsFailed() throws Exception {
        // Stopped before registering, so the request cannot reach the server.
        server.stop();
        RegisterResults results = new RegisterResults();
        EventBus.getDefault().register(results);
        try {
            UserBase user = new UserBase();
            user.setUserName("eve@mail.example");
            user.setPassword("secret6");
            user.setRegisterType((short) 1);
            AccountLogicManager.getInstance().startRegisterFor(user);
            long end = System.currentTimeMillis() + 10_000;
            while (results.last.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Reads 0 when no event arrived, so a missing event fails the comparison instead of
            // throwing.
            assertEquals(105, results.last.get() == null ? 0 : results.last.get().code);
        } finally {
            // EventBus.getDefault is shared process-wide, so the listener is removed even when the
            // assertion fails.
            EventBus.getDefault().unregister(results);
        }
    }

    @Test
    public void wrongPasswordReachesTheErrorPath() throws Exception {
        register("bob@mail.example", "secret2");
        // The login error comes back as the observable's error, which await returns.
        Object result = await(accounts.login("bob@mail.example", "wrong", 1));
        // The message shows what came back instead when the type is wrong.
        assertTrue(String.valueOf(result), result instanceof HttpResultError);
        assertEquals(ApiServer.WRONG_PASSWORD, ((HttpResultError) result).getCode());
    }

    @Test
    public void passwordIsResetWithTheCodeTheServerSent() throws Exception {
        register("cid@mail.example", "secret3");
        await(repository.sendVerifyCode("cid@mail.example", "1"));
        // Uses the code the server recorded for this address, so the reset must use exactly that
        // code.
        await(repository.updatePassword("cid@mail.example", "secret4", server.lastCodeSentTo("cid@mail.example")));
        Object result = await(accounts.login("cid@mail.example", "secret4", 1));
        // Logging in with the new password succeeds, which shows the reset took effect.
        assertTrue(String.valueOf(result), result instanceof HttpResponse);
    }
}
