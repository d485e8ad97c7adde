/*
 * Binds the bind_find_multiple_device layout. Its RelativeLayout root holds title, description and
 * centre-image views, a HotgroupCardColorBlockLayout with id mutiple_bind_button, a
 * bind_button_text TextView and a search_not_shark_tv TextView. inflate builds the layout and
 * passes the root to bind. bind fetches the six children in alphabetical order of their ids and
 * returns the holder only if all were found. Otherwise it throws NullPointerException with the
 * first missing resource name.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindFindMultipleDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bindButtonText;

  /**
   * The lookup for this field infers the HotgroupCardColorBlockLayout type from the assignment. If
   * the view with this id is another class, bind throws ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final HotgroupCardColorBlockLayout mutipleBindButton;

  @NonNull
  public final TextView mutipleBindDesc;

  @NonNull
  public final ImageView mutipleBindImageCenter;

  @NonNull
  public final TextView mutipleBindTitle;

  @NonNull
  public final TextView searchNotSharkTv;

  private BindFindMultipleDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bindButtonText,
      @NonNull HotgroupCardColorBlockLayout mutipleBindButton, @NonNull TextView mutipleBindDesc,
      @NonNull ImageView mutipleBindImageCenter, @NonNull TextView mutipleBindTitle,
      @NonNull TextView searchNotSharkTv) {
    this.rootView = rootView;
    this.bindButtonText = bindButtonText;
    this.mutipleBindButton = mutipleBindButton;
    this.mutipleBindDesc = mutipleBindDesc;
    this.mutipleBindImageCenter = mutipleBindImageCenter;
    this.mutipleBindTitle = mutipleBindTitle;
    this.searchNotSharkTv = searchNotSharkTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindFindMultipleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindFindMultipleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the RelativeLayout root is returned rather than parent.
    // addView then attaches it by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.bind_find_multiple_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindFindMultipleDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup. For example, if mutiple_bind_desc is missing,
    // bind_button_text and mutiple_bind_button are found first, the break leaves id at
    // mutiple_bind_desc, and the remaining three are never looked up.
    missingId: {
      id = R.id.bind_button_text;
      TextView bindButtonText = ViewBindings.findChildViewById(rootView, id);
      if (bindButtonText == null) {
        break missingId;
      }

      id = R.id.mutiple_bind_button;
      HotgroupCardColorBlockLayout mutipleBindButton = ViewBindings.findChildViewById(rootView, id);
      if (mutipleBindButton == null) {
        break missingId;
      }

      id = R.id.mutiple_bind_desc;
      TextView mutipleBindDesc = ViewBindings.findChildViewById(rootView, id);
      if (mutipleBindDesc == null) {
        break missingId;
      }

      id = R.id.mutiple_bind_image_center;
      ImageView mutipleBindImageCenter = ViewBindings.findChildViewById(rootView, id);
      if (mutipleBindImageCenter == null) {
        break missingId;
      }

      id = R.id.mutiple_bind_title;
      TextView mutipleBindTitle = ViewBindings.findChildViewById(rootView, id);
      if (mutipleBindTitle == null) {
        break missingId;
      }

      id = R.id.search_not_shark_tv;
      TextView searchNotSharkTv = ViewBindings.findChildViewById(rootView, id);
      if (searchNotSharkTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new BindFindMultipleDeviceBinding((RelativeLayout) rootView, bindButtonText,
          mutipleBindButton, mutipleBindDesc, mutipleBindImageCenter, mutipleBindTitle,
          searchNotSharkTv);
    }
    // Only a break reaches this line, so id always holds a lookup that returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
