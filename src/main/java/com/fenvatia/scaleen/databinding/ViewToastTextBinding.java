package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Wraps view_toast_text: a LinearLayout root holding the toast_tv TextView.
 */
public final class ViewToastTextBinding implements b_2 {
  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final TextView toastTv;

  private ViewToastTextBinding(@j0_2 LinearLayout rootView, @j0_2 TextView toastTv) {
    this.rootView = rootView;
    this.toastTv = toastTv;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static ViewToastTextBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static ViewToastTextBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_toast_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static ViewToastTextBinding bind(@j0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.toast_tv;
      TextView toastTv = (TextView) c_2.a(rootView, id);
      if (toastTv == null) {
        break missingId;
      }

      return new ViewToastTextBinding((LinearLayout) rootView, toastTv);
    }
    // This is reached only when toast_tv is absent, and the exception names it by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
