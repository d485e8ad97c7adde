/*
 * Binds the rope_fragment_home layout: a LinearLayout root containing a RopeHomeAdCard, a
 * LinearLayout llRank and a MainScrollView. The two inflate overloads build the tree and pass its
 * root to bind. bind finds the three children by id and fails with NullPointerException naming the
 * first one absent. The custom view types are cast directly, so the layout must declare those
 * exact classes (or subclasses) under these ids.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.MainScrollView;
import com.fenvatia.scaleen.ui.rope.view.RopeHomeAdCard;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RopeHomeAdCard advCard;

  @NonNull
  public final LinearLayout llRank;

  @NonNull
  public final MainScrollView nestScrollView;

  private RopeFragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RopeHomeAdCard advCard, @NonNull LinearLayout llRank,
      @NonNull MainScrollView nestScrollView) {
    this.rootView = rootView;
    this.advCard = advCard;
    this.llRank = llRank;
    this.nestScrollView = nestScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from inflation and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's root rather than the parent. Attaching
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rope_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeFragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A view found under this id but not of type RopeHomeAdCard throws ClassCastException, not
      // the missing-view exception.
      id = R.id.advCard;
      RopeHomeAdCard advCard = (RopeHomeAdCard) ViewBindings.findChildViewById(rootView, id);
      if (advCard == null) {
        break missingId;
      }

      id = R.id.ll_rank;
      LinearLayout llRank = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRank == null) {
        break missingId;
      }

      // Searched last, so it is only checked once advCard and ll_rank have both been found.
      id = R.id.nestScrollView;
      MainScrollView nestScrollView = (MainScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestScrollView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RopeFragmentHomeBinding((LinearLayout) rootView, advCard, llRank, nestScrollView);
    }
    // The raw id is converted to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
