/*
 * Holds typed references to the views of the custom_title_view layout so callers can skip repeated
 * id lookups. Either inflate overload builds the view tree and passes its root to bind. bind can
 * also be called on a tree that is already inflated. It finds each required child by id and hands
 * them all to the private constructor. The root RelativeLayout also serves as the title field. If
 * a lookup finds nothing, binding stops with a NullPointerException that names the first absent
 * id, so a returned binding never holds a null view.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomTitleViewBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it, and it is the same object that bind stores in
   * title.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout AvatarLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final LinearLayout imgSave;

  @NonNull
  public final LinearLayout llCloseButton;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final View newMessage;

  @NonNull
  public final ImageView rightImgMore;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView rightTextCamera;

  @NonNull
  public final ImageView shareIv;

  /**
   * Refers to the root view itself rather than to a child, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final CustomTextView titleviewTv;

  @NonNull
  public final RoundImageView userImgAvatar;

  /**
   * Only bind calls this constructor, and only after every lookup returned a view; the references
   * are stored without further checks.
   */
  private CustomTitleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout AvatarLayout, @NonNull ImageView closeButton,
      @NonNull ImageView imgCamera, @NonNull ImageView imgFinish, @NonNull ImageView imgMenu,
      @NonNull LinearLayout imgSave, @NonNull LinearLayout llCloseButton,
      @NonNull ProgressBar loadingPb, @NonNull View newMessage, @NonNull ImageView rightImgMore,
      @NonNull TextView rightText, @NonNull TextView rightTextCamera, @NonNull ImageView shareIv,
      @NonNull RelativeLayout title, @NonNull CustomTextView titleviewTv,
      @NonNull RoundImageView userImgAvatar) {
    this.rootView = rootView;
    this.AvatarLayout = AvatarLayout;
    this.closeButton = closeButton;
    this.imgCamera = imgCamera;
    this.imgFinish = imgFinish;
    this.imgMenu = imgMenu;
    this.imgSave = imgSave;
    this.llCloseButton = llCloseButton;
    this.loadingPb = loadingPb;
    this.newMessage = newMessage;
    this.rightImgMore = rightImgMore;
    this.rightText = rightText;
    this.rightTextCamera = rightTextCamera;
    this.shareIv = shareIv;
    this.title = title;
    this.titleviewTv = titleviewTv;
    this.userImgAvatar = userImgAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while the flag is false lets the inflater build layout params for that parent
    // without adding the view. Attaching is done explicitly below, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.custom_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTitleViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.AvatarLayout;
      // findChildViewById returns null when no view below rootView has this id. A found view whose
      // class does not fit the declared type fails with a ClassCastException at this assignment.
      RelativeLayout AvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (AvatarLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imgCamera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.imgFinish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.imgMenu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.imgSave;
      LinearLayout imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.ll_close_button;
      LinearLayout llCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (llCloseButton == null) {
        break missingId;
      }

      id = R.id.loadingPb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.new_message;
      View newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.rightImgMore;
      ImageView rightImgMore = ViewBindings.findChildViewById(rootView, id);
      if (rightImgMore == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.rightTextCamera;
      TextView rightTextCamera = ViewBindings.findChildViewById(rootView, id);
      if (rightTextCamera == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so this step can never break out. A root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout title = (RelativeLayout) rootView;

      id = R.id.titleview_tv;
      CustomTextView titleviewTv = ViewBindings.findChildViewById(rootView, id);
      if (titleviewTv == null) {
        break missingId;
      }

      id = R.id.user_img_Avatar;
      RoundImageView userImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userImgAvatar == null) {
        break missingId;
      }

      // Reached only when all fifteen child lookups succeeded. The root is cast again for the
      // private rootView field, so rootView and title point to the same object.
      return new CustomTitleViewBinding((RelativeLayout) rootView, AvatarLayout, closeButton,
          imgCamera, imgFinish, imgMenu, imgSave, llCloseButton, loadingPb, newMessage,
          rightImgMore, rightText, rightTextCamera, shareIv, title, titleviewTv, userImgAvatar);
    }
    // id still holds the lookup that failed, and the checks run in field order, so only the first
    // absent view is reported. For example, if close_button and imgMenu are both gone, the message
    // is "Missing required view with ID: " followed by a name of the form package:id/close_button.
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
