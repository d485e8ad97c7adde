package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.RotationLoadingView;

import view.b_2;
import view.c_2;

/**
 * Binding for weight_message_activity: a RelativeLayout root holding a title bar, a
 * pull-to-refresh list, a loading view and the no_message_tip text. All four are required.
 */
public final class WeightMessageActivityBinding implements b_2 {
  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final TextView noMessageTip;

  @j0_2
  public final RotationLoadingView weightMessageLoadingview;

  @j0_2
  public final PullToRefreshRecyclerView weightMessageRecyclerview;

  @j0_2
  public final LinearLayout weightMessageTitle;

  private WeightMessageActivityBinding(@j0_2 RelativeLayout rootView,
      @j0_2 TextView noMessageTip, @j0_2 RotationLoadingView weightMessageLoadingview,
      @j0_2 PullToRefreshRecyclerView weightMessageRecyclerview,
      @j0_2 LinearLayout weightMessageTitle) {
    this.rootView = rootView;
    this.noMessageTip = noMessageTip;
    this.weightMessageLoadingview = weightMessageLoadingview;
    this.weightMessageRecyclerview = weightMessageRecyclerview;
    this.weightMessageTitle = weightMessageTitle;
  }

  @Override
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static WeightMessageActivityBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static WeightMessageActivityBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Attaching to parent
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weight_message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static WeightMessageActivityBinding bind(@j0_2 View rootView) {
    int id;
    // The four lookups run in a fixed order. The first missing one ends the block with id still
    // set to that view's id.
    missingId: {
      id = R.id.no_message_tip;
      TextView noMessageTip = (TextView) c_2.a(rootView, id);
      if (noMessageTip == null) {
        break missingId;
      }

      id = R.id.weight_message_loadingview;
      RotationLoadingView weightMessageLoadingview = (RotationLoadingView) c_2.a(rootView, id);
      if (weightMessageLoadingview == null) {
        break missingId;
      }

      id = R.id.weight_message_recyclerview;
      PullToRefreshRecyclerView weightMessageRecyclerview = (PullToRefreshRecyclerView) c_2.a(rootView, id);
      if (weightMessageRecyclerview == null) {
        break missingId;
      }

      id = R.id.weight_message_title;
      LinearLayout weightMessageTitle = (LinearLayout) c_2.a(rootView, id);
      if (weightMessageTitle == null) {
        break missingId;
      }

      // The root cast is checked only here, after every child was found.
      return new WeightMessageActivityBinding((RelativeLayout) rootView, noMessageTip,
          weightMessageLoadingview, weightMessageRecyclerview, weightMessageTitle);
    }
    // Reports the missing view by resource name rather than by the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
