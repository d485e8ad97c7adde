package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Binding for ymdialog_loading; holds the root and its single progress bar.
 */
public final class YmdialogLoadingBinding implements RootViewProvider {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final ProgressBar loadingPb;

  private YmdialogLoadingBinding(@j0_2 RelativeLayout rootView, @j0_2 ProgressBar loadingPb) {
    this.rootView = rootView;
    this.loadingPb = loadingPb;
  }

  @Override
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static YmdialogLoadingBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static YmdialogLoadingBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Attach false keeps parent for layout params only; addView below attaches on request, and a
    // null parent then throws.
    View root = inflater.inflate(R.layout.ymdialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static YmdialogLoadingBinding bind(@j0_2 View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.loadingPb;
      ProgressBar loadingPb = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new YmdialogLoadingBinding((RelativeLayout) rootView, loadingPb);
    }
    // id still holds R.id.loadingPb, the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
