/*
 * Wraps the bind_not_find_device view tree, exposing its RelativeLayout root and four descendants
 * as typed final fields. inflate builds the tree and passes its root to bind. bind searches for
 * the four by id in order and creates the binding only if all are present, otherwise it throws
 * with the first missing id.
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

public final class BindNotFindDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HotgroupCardColorBlockLayout notFindBindButton;

  @NonNull
  public final TextView notFindBindDesc;

  @NonNull
  public final ImageView notFindBindImageCenter;

  @NonNull
  public final TextView notFindBindTitle;

  private BindNotFindDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull HotgroupCardColorBlockLayout notFindBindButton, @NonNull TextView notFindBindDesc,
      @NonNull ImageView notFindBindImageCenter, @NonNull TextView notFindBindTitle) {
    this.rootView = rootView;
    this.notFindBindButton = notFindBindButton;
    this.notFindBindDesc = notFindBindDesc;
    this.notFindBindImageCenter = notFindBindImageCenter;
    this.notFindBindTitle = notFindBindTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindNotFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindNotFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root, not the parent, is returned; the parent then
    // only gives layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bind_not_find_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindNotFindDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each search, so a break leaves it on the missing view.
    missingId: {
      // The resource id is spelled with a double underscore while the field name does not reflect
      // it; the layout's id must keep this exact spelling for the lookup to succeed.
      id = R.id.not_find__bind_button;
      HotgroupCardColorBlockLayout notFindBindButton =
          (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (notFindBindButton == null) {
        break missingId;
      }

      id = R.id.not_find_bind_desc;
      TextView notFindBindDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notFindBindDesc == null) {
        break missingId;
      }

      id = R.id.not_find_bind_image_center;
      ImageView notFindBindImageCenter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notFindBindImageCenter == null) {
        break missingId;
      }

      id = R.id.not_find_bind_title;
      TextView notFindBindTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notFindBindTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four lookups succeed.
      return new BindNotFindDeviceBinding((RelativeLayout) rootView, notFindBindButton,
          notFindBindDesc, notFindBindImageCenter, notFindBindTitle);
    }
    // getResourceName gives the full name of the failing id for the message, for example
    // not_find_bind_desc when that is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
