/*
 * Binds the weighing screen layout, which has a RelativeLayout root and eleven child views.
 * Several of these are project view classes, such as a weight info layout, a progress number view,
 * a loading view and a processing view. inflate produces the view tree and passes its root to
 * bind. bind searches for each child by ID in a fixed order and builds the binding through the
 * private constructor only when all eleven are found. The fields are final and set once, so a
 * caller holding a binding can read any child without null checks.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.BindCustomWeightInfoLayoutV2;
import com.fenvatia.scale.ui.view.RotationLoadingView;
import com.fenvatia.scaleen.ui.view.main.BindWeightProcessingView;
import com.fenvatia.scaleen.ui.view.main.imagenumview.WeightProgressImageNumView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindWeightDeviceBinding implements ViewBinding {
  /**
   * bind casts the passed root to RelativeLayout, so binding a tree whose top view is another type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bindButtonText;

  @NonNull
  public final BindCustomWeightInfoLayoutV2 bindMainScore;

  @NonNull
  public final HotgroupCardColorBlockLayout bindWeightButton;

  @NonNull
  public final TextView bindWeightContent;

  @NonNull
  public final ImageView bindWeightImageCenter;

  @NonNull
  public final WeightProgressImageNumView bindWeightImageNumView;

  @NonNull
  public final RotationLoadingView bindWeightLoadingview;

  @NonNull
  public final BindWeightProcessingView bindWeightProcessingView;

  @NonNull
  public final ImageView bindWeightSuccImg;

  @NonNull
  public final TextView bindWeightTitle;

  @NonNull
  public final TextView weightAgainTv;

  /**
   * All twelve views arrive already resolved, so nothing here checks them; bind calls this only
   * after every lookup has succeeded.
   */
  private BindWeightDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView bindButtonText,
      @NonNull BindCustomWeightInfoLayoutV2 bindMainScore,
      @NonNull HotgroupCardColorBlockLayout bindWeightButton, @NonNull TextView bindWeightContent,
      @NonNull ImageView bindWeightImageCenter,
      @NonNull WeightProgressImageNumView bindWeightImageNumView,
      @NonNull RotationLoadingView bindWeightLoadingview,
      @NonNull BindWeightProcessingView bindWeightProcessingView,
      @NonNull ImageView bindWeightSuccImg, @NonNull TextView bindWeightTitle,
      @NonNull TextView weightAgainTv) {
    this.rootView = rootView;
    this.bindButtonText = bindButtonText;
    this.bindMainScore = bindMainScore;
    this.bindWeightButton = bindWeightButton;
    this.bindWeightContent = bindWeightContent;
    this.bindWeightImageCenter = bindWeightImageCenter;
    this.bindWeightImageNumView = bindWeightImageNumView;
    this.bindWeightLoadingview = bindWeightLoadingview;
    this.bindWeightProcessingView = bindWeightProcessingView;
    this.bindWeightSuccImg = bindWeightSuccImg;
    this.bindWeightTitle = bindWeightTitle;
    this.weightAgainTv = weightAgainTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindWeightDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. The root's layout_* attributes are then not turned into
    // layout parameters, and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindWeightDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can be resolved against it.
    // Attaching is left to the addView call so that bind receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.bind_weight_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindWeightDeviceBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block used as an early exit. Each step records the ID it is about to look up, and
    // a null result breaks out with that ID still in id.
    missingId: {
      id = R.id.bind_button_text;
      TextView bindButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindButtonText == null) {
        break missingId;
      }

      id = R.id.bind_main_score;
      // The cast assumes the view under bind_main_score is a BindCustomWeightInfoLayoutV2. A view
      // of another class with that ID throws ClassCastException here, not the missing-view error.
      BindCustomWeightInfoLayoutV2 bindMainScore = (BindCustomWeightInfoLayoutV2) ViewBindings.findChildViewById(rootView, id);
      if (bindMainScore == null) {
        break missingId;
      }

      id = R.id.bind_weight_button;
      HotgroupCardColorBlockLayout bindWeightButton = (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (bindWeightButton == null) {
        break missingId;
      }

      id = R.id.bind_weight_content;
      TextView bindWeightContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindWeightContent == null) {
        break missingId;
      }

      id = R.id.bind_weight_image_center;
      ImageView bindWeightImageCenter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bindWeightImageCenter == null) {
        break missingId;
      }

      id = R.id.bind_weight_image_num_view;
      WeightProgressImageNumView bindWeightImageNumView = (WeightProgressImageNumView) ViewBindings.findChildViewById(rootView, id);
      if (bindWeightImageNumView == null) {
        break missingId;
      }

      // Example: the first six children are present but nothing carries bind_weight_loadingview.
      // The break below leaves id set to that ID, the remaining four lookups never run, and the
      // message ends in that resource's name.
      id = R.id.bind_weight_loadingview;
      RotationLoadingView bindWeightLoadingview = (RotationLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (bindWeightLoadingview == null) {
        break missingId;
      }

      id = R.id.bind_weight_processing_view;
      BindWeightProcessingView bindWeightProcessingView = (BindWeightProcessingView) ViewBindings.findChildViewById(rootView, id);
      if (bindWeightProcessingView == null) {
        break missingId;
      }

      id = R.id.bind_weight_succ_img;
      ImageView bindWeightSuccImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bindWeightSuccImg == null) {
        break missingId;
      }

      id = R.id.bind_weight_title;
      TextView bindWeightTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindWeightTitle == null) {
        break missingId;
      }

      id = R.id.weight_again_tv;
      TextView weightAgainTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weightAgainTv == null) {
        break missingId;
      }

      return new BindWeightDeviceBinding((RelativeLayout) rootView, bindButtonText, bindMainScore,
          bindWeightButton, bindWeightContent, bindWeightImageCenter, bindWeightImageNumView,
          bindWeightLoadingview, bindWeightProcessingView, bindWeightSuccImg, bindWeightTitle,
          weightAgainTv);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable. The exception type is NullPointerException, so callers must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
