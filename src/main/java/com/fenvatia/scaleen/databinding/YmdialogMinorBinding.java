package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Binding for ymdialog_minor; created only through bind once all three text views are found.
 */
public final class YmdialogMinorBinding implements RootViewProvider {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final TextView minorContent;

  @j0_2
  public final TextView minorTitle;

  @j0_2
  public final TextView txtDlgBtnYes;

  private YmdialogMinorBinding(@j0_2 RelativeLayout rootView, @j0_2 TextView minorContent,
      @j0_2 TextView minorTitle, @j0_2 TextView txtDlgBtnYes) {
    this.rootView = rootView;
    this.minorContent = minorContent;
    this.minorTitle = minorTitle;
    this.txtDlgBtnYes = txtDlgBtnYes;
  }

  @Override
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static YmdialogMinorBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static YmdialogMinorBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent size the root without adding it; addView attaches on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ymdialog_minor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static YmdialogMinorBinding bind(@j0_2 View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checks run content, title, then yes button, so the first missing one is the id reported.
    missingId: {
      id = R.id.minor_content;
      // Each lookup casts to TextView; another view type under these ids throws ClassCastException
      // instead.
      TextView minorContent = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (minorContent == null) {
        break missingId;
      }

      id = R.id.minor_title;
      TextView minorTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (minorTitle == null) {
        break missingId;
      }

      id = R.id.txtDlgBtnYes;
      TextView txtDlgBtnYes = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (txtDlgBtnYes == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new YmdialogMinorBinding((RelativeLayout) rootView, minorContent, minorTitle,
          txtDlgBtnYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
