/*
 * Binds a layout with a RelativeLayout root containing a button, title and description texts, a
 * background image and an inner ConstraintLayout. inflate builds the tree from the resource and
 * passes the root to bind. bind looks up the five views by id in order and throws for the first
 * one that is absent, so a returned binding always has every field set.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMainnewsBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Each public field below is filled from one lookup in bind.
    */
   @NonNull
   public final Button guideBtn;

   @NonNull
   public final TextView guideDesc;

   @NonNull
   public final TextView guideTitle;

   @NonNull
   public final ImageView mainBg;

   /**
    * Found by id below the root like the other children, so it is a separate view from rootView
    * and is checked like them.
    */
   @NonNull
   public final ConstraintLayout rootViewLayout;

   /**
    * Private; only bind constructs instances, after all lookups succeed.
    */
   private LayoutMainnewsBinding(@NonNull RelativeLayout rootView, @NonNull Button guideBtn,
       @NonNull TextView guideDesc, @NonNull TextView guideTitle, @NonNull ImageView mainBg,
       @NonNull ConstraintLayout rootViewLayout) {
     this.rootView = rootView;
     this.guideBtn = guideBtn;
     this.guideDesc = guideDesc;
     this.guideTitle = guideTitle;
     this.mainBg = mainBg;
     this.rootViewLayout = rootViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static LayoutMainnewsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainnewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot false makes the inflater return the layout root instead of the parent;
     // attaching, if asked, follows.
     View root = inflater.inflate(R.layout.layout_mainnews, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
  }

  @NonNull
  public static LayoutMainnewsBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     missingId: {
       // Order matters for the error: with guide_btn present and guide_desc absent, the message
       // names guide_desc, and the later lookups are skipped.
       id = R.id.guide_btn;
       Button guideBtn = ViewBindings.findChildViewById(rootView, id);
       if (guideBtn == null) {
         break missingId;
       }

       id = R.id.guide_desc;
       TextView guideDesc = ViewBindings.findChildViewById(rootView, id);
       if (guideDesc == null) {
         break missingId;
       }

       id = R.id.guide_title;
       TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
       if (guideTitle == null) {
         break missingId;
       }

       id = R.id.main_bg;
       ImageView mainBg = ViewBindings.findChildViewById(rootView, id);
       if (mainBg == null) {
         break missingId;
       }

       id = R.id.root_view_layout;
       ConstraintLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
       if (rootViewLayout == null) {
         break missingId;
       }

       // The cast requires a RelativeLayout root.
       return new LayoutMainnewsBinding((RelativeLayout) rootView, guideBtn, guideDesc, guideTitle,
           mainBg, rootViewLayout);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
