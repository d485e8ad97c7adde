/*
 * Binds the guide_main_viewpager_2 layout, whose RelativeLayout root holds the image guideMainIm3
 * and the text guideMainTitle3. inflate builds the view tree, attaches it to parent only on
 * request, and passes the root to bind. bind looks up the image first and the title second, so
 * when both are absent the exception names only guide_main_im_3. When both are present it returns
 * an instance that keeps the root and both children.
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

public final class GuideMainViewpager2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView guideMainIm3;

  @NonNull
  public final TextView guideMainTitle3;

  private GuideMainViewpager2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView guideMainIm3, @NonNull TextView guideMainTitle3) {
    this.rootView = rootView;
    this.guideMainIm3 = guideMainIm3;
    this.guideMainTitle3 = guideMainTitle3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideMainViewpager2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideMainViewpager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while still letting parent provide layout params;
    // attaching is left to the explicit addView call.
    View root = inflater.inflate(R.layout.guide_main_viewpager_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideMainViewpager2Binding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the exception below.
    int id;
    missingId: {
      id = R.id.guide_main_im_3;
      ImageView guideMainIm3 = ViewBindings.findChildViewById(rootView, id);
      if (guideMainIm3 == null) {
        break missingId;
      }

      id = R.id.guide_main_title_3;
      TextView guideMainTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (guideMainTitle3 == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the layout's root to be a
      // RelativeLayout, and any other root type throws ClassCastException here.
      return new GuideMainViewpager2Binding((RelativeLayout) rootView, guideMainIm3,
          guideMainTitle3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
