/*
 * Wraps a vertical ScrollView in a pull-to-refresh container. It supplies the inner view through
 * createRefreshableView. It reports through isReadyForPullStart and isReadyForPullEnd whether that
 * view sits at its top or bottom edge. On GINGERBREAD and later, the inner view is a subclass that
 * passes every over-scroll, with its own computed scroll range, to OverScrollHelper.
 */
package com.fenvatia.scaleen.ui.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView>
{

  /**
   * Non-static inner class, so it can hand the enclosing wrapper to OverScrollHelper. overScrollBy
   * exists only from GINGERBREAD on, which is why the annotation and the version check in
   * createRefreshableView are needed.
   */
  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  final class OverScrollNotifyingScrollView extends ScrollView
  {
    OverScrollNotifyingScrollView(final Context context, final AttributeSet attrs)
    {
      super(context, attrs);
    }

    private int getScrollRange()
    {
      int scrollRange = 0;
      if (getChildCount() > 0)
      {
        final View child = getChildAt(0);
        // Maximum vertical scroll is the child height minus the space left inside the padding,
        // clamped to 0. Example: a 1500 px child in a 1000 px view with 20 px padding top and
        // bottom gives 1500 - 960 = 540. A child shorter than 960 gives 0, and no child gives 0.
        scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
      }
      return scrollRange;
    }

    @Override
    protected boolean overScrollBy(final int deltaX, final int deltaY, final int scrollX, final int scrollY,
        final int scrollRangeX, final int scrollRangeY, final int maxOverScrollX, final int maxOverScrollY,
        final boolean isTouchEvent)
    {
      // ScrollView performs the normal scroll first and its result is returned unchanged, so the
      // helper only observes the over-scroll.
      final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
          maxOverScrollX, maxOverScrollY, isTouchEvent);

      OverScrollHelper.onOverScroll(PullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY,
          getScrollRange(), isTouchEvent);

      return returnValue;
    }
  }

  public PullToRefreshScrollView(final Context context)
  {
    super(context);
  }

  public PullToRefreshScrollView(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
  }

  public PullToRefreshScrollView(final Context context, final Mode mode)
  {
    super(context, mode);
  }

  public PullToRefreshScrollView(final Context context, final Mode mode, final AnimationStyle style)
  {
    super(context, mode, style);
  }

  @Override
  public final Orientation getPullToRefreshScrollDirection()
  {
    return Orientation.VERTICAL;
  }

  @Override
  protected ScrollView createRefreshableView(final Context context, final AttributeSet attrs)
  {
    ScrollView scrollView;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
    {
      scrollView = new OverScrollNotifyingScrollView(context, attrs);
    }
    else
    {
      scrollView = new ScrollView(context, attrs);
    }

    return scrollView;
  }

  @Override
  protected boolean isReadyForPullEnd()
  {
    final View scrollViewChild = refreshableView.getChildAt(0);
    if (null != scrollViewChild)
    {
      // The bottom is compared against the wrapper's own height. For example, a 1500 px child in a
      // 1000 px wrapper is ready from scrollY 500 on. Without a child it is never ready.
      return refreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
    }
    return false;
  }

  @Override
  protected boolean isReadyForPullStart()
  {
    // Ready only when scrolled exactly to the top.
    return refreshableView.getScrollY() == 0;
  }

}
