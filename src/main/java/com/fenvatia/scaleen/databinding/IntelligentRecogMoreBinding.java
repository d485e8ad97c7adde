/*
 * Binds the intelligent_recog_more layout: a LinearLayout root holding a RelativeLayout and a
 * TextView, found by id and exposed as public final fields. Both inflate overloads inflate the
 * layout and then call bind. bind looks up the two ids in order and builds the binding only if
 * both are present. Otherwise it throws, naming the first absent id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IntelligentRecogMoreBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout irAddNewMember;

  @NonNull
  public final TextView text;

  /**
   * Private; instances come only from bind, after both lookups succeed.
   */
  private IntelligentRecogMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout irAddNewMember, @NonNull TextView text) {
    this.rootView = rootView;
    this.irAddNewMember = irAddNewMember;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntelligentRecogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntelligentRecogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root; attachToParent true with a null parent throws
    // NullPointerException at the addView below.
    View root = inflater.inflate(R.layout.intelligent_recog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntelligentRecogMoreBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so if both views are missing the message names ir_add_new_member.
      id = R.id.ir_add_new_member;
      RelativeLayout irAddNewMember = ViewBindings.findChildViewById(rootView, id);
      if (irAddNewMember == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type fails only after both children are
      // found.
      return new IntelligentRecogMoreBinding((LinearLayout) rootView, irAddNewMember, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
