/*
 * Binds one reason row: a LinearLayout root holding a CheckBox and a label. inflate builds the row
 * from the resource and hands its root to bind. bind finds both children and throws for the first
 * missing one, so both fields are set on every returned binding.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutReasonItemBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Check box of the row; the binding holds it but sets no listener or state on it.
    */
   @NonNull
   public final CheckBox reasonIdCk;

   @NonNull
   public final TextView reasonNameTv;

   private LayoutReasonItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox reasonIdCk,
       @NonNull TextView reasonNameTv) {
     this.rootView = rootView;
     this.reasonIdCk = reasonIdCk;
     this.reasonNameTv = reasonNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static LayoutReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // Uses the parent only for layout params; the row is attached afterward when attachToParent
     // is true.
     View root = inflater.inflate(R.layout.layout_reason_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
  }

  @NonNull
  public static LayoutReasonItemBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first view that is missing.
     int id;
     missingId: {
       // Checked before the label, so a row missing both reports reason_id_ck.
       id = R.id.reason_id_ck;
       CheckBox reasonIdCk = ViewBindings.findChildViewById(rootView, id);
       if (reasonIdCk == null) {
         break missingId;
       }

       id = R.id.reason_name_tv;
       TextView reasonNameTv = ViewBindings.findChildViewById(rootView, id);
       if (reasonNameTv == null) {
         break missingId;
       }

       // The cast requires a LinearLayout root.
       return new LayoutReasonItemBinding((LinearLayout) rootView, reasonIdCk, reasonNameTv);
     }
     // Resolves the failing id to its resource name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
