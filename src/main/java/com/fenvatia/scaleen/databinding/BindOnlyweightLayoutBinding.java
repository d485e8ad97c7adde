/*
 * Wraps the bind_onlyweight_layout view tree, exposing its LinearLayout root and ten descendants
 * as typed final fields. inflate creates the tree and hands the root to bind. bind searches for
 * each descendant by id in a fixed order and calls the private constructor only when all ten are
 * found. A missing view stops the search at once and bind throws with that view's resource name,
 * so no binding is ever built with a gap. getRoot returns the root object that bind was given.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindOnlyweightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionBind;

  @NonNull
  public final TextView bindContent;

  @NonNull
  public final TextView bindTitle;

  @NonNull
  public final CustomTitleView bindTitleview;

  @NonNull
  public final HotgroupCardColorBlockLayout finishBtn;

  @NonNull
  public final TextView researchTextview;

  @NonNull
  public final LinearLayout reweightingLayout;

  @NonNull
  public final TextView weightedValueTv;

  @NonNull
  public final RelativeLayout weightingLayout;

  @NonNull
  public final TextView weightingUnitTv;

  /**
   * Private, so instances come only from bind after every argument has been found non-null.
   */
  private BindOnlyweightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionBind, @NonNull TextView bindContent, @NonNull TextView bindTitle,
      @NonNull CustomTitleView bindTitleview, @NonNull HotgroupCardColorBlockLayout finishBtn,
      @NonNull TextView researchTextview, @NonNull LinearLayout reweightingLayout,
      @NonNull TextView weightedValueTv, @NonNull RelativeLayout weightingLayout,
      @NonNull TextView weightingUnitTv) {
    this.rootView = rootView;
    this.actionBind = actionBind;
    this.bindContent = bindContent;
    this.bindTitle = bindTitle;
    this.bindTitleview = bindTitleview;
    this.finishBtn = finishBtn;
    this.researchTextview = researchTextview;
    this.reweightingLayout = reweightingLayout;
    this.weightedValueTv = weightedValueTv;
    this.weightingLayout = weightingLayout;
    this.weightingUnitTv = weightingUnitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindOnlyweightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindOnlyweightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root that bind expects; attaching is
    // done afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bind_onlyweight_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindOnlyweightLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every step writes id before searching, so a break leaves id on the failing view.
    missingId: {
      id = R.id.action_bind;
      TextView actionBind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionBind == null) {
        break missingId;
      }

      id = R.id.bind_content;
      TextView bindContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindContent == null) {
        break missingId;
      }

      id = R.id.bind_title;
      TextView bindTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      id = R.id.bind_titleview;
      // Cast to the custom title class; if the id is on a view of another class this throws
      // ClassCastException.
      CustomTitleView bindTitleview = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
      if (bindTitleview == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      HotgroupCardColorBlockLayout finishBtn =
          (HotgroupCardColorBlockLayout) ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.research_textview;
      TextView researchTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (researchTextview == null) {
        break missingId;
      }

      id = R.id.reweighting_layout;
      // Typed LinearLayout here and RelativeLayout for weighting_layout below; changing either
      // view's class in the layout requires changing the cast and the field type as well.
      LinearLayout reweightingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reweightingLayout == null) {
        break missingId;
      }

      id = R.id.weighted_value_tv;
      TextView weightedValueTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weightedValueTv == null) {
        break missingId;
      }

      id = R.id.weighting_layout;
      RelativeLayout weightingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightingLayout == null) {
        break missingId;
      }

      id = R.id.weighting_unit_tv;
      TextView weightingUnitTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weightingUnitTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all ten lookups pass.
      return new BindOnlyweightLayoutBinding((LinearLayout) rootView, actionBind, bindContent,
          bindTitle, bindTitleview, finishBtn, researchTextview, reweightingLayout, weightedValueTv,
          weightingLayout, weightingUnitTv);
    }
    // getResourceName converts the failing id to its full resource name; with finish_btn and
    // weighting_unit_tv both absent, only finish_btn is named, as it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
