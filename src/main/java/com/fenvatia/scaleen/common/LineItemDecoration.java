/*
 * Draws a thin horizontal rule under every visible child of a RecyclerView, from the list's left
 * padding to its right padding. The rule is painted over the items after they draw. Its color
 * comes from the setting_line resource and its height is 0.5dp.
 */
package com.fenvatia.scaleen.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;

public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerColor;
    /**
     * The height is 0.5dp converted to pixels once, when the decoration is created.
     */
    private int dividerHeight = AppDeviceUtils.dpToPx(0.5f);
    private Paint paint;

    public LineItemDecoration() {
        this.dividerColor = MainApplication.mContext.getResources().getColor(R.color.setting_line);
        initPaint();
    }

    private void drawDividers(Canvas canvas, RecyclerView recyclerView) {
        if (this.paint != null) {
            int paddingLeft = recyclerView.getPaddingLeft();
            int measuredWidth = recyclerView.getMeasuredWidth() - recyclerView.getPaddingRight();
            int childCount = recyclerView.getChildCount();
            // With zero or one visible child, no rule is drawn at all.
            if (childCount <= 1) {
                return;
            }
            // Each visible child gets a rule, including the last one.
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                // The rule starts below the child's bottom margin, so it does not overlap the
                // margin area.
                int bottom = childAt.getBottom() + ((RecyclerView.LayoutParams) childAt.getLayoutParams()).bottomMargin;
                canvas.drawRect((float) paddingLeft, (float) bottom, (float) measuredWidth, (float) (this.dividerHeight + bottom), this.paint);
            }
        }
    }

    private void initPaint() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.paint.setColor(this.dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        // Drawing here, in onDrawOver, puts the rules on top of the child views rather than under
        // them.
        drawDividers(canvas, recyclerView);
    }
}
