/*
 * Binds the bind_account_complete_toast_layout, a LinearLayout root holding an ImageView and a
 * TextView. inflate builds the layout and passes its root to bind. bind looks up both children by
 * id and either wraps them together with the root or throws, naming the missing id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindAccountCompleteToastLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bindAccountCompleteToastImg;

  @NonNull
  public final TextView bindAccountCompleteToastTxt;

  private BindAccountCompleteToastLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bindAccountCompleteToastImg, @NonNull TextView bindAccountCompleteToastTxt) {
    this.rootView = rootView;
    this.bindAccountCompleteToastImg = bindAccountCompleteToastImg;
    this.bindAccountCompleteToastTxt = bindAccountCompleteToastTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindAccountCompleteToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindAccountCompleteToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. Attaching happens
    // afterwards with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bind_account_complete_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindAccountCompleteToastLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If the image is missing, the block exits before the text lookup. The message then names
    // bind_account_complete_toast_img even when both views are absent.
    missingId: {
      id = R.id.bind_account_complete_toast_img;
      ImageView bindAccountCompleteToastImg = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountCompleteToastImg == null) {
        break missingId;
      }

      id = R.id.bind_account_complete_toast_txt;
      TextView bindAccountCompleteToastTxt = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountCompleteToastTxt == null) {
        break missingId;
      }

      // This throws ClassCastException if rootView is not a LinearLayout.
      return new BindAccountCompleteToastLayoutBinding((LinearLayout) rootView,
          bindAccountCompleteToastImg, bindAccountCompleteToastTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
