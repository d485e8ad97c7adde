/*
 * Shows a web page inside a WebFragment with back, forward and refresh buttons and a title picked
 * from the address being opened. onCreate inflates the layout, finds the views and attaches the
 * fragment. initView reads its WebView from that fragment, so it runs from complete() rather than
 * from onCreate. It chooses the address and title, wires the buttons and web clients, loads the
 * page and shows managed dialog 1000. That progress dialog is built in onCreateDialog and
 * dismissed by the chrome client at full progress.
 */
package com.fenvatia.scaleen.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EmptyUtils;
import com.fenvatia.scaleen.common.PreferenceUtils;
import com.fenvatia.scaleen.ui.activity.main.BaseFragment;
import com.fenvatia.scaleen.ui.activity.main.WebFragment;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.apache.commons.lang.StringUtils;

public class WebActivity extends FenvatiaBaseActivity implements BaseFragment.OnCompleteListener{
	
	/**
	 * Preference keys in the "fenvatia" store, read as a fallback address and title when no
	 * "webUrl" extra was supplied.
	 */
	public static final String PUSH_TITLE = "push_title";
	public static final String PUSH_URL = "push_url";
	
	private WebView webView = null;
	private ImageView backButton = null;
	private ImageView forwardButton = null;
	private ImageView refreshButton = null;
	private ImageView closeButton = null;
	private TextView webTitleView = null;
	
	private WebFragment contentFragment;
	private String url;
	
	private RelativeLayout titleLayout;
	private CustomTitleView titleView;
	

	/**
	 * Reset once a page reaches full progress, after network images are unblocked again.
	 */
	boolean imagesBlocked = false;
	/**
	 * Assigned in onCreateDialog the first time showDialog(1000) runs, so it is null before the
	 * first load starts.
	 */
	ProgressDialog progressDialog = null;

