/*
 * Inflates or wraps the curveviewitem layout and keeps a typed reference to its single
 * BaseCurveView under a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * returns a binding only when baseCurveView is found below the root, and otherwise throws
 * NullPointerException naming the id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.main.BaseCurveView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CurveviewitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseCurveView baseCurveView;

  private CurveviewitemBinding(@NonNull LinearLayout rootView,
      @NonNull BaseCurveView baseCurveView) {
    this.rootView = rootView;
    this.baseCurveView = baseCurveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurveviewitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurveviewitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the LinearLayout root rather than the parent, so
    // bind can cast it. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.curveviewitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurveviewitemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // findChildViewById does not match the root itself, so the baseCurveView id must sit on a
      // descendant.
      id = R.id.baseCurveView;
      BaseCurveView baseCurveView = ViewBindings.findChildViewById(rootView, id);
      if (baseCurveView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the bound tree is not a LinearLayout.
      return new CurveviewitemBinding((LinearLayout) rootView, baseCurveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
