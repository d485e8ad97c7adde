package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.MallSlideView;

import view.b_2;
import view.c_2;

/**
 * Binding for card_scale_home_advertisement, with a ConstraintLayout root and two required views,
 * advSlideView and titleTv.
 */
public final class CardScaleHomeAdvertisementBinding implements b_2 {
  @j0_2
  private final ConstraintLayout rootView;

  @j0_2
  public final MallSlideView advSlideView;

  @j0_2
  public final TextView titleTv;

  private CardScaleHomeAdvertisementBinding(@j0_2 ConstraintLayout rootView,
      @j0_2 MallSlideView advSlideView, @j0_2 TextView titleTv) {
    this.rootView = rootView;
    this.advSlideView = advSlideView;
    this.titleTv = titleTv;
  }

  @Override
  @j0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static CardScaleHomeAdvertisementBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static CardScaleHomeAdvertisementBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below. With attachToParent true, a null parent throws there.
    View root = inflater.inflate(R.layout.card_scale_home_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static CardScaleHomeAdvertisementBinding bind(@j0_2 View rootView) {
    int id;
    // If advSlideView is missing, the break comes before titleTv is checked, and id names
    // advSlideView in the exception.
    missingId: {
      id = R.id.advSlideView;
      MallSlideView advSlideView = (MallSlideView) c_2.a(rootView, id);
      if (advSlideView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) c_2.a(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new CardScaleHomeAdvertisementBinding((ConstraintLayout) rootView, advSlideView,
          titleTv);
    }
    // getResourceName gives the full resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
