/*
 * Binds a RelativeLayout holding an image and a text view. inflate creates it from the resource
 * and passes it to bind, which looks up both children and throws for the first one that is absent.
 * The third field, notworkView, is the root itself, so it is assigned from a cast and not checked.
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

public final class LayoutNotNetworkBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final TextView notNetworkTv;

   /**
    * Same object as rootView, set in bind from the cast root.
    */
   @NonNull
   public final RelativeLayout notworkView;

   private LayoutNotNetworkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
       @NonNull TextView notNetworkTv, @NonNull RelativeLayout notworkView) {
     this.rootView = rootView;
     this.imageView = imageView;
     this.notNetworkTv = notNetworkTv;
     this.notworkView = notworkView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static LayoutNotNetworkBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot stays false so the returned view is this layout's root; attaching, if asked,
     // follows.
     View root = inflater.inflate(R.layout.layout_not_network, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
  }

  @NonNull
  public static LayoutNotNetworkBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     missingId: {
       // The image view is checked before the text view; if both are absent the exception names
       // imageView.
       id = R.id.imageView;
       ImageView imageView = ViewBindings.findChildViewById(rootView, id);
       if (imageView == null) {
         break missingId;
       }

       id = R.id.notNetworkTv;
       TextView notNetworkTv = ViewBindings.findChildViewById(rootView, id);
       if (notNetworkTv == null) {
         break missingId;
       }

       // Assigned after the lookups because it needs no check; the cast fails with
       // ClassCastException if the root is not a RelativeLayout.
       RelativeLayout notworkView = (RelativeLayout) rootView;

       return new LayoutNotNetworkBinding((RelativeLayout) rootView, imageView, notNetworkTv,
           notworkView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
