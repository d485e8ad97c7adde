/*
 * Binds the weight_message_activity layout: a RelativeLayout root with a title bar, an empty-list
 * tip, a rotating loading view and a pull-to-refresh recycler view. inflate builds the tree and
 * passes its root to bind, which finds the four children by id in order and throws, naming the
 * first missing id, if any is absent. Callers therefore get a binding with every field set, or an
 * exception.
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

import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeightMessageActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noMessageTip;

  @NonNull
  public final RotationLoadingView weightMessageLoadingview;

  @NonNull
  public final PullToRefreshRecyclerView weightMessageRecyclerview;

  @NonNull
  public final LinearLayout weightMessageTitle;

  /**
   * Private so that instances come only from bind after every lookup has succeeded.
   */
  private WeightMessageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noMessageTip, @NonNull RotationLoadingView weightMessageLoadingview,
      @NonNull PullToRefreshRecyclerView weightMessageRecyclerview,
      @NonNull LinearLayout weightMessageTitle) {
    this.rootView = rootView;
    this.noMessageTip = noMessageTip;
    this.weightMessageLoadingview = weightMessageLoadingview;
    this.weightMessageRecyclerview = weightMessageRecyclerview;
    this.weightMessageTitle = weightMessageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightMessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is attached by addView after
   * inflating it detached.
   */
  @NonNull
  public static WeightMessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weight_message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightMessageActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id still set to that lookup, which the code after the
    // block reports.
    missingId: {
      id = R.id.no_message_tip;
      TextView noMessageTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noMessageTip == null) {
        break missingId;
      }

      id = R.id.weight_message_loadingview;
      RotationLoadingView weightMessageLoadingview = (RotationLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (weightMessageLoadingview == null) {
        break missingId;
      }

      id = R.id.weight_message_recyclerview;
      // The cast requires the view under this id to be a PullToRefreshRecyclerView or a subclass,
      // or it throws ClassCastException rather than the missing-view error.
      PullToRefreshRecyclerView weightMessageRecyclerview = (PullToRefreshRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (weightMessageRecyclerview == null) {
        break missingId;
      }

      id = R.id.weight_message_title;
      LinearLayout weightMessageTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weightMessageTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a RelativeLayout.
      return new WeightMessageActivityBinding((RelativeLayout) rootView, noMessageTip,
          weightMessageLoadingview, weightMessageRecyclerview, weightMessageTitle);
    }
    // getResourceName yields the full package:type/entry name, so a missing no_message_tip gives a
    // message ending in id/no_message_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
