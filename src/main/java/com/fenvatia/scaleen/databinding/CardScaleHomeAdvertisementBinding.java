/*
 * Binds a home-screen advertisement card with a ConstraintLayout root, a slide view for the
 * adverts and a title text. inflate creates the tree and hands it to bind, which needs both
 * children before it builds the binding.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.MallSlideView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardScaleHomeAdvertisementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind casts the view found under advSlideView to MallSlideView, so the layout must declare that
   * class there.
   */
  @NonNull
  public final MallSlideView advSlideView;

  @NonNull
  public final TextView titleTv;

  private CardScaleHomeAdvertisementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MallSlideView advSlideView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.advSlideView = advSlideView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardScaleHomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardScaleHomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation. Attaching waits
    // for the check below, so the returned root stays the card itself.
    View root = inflater.inflate(R.layout.card_scale_home_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardScaleHomeAdvertisementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // advSlideView is searched first, so if both children are missing the error names
      // advSlideView.
      id = R.id.advSlideView;
      MallSlideView advSlideView = (MallSlideView) ViewBindings.findChildViewById(rootView, id);
      if (advSlideView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be an androidx ConstraintLayout; a
      // different class throws ClassCastException here.
      return new CardScaleHomeAdvertisementBinding((ConstraintLayout) rootView, advSlideView,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
