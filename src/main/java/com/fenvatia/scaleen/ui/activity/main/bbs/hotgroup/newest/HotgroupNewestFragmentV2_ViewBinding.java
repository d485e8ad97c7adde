/*
 * Binds the fragment's four annotated view fields to views found in a given root, and clears them
 * on unbind. Each lookup fails with an error naming the field if the id is missing or the view has
 * the wrong class.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class HotgroupNewestFragmentV2_ViewBinding implements Unbinder {
  private HotgroupNewestFragmentV2 target;

  @UiThread
  public HotgroupNewestFragmentV2_ViewBinding(HotgroupNewestFragmentV2 target, View source) {
    // The target is kept so unbind clears the same fragment.
    this.target = target;

    target.mHotgroupNewestRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotgroup_newest_recycler_view, "field 'mHotgroupNewestRecyclerView'", PullToRefreshRecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loadingView_newestlist, "field 'mLoadingView'");
    target.returnlayout = Utils.findRequiredViewAsType(source, R.id.fragment_clock_layout, "field 'returnlayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.customtitle_tv, "field 'mTitle'", CustomTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotgroupNewestFragmentV2 target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null; callers must not touch them.
    target.mHotgroupNewestRecyclerView = null;
    target.mLoadingView = null;
    target.returnlayout = null;
    target.mTitle = null;
  }
}