	private void initView() {
		
		webView = contentFragment.getWebView();

		url = getIntent().getStringExtra("webUrl");
		String webTitle = getIntent().getStringExtra("webTitle");
		
		// With no address supplied, the title defaults to the official-site string, a stored push
		// address is used when present, and otherwise the built-in default site is loaded.
		if (StringUtils.isEmpty(url)) {
			webTitle = getString(R.string.officialWeb);
			if(!EmptyUtils.isStringEmpty(PreferenceUtils.getString(getApplicationContext(), "fenvatia", PUSH_URL))){
				url =PreferenceUtils.getString(getApplicationContext(),
						"fenvatia", PUSH_URL);
				// This re-tests PUSH_URL rather than PUSH_TITLE, so whenever a push address exists
				// the stored push title replaces the default, even if that title is empty.
				if(!EmptyUtils.isStringEmpty(PreferenceUtils.getString(getApplicationContext(),
						"fenvatia", PUSH_URL))){
					webTitle =  PreferenceUtils.getString(getApplicationContext(),
							"fenvatia", PUSH_TITLE);
				}
			}else{
				url =  "https://www.brand-global.example";
			}
		} else if (url.equalsIgnoreCase("https://www.brand.example/m/loginBbs.html?s=android")) { 
            webTitle = getString(R.string.fenvaTiaCommunity);
        }else if(url.equalsIgnoreCase("http://m.weibo.cn/u/0000000000")){
        	webTitle = getString(R.string.officalWeibo);	
        }else if(url.equalsIgnoreCase("https://www.brand-global.example") || url.equals("http://www.brand-kr.example")){
        	webTitle = getString(R.string.officialWeb);	
        }else if(url.equalsIgnoreCase("https://www.brand.example/appHelp/index.html")){
        	// On the help page the plain title bar is hidden and the CustomTitleView is shown in
        	// its place.
        	webTitle = getString(R.string.settingHelep);
        	titleLayout.setVisibility(View.GONE);
        	titleView.setVisibility(View.VISIBLE);
        	titleView.setTitleResource(getString(R.string.settingHelep));
        }else if(url.equalsIgnoreCase("https://www.brand.example/en/m/appPrivacy.html") || 
        		url.equalsIgnoreCase("https://www.brand.example/kr/m/appPrivacy.html") || 
        		url.equalsIgnoreCase("https://www.brand.example/others/international-privacy/?lang=")){
        	// Privacy pages use the custom title bar with empty title text.
        	titleLayout.setVisibility(View.GONE);
        	titleView.setVisibility(View.VISIBLE);
        	titleView.setTitleResource("");
        }else if(url.equalsIgnoreCase("http://www.brand.example/others/permissions-help/?language=")){
        	
        }
		webTitleView.setText(webTitle);

		// Steps back through page history first and only falls through to onBackPressed, which
		// leaves the activity, when there is none.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					onBackPressed();
				}
			}
		});
		
		// With no history left, the custom title's back arrow leaves only from the help page and
		// the two listed privacy pages, and for any other address it does nothing.
		titleView.setBackOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					if(url.equalsIgnoreCase("https://www.brand.example/appHelp/index.html") || 
							url.equalsIgnoreCase("https://www.brand.example/en/m/appPrivacy.html") ||
							url.equalsIgnoreCase("https://www.brand.example/kr/m/appPrivacy.html") ){
						onBackPressed();
					}
				}
			}
		});
		// Does nothing when there is no forward history.
		forwardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (webView.canGoForward()) {
					webView.goForward();
				} 
			}
		});
		// Reloading shows dialog 1000 again, and onPrepareDialog re-shows the same dialog instance
		// on each call.
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				webView.reload();
				showDialog(1000);
			}
		});
		// 加载进度条
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {

				if (null != progressDialog && progressDialog.isShowing()) {
					progressDialog.setProgress(progress);
				}
				// Progress can reach 100 more than once per load, and the isShowing check keeps
				// dismissDialog from running when the dialog is already gone.
				if (progress >= 100) {
					if (imagesBlocked) {
						webView.getSettings().setBlockNetworkImage(false);
						imagesBlocked = false;
					}
					if (null != progressDialog && progressDialog.isShowing()) {
						dismissDialog(1000);
					}
				}

			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view,
					final SslErrorHandler handler, SslError error) {
				AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
				builder.setMessage("SSL certificate error");
				builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                handler.proceed();
		            }
		        });
				builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                handler.cancel();
		            }
		        });
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
		            public boolean onKey(DialogInterface dialog, int keyCode,
		                    KeyEvent event) {
		                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
		                    handler.cancel();
		                    dialog.dismiss();
		                    return true;
		                }
		                return false;
		            }
		        });
		        final AlertDialog dialog = builder.create();
		        dialog.show();
			}
		});

		// A later setWebViewClient replaces the earlier client, so this one handles the load
		// started below.
		webView.setWebViewClient(new SslErrorWebViewClient());
		contentFragment.loadUrl(url);
		// The dialog is shown after the load starts, and the chrome client above dismisses it when
		// progress reaches 100.
		showDialog(1000);
	}
	
	/**
	 * On an SSL error it asks the user, but both buttons and the back key cancel the request.
	 */
	private class SslErrorWebViewClient extends WebViewClient{
		@Override
		public void onReceivedSslError(WebView view,
				final SslErrorHandler handler, SslError error) {
			AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
			builder.setMessage("SSL certificate error");
			builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                handler.cancel();
	            }
	        });
			builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                handler.cancel();
	            }
	        });
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
	            public boolean onKey(DialogInterface dialog, int keyCode,
	                    KeyEvent event) {
	                // Reacting only to ACTION_UP calls cancel once per press, and returning true
	                // consumes the key so the dialog does not also handle it.
	                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
	                    handler.cancel();
	                    dialog.dismiss();
	                    return true;
	                }
	                return false;
	            }
	        });
	        final AlertDialog dialog = builder.create();
	        dialog.show();
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
	
	/**
	 * Only the "webUrl" extra is set, so the title comes from the address checks in initView.
	 */
	public static void toActivity(Context context,String url){
		 Intent intent = new Intent(context,WebActivity.class);
		 intent.putExtra("webUrl", url);
		 context.startActivity(intent);
	}

	@Override
	public void complete() {
		// The fragment calls this listener, which onCreate registers, and only then is its WebView
		// available to initView.
		initView();
	}

	/**
	 * 返回键 返回
	 * 
	 * @param view
	 */
	public void imgViewOfficialeBack(View view) {
		// Passing true clears the cache including disk files, and clearing history means the
		// onBackPressed below finds nothing to go back to and leaves the activity.
		webView.clearCache(true);
		webView.clearHistory();
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Before complete() has run, webView is still null, so the exception is caught and a back
		// press at that point does nothing.
		try {
			if (webView.canGoBack()) {
				webView.goBack();
			} else{
				super.onBackPressed();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.officialewebsite);
        		
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

		titleLayout = (RelativeLayout) findViewById(R.id.titleView);
		
		titleView = (CustomTitleView)findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.imageViewOfficialeBack);
		forwardButton = (ImageView) findViewById(R.id.imageViewOfficialePre);
		refreshButton = (ImageView) findViewById(R.id.imageViewOfficialeRefresh);
		closeButton = (ImageView) findViewById(R.id.imageViewOfficialeClose);
		webTitleView = (TextView) findViewById(R.id.web_back_text_textView);
		contentFragment = new WebFragment();
		// The listener is registered before the commit so the fragment's completion callback
		// reaches this activity.
		contentFragment.setOnCompleteListener(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content, contentFragment);
		fragmentTransaction.commit();
	}
	  @Override
	    protected Dialog onCreateDialog(int id) {
	        switch (id) {
	            case 1000:
	            	// The framework calls this once for id 1000 and caches the result, so this
	            	// single instance is reused by every later showDialog(1000).
	            	progressDialog = new ProgressDialog(this);
	            	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            	progressDialog.setMessage(getResources().getString(R.string.webLoding));
	            	return progressDialog;
	            default:
	                break;
	        }
	        return null;
	    }
	  
	  @Override
	    protected void onPrepareDialog(int id, Dialog dialog) {
	        super.onPrepareDialog(id, dialog);
	        switch (id) {
	            case 1000:
	            	// Runs on every showDialog(1000), including refreshes, before the dialog is
	            	// shown again.
	            	progressDialog.setMax(500);
	            	dialog.show();
	                break;
	            default:
	                break;
	        }
	    }
	  
	  @Override
	    protected void onResume() {
	        super.onResume();
	    }
	  
		@Override
		protected void onPause() {
			super.onPause();
		}
	    
}
