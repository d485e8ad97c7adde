/*
 * Binds the guide_main_viewpager_3 layout to its image guideMainIm4 and text guideMainTitle4. The
 * two inflate overloads differ only in parent handling, and both end in bind, so every instance
 * passes the same lookups. bind checks the children in field order and throws a
 * NullPointerException carrying the resource name of the first one missing; otherwise it returns
 * the binding with the root cast to RelativeLayout.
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

public final class GuideMainViewpager3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView guideMainIm4;

  @NonNull
  public final TextView guideMainTitle4;

  private GuideMainViewpager3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView guideMainIm4, @NonNull TextView guideMainTitle4) {
    this.rootView = rootView;
    this.guideMainIm4 = guideMainIm4;
    this.guideMainTitle4 = guideMainTitle4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideMainViewpager3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideMainViewpager3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; parent only affects layout params unless
    // attachToParent triggers the addView below.
    View root = inflater.inflate(R.layout.guide_main_viewpager_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideMainViewpager3Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the exception below.
    int id;
    missingId: {
      id = R.id.guide_main_im_4;
      ImageView guideMainIm4 = ViewBindings.findChildViewById(rootView, id);
      if (guideMainIm4 == null) {
        break missingId;
      }

      id = R.id.guide_main_title_4;
      TextView guideMainTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (guideMainTitle4 == null) {
        break missingId;
      }

      return new GuideMainViewpager3Binding((RelativeLayout) rootView, guideMainIm4,
          guideMainTitle4);
    }
    // Example: with guide_main_im_4 absent, the first check breaks with id still equal to
    // guide_main_im_4, the title is never searched, and getResourceName turns that id into the
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
