/*
 * Carries everything needed to place one guide text and, when run, forwards it to
 * BaseGuideView.applyPosition. drawItems posts it 50 ms after adding the text, so the text has
 * been measured by then.
 */
package com.fenvatia.scale.ui.view.guide;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scale.ui.view.guide.item.BaseGuideTextView;
import com.fenvatia.scale.ui.view.guide.item.GuideItems;

/**
 * 延迟设置文字引导view的位置
 */
public final class ShowGuideTask implements Runnable {
    public final BaseGuideView guideView;
    /**
     * The array that getLocationOnScreen filled in drawItems, shared by every task of one builder;
     * it holds the anchor's position from that moment.
     */
    public final int[] positions;
    /**
     * The item's padding in dp as drawItems passes it; positionItem uses it as its padding
     * argument.
     */
    public final int dpSize;
    public final BaseGuideTextView textItem;
    public final View targetView;
    public final TextView textView;
    public final GuideItems.GuideBuilder pageItem;
    public final RelativeLayout.LayoutParams layoutParams;

    public ShowGuideTask(BaseGuideView guideView, int[] positions, int dpSize, BaseGuideTextView textItem, View targetView, TextView textView, GuideItems.GuideBuilder pageItem, RelativeLayout.LayoutParams layoutParams) {
        this.guideView = guideView;
        this.positions = positions;
        this.dpSize = dpSize;
        this.textItem = textItem;
        this.targetView = targetView;
        this.textView = textView;
        this.pageItem = pageItem;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        BaseGuideView.applyPosition(this.guideView, this.positions, this.dpSize, this.textItem, this.targetView, this.textView, this.pageItem, this.layoutParams);
    }
}
