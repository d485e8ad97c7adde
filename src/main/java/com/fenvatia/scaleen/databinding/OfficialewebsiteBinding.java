/*
 * Wraps the officialewebsite layout, whose root is a LinearLayout, in an object with a final typed
 * field for each of eight child views. Both inflate overloads build the view tree and hand its
 * root to bind. bind looks up every child by id in a fixed order and only then casts the root and
 * calls the private constructor. A binding therefore holds all eight views or is never made at
 * all.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OfficialewebsiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imageViewOfficialeBack;

  @NonNull
  public final ImageView imageViewOfficialeClose;

  @NonNull
  public final ImageView imageViewOfficialePre;

  @NonNull
  public final ImageView imageViewOfficialeRefresh;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView webBackTextTextView;

  private OfficialewebsiteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView imageViewOfficialeBack, @NonNull ImageView imageViewOfficialeClose,
      @NonNull ImageView imageViewOfficialePre, @NonNull ImageView imageViewOfficialeRefresh,
      @NonNull CustomTitleView title, @NonNull RelativeLayout titleView,
      @NonNull TextView webBackTextTextView) {
    this.rootView = rootView;
    this.content = content;
    this.imageViewOfficialeBack = imageViewOfficialeBack;
    this.imageViewOfficialeClose = imageViewOfficialeClose;
    this.imageViewOfficialePre = imageViewOfficialePre;
    this.imageViewOfficialeRefresh = imageViewOfficialeRefresh;
    this.title = title;
    this.titleView = titleView;
    this.webBackTextTextView = webBackTextTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficialewebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent. With a null parent the inflater does not turn the root's
    // layout attributes into layout params, so the caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficialewebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. A non-null parent is used only to
    // build the root's layout params, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.officialewebsite, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficialewebsiteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Example: if content through imageViewOfficialePre are found but imageViewOfficialeRefresh
      // is not, id still holds R.id.imageViewOfficialeRefresh when the block is left. The message
      // then names that view, and title, titleView and web_back_text_textView are never searched.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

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

      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // The root is cast only after all eight lookups succeed. A root that is not a LinearLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new OfficialewebsiteBinding((LinearLayout) rootView, content, imageViewOfficialeBack,
          imageViewOfficialeClose, imageViewOfficialePre, imageViewOfficialeRefresh, title,
          titleView, webBackTextTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
