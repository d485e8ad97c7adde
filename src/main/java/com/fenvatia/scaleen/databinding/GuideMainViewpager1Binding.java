/*
 * Binds the guide_main_viewpager_1 layout to typed references to its image and title views. Both
 * inflate overloads inflate the layout and hand its root to bind, which can also be called on a
 * view inflated elsewhere. bind resolves each child by id in order and either returns a new
 * instance holding them or throws a NullPointerException naming the first child it could not find.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuideMainViewpager1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView guideMainIm1;

  @NonNull
  public final TextView guideMainTitle1;

  private GuideMainViewpager1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView guideMainIm1, @NonNull TextView guideMainTitle1) {
    this.rootView = rootView;
    this.guideMainIm1 = guideMainIm1;
    this.guideMainTitle1 = guideMainTitle1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideMainViewpager1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideMainViewpager1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout parameters; the addView
    // below does the attaching, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.guide_main_viewpager_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideMainViewpager1Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the exception below.
    int id;
    missingId: {
      id = R.id.guide_main_im_1;
      ImageView guideMainIm1 = ViewBindings.findChildViewById(rootView, id);
      if (guideMainIm1 == null) {
        break missingId;
      }

      id = R.id.guide_main_title_1;
      TextView guideMainTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (guideMainTitle1 == null) {
        break missingId;
      }

      return new GuideMainViewpager1Binding((RelativeLayout) rootView, guideMainIm1,
          guideMainTitle1);
    }
    // Example: if the image is found but the title is not, id was last set to guide_main_title_1,
    // so the message ends with that resource's full name in the form
    // package:id/guide_main_title_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
