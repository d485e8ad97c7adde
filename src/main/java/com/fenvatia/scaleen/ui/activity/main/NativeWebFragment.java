/*
 * Hosts a WebView in a fragment that shows load progress, switches to an error view when
 * connectivity drops, and passes page events to a listener and to native JavaScript objects.
 * onCreateView inflates the layout once. It wires the clients and bridges through initWebView,
 * syncs the error view with refreshNetworkState, then registers broadcast receivers that onDestroy
 * unregisters. File picks requested by the page go through onShowFileChooser or the
 * openFileChooser variants. Each stores a ValueCallback and starts an activity, and
 * onActivityResult completes the callback that matches the request code. Links starting with http
 * are opened in a new BBSActivity rather than in place, unless the listener reports false for
 * them.
 */
package com.fenvatia.scaleen.ui.activity.main;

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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.JSInterface.ActivityJsInterface;
import com.fenvatia.scaleen.logic.bean.JSInterface.ApiJsInterface;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import com.fenvatia.utils.log.LogManager;

public class NativeWebFragment extends BaseFragment  {
	public static final String TAG = "VideoFragment";
    /**
     * Created with the fragment so the same instance is registered in registerReceivers and
     * unregistered in onDestroy.
     */
    private final MWebViewReceiver webViewReceiver = new MWebViewReceiver();
	private WebView webView;
	private LinearLayout loadingLayout;
	private TextView progressText;
	private RelativeLayout networkErrorView;
	// 网络监听
	private ConnectionChangeReceiver connectionReceiver;
	private RotationLoadingView rotationLoadingView;
	/**
	 * Starts true so the first refreshNetworkState with a network available takes the recovery
	 * branch and reveals the WebView. It is cleared after recovery and set again whenever the
	 * error view is shown.
	 */
	private boolean errorShown = true;
	
	/**
	 * Kept in a field so onDestroy can release it.
	 */
	private ActivityJsInterface jsActivityBridge;
	
