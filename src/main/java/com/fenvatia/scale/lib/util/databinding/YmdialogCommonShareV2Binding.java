/*
 * Binds the common share dialog layout, which has a LinearLayout root, to four ImageViews and four
 * RelativeLayouts. bind resolves all eight by id, the four images first and then the four
 * containers, and returns a binding only after every lookup succeeds, so each field is non-null.
 * Both inflate overloads end in bind, and bind can also wrap a tree inflated elsewhere.
 */
package com.fenvatia.scale.lib.util.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvatia.scale.lib.util.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmdialogCommonShareV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each iv field has a layout field with the same suffix, but the pairing is by name only, since
   * bind finds each id independently of the others.
   */
  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivSina;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final ImageView ivWechatCircle;

  @NonNull
  public final RelativeLayout layoutQq;

  @NonNull
  public final RelativeLayout layoutSina;

  @NonNull
  public final RelativeLayout layoutWechat;

  @NonNull
  public final RelativeLayout layoutWechatCircle;

  private YmdialogCommonShareV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivQq,
      @NonNull ImageView ivSina, @NonNull ImageView ivWechat, @NonNull ImageView ivWechatCircle,
      @NonNull RelativeLayout layoutQq, @NonNull RelativeLayout layoutSina,
      @NonNull RelativeLayout layoutWechat, @NonNull RelativeLayout layoutWechatCircle) {
    this.rootView = rootView;
    this.ivQq = ivQq;
    this.ivSina = ivSina;
    this.ivWechat = ivWechat;
    this.ivWechatCircle = ivWechatCircle;
    this.layoutQq = layoutQq;
    this.layoutSina = layoutSina;
    this.layoutWechat = layoutWechat;
    this.layoutWechatCircle = layoutWechatCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmdialogCommonShareV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogCommonShareV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root rather than the parent, which is what
    // bind needs. The optional attach is left to addView below.
    View root = inflater.inflate(R.layout.ymdialog_common_share_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogCommonShareV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for error reporting: the first absent id in this sequence, with images
      // before containers, is the one named in the exception.
      id = R.id.iv_qq;
      ImageView ivQq = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_sina;
      ImageView ivSina = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSina == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.iv_wechat_circle;
      ImageView ivWechatCircle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWechatCircle == null) {
        break missingId;
      }

      // From here the containers are checked. A view with one of these ids that is not a
      // RelativeLayout throws ClassCastException.
      id = R.id.layout_qq;
      RelativeLayout layoutQq = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutQq == null) {
        break missingId;
      }

      id = R.id.layout_sina;
      RelativeLayout layoutSina = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSina == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      RelativeLayout layoutWechat = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      id = R.id.layout_wechat_circle;
      RelativeLayout layoutWechatCircle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatCircle == null) {
        break missingId;
      }

      // Eight successful lookups lead here, and the root must be a LinearLayout for the cast.
      return new YmdialogCommonShareV2Binding((LinearLayout) rootView, ivQq, ivSina, ivWechat,
          ivWechatCircle, layoutQq, layoutSina, layoutWechat, layoutWechatCircle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
