package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Binding for ymkindpeople with a FrameLayout root; built only by bind after all five child views
 * are found.
 */
public final class YmkindpeopleBinding implements RootViewProvider {
  @j0_2
  private final FrameLayout rootView;

  @j0_2
  public final LinearLayout noFatTipsLayout;

  @j0_2
  public final TextView txtDlgBtnNo;

  @j0_2
  public final TextView txtDlgBtnYes;

  @j0_2
  public final TextView txtDlgTile;

  @j0_2
  public final ImageView userfeatureContentImage;

  private YmkindpeopleBinding(@j0_2 FrameLayout rootView, @j0_2 LinearLayout noFatTipsLayout,
      @j0_2 TextView txtDlgBtnNo, @j0_2 TextView txtDlgBtnYes, @j0_2 TextView txtDlgTile,
      @j0_2 ImageView userfeatureContentImage) {
    this.rootView = rootView;
    this.noFatTipsLayout = noFatTipsLayout;
    this.txtDlgBtnNo = txtDlgBtnNo;
    this.txtDlgBtnYes = txtDlgBtnYes;
    this.txtDlgTile = txtDlgTile;
    this.userfeatureContentImage = userfeatureContentImage;
  }

  @Override
  @j0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static YmkindpeopleBinding inflate(@j0_2 LayoutInflater inflater) {
    // No parent, so the inflated root is returned unattached.
    return inflate(inflater, null, false);
  }

  @j0_2
  public static YmkindpeopleBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent supply layout params without adding; addView below attaches on
    // request, and a null parent then throws.
    View root = inflater.inflate(R.layout.ymkindpeople, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static YmkindpeopleBinding bind(@j0_2 View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this order; only the first missing id reaches the error below.
    missingId: {
      id = R.id.no_fat_tips_layout;
      LinearLayout noFatTipsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (noFatTipsLayout == null) {
        break missingId;
      }

      id = R.id.txtDlgBtnNo;
      TextView txtDlgBtnNo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDlgBtnNo == null) {
        break missingId;
      }

      id = R.id.txtDlgBtnYes;
      TextView txtDlgBtnYes = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDlgBtnYes == null) {
        break missingId;
      }

      id = R.id.txtDlgTile;
      TextView txtDlgTile = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDlgTile == null) {
        break missingId;
      }

      id = R.id.userfeature_content_image;
      // A view of another type under this id throws ClassCastException instead of the missing-view
      // error.
      ImageView userfeatureContentImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (userfeatureContentImage == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws.
      return new YmkindpeopleBinding((FrameLayout) rootView, noFatTipsLayout, txtDlgBtnNo,
          txtDlgBtnYes, txtDlgTile, userfeatureContentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
