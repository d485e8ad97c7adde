/*
 * Binds the reg_inputtext_click_layout layout, exposing its RelativeLayout root, a TextView named
 * inputCoverTv and a RegInputLayout. inflate creates the tree and hands it to bind. bind finds
 * both children by id, input_cover_tv first and then input_layout, and builds the instance only if
 * both exist; otherwise it throws a NullPointerException naming the missing id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegInputtextClickLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView inputCoverTv;

  @NonNull
  public final RegInputLayout inputLayout;

  /**
   * Private so that instances come only from bind, which checks that both child references are
   * non-null before they are stored.
   */
  private RegInputtextClickLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView inputCoverTv, @NonNull RegInputLayout inputLayout) {
    this.rootView = rootView;
    this.inputCoverTv = inputCoverTv;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegInputtextClickLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegInputtextClickLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reg_inputtext_click_layout, parent, false);
    // Attaching happens before bind runs, so if bind then throws, the inflated root has already
    // been added as a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegInputtextClickLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_cover_tv;
      TextView inputCoverTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inputCoverTv == null) {
        break missingId;
      }

      id = R.id.input_layout;
      RegInputLayout inputLayout = (RegInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new RegInputtextClickLayoutBinding((RelativeLayout) rootView, inputCoverTv,
          inputLayout);
    }
    // id still holds the id whose lookup returned null, because each break follows directly after
    // that id's null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
