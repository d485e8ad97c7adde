package com.fenvatia.scaleen.databinding;

import a.j0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.main.imagenumview.FunctionNumView;

import view.b_2;
import view.c_2;

/**
 * Binds new_main_function_view, whose views are inflated straight into a caller's parent. The root
 * is that parent, so it is typed as plain View.
 */
public final class NewMainFunctionViewBinding implements b_2 {

  @j0_2
  private final View rootView;

  @j0_2
  public final FunctionNumView newMainFunctionNumView;

  @j0_2
  public final CustomTextView newMainFunctionViewFunctionNameTv;

  private NewMainFunctionViewBinding(@j0_2 View rootView,
      @j0_2 FunctionNumView newMainFunctionNumView,
      @j0_2 CustomTextView newMainFunctionViewFunctionNameTv) {
    this.rootView = rootView;
    this.newMainFunctionNumView = newMainFunctionNumView;
    this.newMainFunctionViewFunctionNameTv = newMainFunctionViewFunctionNameTv;
  }

  @Override
  @j0_2
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory because the layout is attached to it directly and then bound from it. The
   * null check gives a failure that names the argument.
   */
  @j0_2
  public static NewMainFunctionViewBinding inflate(@j0_2 LayoutInflater inflater,
      @j0_2 ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.new_main_function_view, parent);
    // bind receives all of parent, not only the views just inflated, so the lookups run over every
    // child parent already holds.
    return bind(parent);
  }

  @j0_2
  public static NewMainFunctionViewBinding bind(@j0_2 View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.new_main_function_num_view;
      FunctionNumView newMainFunctionNumView = c_2.a(rootView, id);
      if (newMainFunctionNumView == null) {
        break missingId;
      }

      id = R.id.new_main_function_view_function_name_tv;
      CustomTextView newMainFunctionViewFunctionNameTv = c_2.a(rootView, id);
      if (newMainFunctionViewFunctionNameTv == null) {
        break missingId;
      }

      return new NewMainFunctionViewBinding(rootView, newMainFunctionNumView,
          newMainFunctionViewFunctionNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
