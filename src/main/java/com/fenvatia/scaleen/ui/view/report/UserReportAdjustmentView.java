/*
 * Wraps a scrolling curve list whose adapter must be a CurveAdapter2, created by initData, and
 * drives highlight, tips, data mode and zoom level on the BaseCurveView items that adapter caches.
 * Most view updates are posted through ActivityStack as runnables, so their effects come after the
 * call returns, in posting order. changeZoomLevel is the main path. It hides nearby curves,
 * switches the report type and runs a scale animation. When that ends, it commits the level,
 * reloads data through ReportDataManager, resets the adapter, broadcasts a ModeChangeEvent,
 * scrolls to the newest item and shows its tips.
 */
package com.fenvatia.scaleen.ui.view.report;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.report.util.ReportDataManager;
import com.fenvatia.scaleen.ui.adapter.CurveAdapter2;
import com.fenvatia.scaleen.ui.view.AutoPositionAdjustmentView;
import com.fenvatia.scaleen.ui.view.main.BaseCurveView;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class UserReportAdjustmentView extends AutoPositionAdjustmentView<BaseCurveView> {
    /**
     * Committed only when the zoom animation ends; changeZoomLevel compares the requested level
     * against it to choose the scale direction.
     */
    private int zoomLevel = 1;//当前zoom 等级

    public UserReportAdjustmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void resetNearbyViews() {
        int range;
        // Higher zoom levels hide fewer neighbours, and any level outside 1 to 3 hides only the
        // current item. Example: current position 10 at level 2 hides curves 7 through 13.
        if (zoomLevel == 1) {
            range = 4;
        } else if (zoomLevel == 2) {
            range = 3;
        } else if (zoomLevel == 3) {
            range = 2;
        } else {
            range = 0;
        }

        int start = getCurrentPosition() - range;
        int end = getCurrentPosition() + range;

        for (int i = start; i <= end; i++) {
            BaseCurveView curveView = adapter.getCurveView(i);
            if (curveView != null) {
                curveView.setShowCurve(false);
                curveView.postInvalidate();
            }
        }
    }

    private void setUnhighlight(int itemPosition) {
        // -1 tells updateHighlight to skip the highlight half.
        updateHighlight(-1, itemPosition);
    }

    public void applyDataMode(final int dataMode) {

        if (adapter == null) {
            return;
        }

        // Only CurveAdapter2 exposes the full set of curve views used below.
        if (!(adapter instanceof CurveAdapter2)) {
            return;
        }

        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Applies the mode to every view the adapter currently holds, not only the visible
                // ones.
                SparseArray<BaseCurveView> viewsArr = ((CurveAdapter2) adapter).getCurveViews();
                if (viewsArr == null || viewsArr.size() == 0) {
                    return;
                }

                int size = viewsArr.size();
                for (int i = 0; i < size; i++) {
                    BaseCurveView baseCurveView = viewsArr.valueAt(i);
                    if (baseCurveView != null) {
                        baseCurveView.setDataMode(dataMode);
                        baseCurveView.postInvalidate();
                    }
                }
            }
        });

    }

    /**
     * 切换报表级别
     *
     * @param level 目标级别
     */
    public void changeZoomLevel(final int level) {

        if (adapter == null) {
            return;
        }

        //取消animate的listener
        animate().setListener(null);
        float scale;
        // A higher level grows the view to 1.4x and a lower one shrinks it to 0.6x; an equal level
        // keeps 1.0.
        if (level > zoomLevel) {
            scale = 1.4f;
        } else if (level < zoomLevel) {
            scale = 0.6f;
        } else {
            scale = 1.0f;
        }

        // Hides curves around the current position before the adapter switches report type.
        resetNearbyViews();

        ((CurveAdapter2) adapter).setReportType(level);

        setScaleX(1.f);
        // Alpha is set to 0 and the animation keeps it at 0, so the view stays hidden while only
        // scaleX changes over 200 ms.
        setAlpha(0.f);

        animate()
                .alpha(0.f)
                .scaleX(scale)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Scale is reset before the view fades back in over 200 ms.
                        setScaleX(1.f);
                        animate()
                                .alpha(1.f)
                                .setDuration(200)
                                .setListener(null)
                                .start();

                        // The level is committed here, after the first animation, so a second call
                        // made during it still compares against the old level.
                        zoomLevel = level;
                        // Order from here: manager data type, adapter report type, adapter
                        // reattached, metrics updated, event posted, then scroll to the newest
                        // item.
                        ReportDataManager.getInstance(context).switchDataType(zoomLevel);
                        ((CurveAdapter2) adapter).setReportType(level);
                        setAdapter(adapter);//重新设置适配器
                        updateMetrics();
                        EventBus.getDefault().post(new EventBusMessages.ModeChangeEvent());
                        scrollToLatest();//滑动到最后
                        // Shows tips on the last item 100 ms later, after scrollToLatest has
                        // queued its scroll.
                        ActivityStack.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTipsAt(itemCount - 1, true);
                            }
                        }, 100);
                    }
                })
                .start();
    }

    public void initData(Date date, float weight) {
        // Must run before the other methods. applyDataMode, changeZoomLevel and showTipsAt return
        // early on a null adapter, but scrollToLatest and updateHighlight have no such check.
        adapter = new CurveAdapter2(context, date, weight);
    }

    /**
     * 滑动到最新的位置
     */
    public void scrollToLatest() {

        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // For an empty adapter both calls get -1, and updateHighlight treats -1 as nothing
                // to highlight.
                scrollToPosition(adapter.getItemCount() - 1);
                setHighlight(adapter.getItemCount() - 1);
            }
        });

    }

    /**
     * 更新高亮的item
     *
     * @param highlightPosition   需要高亮的position
     * @param unhighlightPosition 需要关闭高亮的position
     */
    public void updateHighlight(final int highlightPosition, final int unhighlightPosition) {

        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // -1 on either side means that half is skipped.
                if (highlightPosition != -1) {
                    BaseCurveView curveView = adapter.getCurveView(highlightPosition);
                    if (curveView != null) {
                        curveView.setIsHighLight(true);
                        curveView.refreshHighlight();
                    }
                }

                if (unhighlightPosition != -1) {
                    BaseCurveView curveView = adapter.getCurveView(unhighlightPosition);
                    if (curveView != null) {
                        // The unhighlighted view only has its flag cleared; no redraw is requested
                        // here.
                        curveView.setIsHighLight(false);
                    }
                }
            }
        });


    }

    /**
     * 显示tips
     * 待显示位置以外的view tips消失
     *
     * @param position 待显示的tips的位置
     * @param show     是否显示tips
     */
    public void showTipsAt(final int position, final boolean show) {

        if (adapter == null) {
            return;
        }

        ((CurveAdapter2) adapter).getColumnCount();

        final int start = 0;
        // Covers every index from 0 up to half a screen of columns past position. Example: 7
        // columns give (int)(3.5 + 1) = 4, so position 20 loops over 0 to 23.
        final int end = position + ((int) (((CurveAdapter2) adapter).getColumnCount() / 2f + 1));

        for (int i = start; i < end; i++) {
            final int index = i;


            // One runnable is posted per index, so each view is updated separately, in index
            // order.
            ActivityStack.getInstance().post(new Runnable() {
                @Override
                public void run() {

                    BaseCurveView curveView = adapter.getCurveView(index);
                    if (curveView != null) {

                        // Only the target shows tips and redraws fully. The others hide their
                        // tips, follow show for the weight text and redraw only their tip area.
                        if (position == index) {
                            curveView.setShowTips(show);
                            curveView.setShowWeightText(show);
                            curveView.postInvalidate();
                        } else {
                            curveView.setShowTips(false);
                            curveView.setShowWeightText(show);
                            curveView.invalidateTipArea();
                        }

                    }

                }
            });

        }
    }

    public void setHighlight(int itemPosition) {
        // Highlights this item without clearing any other.
        updateHighlight(itemPosition, -1);
    }

}
