/*
 * Binds the new_main_function_view layout to a FunctionNumView and a CustomTextView. Unlike the
 * usual form, inflate puts the layout's views straight into the given parent. The resulting
 * binding then treats that parent as its root, so getRoot is typed as a plain View. bind requires
 * both children below the given view and throws naming the first id not found.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.main.imagenumview.FunctionNumView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewMainFunctionViewBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final FunctionNumView newMainFunctionNumView;

  @NonNull
  public final CustomTextView newMainFunctionViewFunctionNameTv;

  private NewMainFunctionViewBinding(@NonNull View rootView,
      @NonNull FunctionNumView newMainFunctionNumView,
      @NonNull CustomTextView newMainFunctionViewFunctionNameTv) {
    this.rootView = rootView;
    this.newMainFunctionNumView = newMainFunctionNumView;
    this.newMainFunctionViewFunctionNameTv = newMainFunctionViewFunctionNameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainFunctionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are attached into it. A null parent is
    // rejected here with a NullPointerException before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so
    // there is no separate attach flag.
    inflater.inflate(R.layout.new_main_function_view, parent);
    // parent, not the inflated result, is bound, so child lookups search everything under parent
    // and getRoot returns parent itself.
    return bind(parent);
  }

  @NonNull
  public static NewMainFunctionViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // If the num view is found but the name text view is not, id holds
    // new_main_function_view_function_name_tv when the break runs, and that name is reported.
    missingId: {
      id = R.id.new_main_function_num_view;
      FunctionNumView newMainFunctionNumView = ViewBindings.findChildViewById(rootView, id);
      if (newMainFunctionNumView == null) {
        break missingId;
      }

      id = R.id.new_main_function_view_function_name_tv;
      CustomTextView newMainFunctionViewFunctionNameTv = ViewBindings.findChildViewById(rootView, id);
      if (newMainFunctionViewFunctionNameTv == null) {
        break missingId;
      }

      // rootView is kept uncast, so any view type can be the root as long as both children exist
      // below it.
      return new NewMainFunctionViewBinding(rootView, newMainFunctionNumView,
          newMainFunctionViewFunctionNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
