package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Binding for rope_window_update_fail, holding the RelativeLayout root and three text views found
 * once in bind.
 */
public final class RopeWindowUpdateFailBinding implements b_2 {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final AppCompatTextView titleView;

  @j0_2
  public final AppCompatTextView tvAgain;

  @j0_2
  public final AppCompatTextView tvCancel;

  private RopeWindowUpdateFailBinding(@j0_2 RelativeLayout rootView,
      @j0_2 AppCompatTextView titleView, @j0_2 AppCompatTextView tvAgain,
      @j0_2 AppCompatTextView tvCancel) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.tvAgain = tvAgain;
    this.tvCancel = tvCancel;
  }

  @Override
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static RopeWindowUpdateFailBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static RopeWindowUpdateFailBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // The root is always returned, not parent. Attaching by hand needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rope_window_update_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static RopeWindowUpdateFailBinding bind(@j0_2 View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the throw below. Later IDs are skipped, so only the first
    // missing view is named.
    missingId: {
      id = R.id.title_view;
      AppCompatTextView titleView = (AppCompatTextView) c_2.a(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_again;
      AppCompatTextView tvAgain = (AppCompatTextView) c_2.a(rootView, id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) c_2.a(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all three
      // lookups succeed.
      return new RopeWindowUpdateFailBinding((RelativeLayout) rootView, titleView, tvAgain,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
