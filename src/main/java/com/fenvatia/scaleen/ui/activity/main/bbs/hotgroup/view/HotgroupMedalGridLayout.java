/*
 * GridLayout that keeps its normal measuring but places children itself, spreading them across
 * each row. Children go in row-major order by index. Rows take equal shares of the padded height,
 * and each child sits at the top of its row. Within a row, the first child is flush left, and the
 * horizontal gaps are sized so that same-width children fill the padded width.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

public class HotgroupMedalGridLayout extends GridLayout{
	public HotgroupMedalGridLayout(Context context) {
		this(context, null);
	}

	public HotgroupMedalGridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotgroupMedalGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
        // With no children there is nothing to place, so GridLayout's own layout runs.
        if (count == 0) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        
        final int columnCount = getColumnCount();
        final int rowCount = getRowCount();

        final int cellWidth = width/columnCount;
        final int cellHeight = height/rowCount;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Row-major placement: with 3 columns, index 4 lands in row 1, column 1.
            final int row = i/columnCount;
            final int col = i%columnCount;

            final int sWidth = child.getMeasuredWidth();
            final int sHeight = child.getMeasuredHeight();
            // Splits the width left over after all columns of this child's width into equal gaps.
            // For example, width 300, child 60 and 3 columns give (300-180)/2 = 60, so the columns
            // start at 0, 120 and 240, and the last ends at 300.
            final int hSpace = (width - sWidth*columnCount)/(columnCount-1); //横向空隙

            int rowPading = (cellWidth-sWidth)/2;
            int colPading = (cellHeight-sHeight)/2;

            final int x;
            if(col == 0){
            	x = 0;
            }else if(col == columnCount){
            	x = width-sWidth;
            }else{
            	x = col*sWidth+col*hSpace;
            }

            int childLeft = x;
            // Children are top-aligned in their row and keep their measured size. The cell is not
            // stretched.
            int childTop = row*cellHeight;

            child.layout(childLeft, childTop, childLeft + sWidth, childTop + sHeight);
        }
    }
}
