/*
 * Fills a triangle that covers the view's bounds, drawn with a white paint at alpha 204 (about
 * 80%). The path is rebuilt on every measure from the measured width and height, so drawing needs
 * a measure pass first. When inverted is false the triangle has its base on the top edge and its
 * apex at bottom centre; otherwise the apex is at top centre.
 */
package com.fenvatia.scaleen.ui.view.wristband;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {
	
	private Path path;
	
	private int width;
	private int height;
	
	private int color = 0xFFFFFFFF;
	private Paint paint;
	
	private boolean inverted = false;

	public TriangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// Alpha is applied after setColor; a later setColor call sets alpha from the new colour
		// and replaces this value.
		paint.setAlpha(204);
	}
	
	public TriangleView(Context context) {
		this(context, null);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws the path made in onMeasure, which must already have run for this view.
		canvas.drawPath(path, paint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getDefaultSize takes the spec size for EXACTLY and AT_MOST, and the suggested minimum
		// otherwise.
		width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		path = new Path();
		if (inverted) {
			// width / 2 is integer division, e.g. width 21 puts the apex at x 10.
			path.moveTo(width / 2, 0);
			path.lineTo(0, height);
			path.lineTo(width, height);
			path.close();
		} else {
			path.moveTo(0, 0);
			path.lineTo(width / 2, height);
			path.lineTo(width, 0);
			path.close();
		}
	}
	
	public void setColor(int color) {
		this.color = color;
		// Paint.setColor replaces alpha too, so the 204 set in the constructor no longer applies
		// after this call.
		paint.setColor(color);
		invalidate();
	}
}
