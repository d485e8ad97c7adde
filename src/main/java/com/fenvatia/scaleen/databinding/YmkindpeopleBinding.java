/*
 * Gives typed access to the ymkindpeople layout: a FrameLayout root holding a LinearLayout, yes
 * and no text views, a title text view and an ImageView. inflate creates the tree detached,
 * attaches it on request and passes it to bind. bind checks the five children in order and builds
 * the instance only when all are found; the first missing one ends binding with a
 * NullPointerException naming its resource.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YmkindpeopleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout noFatTipsLayout;

  @NonNull
  public final TextView txtDlgBtnNo;

  @NonNull
  public final TextView txtDlgBtnYes;

  @NonNull
  public final TextView txtDlgTile;

  @NonNull
  public final ImageView userfeatureContentImage;

  private YmkindpeopleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout noFatTipsLayout,
      @NonNull TextView txtDlgBtnNo, @NonNull TextView txtDlgBtnYes, @NonNull TextView txtDlgTile,
      @NonNull ImageView userfeatureContentImage) {
    this.rootView = rootView;
    this.noFatTipsLayout = noFatTipsLayout;
    this.txtDlgBtnNo = txtDlgBtnNo;
    this.txtDlgBtnYes = txtDlgBtnYes;
    this.txtDlgTile = txtDlgTile;
    this.userfeatureContentImage = userfeatureContentImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YmkindpeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container shapes the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YmkindpeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that container without
    // adding the root to it.
    View root = inflater.inflate(R.layout.ymkindpeople, parent, false);
    // A true flag with a null parent throws at addView, so true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YmkindpeopleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked in order no_fat_tips_layout, txtDlgBtnNo, txtDlgBtnYes, txtDlgTile,
      // userfeature_content_image; only the first absent id is reported.
      id = R.id.no_fat_tips_layout;
      LinearLayout noFatTipsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noFatTipsLayout == null) {
        break missingId;
      }

      id = R.id.txtDlgBtnNo;
      TextView txtDlgBtnNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDlgBtnNo == null) {
        break missingId;
      }

      id = R.id.txtDlgBtnYes;
      TextView txtDlgBtnYes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDlgBtnYes == null) {
        break missingId;
      }

      id = R.id.txtDlgTile;
      TextView txtDlgTile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDlgTile == null) {
        break missingId;
      }

      id = R.id.userfeature_content_image;
      // The found view is cast to ImageView, so a different view class under this id throws
      // ClassCastException instead of the missing-view error.
      ImageView userfeatureContentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userfeatureContentImage == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; another root type fails this cast.
      return new YmkindpeopleBinding((FrameLayout) rootView, noFatTipsLayout, txtDlgBtnNo,
          txtDlgBtnYes, txtDlgTile, userfeatureContentImage);
    }
    // A missing image is reported as "Missing required view with ID:
    // com.fenvatia.scaleen:id/userfeature_content_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
