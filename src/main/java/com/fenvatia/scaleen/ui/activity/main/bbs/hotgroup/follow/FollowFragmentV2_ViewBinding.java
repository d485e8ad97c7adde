/*
 * Binds the three view fields of FollowFragmentV2 from a source view and clears them again on
 * unbind. The constructor looks up each view by id and type, and unbind sets the fields to null
 * and drops the target, so it can succeed only once.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.follow;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

public class FollowFragmentV2_ViewBinding implements Unbinder {
  private FollowFragmentV2 target;

  @UiThread
  public FollowFragmentV2_ViewBinding(FollowFragmentV2 target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the view is missing or has another type.
    target.mRecv = Utils.findRequiredViewAsType(source, R.id.recv, "field 'mRecv'", PullToRefreshRecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", RotationLoadingView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragmentV2 target = this.target;
    // A second unbind throws, because the target was dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecv = null;
    target.mLoadingView = null;
    target.mTvNoData = null;
  }
}
