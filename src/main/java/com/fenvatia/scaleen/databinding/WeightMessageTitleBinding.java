/*
 * Binds the weight_message_title layout: a RelativeLayout root plus three children found by id,
 * one ImageView and two TextViews. The root is exposed twice, through getRoot and through the
 * weighingNoRecordLayout field, which bind fills by casting rather than by lookup, so both name
 * one view. Inflation defers to bind, which throws and names the first missing id.
 */
package com.fenvatia.scaleen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvatia.scaleen.R;

public final class WeightMessageTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so anything done through either reference affects one view.
   */
  @NonNull
  public final RelativeLayout weighingNoRecordLayout;

  @NonNull
  public final ImageView weightClose;

  @NonNull
  public final TextView weightCloseOpera;

  @NonNull
  public final TextView weightMessageDate;

  /**
   * Reachable only through bind, after the root cast and all three lookups succeed.
   */
  private WeightMessageTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout weighingNoRecordLayout, @NonNull ImageView weightClose,
      @NonNull TextView weightCloseOpera, @NonNull TextView weightMessageDate) {
    this.rootView = rootView;
    this.weighingNoRecordLayout = weighingNoRecordLayout;
    this.weightClose = weightClose;
    this.weightCloseOpera = weightCloseOpera;
    this.weightMessageDate = weightMessageDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightMessageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightMessageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind receives the layout root and not the parent; the parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.weight_message_title, parent, false);
    if (attachToParent) {
      // Here parent must be non-null, because addView is called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightMessageTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when all children exist; this view can never be the one reported
      // missing.
      RelativeLayout weighingNoRecordLayout = (RelativeLayout) rootView;

      id = R.id.weight_close;
      ImageView weightClose = ViewBindings.findChildViewById(rootView, id);
      if (weightClose == null) {
        break missingId;
      }

      id = R.id.weight_close_opera;
      TextView weightCloseOpera = ViewBindings.findChildViewById(rootView, id);
      if (weightCloseOpera == null) {
        break missingId;
      }

      id = R.id.weight_message_date;
      TextView weightMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (weightMessageDate == null) {
        break missingId;
      }

      return new WeightMessageTitleBinding((RelativeLayout) rootView, weighingNoRecordLayout,
          weightClose, weightCloseOpera, weightMessageDate);
    }
    // For example, if weight_close_opera is absent, the message ends in id/weight_close_opera.
    // weight_close is checked first, so it is the one named when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
