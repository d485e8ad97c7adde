/*
 * Binds the views of the scale_dialog_input_weight layout to typed fields. Either inflate overload
 * creates the layout and passes its root to bind, which looks up each required child by ID and
 * builds one holder from them. bind also works on its own with a root inflated elsewhere. A
 * missing child ends binding with a NullPointerException that names its resource.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScaleDialogInputWeightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root itself, obtained by a cast rather than a lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final EditText edInputWeight;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvWeightUnit;

  private ScaleDialogInputWeightBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content, @NonNull EditText edInputWeight, @NonNull TextView tvCancel,
      @NonNull TextView tvSave, @NonNull TextView tvWeightUnit) {
    this.rootView = rootView;
    this.content = content;
    this.edInputWeight = edInputWeight;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvWeightUnit = tvWeightUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScaleDialogInputWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScaleDialogInputWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout parameters without attaching the view. The
    // view is then added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.scale_dialog_input_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScaleDialogInputWeightBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its ID for the error below.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view. If
    // tv_cancel and tv_save are both absent, only tv_cancel is reported.
    missingId: {
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.ed_input_weight;
      EditText edInputWeight = ViewBindings.findChildViewById(rootView, id);
      if (edInputWeight == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_weight_unit;
      TextView tvWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightUnit == null) {
        break missingId;
      }

      return new ScaleDialogInputWeightBinding((FrameLayout) rootView, content, edInputWeight,
          tvCancel, tvSave, tvWeightUnit);
    }
    // getResourceName returns the package:type/entry form, such as <package>:id/tv_save, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
