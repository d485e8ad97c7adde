/*
 * Binds one item of a family member grid, whose ConstraintLayout root holds an add area, an
 * avatar, check and delete icons, and name and relation labels. inflate builds the tree and passes
 * the root to bind. bind looks up the six child views in order and throws on the first one that is
 * absent. The root is exposed twice, through getRoot and through familyMemberGridItem, and both
 * hold the same object.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.RoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutFamilyGridItemBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Same object as rootView, because bind assigns the cast root to it instead of looking it up by
    * id.
    */
   @NonNull
   public final ConstraintLayout familyMemberGridItem;

   @NonNull
   public final FrameLayout flAdd;

   @NonNull
   public final RoundImageView imgMemberAvatar;

   @NonNull
   public final ImageView imgMemberCheck;

   @NonNull
   public final ImageView imgMemberDel;

   @NonNull
   public final TextView tvMemberName;

   @NonNull
   public final TextView tvMemberRelation;

   /**
    * Private; reached only from bind once every child view has been found.
    */
   private LayoutFamilyGridItemBinding(@NonNull ConstraintLayout rootView,
       @NonNull ConstraintLayout familyMemberGridItem, @NonNull FrameLayout flAdd,
       @NonNull RoundImageView imgMemberAvatar, @NonNull ImageView imgMemberCheck,
       @NonNull ImageView imgMemberDel, @NonNull TextView tvMemberName,
       @NonNull TextView tvMemberRelation) {
     this.rootView = rootView;
     this.familyMemberGridItem = familyMemberGridItem;
     this.flAdd = flAdd;
     this.imgMemberAvatar = imgMemberAvatar;
     this.imgMemberCheck = imgMemberCheck;
     this.imgMemberDel = imgMemberDel;
     this.tvMemberName = tvMemberName;
     this.tvMemberRelation = tvMemberRelation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static LayoutFamilyGridItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent is passed only for layout params; attaching happens below, so bind always gets
     // the item root and not the parent.
     View root = inflater.inflate(R.layout.layout_family_grid_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
  }

  @NonNull
  public static LayoutFamilyGridItemBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     missingId: {
       // Taken from the root instead of by lookup, so it cannot be missing and needs no check; the
       // cast requires a ConstraintLayout root.
       ConstraintLayout familyMemberGridItem = (ConstraintLayout) rootView;

       // Lookups follow field order; if fl_add and the avatar are both absent, the message names
       // fl_add.
       id = R.id.fl_add;
       FrameLayout flAdd = ViewBindings.findChildViewById(rootView, id);
       if (flAdd == null) {
         break missingId;
       }

       id = R.id.img_member_avatar;
       RoundImageView imgMemberAvatar = ViewBindings.findChildViewById(rootView, id);
       if (imgMemberAvatar == null) {
         break missingId;
       }

       id = R.id.img_member_check;
       ImageView imgMemberCheck = ViewBindings.findChildViewById(rootView, id);
       if (imgMemberCheck == null) {
         break missingId;
       }

       id = R.id.img_member_del;
       ImageView imgMemberDel = ViewBindings.findChildViewById(rootView, id);
       if (imgMemberDel == null) {
         break missingId;
       }

       id = R.id.tv_member_name;
       TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
       if (tvMemberName == null) {
         break missingId;
       }

       id = R.id.tv_member_relation;
       TextView tvMemberRelation = ViewBindings.findChildViewById(rootView, id);
       if (tvMemberRelation == null) {
         break missingId;
       }

       // The root cast is repeated for the rootView field, so both of the first two arguments
       // refer to the same view.
       return new LayoutFamilyGridItemBinding((ConstraintLayout) rootView, familyMemberGridItem,
           flAdd, imgMemberAvatar, imgMemberCheck, imgMemberDel, tvMemberName, tvMemberRelation);
     }
     // Maps the failing id to its package:type/entry resource name for the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
