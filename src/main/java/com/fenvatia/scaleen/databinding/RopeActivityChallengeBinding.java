/*
 * Binds rope_activity_challenge, a ConstraintLayout root with five required children: a
 * LinearLayout, a RecyclerView, a CustomTitleView and two TextViews named tvNumber and tvUnit.
 * inflate parses the layout detached, optionally adds it to the parent, and calls bind. bind looks
 * up ll_top, recycler, title_view, tv_number and tv_unit in that order, and either returns a
 * populated instance or throws for the first one missing.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeActivityChallengeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Only the reference is stored; no adapter is attached here, so the list shows nothing until the
   * caller sets one.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CustomTitleView titleView;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvUnit;

  private RopeActivityChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTop, @NonNull RecyclerView recycler,
      @NonNull CustomTitleView titleView, @NonNull TextView tvNumber, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.recycler = recycler;
    this.titleView = titleView;
    this.tvNumber = tvNumber;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeActivityChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeActivityChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout parameters here. The last argument is false so
    // that the tree is not attached twice when addView runs below.
    View root = inflater.inflate(R.layout.rope_activity_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeActivityChallengeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_top;
      LinearLayout llTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title_view;
      CustomTitleView titleView = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. Casting the root to ConstraintLayout
      // fails if the layout's top view is a different class.
      return new RopeActivityChallengeBinding((ConstraintLayout) rootView, llTop, recycler,
          titleView, tvNumber, tvUnit);
    }
    // For example, if tv_unit is missing, the four earlier lookups succeed, id is left at
    // R.id.tv_unit, and the message ends with that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