	/**
	 * Needs rootView and webView already set, as onCreateView does before calling.
	 * rotationLoadingView is looked up last, so the chrome client's callbacks only reach it once
	 * this method has returned.
	 */
	@SuppressLint("NewApi")
	private void initWebView() {
		View nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loadingLl);
		progressText = (TextView) rootView.findViewById(R.id.progressTv);
		networkErrorView = (RelativeLayout) rootView.findViewById(R.id.notworkView);
		ProgressBar loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
		// Tapping the error view re-checks connectivity and restores the page if the network is
		// back.
		networkErrorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshNetworkState();
			}
		});

		webView.setWebViewClient(new WebClient(this));
		// The three openFileChooser overloads carry no @Override and all share mUploadMessage with
		// REQUEST_FILE_CHOOSER. onShowFileChooser uses mFilePathCallback with
		// REQUEST_IMAGE_CHOOSER, so onActivityResult can tell the two paths apart.
		webChromeClient = new WebChromeClient() {
            
            public void openFileChooser( ValueCallback<Uri> uploadMsg ) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult( Intent.createChooser( i, "File Chooser" ), REQUEST_FILE_CHOOSER );
            }
            
            // Unlike the other two overloads, this one takes a raw ValueCallback and accepts any
            // MIME type.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult( Intent.createChooser( i, "File Browser" ), REQUEST_FILE_CHOOSER );
            }
            
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                
                mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
                startActivityForResult( Intent.createChooser( i, "File Chooser" ), REQUEST_FILE_CHOOSER );
                
            }
            
            @Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// A callback still pending from an earlier request is completed with null before
				// it is replaced, so that request does not stay open.
				if(mFilePathCallback != null) {
					mFilePathCallback.onReceiveValue(null);
				}
				mFilePathCallback = filePathCallback;

				// A camera option is offered only when some app can handle the capture intent. If
				// the photo file cannot be created, the intent is dropped and only the gallery is
				// offered.
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if(takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
					// Create the File where the photo should go
					File photoFile = null;
					try {
						photoFile = createImageFile();
						takePictureIntent.putExtra("PhotoPath", mCameraImagePath);
					} catch (IOException ex) {
						// Error occurred while creating the File
					}

					// Continue only if the File was successfully created
					if (photoFile != null) {
						// The file: prefix lets onActivityResult parse this path into a Uri when
						// the camera returns no data intent.
						mCameraImagePath = "file:" + photoFile.getAbsolutePath();
						// The Uri from FileUtils2 tells the camera app where to write the
						// full-size image.
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils2.getFileUri(getActivity(), photoFile));
					} else {
						takePictureIntent = null;
					}
				}

				Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
				contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
				contentSelectionIntent.setType("image/*");

				Intent[] intentArray;
				if(takePictureIntent != null) {
					intentArray = new Intent[]{takePictureIntent};
				} else {
					intentArray = new Intent[0];
				}

				// The gallery picker is the main intent and the camera is an extra initial choice.
				// With no camera intent, the array is empty and only the gallery shows.
				Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
				chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
				chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

				startActivityForResult(chooserIntent, REQUEST_IMAGE_CHOOSER);

				// Returning true tells the WebView that the app will complete filePathCallback
				// itself.
				return true;
			}
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the spinner is hidden and the bar fades out over 1000 ms. When the fade
				// ends, the bar is hidden and reset to 0 so the next load starts empty.
				if (newProgress >= 100) {
					rotationLoadingView.setVisibility(View.GONE);
					loadingProgress.animate().alpha(0).setDuration(1000).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							loadingProgress.setVisibility(View.GONE);
							loadingProgress.setProgress(0);
						}
					});
				} else {
					loadingProgress.setProgress(newProgress);
					// A new load after a fade-out brings the bar back. Alpha is reset because the
					// fade left it at 0.
					if (loadingProgress.getVisibility() == View.GONE) {
						loadingProgress.setVisibility(View.VISIBLE);
						loadingProgress.setAlpha(1);
					}
				}
				super.onProgressChanged(view, newProgress);
            }

			@Override
			public void onReceivedTitle(WebView view, String s) {
				super.onReceivedTitle(view, s);
				if (webEventListener != null) {
					webEventListener.onTitleReceived(s);
				}
			}

        };
        
        webView.setWebChromeClient(webChromeClient);
        webView.setDrawingCacheEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// Two objects are exposed to page scripts. "fenvatia" carries a ReloadCallback that can
		// reload this WebView, and "fenvatia_activity" is bound to the host activity and this
		// WebView.
		webView.addJavascriptInterface(new ApiJsInterface(this.getActivity().getApplicationContext(), new ReloadCallback()), "fenvatia");
		jsActivityBridge = new ActivityJsInterface(getActivity(), webView);
		webView.addJavascriptInterface(jsActivityBridge, "fenvatia_activity");

        // 加载动画
        rotationLoadingView = (RotationLoadingView) rootView.findViewById(R.id.rotationLoadingView);
        
	}
	
	/** 监听网络状态 */
	private void registerReceivers() {
		// Without an attached activity nothing is registered, which leaves connectionReceiver null
		// and makes onDestroy skip unregistering.
		if (getActivity() == null) {
			return;
		}

		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		connectionReceiver = new ConnectionChangeReceiver();
		getActivity().registerReceiver(connectionReceiver, intentFilter);

		// 监听刷新webview的广播
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			// From Tiramisu on, RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from the
			// app itself.
			getActivity().registerReceiver(webViewReceiver, webViewReceiver.buildIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(webViewReceiver, webViewReceiver.buildIntentFilter());
		}
	}

	@Override
	public void onVisible() {
		LogManager.getInstance().info("VideoFragment", "视频页面上报 c_video");
	}
	
	/**
	 * With the network up and the error view last shown, it reveals the WebView and re-adds the
	 * "fenvatia" bridge. With the network down, it shows the error view. With the network up and
	 * no error shown, nothing changes. For example, the first call from onCreateView with a
	 * network available hits the first branch because errorShown starts true.
	 */
	public void refreshNetworkState() {
		if (NetworkUtils.isNetworkAvailable(getActivity()) && errorShown) {
			networkErrorView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new ApiJsInterface(this.getActivity().getApplicationContext(), new ReloadCallback()), "fenvatia");
			errorShown = false;
		} else if (networkErrorView != null && webView != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
			networkErrorView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			errorShown = true;
		}
	}

	public WebView getWebView() {
		return webView;
	}
	
	public void callAppShare() {
		if (webView != null) {
			try {
				// The callback receives the script's result as a string and forwards it to the
				// listener, if one is set.
				webView.evaluateJavascript("javascript:com.appShare()", new ValueCallback<String>() {
				    @Override
				    public void onReceiveValue(String value) {
							if (webEventListener != null) {
								webEventListener.onJsResult(value);
							}
				    }
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// A camera capture can return a null intent, so the path saved in onShowFileChooser is
		// used instead. A gallery pick returns its Uri as the data string. On cancel, results stay
		// null, and the callback is still completed and cleared.
		if (requestCode == REQUEST_IMAGE_CHOOSER) {
			Uri[] results = null;
			if (resultCode == Activity.RESULT_OK) {
				if (intent == null) {
					if ( mCameraImagePath != null) {
						results = new Uri[]{Uri.parse(mCameraImagePath)};
					}
				}
				else{
					String dataString = intent.getDataString();
					if (dataString != null) {
						results = new Uri[]{Uri.parse(dataString)};
					}
				}
			}
			mFilePathCallback.onReceiveValue(results);
			mFilePathCallback = null;
		} else if (requestCode == REQUEST_FILE_CHOOSER){
	        // A cancelled pick returns a null intent, which is passed on as a null Uri.
	        Uri result = intent == null ? null : intent.getData();
	        mUploadMessage.onReceiveValue(result);
	        mUploadMessage = null;
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// rootView survives view recreation, so setup, listener.complete and receiver registration
		// happen only once per fragment instance.
		if (rootView == null) {
            // Inflated without a parent, so the WebView is given explicit match_parent layout
            // params.
            rootView = inflater.inflate(R.layout.fragment_native_webview, null);
            webView = (WebView) rootView.findViewById(R.id.webView);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            initWebView();
			refreshNetworkState();
            if (listener != null) {
				listener.complete();
			}
			registerReceivers();
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		// Loading is stopped before destroy. Nulling webView turns later loadUrl, callAppShare,
		// onPause and onResume calls into no-ops.
		try {
			webView.stopLoading();
			webView.destroy();
			webView = null;
			// Both receivers are unregistered together, guarded by connectionReceiver, which is
			// set only when registerReceivers ran with an activity.
			if (connectionReceiver != null && getActivity() != null) {
				getActivity().unregisterReceiver(connectionReceiver);
				getActivity().unregisterReceiver(webViewReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsActivityBridge != null) {
			jsActivityBridge.onDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// webView is null after onDestroy, so there is nothing to pause.
		if (webView == null) {
			return;
		}
		try {
			webView.onPause();
		} catch (Exception e) {
			
		}

		LogManager.getInstance().debug("fragment", "bbs onPause!");
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (webView == null) {
				return;
			}
			webView.onResume();
			LogManager.getInstance().debug("fragment", "bbs onResume!");
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}
	
	private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraImagePath;

    public static final int REQUEST_IMAGE_CHOOSER = 1;
    private static final int REQUEST_FILE_CHOOSER = 2;
    
    private BBSActivity.WebEventListener webEventListener;
    public WebChromeClient webChromeClient;
    
    /**
     * Receives the result from the "fenvatia" bridge and reloads the page when that result is
     * true.
     */
    class ReloadCallback implements ApiJsInterface.ResultCallbackListener {
    	@Override
    	public void onResult(boolean good) {
    		if (good) {
    			if (webView != null) {
    				webView.reload();
				}
			}
		}
    }
    
    public class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Hidden fragments ignore connectivity changes. The state is checked again when a
			// later broadcast arrives while the fragment is visible.
			if (!isHidden()) {
				refreshNetworkState();
			}
		}
	}
    
    public class WebClient extends WebViewClient {
		private final NativeWebFragment fragment;

		public WebClient(NativeWebFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			if (webEventListener != null){
				webEventListener.onUrlUpdated(url, isReload);
			}
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			fragment.loadingLayout.setVisibility(View.GONE);
			if (rotationLoadingView != null) {
				rotationLoadingView.setVisibility(View.GONE);
			}
			callAppShare();
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Swaps to the error view and loads about:blank in place of the failed page. Setting
			// errorShown lets the next refreshNetworkState with a network restore the WebView.
			fragment.networkErrorView.setVisibility(View.VISIBLE);
			fragment.webView.setVisibility(View.GONE);
			errorShown = true;
			view.loadUrl("about:blank");
		}
		
		//处理webview中的连接是否打开新的html
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// When the listener returns false, default handling applies. When it returns true, or
			// there is no listener, the URL falls through to the rules below.
			if (fragment.webEventListener != null) {
				boolean shouldOverride = fragment.webEventListener.shouldOverrideUrl(view, url);
				if (!shouldOverride) {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
			
			// URLs containing this domain string, or a null URL, stay in this WebView. URLs
			// starting with http open a new BBSActivity flagged for the native WebView. The
			// throttle is keyed on the WebView id and drops rapid repeats, but it still returns
			// true, so the link never loads in place. Other schemes return false.
			if (url != null && !url.contains("alipay.com")) {
				if (url.startsWith("http")) {
					if (ClickThrottle.tryAcquire(fragment.webView.getId())) {
						Intent intent = new Intent(fragment.getActivity(), BBSActivity.class);
						intent.putExtra(BBSActivity.KEY_USE_NATIVE_WEBVIEW, true);
						intent.putExtra("webUrl", url);
						fragment.getActivity().startActivity(intent);
					}
					return true;
				}
			} else {
				return false;
			}
			return false;
		}

	}
    
    public class MWebViewReceiver extends WebViewReceiver {
        @Override
        public void refreshMain() {
            // A refresh broadcast reloads the current page.
            getWebView().reload();
        }
    }
    
    ArrayList<String> acceptTypes = null;
	private void parseAcceptTypes(String types) {
		if (CommonUtils.isValid(types)) {
			return ;
		}
		acceptTypes = new ArrayList<String>();
		String[] accept = types.split(",");
		Collections.addAll(acceptTypes, accept);
	}
	
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		return File.createTempFile(imageFileName, ".jpg", storageDir);
	}

	/**
	 * May be set at any time or left unset, because every use checks it for null first.
	 */
	public void setWebEventListener(BBSActivity.WebEventListener l) {
		this.webEventListener = l;
	}

	public void scrollToTop() {
		if (webView != null) {
			// Calls the page's own web.returnTop function through a javascript: URL.
			webView.loadUrl("javascript:web.returnTop();");
		}
	}
	
}
