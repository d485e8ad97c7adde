/*
 * Keeps a typed reference to its chrome client when that client is a FileChooserChromeClient, and
 * answers isVideoFullscreen from it; with no client, or a client of any other kind, the answer is
 * false.
 */
package com.fenvatia.scaleen.ui.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The community's web view: a WebView whose pages may play video full screen. The full-screen
 * switch is made by its {@link FileChooserChromeClient}, which it keeps to tell whether a video
 * is full screen now.
 */
public class VideoEnabledWebView extends WebView {

    private FileChooserChromeClient videoChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether a video of this page is shown full screen now. */
    public boolean isVideoFullscreen() {
        return videoChromeClient != null && videoChromeClient.isVideoFullscreen();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Every call replaces the reference, so a later client of another kind, or null, drops the
        // old one and the answer follows the client in use.
        videoChromeClient = client instanceof FileChooserChromeClient ? (FileChooserChromeClient) client : null;
        super.setWebChromeClient(client);
    }
}
