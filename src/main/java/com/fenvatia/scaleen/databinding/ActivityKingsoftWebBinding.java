/*
 * Binds eight views of the activity_kingsoft_web layout under a LinearLayout root: four
 * ImageViews, a TextView, a RelativeLayout, a WebView and a FrameLayout. Either inflate overload
 * creates the tree, and bind resolves every view by id before the private constructor stores them
 * in final fields. If any lookup fails, no binding is created and a NullPointerException names the
 * first absent id. The binding holds only view references; any setup of the WebView is up to the
 * code that holds the binding.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityKingsoftWebBinding implements ViewBinding {
  /**
   * The constructor is private, so every instance comes from bind, which passes only views it has
   * checked for null.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewOfficialeBack;

  @NonNull
  public final ImageView imageViewOfficialeClose;

  @NonNull
  public final ImageView imageViewOfficialePre;

  @NonNull
  public final ImageView imageViewOfficialeRefresh;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView webBackTextTextView;

  /**
   * The WebView is exposed as is; this class sets no settings, client or content on it.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  public final FrameLayout webviewFrame;

  private ActivityKingsoftWebBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewOfficialeBack, @NonNull ImageView imageViewOfficialeClose,
      @NonNull ImageView imageViewOfficialePre, @NonNull ImageView imageViewOfficialeRefresh,
      @NonNull RelativeLayout titleView, @NonNull TextView webBackTextTextView,
      @NonNull WebView webview, @NonNull FrameLayout webviewFrame) {
    this.rootView = rootView;
    this.imageViewOfficialeBack = imageViewOfficialeBack;
    this.imageViewOfficialeClose = imageViewOfficialeClose;
    this.imageViewOfficialePre = imageViewOfficialePre;
    this.imageViewOfficialeRefresh = imageViewOfficialeRefresh;
    this.titleView = titleView;
    this.webBackTextTextView = webBackTextTextView;
    this.webview = webview;
    this.webviewFrame = webviewFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKingsoftWebBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root without parent layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKingsoftWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_kingsoft_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKingsoftWebBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id whose view was null.
    int id;
    missingId: {
      // The eight lookups run in constructor-argument order; if both imageViewOfficialePre and
      // webview were absent, the break at the Pre check would fire first and the exception would
      // name only that id.
      id = R.id.imageViewOfficialeBack;
      ImageView imageViewOfficialeBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOfficialeBack == null) {
        break missingId;
      }

      id = R.id.imageViewOfficialeClose;
      ImageView imageViewOfficialeClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOfficialeClose == null) {
        break missingId;
      }

      id = R.id.imageViewOfficialePre;
      ImageView imageViewOfficialePre = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOfficialePre == null) {
        break missingId;
      }

      id = R.id.imageViewOfficialeRefresh;
      ImageView imageViewOfficialeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOfficialeRefresh == null) {
        break missingId;
      }

      id = R.id.titleView;
      RelativeLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.web_back_text_textView;
      TextView webBackTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (webBackTextTextView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_frame;
      FrameLayout webviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (webviewFrame == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here; a view of another type throws ClassCastException
      // only after all eight lookups have succeeded.
      return new ActivityKingsoftWebBinding((LinearLayout) rootView, imageViewOfficialeBack,
          imageViewOfficialeClose, imageViewOfficialePre, imageViewOfficialeRefresh, titleView,
          webBackTextTextView, webview, webviewFrame);
    }
    // The resource name in the message comes from the same Resources that owns the id, so it reads
    // as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
