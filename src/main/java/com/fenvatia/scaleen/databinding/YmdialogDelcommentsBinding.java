/*
 * Binds ymdialog_delcomments, a LinearLayout root holding eight child views: six TextViews and two
 * LinearLayouts. The inflate overloads end in bind. bind resolves each id in a fixed order and
 * returns a binding only when all eight exist; the first missing one stops the scan and is
 * reported by resource name. A returned binding only stores these references and never alters the
 * views.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmdialogDelcommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final TextView setLockStatus;

  /**
   * Cast to LinearLayout in bind, so a different container class under share_layout throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView txtExit;

  @NonNull
  public final LinearLayout veryRecommendLayout;

  @NonNull
  public final TextView veryRecommendTv;

  /**
   * Private: bind is the only caller, and it passes the views in lookup order.
   */
  private YmdialogDelcommentsBinding(@NonNull LinearLayout rootView, @NonNull TextView delTv,
      @NonNull TextView setLockStatus, @NonNull LinearLayout shareLayout, @NonNull TextView shareTv,
      @NonNull TextView tvBg, @NonNull TextView txtExit, @NonNull LinearLayout veryRecommendLayout,
      @NonNull TextView veryRecommendTv) {
    this.rootView = rootView;
    this.delTv = delTv;
    this.setLockStatus = setLockStatus;
    this.shareLayout = shareLayout;
    this.shareTv = shareTv;
    this.tvBg = tvBg;
    this.txtExit = txtExit;
    this.veryRecommendLayout = veryRecommendLayout;
    this.veryRecommendTv = veryRecommendTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmdialogDelcommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmdialogDelcommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the LinearLayout root that bind casts,
    // whether or not a parent is given.
    View root = inflater.inflate(R.layout.ymdialog_delcomments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmdialogDelcommentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids here mix naming styles (delTv, set_lock_status); the message reports whichever form
      // the missing id has, for example id/delTv.
      id = R.id.delTv;
      TextView delTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.set_lock_status;
      TextView setLockStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setLockStatus == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.shareTv;
      TextView shareTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      TextView tvBg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      // If txtExit and every later view are missing, only txtExit is named, because the scan stops
      // at the first null.
      id = R.id.txtExit;
      TextView txtExit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtExit == null) {
        break missingId;
      }

      id = R.id.very_recommend_layout;
      LinearLayout veryRecommendLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (veryRecommendLayout == null) {
        break missingId;
      }

      id = R.id.very_recommend_tv;
      TextView veryRecommendTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (veryRecommendTv == null) {
        break missingId;
      }

      // All eight views were found; a root that isn't a LinearLayout still fails at this cast with
      // ClassCastException.
      return new YmdialogDelcommentsBinding((LinearLayout) rootView, delTv, setLockStatus,
          shareLayout, shareTv, tvBg, txtExit, veryRecommendLayout, veryRecommendTv);
    }
    // Only breaks reach this line, so id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
