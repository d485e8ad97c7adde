/*
 * Binds the activity_withbaby layout, whose root is a RelativeLayout, to eight typed children.
 * These are a HotgroupCardColorBlockLayout, an ImageView, a ConstraintLayout and five TextViews.
 * The inflate overloads produce the tree and delegate to bind, so every instance goes through the
 * same lookups. bind checks the ids in the order btn_save, img_tips, root_layout, tv_desc,
 * tv_result_title, tv_title, tv_unit, tv_weight. It constructs the binding only if all eight are
 * present; otherwise it throws a NullPointerException naming the first missing id. The references
 * are final and tie the binding to one view tree.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWithbabyBinding implements ViewBinding {
  /**
   * The layout's root, typed RelativeLayout through the cast in bind and exposed only by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HotgroupCardColorBlockLayout btnSave;

  @NonNull
  public final ImageView imgTips;

  /**
   * A child ConstraintLayout found by the id root_layout; it is a separate view from rootView and
   * is looked up like any other child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvWeight;

  /**
   * Arguments arrive in bind's lookup order, so the constructor's parameter list and that call
   * must change together.
   */
  private ActivityWithbabyBinding(@NonNull RelativeLayout rootView,
      @NonNull HotgroupCardColorBlockLayout btnSave, @NonNull ImageView imgTips,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvDesc,
      @NonNull TextView tvResultTitle, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
      @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imgTips = imgTips;
    this.rootLayout = rootLayout;
    this.tvDesc = tvDesc;
    this.tvResultTitle = tvResultTitle;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithbabyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: the parent is null and no attach is attempted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithbabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching is done by addView, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_withbaby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithbabyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return and falling through
    // to the error path below.
    missingId: {
      id = R.id.btn_save;
      HotgroupCardColorBlockLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.img_tips;
      ImageView imgTips = ViewBindings.findChildViewById(rootView, id);
      if (imgTips == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different root class throws ClassCastException
      // instead of returning a binding.
      return new ActivityWithbabyBinding((RelativeLayout) rootView, btnSave, imgTips, rootLayout,
          tvDesc, tvResultTitle, tvTitle, tvUnit, tvWeight);
    }
    // id still holds the id of the lookup that broke out; with tv_unit missing, tv_weight is never
    // checked and tv_unit's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
