/*
 * Binds the bbs_webview layout: a RelativeLayout root holding a VideoEnabledWebView, a loading
 * area with a ProgressBar, progress text and a RotationLoadingView, and separate video and
 * non-video containers. Callers get an instance through inflate, which builds the views and
 * delegates to bind, or by calling bind on a view inflated elsewhere. bind resolves all seven ids
 * in a fixed order and throws on the first absent one, so the constructor only ever receives
 * non-null views.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scale.ui.view.RotationLoadingView;
import com.fenvatia.scaleen.ui.view.web.VideoEnabledWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbsWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout loadingLl;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout nonVideoLayout;

  @NonNull
  public final CustomTextView progressTv;

  @NonNull
  public final RotationLoadingView rotationLoadingView;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final VideoEnabledWebView webView;

  private BbsWebviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout loadingLl,
      @NonNull ProgressBar loadingProgress, @NonNull RelativeLayout nonVideoLayout,
      @NonNull CustomTextView progressTv, @NonNull RotationLoadingView rotationLoadingView,
      @NonNull RelativeLayout videoLayout, @NonNull VideoEnabledWebView webView) {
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
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbsWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbsWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own RelativeLayout
    // rather than parent. Attaching is then done by hand with addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bbs_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbsWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so on break id still holds the one that failed.
    // For example, if videoLayout is absent, loadingLl through rotationLoadingView are found first
    // and the message names videoLayout.
    missingId: {
      id = R.id.loadingLl;
      LinearLayout loadingLl = ViewBindings.findChildViewById(rootView, id);
      if (loadingLl == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.nonVideoLayout;
      RelativeLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.progressTv;
      CustomTextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.rotationLoadingView;
      RotationLoadingView rotationLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (rotationLoadingView == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      VideoEnabledWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. A root of another type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new BbsWebviewBinding((RelativeLayout) rootView, loadingLl, loadingProgress,
          nonVideoLayout, progressTv, rotationLoadingView, videoLayout, webView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
