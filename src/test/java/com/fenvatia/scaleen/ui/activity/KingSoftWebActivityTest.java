/*
 * Drives KingSoftWebActivity under Robolectric. Each test starts it with a webUrl extra, takes the
 * WebViewClient the activity installed on R.id.webview, and hands it a URL built on
 * AppConfig.OAUTH_REDIRECT_URL. The client must claim that load by returning true. The activity
 * must then set result code 100, put the code query value in the "code" extra and finish.
 */
package com.fenvatia.scaleen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The KingSoft sign-in page hands the OAuth code of the redirect back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class KingSoftWebActivityTest {

    @Test
    public void redirectReturnsTheCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KingSoftWebActivity.class)
                .putExtra("webUrl", "https://test-oauth.example/vx/oauth/login?client_id=1");
        // setup() takes the activity through create, start and resume, so its views and web view
        // client exist before the test reads them.
        KingSoftWebActivity activity = Robolectric.buildActivity(KingSoftWebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);

        // shouldOverrideUrlLoading is called directly, as the WebView would call it on navigation.
        // Returning true means the activity handled the redirect itself instead of letting the
        // page load it.
        assertTrue(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, AppConfig.OAUTH_REDIRECT_URL + "?code=ab12&state=x"));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(100, shadow.getResultCode());
        assertEquals("ab12", shadow.getResultIntent().getStringExtra("code"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redirectWithOnlyTheCodeReturnsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KingSoftWebActivity.class)
                .putExtra("webUrl", "https://test-oauth.example/vx/oauth/login?client_id=1");
        KingSoftWebActivity activity = Robolectric.buildActivity(KingSoftWebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);

        // Here code is the last parameter, with no state after it, so the value must still be read
        // as "ab12" when it ends the URL.
        assertTrue(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, AppConfig.OAUTH_REDIRECT_URL + "?code=ab12"));

        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("ab12", shadowOf(activity).getResultIntent().getStringExtra("code"));
    }
}
