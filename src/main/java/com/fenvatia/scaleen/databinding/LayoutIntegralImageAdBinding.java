/*
 * Binds an image ad layout made of a RelativeLayout root with a close button and a
 * SimpleDraweeView. inflate creates the tree from the resource, and bind checks that both views
 * exist before building the binding, so neither field is ever null.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutIntegralImageAdBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView btnAdClose;

   /**
    * Fresco image view; the binding holds only the reference and sets nothing on it.
    */
   @NonNull
   public final SimpleDraweeView sdvAd;

   private LayoutIntegralImageAdBinding(@NonNull RelativeLayout rootView,
       @NonNull ImageView btnAdClose, @NonNull SimpleDraweeView sdvAd) {
     this.rootView = rootView;
     this.btnAdClose = btnAdClose;
     this.sdvAd = sdvAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static LayoutIntegralImageAdBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root itself if asked, so the same layout root
   * reaches bind either way.
   */
  @NonNull
  public static LayoutIntegralImageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.layout_integral_image_ad, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
  }

  @NonNull
  public static LayoutIntegralImageAdBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     missingId: {
       // The close button is checked first, so when both views are absent the exception names
       // btn_ad_close.
       id = R.id.btn_ad_close;
       ImageView btnAdClose = ViewBindings.findChildViewById(rootView, id);
       if (btnAdClose == null) {
         break missingId;
       }

       id = R.id.sdv_ad;
       SimpleDraweeView sdvAd = ViewBindings.findChildViewById(rootView, id);
       if (sdvAd == null) {
         break missingId;
       }

       // The cast requires a RelativeLayout root; any other root throws ClassCastException.
       return new LayoutIntegralImageAdBinding((RelativeLayout) rootView, btnAdClose, sdvAd);
     }
     // The resource name of the last id tried becomes the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
