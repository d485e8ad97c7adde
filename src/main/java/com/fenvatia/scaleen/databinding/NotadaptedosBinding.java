/*
 * Binds the notadaptedos layout: a RelativeLayout root with a Button, a LinearLayout and two
 * TextViews, all required. It takes the same inflate-then-bind path as the other bindings. bind
 * resolves btn_adapted_web_os, linearLayout2, txtDomain and txtOsVersion in that order and throws
 * NullPointerException naming the first id not found.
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

public final class NotadaptedosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdaptedWebOs;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView txtDomain;

  @NonNull
  public final TextView txtOsVersion;

  private NotadaptedosBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAdaptedWebOs, @NonNull LinearLayout linearLayout2,
      @NonNull TextView txtDomain, @NonNull TextView txtOsVersion) {
    this.rootView = rootView;
    this.btnAdaptedWebOs = btnAdaptedWebOs;
    this.linearLayout2 = linearLayout2;
    this.txtDomain = txtDomain;
    this.txtOsVersion = txtOsVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotadaptedosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotadaptedosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root reaches bind; attaching happens only
    // in the branch below.
    View root = inflater.inflate(R.layout.notadaptedos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotadaptedosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_adapted_web_os;
      Button btnAdaptedWebOs = ViewBindings.findChildViewById(rootView, id);
      if (btnAdaptedWebOs == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.txtDomain;
      TextView txtDomain = ViewBindings.findChildViewById(rootView, id);
      if (txtDomain == null) {
        break missingId;
      }

      // txtOsVersion is checked last, so when it is absent the three earlier lookups still run
      // before the exception.
      id = R.id.txtOsVersion;
      TextView txtOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtOsVersion == null) {
        break missingId;
      }

      return new NotadaptedosBinding((RelativeLayout) rootView, btnAdaptedWebOs, linearLayout2,
          txtDomain, txtOsVersion);
    }
    // The resource name is looked up only on failure, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the full resource name, ending in id/txtOsVersion when
    // that view is the one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
