package com.fenvatia.scaleen.databinding;

import annotation.NonNullValue;
import annotation.NullableValue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Typed handles to the six children of R.layout.bind_find_multiple_device. Every child is
 * required, and the root must be a RelativeLayout.
 */
public final class BindFindMultipleDeviceBinding implements RootViewProvider {
  @NonNullValue
  private final RelativeLayout rootView;

  @NonNullValue
  public final TextView bindButtonText;

  /**
   * The field is typed as HotgroupCardColorBlockLayout, so the view with id mutiple_bind_button
   * must be that class or a subclass.
   */
  @NonNullValue
  public final HotgroupCardColorBlockLayout mutipleBindButton;

  @NonNullValue
  public final TextView mutipleBindDesc;

  @NonNullValue
  public final ImageView mutipleBindImageCenter;

  @NonNullValue
  public final TextView mutipleBindTitle;

  @NonNullValue
  public final TextView searchNotSharkTv;

  private BindFindMultipleDeviceBinding(@NonNullValue RelativeLayout rootView,
      @NonNullValue TextView bindButtonText,
      @NonNullValue HotgroupCardColorBlockLayout mutipleBindButton, @NonNullValue TextView mutipleBindDesc,
      @NonNullValue ImageView mutipleBindImageCenter, @NonNullValue TextView mutipleBindTitle,
      @NonNullValue TextView searchNotSharkTv) {
    this.rootView = rootView;
    this.bindButtonText = bindButtonText;
    this.mutipleBindButton = mutipleBindButton;
    this.mutipleBindDesc = mutipleBindDesc;
    this.mutipleBindImageCenter = mutipleBindImageCenter;
    this.mutipleBindTitle = mutipleBindTitle;
    this.searchNotSharkTv = searchNotSharkTv;
  }

  @Override
  @NonNullValue
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNullValue
  public static BindFindMultipleDeviceBinding inflate(@NonNullValue LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNullValue
  public static BindFindMultipleDeviceBinding inflate(@NonNullValue LayoutInflater inflater,
      @NullableValue ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, so parent only supplies layout
    // params. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bind_find_multiple_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNullValue
  public static BindFindMultipleDeviceBinding bind(@NonNullValue View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The ids are used as spelled, mutiple_* and search_not_shark_tv, and must match the layout's
    // ids exactly. Check order decides which missing id is reported.
    missingId: {
      id = R.id.bind_button_text;
      TextView bindButtonText = ViewFinder.findChildView(rootView, id);
      if (bindButtonText == null) {
        break missingId;
      }

      id = R.id.mutiple_bind_button;
      HotgroupCardColorBlockLayout mutipleBindButton = ViewFinder.findChildView(rootView, id);
      if (mutipleBindButton == null) {
        break missingId;
      }

      id = R.id.mutiple_bind_desc;
      TextView mutipleBindDesc = ViewFinder.findChildView(rootView, id);
      if (mutipleBindDesc == null) {
        break missingId;
      }

      id = R.id.mutiple_bind_image_center;
      ImageView mutipleBindImageCenter = ViewFinder.findChildView(rootView, id);
      if (mutipleBindImageCenter == null) {
        break missingId;
      }

      id = R.id.mutiple_bind_title;
      TextView mutipleBindTitle = ViewFinder.findChildView(rootView, id);
      if (mutipleBindTitle == null) {
        break missingId;
      }

      id = R.id.search_not_shark_tv;
      TextView searchNotSharkTv = ViewFinder.findChildView(rootView, id);
      if (searchNotSharkTv == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a missing child is reported before a wrong root type
      // surfaces as ClassCastException.
      return new BindFindMultipleDeviceBinding((RelativeLayout) rootView, bindButtonText,
          mutipleBindButton, mutipleBindDesc, mutipleBindImageCenter, mutipleBindTitle,
          searchNotSharkTv);
    }
    // getResourceName turns the int id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
