/*
 * Wraps the ymdialog_loading_new layout. inflate builds the view tree and passes it to bind, which
 * looks up the progress bar by id. bind then returns an object holding the RelativeLayout root and
 * that child, or throws if the child is absent.
 */
package com.fenvatia.scale.lib.util.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvatia.scale.lib.util.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmdialogLoadingNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the root by R.id.loadingPb; it is never null once bind has returned.
   */
  @NonNull
  public final ProgressBar loadingPb;

  private YmdialogLoadingNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingPb) {
    this.rootView = rootView;
    this.loadingPb = loadingPb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and stays detached, so the
   * caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static YmdialogLoadingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogLoadingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is done
    // separately, so the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.ymdialog_loading_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogLoadingNewBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.loadingPb;
      ProgressBar loadingPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of another type throws
      // ClassCastException instead of returning.
      return new YmdialogLoadingNewBinding((RelativeLayout) rootView, loadingPb);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // that is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
