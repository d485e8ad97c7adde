/*
 * A LinearLayout that records a child's measured width whenever measureChildWithMargins is called
 * for that child, and exposes it through getTitleHeadIconWidth. The field is overwritten for each
 * child, so after a pass it holds the last such child's width, and it reads 0 before the first
 * measure. After the normal pass, onMeasure measures again any child that is itself a
 * MainTitleHeadIconLayout. That second measure uses measureChild, which takes the parent's full
 * specs minus only this layout's padding and does not update the field.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MainTitleHeadIconLayout extends LinearLayout {
	private int titleHeadIconWidth = 0;

	public MainTitleHeadIconLayout(Context context) {
		this(context, null);
	}

	public MainTitleHeadIconLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainTitleHeadIconLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void measureTitleHeadIcon(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
	}

	public int getTitleHeadIconWidth() {
		return titleHeadIconWidth;
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		// The cast needs MarginLayoutParams, which LinearLayout.LayoutParams extends.
		final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
		final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
		final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		titleHeadIconWidth = child.getMeasuredWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		View child = null;
		for (int i = 0; i < count; ++i) {
			child = getChildAt(i);
			if (child instanceof MainTitleHeadIconLayout) {
				measureTitleHeadIcon(child, widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

}
