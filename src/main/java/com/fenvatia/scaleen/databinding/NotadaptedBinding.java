/*
 * Binds the notadapted layout: a RelativeLayout root with a Button, a LinearLayout and a TextView
 * child, all required. Both inflate overloads end in bind, which looks up the children by id in a
 * fixed order. The binding is built only if each child is found; otherwise bind throws with the
 * missing id's resource name.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotadaptedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdaptedWeb;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView txtDomain;

  private NotadaptedBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdaptedWeb,
      @NonNull LinearLayout linearLayout1, @NonNull TextView txtDomain) {
    this.rootView = rootView;
    this.btnAdaptedWeb = btnAdaptedWeb;
    this.linearLayout1 = linearLayout1;
    this.txtDomain = txtDomain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotadaptedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotadaptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.notadapted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotadaptedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_adapted_web;
      Button btnAdaptedWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnAdaptedWeb == null) {
        break missingId;
      }

      // linearLayout1 is required even though it is a container, so its absence stops binding just
      // as a missing button would.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // NotadaptedosBinding also binds the txtDomain id, but each binding looks it up in its own
      // tree, so the two never share a view.
      id = R.id.txtDomain;
      TextView txtDomain = ViewBindings.findChildViewById(rootView, id);
      if (txtDomain == null) {
        break missingId;
      }

      // This is reached only with all three children non-null, and the root must be a
      // RelativeLayout or the cast throws.
      return new NotadaptedBinding((RelativeLayout) rootView, btnAdaptedWeb, linearLayout1,
          txtDomain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
