/*
 * Gives typed access to the one input view of the number_picker_with_selector_wheel layout.
 * inflate adds that layout's views straight into a parent the caller must supply, then calls bind
 * on that parent, so the parent becomes the binding's root. bind can also be called directly on
 * any view whose descendants include the input.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.AlertNumberScroller;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NumberPickerWithSelectorWheelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AlertNumberScroller.CustomEditText alertnpNumberscrollInput;

  private NumberPickerWithSelectorWheelBinding(@NonNull View rootView,
      @NonNull AlertNumberScroller.CustomEditText alertnpNumberscrollInput) {
    this.rootView = rootView;
    this.alertnpNumberscrollInput = alertnpNumberscrollInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerWithSelectorWheelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.alertnp__numberscroll_input;
      // findChildViewById searches only below rootView, so an input view that is rootView itself
      // is not matched here.
      AlertNumberScroller.CustomEditText alertnpNumberscrollInput = ViewBindings.findChildViewById(rootView, id);
      if (alertnpNumberscrollInput == null) {
        break missingId;
      }

      return new NumberPickerWithSelectorWheelBinding((View) rootView, alertnpNumberscrollInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NumberPickerWithSelectorWheelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout has to go into a parent, because that parent is then bound as the root, so a null
    // parent is rejected before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches the new views to it, which is where
    // bind then finds them.
    inflater.inflate(R.layout.number_picker_with_selector_wheel, parent);
    return bind(parent);
  }
}
