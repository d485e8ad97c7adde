/*
 * Inflates the main_function_new_view layout, or wraps an already inflated one, and holds typed
 * references to its icon ImageView and name TextView. Both inflate overloads end in bind. bind
 * finds each required child by id and throws a NullPointerException naming the first one that is
 * absent. The root view must be a LinearLayout.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainFunctionNewViewBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainFunctionIcon;

  @NonNull
  public final TextView mainFunctionName;

  private MainFunctionNewViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainFunctionIcon, @NonNull TextView mainFunctionName) {
    this.rootView = rootView;
    this.mainFunctionIcon = mainFunctionIcon;
    this.mainFunctionName = mainFunctionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFunctionNewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFunctionNewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent, while false
    // leaves attaching to the check below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.main_function_new_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFunctionNewViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls to the error path with id still
    // set to the lookup that failed; if the icon is found but the name is not, the message names
    // main_function_name.
    missingId: {
      id = R.id.main_function_icon;
      ImageView mainFunctionIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFunctionIcon == null) {
        break missingId;
      }

      id = R.id.main_function_name;
      TextView mainFunctionName = ViewBindings.findChildViewById(rootView, id);
      if (mainFunctionName == null) {
        break missingId;
      }

      return new MainFunctionNewViewBinding((LinearLayout) rootView, mainFunctionIcon,
          mainFunctionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
