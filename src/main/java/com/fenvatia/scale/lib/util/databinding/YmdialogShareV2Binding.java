/*
 * Binds the ymdialog_share_v2 layout. inflate creates the view tree, and bind resolves eleven
 * children by id: six ImageViews and five LinearLayouts. The private constructor stores them
 * together with the RelativeLayout root. Lookups run in a fixed order and stop at the first
 * missing id, which is turned into its resource name for a NullPointerException, so a returned
 * instance has every field set.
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

public final class YmdialogShareV2Binding implements ViewBinding {
  /**
   * The root of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public child field is assigned once in the constructor from a lookup in bind and cannot
   * be reassigned afterwards.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivShareWalk;

  @NonNull
  public final ImageView ivSina;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final ImageView ivWechatCircle;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutQq;

  @NonNull
  public final LinearLayout layoutSina;

  @NonNull
  public final LinearLayout layoutWechat;

  @NonNull
  public final LinearLayout layoutWechatCircle;

  /**
   * Private: an instance can only come from bind, which has already checked that every argument is
   * non-null.
   */
  private YmdialogShareV2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView ivQq, @NonNull ImageView ivShareWalk, @NonNull ImageView ivSina,
      @NonNull ImageView ivWechat, @NonNull ImageView ivWechatCircle,
      @NonNull LinearLayout layoutLoading, @NonNull LinearLayout layoutQq,
      @NonNull LinearLayout layoutSina, @NonNull LinearLayout layoutWechat,
      @NonNull LinearLayout layoutWechatCircle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivQq = ivQq;
    this.ivShareWalk = ivShareWalk;
    this.ivSina = ivSina;
    this.ivWechat = ivWechat;
    this.ivWechatCircle = ivWechatCircle;
    this.layoutLoading = layoutLoading;
    this.layoutQq = layoutQq;
    this.layoutSina = layoutSina;
    this.layoutWechat = layoutWechat;
    this.layoutWechatCircle = layoutWechatCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmdialogShareV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller must place getRoot() into a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogShareV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned view is always the layout
    // root; when it is true, the root is appended to the parent by hand, and the parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.ymdialog_share_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogShareV2Binding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. For
      // example, if both iv_qq and layout_sina are absent, the message names iv_qq, because the
      // block is left at the first failure.
      id = R.id.btn_close;
      // The cast assumes the view with this id is an ImageView; another type makes the cast throw
      // ClassCastException instead of producing the missing-view error.
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_share_walk;
      ImageView ivShareWalk = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShareWalk == null) {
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

      id = R.id.layout_loading;
      // From here to the end the lookups are cast to LinearLayout, so these ids must belong to
      // LinearLayouts in the layout.
      LinearLayout layoutLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_qq;
      LinearLayout layoutQq = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutQq == null) {
        break missingId;
      }

      id = R.id.layout_sina;
      LinearLayout layoutSina = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSina == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      LinearLayout layoutWechat = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      id = R.id.layout_wechat_circle;
      LinearLayout layoutWechatCircle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatCircle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded; the bound view itself must be a
      // RelativeLayout or this cast fails.
      return new YmdialogShareV2Binding((RelativeLayout) rootView, btnClose, ivQq, ivShareWalk,
          ivSina, ivWechat, ivWechatCircle, layoutLoading, layoutQq, layoutSina, layoutWechat,
          layoutWechatCircle);
    }
    // Runs only after a break, with id still holding the identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
