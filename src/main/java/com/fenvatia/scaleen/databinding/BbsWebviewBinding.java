package com.fenvatia.scaleen.databinding;

import annotation.NonNullValue;
import annotation.NullableValue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.RotationLoadingView;
import com.fenvatia.scaleen.ui.view.web.VideoEnabledWebView;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Typed handles to the views of R.layout.bbs_webview. All seven children are required, and the
 * root must be a RelativeLayout.
 */
public final class BbsWebviewBinding implements RootViewProvider {
  @NonNullValue
  private final RelativeLayout rootView;

  @NonNullValue
  public final LinearLayout loadingLl;

  @NonNullValue
  public final ProgressBar loadingProgress;

  @NonNullValue
  public final RelativeLayout nonVideoLayout;

  @NonNullValue
  public final CustomTextView progressTv;

  @NonNullValue
  public final RotationLoadingView rotationLoadingView;

  @NonNullValue
  public final RelativeLayout videoLayout;

  @NonNullValue
  public final VideoEnabledWebView webView;

  private BbsWebviewBinding(@NonNullValue RelativeLayout rootView, @NonNullValue LinearLayout loadingLl,
      @NonNullValue ProgressBar loadingProgress, @NonNullValue RelativeLayout nonVideoLayout,
      @NonNullValue CustomTextView progressTv, @NonNullValue RotationLoadingView rotationLoadingView,
      @NonNullValue RelativeLayout videoLayout, @NonNullValue VideoEnabledWebView webView) {
    this.rootView = rootView;
    this.loadingLl = loadingLl;
    this.loadingProgress = loadingProgress;
    this.nonVideoLayout = nonVideoLayout;
    this.progressTv = progressTv;
    this.rotationLoadingView = rotationLoadingView;
    this.videoLayout = videoLayout;
    this.webView = webView;
  }

  @Override
  @NonNullValue
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNullValue
  public static BbsWebviewBinding inflate(@NonNullValue LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params, so the root's layout_ attributes
    // are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNullValue
  public static BbsWebviewBinding inflate(@NonNullValue LayoutInflater inflater,
      @NullableValue ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, so parent only supplies layout
    // params. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bbs_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNullValue
  public static BbsWebviewBinding bind(@NonNullValue View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order decides which id is reported when several are missing. loadingLl is checked
    // first and webView last.
    missingId: {
      id = R.id.loadingLl;
      LinearLayout loadingLl = ViewFinder.findChildView(rootView, id);
      if (loadingLl == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewFinder.findChildView(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.nonVideoLayout;
      RelativeLayout nonVideoLayout = ViewFinder.findChildView(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.progressTv;
      CustomTextView progressTv = ViewFinder.findChildView(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.rotationLoadingView;
      RotationLoadingView rotationLoadingView = ViewFinder.findChildView(rootView, id);
      if (rotationLoadingView == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = ViewFinder.findChildView(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      VideoEnabledWebView webView = ViewFinder.findChildView(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a missing child is reported before a wrong root type
      // surfaces as ClassCastException.
      return new BbsWebviewBinding((RelativeLayout) rootView, loadingLl, loadingProgress,
          nonVideoLayout, progressTv, rotationLoadingView, videoLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
