/*
 * Binds the popupwindow_intelligent_recognition_layout layout, whose FrameLayout root has a
 * ConstraintLayout, a RecyclerView, two TextViews and an ImageView among its descendants. inflate
 * creates the tree, adds it to parent only on request, and hands the root to bind. bind finds the
 * five views by id in order and builds the binding only when all of them are present. Otherwise it
 * throws a NullPointerException naming the first one that is absent.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupwindowIntelligentRecognitionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout intelligentRecogLayout;

  @NonNull
  public final RecyclerView intelligentRecogRv;

  @NonNull
  public final TextView irTitleTv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvFinish;

  private PopupwindowIntelligentRecognitionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout intelligentRecogLayout, @NonNull RecyclerView intelligentRecogRv,
      @NonNull TextView irTitleTv, @NonNull ImageView ivClose, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.intelligentRecogLayout = intelligentRecogLayout;
    this.intelligentRecogRv = intelligentRecogRv;
    this.irTitleTv = irTitleTv;
    this.ivClose = ivClose;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowIntelligentRecognitionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns an unattached root that gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowIntelligentRecognitionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that attaching depends only on attachToParent. A non-null
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.popupwindow_intelligent_recognition_layout, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowIntelligentRecognitionLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.intelligent_recog_layout;
      // On the first null, the block is left with id still set to that view's id, so the views
      // after it are never searched.
      ConstraintLayout intelligentRecogLayout = ViewBindings.findChildViewById(rootView, id);
      if (intelligentRecogLayout == null) {
        break missingId;
      }

      id = R.id.intelligent_recog_rv;
      RecyclerView intelligentRecogRv = ViewBindings.findChildViewById(rootView, id);
      if (intelligentRecogRv == null) {
        break missingId;
      }

      id = R.id.ir_title_tv;
      TextView irTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (irTitleTv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeed. Any other root type throws
      // ClassCastException here.
      return new PopupwindowIntelligentRecognitionLayoutBinding((FrameLayout) rootView,
          intelligentRecogLayout, intelligentRecogRv, irTitleTv, ivClose, tvFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
