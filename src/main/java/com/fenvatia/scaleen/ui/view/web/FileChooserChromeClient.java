/*
 * videoFullscreen, videoView and videoViewCallback hold the one video shown full screen.
 * onShowCustomView fills them and swaps the page's layout for the video layout. onHideCustomView
 * undoes this in reverse and clears them, and handleBackPress lets the host call it from the back
 * key. Page progress goes to the optional progress bar, and titles go to the listener.
 */
package com.fenvatia.scaleen.ui.view.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * The chrome client of the community's web pages: a page's video goes full screen into the
 * activity's video layout (the page's own layout is hidden meanwhile) and back, and the host
 * hears of titles and of each full-screen switch through its {@link FullscreenListener}. The page's
 * file choosers are answered by the host (it overrides onShowFileChooser).
 */
public class FileChooserChromeClient extends WebChromeClient {

    public interface FullscreenListener {
        void onTitleReceived(String title);

        void onFullscreenChanged(boolean isFullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final ProgressBar progressBar;
    private final VideoEnabledWebView webView;

    /**
     * May be set at any time; while it is null, nobody hears of titles or full-screen switches.
     */
    private FullscreenListener fullscreenListener;
    private boolean videoFullscreen;
    private View videoView;
    private CustomViewCallback videoViewCallback;

    /**
     * @param nonVideoLayout the layout holding the web view, hidden while a video is full screen
     * @param videoLayout    the layout the full-screen video is put in
     * @param loadingView    shown while a video loads (may be null)
     * @param progressBar    shows the page's loading progress (may be null)
     * @param webView        the web view this client serves
     */
    public FileChooserChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView,
                                   ProgressBar progressBar, VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    public boolean isVideoFullscreen() {
        return videoFullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second video while one is shown is refused at once through its own callback, which
        // tells the WebView it was dismissed.
        if (videoFullscreen) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        // Set before the layouts change, so isVideoFullscreen is already true when the listener
        // hears.
        videoFullscreen = true;
        if (nonVideoLayout != null) {
            // INVISIBLE rather than GONE keeps the page's layout size while the video covers it.
            nonVideoLayout.setVisibility(View.INVISIBLE);
        }
        if (videoLayout != null) {
            videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            videoLayout.setVisibility(View.VISIBLE);
        }
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A second call, or one with no video shown, does nothing.
        if (!videoFullscreen) {
            return;
        }
        videoFullscreen = false;
        if (videoLayout != null) {
            // The video view leaves the layout and the page's layout shows again before the
            // WebView is told through the saved callback.
            videoLayout.setVisibility(View.INVISIBLE);
            videoLayout.removeView(videoView);
        }
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.VISIBLE);
        }
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        // Cleared so the next onShowCustomView starts without the old view.
        videoView = null;
        videoViewCallback = null;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        // With no loading view given, WebView's default is used.
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // newProgress runs from 0 to 100, the ProgressBar's default maximum.
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (fullscreenListener != null) {
            fullscreenListener.onTitleReceived(title);
        }
    }

    /**
     * The back key while a video is full screen leaves full screen.
     *
     * @return whether the key was used
     */
    public boolean handleBackPress() {
        // Goes through onHideCustomView, so the WebView and the listener hear of it the same way
        // as when the page leaves full screen.
        if (videoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
