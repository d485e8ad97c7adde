/*
 * Builds the WebView in code, adds it to the binding's content container and enables JavaScript
 * and DOM storage. It then reads the URL, calls the two subclass hooks and loads the page, so the
 * hooks already see web and webUrl set. The back arrow goes through onBackPressed and so through
 * the page history, while the close button finishes the screen at once.
 */
package com.fenvatia.scale.common.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvatia.scale.lib.util.databinding.YmActivityBaseWebBinding;
import com.fenvatia.scale.ui.activity.YmBasicActivity;

/**
 * A screen that shows the web page named by the "web_url" extra under a title bar with back and
 * close buttons (ym_activity_base_web). Subclasses set cookies in prepareLoad and add their
 * JavaScript interfaces in loadInitialData; both run before the page loads.
 */
public abstract class BaseWebActivity extends YmBasicActivity {

    protected ImageView mIvBack;
    protected ImageView mIvClose;
    protected View mTitleLayout;
    protected TextView mTvCenterTitle;
    protected WebView web;
    protected String webUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YmActivityBaseWebBinding binding = YmActivityBaseWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mIvBack = binding.backIv;
        mIvClose = binding.closeIv;
        mTitleLayout = binding.tbToolbar;
        mTvCenterTitle = binding.centerTitleTv;

        binding.backLl.setOnClickListener(v -> onBackPressed());
        mIvClose.setOnClickListener(v -> finish());

        // Created with this activity as its context and sized to fill the content container.
        web = new WebView(this);
        web.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        binding.content.addView(web);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        web.setWebViewClient(new WebViewClient());
        // The title bar follows the document title of each page that loads.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTvCenterTitle.setText(title);
            }
        });

        webUrl = getIntent().getStringExtra("web_url");
        prepareLoad();
        loadInitialData();
        // Without the extra, nothing is loaded and the screen stays blank.
        if (webUrl != null) {
            web.loadUrl(webUrl);
        }
    }

    /**
     * Runs before the page loads, e.g. to set the cookies it reads.
     */
    protected abstract void prepareLoad();

    /**
     * Runs before the page loads, e.g. to add the JavaScript interfaces it calls.
     */
    protected abstract void loadInitialData();

    @Override
    public void onBackPressed() {
        // Steps back through the page history before leaving the screen.
        if (web != null && web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy frees the WebView's resources; setting web to null makes a later onBackPressed
        // skip the history and just leave.
        if (web != null) {
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }
}
