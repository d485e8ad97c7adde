/*
 * A fragment that shows a forum page in a video-capable WebView and keeps it in step with the
 * network. onCreateView inflates the layout once, wires the page client, the chrome client and two
 * JavaScript bridges, then registers a connectivity receiver and a page-refresh receiver.
 * refreshNetworkState switches between the web view and a no-network panel and loads initialUrl
 * again each time the network returns. File picks are held as pending callbacks in fields until
 * onActivityResult answers them. Titles, URL changes, link taps and JavaScript results are all
 * passed on through bbsCallback.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.video;

import androidx.annotation.Nullable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.FileUtils2;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.boardcast.WebViewReceiver;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.logic.bean.JSInterface.ActivityJsInterface;
import com.fenvatia.scaleen.logic.bean.JSInterface.ApiJsInterface;
import com.fenvatia.scaleen.ui.activity.main.BBSActivity;
import com.fenvatia.scaleen.ui.activity.main.BaseFragment;
import com.fenvatia.scale.ui.view.RotationLoadingView;
import com.fenvatia.scaleen.ui.view.web.FileChooserChromeClient;
import com.fenvatia.scaleen.ui.view.web.VideoEnabledWebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.fenvatia.utils.log.LogManager;

public class VideoFragment extends BaseFragment {
    public static final String TAG = "VideoFragment";
    public FileChooserChromeClient chromeClient;
    /**
     * Request code for the chooser started from onShowFileChooser; its result goes to
     * filePathCallback as a Uri array.
     */
    public static final int REQUEST_CAPTURE_CHOOSER = 1;
    /**
     * Request code for the single-file pickers; its result goes to uploadCallback as a single Uri.
     */
    private static final int REQUEST_FILE_CHOOSER = 2;
    private BBSActivity.WebEventListener bbsCallback;
    private VideoEnabledWebView webView;
    private RelativeLayout noNetworkLayout;
    private LinearLayout loadingLayout;
    private TextView progressText;
    private ConnectionChangeReceiver connectionReceiver;
    private RotationLoadingView loadingView;
    private WebView secondWebView;
    /**
     * Created along with the fragment, so registerReceivers and onDestroy register and unregister
     * the same instance.
     */
    private MWebViewReceiver webViewReceiver = new MWebViewReceiver();
    /**
     * Starts true so the first refreshNetworkState call that finds a network loads initialUrl. It
     * is cleared after that load and set again when the network drops or a page load fails.
     */
    private boolean needsReload=true;
    private String initialUrl;
    /**
     * When true, onCreateView skips the first network check, refresh broadcasts reload the page,
     * and http links open a new BBSActivity instead of loading in place.
     */
    private boolean autoReload;
    private boolean useNativeWebView;

    @SuppressLint("ValidFragment")
    public VideoFragment(boolean autoReload) {
        this.autoReload = autoReload;
    }

    @SuppressLint("ValidFragment")
    public VideoFragment(boolean autoReload, boolean useNativeWebView) {
        this.autoReload = autoReload;
        this.useNativeWebView = useNativeWebView;
    }

    @SuppressLint("ValidFragment")
    public VideoFragment(String url, boolean autoReload) {
        this.initialUrl = url;
        this.autoReload = autoReload;
    }

    @SuppressLint("ValidFragment")
    public VideoFragment() {}
    /**
     * The pending Uri-array callback from onShowFileChooser; onActivityResult answers it once and
     * then clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * A "file:"-prefixed path to the latest temp photo, used when the camera returns no data
     * Intent.
     */
    private String cameraImagePath;
    private ValueCallback<Uri> uploadCallback;
    /**
     * Builds a name from "JPEG_", a yyyyMMdd_HHmmss timestamp and "_". createTempFile then adds a
     * unique part and the ".jpg" suffix inside the app's external Pictures directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_"+timeStamp+"_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName,".jpg",storageDir);
    }
    @SuppressLint("NewApi")
    private void initWebView() {
        View nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loadingLl);
        progressText = (TextView) rootView.findViewById(R.id.progressTv);
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.notworkView);
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        // Tapping the no-network panel runs the same check that connectivity broadcasts run.
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshNetworkState();
            }
        });
        webView.setWebViewClient(new VideoWebViewClient(this));
        chromeClient = new FileChooserChromeClient(nonVideoLayout,videoLayout,null,null,webView){
            @Override
            public boolean onShowFileChooser( WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
                // A chooser still waiting for an answer is answered with null before it is
                // replaced, so the page is never left waiting on a dropped callback.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = filePath;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", cameraImagePath);

                    } catch (IOException ex) {

                    }
                    // If the temp file could not be created, the camera option is dropped and only
                    // the content picker is offered.
                    if (photoFile != null) {
                        cameraImagePath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileUtils2.getFileUri(getActivity(), photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }

                // The gallery/content picker is the chooser's main intent, and the camera intent,
                // when present, is added as an extra initial choice.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{ takePictureIntent };
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // The pick comes back through onActivityResult under REQUEST_CAPTURE_CHOOSER.
                startActivityForResult(chooserIntent, REQUEST_CAPTURE_CHOOSER);

                // Returning true tells the WebView the app will invoke filePathCallback itself.
                return true;
            }

            // Stores a single-Uri callback, which the REQUEST_FILE_CHOOSER branch of
            // onActivityResult answers with one Uri or null.
            public void openImageChooser(ValueCallback<Uri> uploadMsg) {
                uploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        REQUEST_FILE_CHOOSER);

            }

            // acceptType is ignored and any MIME type may be picked.
            public void openFileBrowser(ValueCallback uploadMsg, String acceptType) {
                uploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        REQUEST_FILE_CHOOSER);
            }

            // acceptType and capture are ignored, so this behaves exactly like openImageChooser.
            public void openImageChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the spinner is hidden and the bar fades out over 1000 ms. When the fade
                // ends the bar is reset to 0, so the next load starts from empty.
                if (newProgress >= 100) {
                    loadingView.setVisibility(View.GONE);
                    progressBar
                            .animate()
                            .alpha(0f)
                            .setDuration(1000)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    progressBar.setVisibility(View.GONE);
                                    progressBar.setProgress(0);
                                }
                            });

                } else {
                    progressBar.setProgress(newProgress);
                    // An earlier fade leaves the bar gone with alpha 0, so both are restored when
                    // a new load reports progress.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setAlpha(1f);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(bbsCallback != null){
                    bbsCallback.onTitleReceived(title);
                }

            }
        };
        try {
            webView.setWebChromeClient(chromeClient);
            webView.setDrawingCacheEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CookieManager.getInstance().setAcceptCookie(true); //允许cookies
        // Exposes the "fenvatia" bridge; its ReloadCallback reloads the page when the script
        // reports success.
        webView.addJavascriptInterface(new ApiJsInterface(getActivity().getApplicationContext(), new ReloadCallback()), "fenvatia");
        // Kept in a field so onDestroy can release it.
        jsInterface =new ActivityJsInterface(getActivity(), webView);

        webView.addJavascriptInterface(jsInterface, "fenvatia_activity");
        // Set here, before any load starts, because onProgressChanged reads it without a null
        // check.
        loadingView = rootView.findViewById(R.id.rotationLoadingView);
    }

    /**
     * Handles the refresh broadcast; the page reloads only for fragments built with autoReload
     * true.
     */
    public class MWebViewReceiver extends WebViewReceiver{
        @Override
        public void refreshMain() {
            if(autoReload){
                getWebView().reload();
            }
        }
     }
    /**
     * 注册广播
     */
    private void registerReceivers() {
        // Without an attached activity there is no context to register with, so nothing is
        // registered and onDestroy skips unregistering.
        if (getActivity() == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        getActivity().registerReceiver(connectionReceiver, intentFilter);
        // From API 33 the flag form is available, and RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out of webViewReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(webViewReceiver, webViewReceiver.buildIntentFilter(),Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(webViewReceiver, webViewReceiver.buildIntentFilter());
        }
    }
    private ActivityJsInterface jsInterface;
    /**
     * With a network and needsReload true, it shows the web view, loads initialUrl and clears the
     * flag. A later call with the network still up does nothing. A call with no network shows the
     * panel and sets the flag, so the next call with a network loads the page again.
     */
    public void refreshNetworkState() {
        if (NetworkUtils.isNetworkAvailable(getActivity())&&needsReload) {
            this.noNetworkLayout.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            // Registering under the same name replaces the bridge added in initWebView; pages see
            // the new object from their next load.
            webView.addJavascriptInterface(new ApiJsInterface(getActivity().getApplicationContext(), new ReloadCallback()), "fenvatia");
            if(initialUrl != null){
                loadUrl(initialUrl);
            }
            needsReload = false;
        } else {
            // This branch is also reached when the network is up but needsReload is false.
            // Re-checking availability keeps that case a no-op, and the null checks cover calls
            // made before onCreateView.
            if (this.noNetworkLayout != null && this.webView != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                this.noNetworkLayout.setVisibility(View.VISIBLE);
                this.webView.setVisibility(View.GONE);
                needsReload =true;
            }
        }
    }

    public VideoEnabledWebView getWebView(){
        return webView;
    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity changes are ignored while the fragment is hidden.
            if (!isHidden()) {
                refreshNetworkState();
            }
        }
    }

    class ReloadCallback implements ApiJsInterface.ResultCallbackListener{
        @Override
        public void onResult(boolean success) {
            if(success){
                if(webView != null){
                    webView.reload();
                }
            }
        }
    }

    /**
     * 调用分享接口
     */
    public void invokeAppShare(){

        if(webView != null){
            try{
                // Runs the page's com.appShare function and hands its result string, as delivered
                // by evaluateJavascript, to bbsCallback. It is also triggered after every finished
                // page load.
                webView.evaluateJavascript("javascript:com.appShare()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if(bbsCallback!=null){
                            bbsCallback.onJsResult(value);
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FILE_CHOOSER:
                Uri result = null;
                if (data != null) {
                    result = data.getData();
                }
                // result is null when the picker was cancelled or returned no data. The callback
                // is cleared so a later chooser starts fresh.
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
                break;
            case REQUEST_CAPTURE_CHOOSER:
                Uri[] result1 = null;
                // Any result other than RESULT_OK answers with a null array, which the WebView
                // treats as a cancelled pick.
                if (resultCode == Activity.RESULT_OK) {
                    // A camera app given EXTRA_OUTPUT usually writes to that file and returns no
                    // data, so the saved temp-file path is used instead.
                    if (data == null) {
                        // If there is not data, then we may have taken a photo
                        if (cameraImagePath != null) {
                            result1 = new Uri[]{Uri.parse(cameraImagePath)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            result1 = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                filePathCallback.onReceiveValue(result1);
                filePathCallback = null;
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated once, so later view creation reuses the same WebView and its loaded
        // page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.bbs_webview, null);
            webView= (VideoEnabledWebView) rootView.findViewById(R.id.webView);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(layoutParams);
            initWebView();
            // Fragments with autoReload false check the network and load at once; the others rely
            // on a later connectivity broadcast, a tap on the panel or an explicit loadUrl.
            if(!autoReload){
                refreshNetworkState();
            }
            if(listener != null){
                listener.complete();
            }
            // Receivers are registered last, after the views their callbacks touch exist.
            registerReceivers();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Loading is stopped before destroy, and webView is nulled so loadUrl, scrollToTop,
        // onPause and onResume become no-ops. Both receivers are unregistered together under the
        // connectionReceiver check, because registerReceivers registers both or neither.
        try {
            webView.stopLoading();
            webView.destroy();
            webView=null;
            if(connectionReceiver!=null&&getActivity()!=null){
                getActivity().unregisterReceiver(connectionReceiver);
                getActivity().unregisterReceiver(webViewReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(jsInterface != null){
            jsInterface.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is null after onDestroy or before onCreateView, so pausing is skipped.
        if(webView==null){
            return;
        }
        try{
            webView.onPause();
        }catch (Exception e){}
        LogManager.getInstance().debug("fragment", "bbs onPause!");
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            if(webView==null){
                return;
            }
            webView.onResume();
            LogManager.getInstance().debug("fragment", "bbs onResume!");
        }catch (Exception e){}
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Does nothing while webView is null, before onCreateView or after onDestroy.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void setBbsCallback(BBSActivity.WebEventListener bbsCallback) {
        this.bbsCallback = bbsCallback;
    }

    public void scrollToTop() {
        if(webView != null){
            // Calls the page-defined web.returnTop function through a javascript: URL.
            webView.loadUrl("javascript:web.returnTop();");
        }
    }

    /**
     * Holds the fragment to reach its private views and flags from page callbacks.
     */
    public class VideoWebViewClient extends WebViewClient{
        private VideoFragment fragment;

        public VideoWebViewClient(VideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if(fragment.bbsCallback != null){
                fragment.bbsCallback.onUrlUpdated(url,isReload);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            fragment.loadingLayout.setVisibility(View.GONE);
            if(fragment.loadingView != null){
                fragment.loadingView.setVisibility(View.GONE);
            }
            invokeAppShare();
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            fragment.noNetworkLayout.setVisibility(View.VISIBLE);
            fragment.webView.setVisibility(View.GONE);
            fragment.needsReload=true;
            view.loadUrl("about:blank");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(fragment.bbsCallback != null){
                fragment.bbsCallback.shouldOverrideUrl(view, url);
            }

            if(url != null && url.startsWith("http")) {
                if(fragment.autoReload && ClickThrottle.tryAcquire(fragment.webView.getId())) {
                    Intent intent = new Intent(fragment.getActivity(), BBSActivity.class);
                    intent.putExtra("webUrl", url);
                    fragment.getActivity().startActivity(intent);
                    return true;
                }
                if(fragment.autoReload){
                    return true;
                }
                view.loadUrl(url);
                return true;
            }else{
                return false;
            }
        }
    }
}
