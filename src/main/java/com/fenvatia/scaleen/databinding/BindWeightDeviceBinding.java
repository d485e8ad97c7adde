package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.BindCustomWeightInfoLayoutV2;
import com.fenvatia.scaleen.ui.view.RotationLoadingView;
import com.fenvatia.scaleen.ui.view.main.BindWeightProcessingView;
import com.fenvatia.scaleen.ui.view.main.imagenumview.WeightProgressImageNumView;

import view.b_2;
import view.c_2;

/**
 * Views of bind_weight_device, rooted at a RelativeLayout. bind either fills all eleven view
 * fields or throws, so callers never see a null field.
 */
public final class BindWeightDeviceBinding implements b_2 {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final TextView bindButtonText;

  @j0_2
  public final BindCustomWeightInfoLayoutV2 bindMainScore;

  @j0_2
  public final HotgroupCardColorBlockLayout bindWeightButton;

  @j0_2
  public final TextView bindWeightContent;

  @j0_2
  public final ImageView bindWeightImageCenter;

  @j0_2
  public final WeightProgressImageNumView bindWeightImageNumView;

  @j0_2
  public final RotationLoadingView bindWeightLoadingview;

  @j0_2
  public final BindWeightProcessingView bindWeightProcessingView;

  @j0_2
  public final ImageView bindWeightSuccImg;

  @j0_2
  public final TextView bindWeightTitle;

  @j0_2
  public final TextView weightAgainTv;

  private BindWeightDeviceBinding(@j0_2 RelativeLayout rootView, @j0_2 TextView bindButtonText,
      @j0_2 BindCustomWeightInfoLayoutV2 bindMainScore,
      @j0_2 HotgroupCardColorBlockLayout bindWeightButton, @j0_2 TextView bindWeightContent,
      @j0_2 ImageView bindWeightImageCenter,
      @j0_2 WeightProgressImageNumView bindWeightImageNumView,
      @j0_2 RotationLoadingView bindWeightLoadingview,
      @j0_2 BindWeightProcessingView bindWeightProcessingView,
      @j0_2 ImageView bindWeightSuccImg, @j0_2 TextView bindWeightTitle,
      @j0_2 TextView weightAgainTv) {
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
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static BindWeightDeviceBinding inflate(@j0_2 LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params. Use the
    // three-argument form when the view will be placed in a container.
    return inflate(inflater, null, false);
  }

  @j0_2
  public static BindWeightDeviceBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent, when given, only supplies layout params, and
    // addView below does the attaching. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bind_weight_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static BindWeightDeviceBinding bind(@j0_2 View rootView) {
    // Checks run in field order. The first null from c_2.a ends the block with id still set to
    // that view, so the thrown message names it, and later views are not looked up.
    int id;
    missingId: {
      id = R.id.bind_button_text;
      TextView bindButtonText = (TextView) c_2.a(rootView, id);
      if (bindButtonText == null) {
        break missingId;
      }

      id = R.id.bind_main_score;
      BindCustomWeightInfoLayoutV2 bindMainScore = (BindCustomWeightInfoLayoutV2) c_2.a(rootView, id);
      if (bindMainScore == null) {
        break missingId;
      }

      id = R.id.bind_weight_button;
      HotgroupCardColorBlockLayout bindWeightButton = (HotgroupCardColorBlockLayout) c_2.a(rootView, id);
      if (bindWeightButton == null) {
        break missingId;
      }

      id = R.id.bind_weight_content;
      TextView bindWeightContent = (TextView) c_2.a(rootView, id);
      if (bindWeightContent == null) {
        break missingId;
      }

      id = R.id.bind_weight_image_center;
      ImageView bindWeightImageCenter = (ImageView) c_2.a(rootView, id);
      if (bindWeightImageCenter == null) {
        break missingId;
      }

      id = R.id.bind_weight_image_num_view;
      WeightProgressImageNumView bindWeightImageNumView = (WeightProgressImageNumView) c_2.a(rootView, id);
      if (bindWeightImageNumView == null) {
        break missingId;
      }

      id = R.id.bind_weight_loadingview;
      RotationLoadingView bindWeightLoadingview = (RotationLoadingView) c_2.a(rootView, id);
      if (bindWeightLoadingview == null) {
        break missingId;
      }

      id = R.id.bind_weight_processing_view;
      BindWeightProcessingView bindWeightProcessingView = (BindWeightProcessingView) c_2.a(rootView, id);
      if (bindWeightProcessingView == null) {
        break missingId;
      }

      id = R.id.bind_weight_succ_img;
      ImageView bindWeightSuccImg = (ImageView) c_2.a(rootView, id);
      if (bindWeightSuccImg == null) {
        break missingId;
      }

      id = R.id.bind_weight_title;
      TextView bindWeightTitle = (TextView) c_2.a(rootView, id);
      if (bindWeightTitle == null) {
        break missingId;
      }

      id = R.id.weight_again_tv;
      TextView weightAgainTv = (TextView) c_2.a(rootView, id);
      if (weightAgainTv == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new BindWeightDeviceBinding((RelativeLayout) rootView, bindButtonText, bindMainScore,
          bindWeightButton, bindWeightContent, bindWeightImageCenter, bindWeightImageNumView,
          bindWeightLoadingview, bindWeightProcessingView, bindWeightSuccImg, bindWeightTitle,
          weightAgainTv);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
