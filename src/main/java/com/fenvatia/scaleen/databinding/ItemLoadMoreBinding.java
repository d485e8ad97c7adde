/*
 * Wraps the item_load_more layout: a LinearLayout root holding one text view and one progress bar.
 * inflate builds the tree and hands it to bind. bind checks both ids in order and either returns a
 * complete binding or throws naming the first missing id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoadMoreBinding implements ViewBinding {
  /**
   * The root LinearLayout, returned by getRoot and added to a parent when inflate is asked to
   * attach.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadMoreTv;

  @NonNull
  public final ProgressBar loadingPb;

  private ItemLoadMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView loadMoreTv,
      @NonNull ProgressBar loadingPb) {
    this.rootView = rootView;
    this.loadMoreTv = loadMoreTv;
    this.loadingPb = loadingPb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to derive layout params during inflation. Attaching happens through
   * addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadMoreBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // Two lookups, in order: loadMoreTv first, then loadingPb. If both are missing, only
    // loadMoreTv is reported.
    missingId: {
      id = R.id.loadMoreTv;
      TextView loadMoreTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadMoreTv == null) {
        break missingId;
      }

      id = R.id.loadingPb;
      // Found by id below the root; a view with this id that is not a ProgressBar causes
      // ClassCastException here.
      ProgressBar loadingPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      // The cast to LinearLayout throws if bind was given a different root type.
      return new ItemLoadMoreBinding((LinearLayout) rootView, loadMoreTv, loadingPb);
    }
    // Names the id that failed in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
