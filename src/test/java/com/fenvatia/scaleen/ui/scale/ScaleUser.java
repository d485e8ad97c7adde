/*
 * Helpers that the scale UI tests share, all static. A test first registers an account through the
 * app's own registration and waits for a logged-in user id. It then switches Bluetooth and
 * location on through Robolectric's shadows and starts the main screen. While it runs, it walks
 * view trees depth first to read shown text, find a view by exact text or find the first list, and
 * it taps into new screens, asserting their type. After each test, signOut closes the screens and
 * clears the user, a listener and the static Retrofit instance, so the next test starts logged
 * out. Every wait polls app.idle in 100 ms steps with a cap, so a step that never completes ends
 * its loop instead of hanging.
 */
package com.fenvatia.scaleen.ui.scale;

import android.content.Intent;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.account.DefaultAccountRegister;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * Signs a new account up through the app's own registration (the server's key, then the account
 * with its profile), as the registration screens end, and opens the main screen the app then
 * shows.
 */
final class ScaleUser {

    private ScaleUser() {
    }

    /**
     * Returns whatever UserInfoManager holds as current once registration ends. If no user id
     * above zero appears within 40 × 100 ms = 4 s, the loop just stops and that value is returned
     * without an assertion, so a failed registration only shows up later in the caller.
     */
    static UserBase signUp(AppDriver app, String email) {
        java.util.concurrent.atomic.AtomicReference<String> key = new java.util.concurrent.atomic.AtomicReference<>();
        // The error handler swallows a failed fetch. The reference then stays null, the loop below
        // runs its full 50 × 100 ms = 5 s, and the parse is still tried.
        new AccountHttpManager().fetchPubKey().subscribe(key::set, e -> { });
        for (int i = 0; i < 50 && key.get() == null; i++) {
            app.idle(100);
        }
        // Conscrypt's key factory is first used here, on one thread: under Robolectric its first
        // use from two threads at once fails now and then.
        try {
            // The parsed key is thrown away; only the first key-factory use matters. The bytes
            // come from the app prefs' random key, not from the reference above, which only shows
            // that the fetch answered.
            java.security.KeyFactory.getInstance("RSA").generatePublic(new java.security.spec.X509EncodedKeySpec(
                    android.util.Base64.decode(appdata.AppDataManager.getInstance().getAppPrefs().getRandomKey(), 0)));
        } catch (Exception e) {
            // Any failure to decode or parse the stored key ends the calling test here, with the
            // cause attached.
            throw new IllegalStateException("the server's key does not parse", e);
        }
        // These profile values are shared by every test that signs up. The height of 175 is the
        // one the weighing tests' BMI assertions rely on.
        UserBase user = new UserBase();
        user.setUserName(email);
        user.setPassword("secret123");
        user.setRegisterType((short) 2);
        user.setSex((short) 1);
        user.setHeight(175);
        user.setBirthday(19900315);
        user.setAge(34);
        user.setRealName("Sam");
        user.setNickName("Sam");
        user.setUnit((short) 1);
        user.setAvatarUrl("");
        // Registration completes asynchronously, so completion is detected by polling the
        // logged-in user id below rather than by a return value.
        new DefaultAccountRegister().startAccountRegister(user);
        for (int i = 0; i < 40 && UserInfoManager.getInstance().getLoginUserId() <= 0; i++) {
            app.idle(100);
        }
        return UserInfoManager.getInstance().getCurrentUserInfo();
    }

    /** Bluetooth and location switched on, the scan and connect permissions granted. */
    static void bluetoothOn() {
        android.app.Application context = RuntimeEnvironment.getApplication();
        AppDriver.bluetoothLePhone();
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLocationEnabled(true);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // The permissions are granted on the application's shadow, so any permission check made
        // against this application in the run sees them as granted.
        org.robolectric.Shadows.shadowOf(context).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static NewMainActivity openMain(AppDriver app) {
        // bluetoothLePhone runs again here, so opening the main screen does not depend on
        // bluetoothOn having run first.
        AppDriver.bluetoothLePhone();
        // The cast fails with a ClassCastException if start hands back anything other than a
        // NewMainActivity.
        return (NewMainActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
    }

    /** Every text shown in a view's tree, one per line. */
    static String texts(android.view.View v) {
        // Pre-order walk: a TextView's own text comes before its children's texts, and children
        // are visited in index order.
        StringBuilder out = new StringBuilder();
        // isShown is false for any view under an invisible or gone ancestor, so hidden subtrees
        // add nothing even though they are still visited.
        if (v instanceof android.widget.TextView && v.isShown()) {
            out.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        // Returns an empty string when nothing is shown. Callers search the result with contains,
        // so a text can also match inside a longer line.
        return out.toString();
    }

    /** The shown view whose text is exactly text, or null. */
    static android.view.View withText(android.view.View v, String text) {
        // contentEquals compares characters, so styled text returned by getText still matches a
        // plain String. The first match in pre-order wins.
        if (v instanceof android.widget.TextView && v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ends the run's screens and forgets the signed-in user the app's singletons keep. */
    static void signOut(AppDriver app) {
        // Screens are closed first, and the app's user state and shared objects are reset after.
        app.closeAll();
        UserInfoManager.getInstance().logout();
        // The rope home's listener stays on the rope manager until the next main screen sets its own.
        com.fenvatia.scaleen.ui.rope.ble.RopeBleManager.Companion.getBleManager().setConnectListener(null);
        // The app's Retrofit keeps the HTTP client of this run; the next test's start builds its own.
        try {
            // The private static field is looked up by name. If it is missing, the test fails here
            // with that cause.
            java.lang.reflect.Field instance = com.fenvatia.scale.common.RetrofitApiManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // The field is static, so the receiver passed is null and the value stored is null.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first list in a view's tree, or null. */
    static androidx.recyclerview.widget.RecyclerView recycler(android.view.View v) {
        // Returns the outermost list in pre-order. The walk stops at the first RecyclerView, so a
        // list nested inside another list is never returned.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = recycler(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view and follows the screen it opens, which must be of the expected type. */
    static android.app.Activity open(AppDriver app, android.view.View tapped, Class<? extends android.app.Activity> expected) {
        app.click(tapped);
        // follow waits up to 3000 ms for the next screen. The assertion message names the expected
        // class and what actually arrived.
        android.app.Activity opened = app.follow(3000);
        org.junit.Assert.assertTrue(expected.getSimpleName() + " expected, got " + opened, expected.isInstance(opened));
        // A half-second idle so the caller reads the screen after its startup work has run.
        app.idle(500);
        return opened;
    }

    /**
     * The bind ends by opening the main screen anew, on its home tab, clearing the one underneath
     * (when its device sync answers): the old one closes and the new one is returned.
     */
    static android.app.Activity backToMain(AppDriver app, android.app.Activity main) {
        // Robolectric records each intent that starts an activity. getNextStartedActivity removes
        // the oldest one, so intents for other screens seen while polling are consumed and
        // dropped.
        org.robolectric.shadows.ShadowApplication shadow = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Polls up to 500 × 100 ms = 50 s. If no main-screen intent is recorded in that time, the
        // old screen is returned unchanged.
        for (int i = 0; i < 500; i++) {
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(NewMainActivity.class.getName())) {
                // Robolectric only records the intent, so the old main is finished and the
                // recorded intent is started by hand.
                main.finish();
                return app.start(next);
            }
            app.idle(100);
        }
        return main;
    }
}
