/*
 * Binds the adjustment_view_layout layout, a LinearLayout root around one AdjustmentChildView, to
 * typed fields. inflate creates the tree and passes it to bind. bind performs a single id lookup
 * and either builds the binding or throws a NullPointerException naming adjustment_child_view.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.report.AdjustmentChildView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdjustmentViewLayoutBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it as a LinearLayout, the class bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdjustmentChildView adjustmentChildView;

  private AdjustmentViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AdjustmentChildView adjustmentChildView) {
    this.rootView = rootView;
    this.adjustmentChildView = adjustmentChildView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustmentViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdjustmentViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, not by the inflater, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adjustment_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustmentViewLayoutBinding bind(@NonNull View rootView) {
    // Records the looked-up id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.adjustment_child_view;
      AdjustmentChildView adjustmentChildView = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentChildView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or bind throws
      // ClassCastException.
      return new AdjustmentViewLayoutBinding((LinearLayout) rootView, adjustmentChildView);
    }
    // With only one lookup, this path always names adjustment_child_view when it runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
