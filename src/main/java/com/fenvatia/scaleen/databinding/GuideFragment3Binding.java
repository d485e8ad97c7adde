/*
 * Binds the guide_fragment_3 layout, whose RelativeLayout root holds one required Button. inflate
 * inflates the layout, optionally attaches it to a parent, and passes the root to bind. bind finds
 * the button by id and either returns a binding with both fields set or throws a
 * NullPointerException that names the missing id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuideFragment3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button tvInNew;

  /**
   * Private: the only caller is bind, which passes the button only after it has been found.
   */
  private GuideFragment3Binding(@NonNull RelativeLayout rootView, @NonNull Button tvInNew) {
    this.rootView = rootView;
    this.tvInNew = tvInNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFragment3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideFragment3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_fragment_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks only beneath rootView. If the view passed in is itself the tvInNew button, it is not
   * matched, and the lookup fails.
   */
  @NonNull
  public static GuideFragment3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.tvInNew;
      // The found view is cast to Button, so a view of another class under R.id.tvInNew throws
      // ClassCastException.
      Button tvInNew = ViewBindings.findChildViewById(rootView, id);
      if (tvInNew == null) {
        break missingId;
      }

      return new GuideFragment3Binding((RelativeLayout) rootView, tvInNew);
    }
    // getResourceName gives the full name, so the message ends in id/tvInNew.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
