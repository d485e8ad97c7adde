/*
 * Manages a row of body-size chart items, deciding which one is highlighted and which ones show a
 * value bubble. Every method works through the inherited adapter, casts each item to
 * BodySizeCurveView, and defers the work by posting it through ActivityStack. updateHighlight
 * flips the highlight flags. scrollToLatest jumps to the last item and highlights it. showTipsAt
 * sets the bubble and value-text flags on a run of items starting from the first one.
 */
package com.fenvatia.scaleen.ui.view.bodysize;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.scaleen.ui.adapter.BodySizeAdapter;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.view.AutoPositionAdjustmentView;
import com.fenvatia.scaleen.ui.view.main.BaseCurveView;

/**
 * 
 * 体型调节栏
 *
 */
public class BodySizeAdjustmentView extends AutoPositionAdjustmentView<BaseCurveView> {
    
    public BodySizeAdjustmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Clears the highlight on one item without highlighting another; -1 in the highlight slot
     * means "none".
     */
    private void setUnhighlight(final int highlightIndex) {
        updateHighlight(-1, highlightIndex);
    }

    public void setHighlight(final int highlightIndex) {
        updateHighlight(highlightIndex, -1);
    }
    
    /**
     * Both indices accept -1 to skip that half. The highlighted item also starts its pulse
     * animation. The other item only drops its flag, which ends any pulse it is running.
     */
    public void updateHighlight(final int highlightIndex, final int unhighlightIndex) {
        if (adapter != null && (adapter instanceof BodySizeAdapter)) {
            ActivityStack.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    BodySizeCurveView item = (BodySizeCurveView) adapter.getItem(highlightIndex);
                    if (highlightIndex != -1 && item != null) {
                        item.setIsHighLight(true);
                        item.startHighlightAnimation();
                    }
                    if (unhighlightIndex != -1) {
                        item = (BodySizeCurveView) adapter.getItem(unhighlightIndex);
                        if (item != null) {
                            item.setIsHighLight(false);
                        }
                    }
                }
            });

        }
    }

    /**
     * With 5 items this scrolls to index 4 and highlights index 4. It runs only inside the posted
     * Runnable, so the count is read when the work runs, not at call time.
     */
    public void scrollToLatest() {
        if (adapter != null) {
            ActivityStack.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    scrollToPosition(adapter.getItemCount() - 1);
                    setHighlight(adapter.getItemCount() - 1);
                }
            });
        }
    }

    /**
     * 
     * @param currentPosition 当前展示的index
     * @param show            是否显示提示
     */
    public void showTipsAt(final int currentPosition, final boolean show) {
        if (adapter == null) {
            return;
        }
        // Items 0 through currentPosition+3 are touched, so currentPosition 2 updates items 0 to
        // 5; null items past the end are skipped.
        final int count = currentPosition + 4;
        // The 100 ms delay gives the items time to exist before their flags are set.
        ActivityStack.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    BodySizeCurveView item = (BodySizeCurveView) adapter.getItem(i);
                    if (item == null) {
                        continue;
                    }
                    
                    // Only the current item may show a bubble and gets a full redraw. The others
                    // hide their bubble and repaint only the bubble area, though they still follow
                    // the show flag for the value text.
                    if (currentPosition == i) {
                        item.setShowTips(show);
                        item.setShowWeightText(show);
                        item.postInvalidate();
                    } else {
                        item.setShowTips(false);
                        item.setShowWeightText(show);
                        item.invalidateTips();
                    }
                }
            }
        }, 100);
    }
}
