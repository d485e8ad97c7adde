/*
 * Binds weighting_dialog_v1, whose RelativeLayout root holds a WeighingLayout, and gives callers
 * both views typed. inflate always ends in bind. bind either returns a binding with both
 * references set or throws naming the missing id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.weighting.WeighingLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeightingDialogV1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout weightingDialogLayout;

  @NonNull
  public final WeighingLayout weightingLayout;

  private WeightingDialogV1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout weightingDialogLayout, @NonNull WeighingLayout weightingLayout) {
    this.rootView = rootView;
    this.weightingDialogLayout = weightingDialogLayout;
    this.weightingLayout = weightingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightingDialogV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightingDialogV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs to
    // cast; addView does the attaching when requested.
    View root = inflater.inflate(R.layout.weighting_dialog_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightingDialogV1Binding bind(@NonNull View rootView) {
    // The root view itself is the dialog layout.
    RelativeLayout weightingDialogLayout = (RelativeLayout) rootView;

    // The root cast above runs first, so a root of another class throws ClassCastException before
    // weighting_layout is looked up.
    int id;
    missingId: {
      id = R.id.weighting_layout;
      WeighingLayout weightingLayout = (WeighingLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightingLayout == null) {
        break missingId;
      }

      return new WeightingDialogV1Binding((RelativeLayout) rootView, weightingDialogLayout,
          weightingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
