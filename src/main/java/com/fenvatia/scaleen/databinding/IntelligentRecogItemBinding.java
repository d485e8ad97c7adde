/*
 * Binds the intelligent_recog_item layout, whose root is a ConstraintLayout holding an ImageView,
 * a RoundImageView and a TextView. inflate creates the tree and calls bind. bind finds the three
 * views by id in order, then casts the root and builds the binding, or throws naming the first id
 * not found.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.RoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IntelligentRecogItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView irCheck;

  @NonNull
  public final RoundImageView irUserIv;

  @NonNull
  public final TextView irUserName;

  /**
   * Private, so only bind creates instances, after each of the three lookups returns a view.
   */
  private IntelligentRecogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView irCheck, @NonNull RoundImageView irUserIv, @NonNull TextView irUserName) {
    this.rootView = rootView;
    this.irCheck = irCheck;
    this.irUserIv = irUserIv;
    this.irUserName = irUserName;
  }

  /**
   * Returns the ConstraintLayout type rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntelligentRecogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntelligentRecogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a non-null parent only provides layout params until the addView
    // below.
    View root = inflater.inflate(R.layout.intelligent_recog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntelligentRecogItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ir_check;
      ImageView irCheck = ViewBindings.findChildViewById(rootView, id);
      if (irCheck == null) {
        break missingId;
      }

      id = R.id.ir_user_iv;
      // The result is assigned to RoundImageView, so a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      RoundImageView irUserIv = ViewBindings.findChildViewById(rootView, id);
      if (irUserIv == null) {
        break missingId;
      }

      id = R.id.ir_user_name;
      TextView irUserName = ViewBindings.findChildViewById(rootView, id);
      if (irUserName == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the lookups, so a root of another type fails only
      // once all three children exist.
      return new IntelligentRecogItemBinding((ConstraintLayout) rootView, irCheck, irUserIv,
          irUserName);
    }
    // id holds whichever of the three ids was being searched when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
