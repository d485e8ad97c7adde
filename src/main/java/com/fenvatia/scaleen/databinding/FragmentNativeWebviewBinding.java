/*
 * Gives typed access to the views of layout fragment_native_webview: a WebView, two
 * RelativeLayouts named for video and non-video content, and a loading group with a ProgressBar, a
 * CustomTextView and a RotationLoadingView. inflate creates the tree, adds it to a parent if
 * asked, and then delegates to bind. bind resolves all seven children by id and returns an
 * instance only when every one exists, so the fields are never null afterwards.
 * RotationLoadingView is imported from com.fenvatia.scale, not com.fenvatia.scaleen.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNativeWebviewBinding implements ViewBinding {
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
    public final WebView webView;

    private FragmentNativeWebviewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout loadingLl, @NonNull ProgressBar loadingProgress,
            @NonNull RelativeLayout nonVideoLayout, @NonNull CustomTextView progressTv,
            @NonNull RotationLoadingView rotationLoadingView,
            @NonNull RelativeLayout videoLayout, @NonNull WebView webView) {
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
    public static FragmentNativeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNativeWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater size the root for that parent without adding
        // it, and the add is done only on request. Passing true with a null parent fails with
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_native_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNativeWebviewBinding bind(@NonNull View rootView) {
        int id;
        // Ids are checked in field order, loadingLl first and webView last, so if several are
        // absent only the first one checked is reported.
        missingId: {
            id = R.id.loadingLl;
            // findChildViewById is generic, so the assignment casts to LinearLayout; a view of
            // another class under this id throws ClassCastException rather than counting as
            // missing.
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
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException even after
            // every child was found.
            return new FragmentNativeWebviewBinding((RelativeLayout) rootView, loadingLl,
                    loadingProgress, nonVideoLayout, progressTv, rotationLoadingView, videoLayout,
                    webView);
        }
        // getResourceName yields the full package:type/entry name, so the message identifies the
        // id unambiguously.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
