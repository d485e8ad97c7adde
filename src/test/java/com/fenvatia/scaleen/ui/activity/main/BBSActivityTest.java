/*
 * Opens BBSActivity with intent extras through Robolectric's buildActivity(...).setup(), which
 * runs the lifecycle up to resume. The tests then read the URL that the web view's shadow last
 * loaded and check that back finishes the screen. The third test registers a camera for
 * ACTION_IMAGE_CAPTURE and calls the web chrome client's onShowFileChooser directly. It then
 * inspects the first extra intent of the chooser that was started.
 */
package com.fenvatia.scaleen.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.web.VideoEnabledWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The community's web page screen (as a push or a card link opens it): the page named by webUrl
 * loads in its web view under the given title, and back closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BBSActivityTest {

    @Test
    public void opensTheGivenPageUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSActivity.class)
                .putExtra("webUrl", "https://bbs.scalevendor.example/article/12")
                .putExtra("articleTitle", "Weigh in the morning");
        // setup() drives create, start, resume and visible in order, so the page load and title
        // are in place before the assertions.
        ActivityController<BBSActivity> controller = Robolectric.buildActivity(BBSActivity.class, intent).setup();
        BBSActivity activity = controller.get();

        // Without the native extra, the view is cast to VideoEnabledWebView; the native variant
        // below casts it only to WebView.
        VideoEnabledWebView webView = (VideoEnabledWebView) activity.findViewById(R.id.webView);
        // getLastLoadedUrl returns the URL most recently passed to loadUrl.
        assertEquals("https://bbs.scalevendor.example/article/12", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Weigh in the morning", ((TextView) activity.findViewById(R.id.titleview_tv)).getText().toString());

        activity.onBackPressed();
        // isFinishing becomes true once finish() has been called on the activity.
        assertTrue(activity.isFinishing());
    }

    /** A link opened from a native web page comes with the native web view extra. */
    @Test
    public void opensTheGivenPageInTheNativeWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSActivity.class)
                .putExtra(BBSActivity.KEY_USE_NATIVE_WEBVIEW, true)
                .putExtra("webUrl", "https://bbs.scalevendor.example/article/13");
        BBSActivity activity = Robolectric.buildActivity(BBSActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertEquals("https://bbs.scalevendor.example/article/13", shadowOf(webView).getLastLoadedUrl());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A page's file input offers the camera, which is handed a content URI from the app's file provider. */
    @Test
    public void aPagesFileInputHandsTheCameraAProviderUri() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSActivity.class)
                .putExtra(BBSActivity.KEY_USE_NATIVE_WEBVIEW, true)
                .putExtra("webUrl", "https://bbs.scalevendor.example/article/14");
        BBSActivity activity = Robolectric.buildActivity(BBSActivity.class, intent).setup().get();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera.example";
        camera.activityInfo.name = "com.camera.example.Capture";
        // Robolectric's package manager resolves nothing by default, so this ResolveInfo is what
        // lets a capture intent find an activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // The callback ignores the chosen URIs, and null is passed for the FileChooserParams.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> { }, null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The test expects the capture intent as the first element of the chooser's
        // EXTRA_INITIAL_INTENTS.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content scheme, rather than file, shows that the output URI came from a content
        // provider.
        assertEquals("content", output.getScheme());
    }
}
