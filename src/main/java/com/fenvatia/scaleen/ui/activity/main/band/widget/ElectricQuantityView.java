/*
 * Draws a white battery icon: a filled cap centred on top, a stroked body below it, and a filled
 * level bar inside the body whose top edge moves with the charge value. Geometry comes from the
 * base view's viewWidth and viewHeight, so no rectangles exist until onSizeReady calls initRects.
 * Until then onDraw draws nothing, and setCurrentElectricQuantity only stores the value, which
 * initRects reapplies.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.fenvatia.scaleen.ui.activity.main.band.widget.base.BaseBandView;

/**
 * 手环电量
 */
public class ElectricQuantityView extends BaseBandView {
	private int maxElectricQuantity = 100;// 最大电量
	private float scale = 0;
	private boolean ready = false;
	private int strokeWidth = 2;
	private int currentQuantity =100;
	private Rect headRect = null;
	private Paint headPaint = null;
	private Rect bodyRect = null;
	private Paint bodyPaint = null;
	private int padding = 1;
	private Rect levelRect = null;
	private Paint levelPaint = null;
	public ElectricQuantityView(Context context) {
		super(context, null);
		initPaints();
	}

	public ElectricQuantityView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs, 0);
		initPaints();
	}

	public ElectricQuantityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private void initRects() {
		// The cap is a quarter of the width tall and half the width wide, centred. Example:
		// viewWidth 40 gives a 10 px tall cap from x 10 to x 30.
		int head_height = viewWidth / 4;
		int head_width = head_height * 2;
		headRect = new Rect();
		headRect.left = viewWidth / 2 - head_width / 2;
		headRect.top = 0;
		headRect.bottom = head_height;
		headRect.right = viewWidth - (viewWidth / 2 - head_width / 2);
		bodyRect = new Rect();
		bodyRect.left = 0;
		bodyRect.top = head_height;
		bodyRect.bottom = viewHeight;
		bodyRect.right = viewWidth;
		// The level bar is inset from the body edge by padding plus strokeWidth, 3 px on every
		// side.
		int total_padding = padding + strokeWidth;
		levelRect = new Rect();
		levelRect.left = total_padding;
		levelRect.top = head_height + total_padding;
		levelRect.bottom = viewHeight - total_padding;;
		levelRect.right = viewWidth - total_padding;
		// Pixels per charge unit over the level's full inner height. Example: viewHeight 100 and
		// viewWidth 40 give (100 - 6 - 10) / 100 = 0.84.
		scale = (float) (viewHeight - total_padding * 2 - head_height) / (float) maxElectricQuantity;
		ready = true;
		setCurrentElectricQuantity(currentQuantity);
		invalidate();
	}

	private void initPaints() {
		headPaint = getBasePaint();
		bodyPaint = getBasePaint();
		bodyPaint.setStyle(Paint.Style.STROKE);
		levelPaint = getBasePaint();
	}

	private Paint getBasePaint() {
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(strokeWidth);
		return paint;
	}

	@Override
	public void onSizeReady() {
		initRects();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (ready) {
			canvas.drawRect(headRect, headPaint);
			canvas.drawRect(bodyRect, bodyPaint);
			canvas.drawRect(levelRect, levelPaint);
		}
	}

	public void setCurrentElectricQuantity(int currentQuantity) {
		this.currentQuantity = currentQuantity;
		int head_height = viewWidth / 4;
		int total_padding = padding + strokeWidth;
		// The top edge sits scale * quantity pixels above the level bottom. With the numbers
		// above, 50 gives 13 + (84 - 42) = 55, leaving 42 px filled; 100 gives 13 (full) and 0
		// gives 97 (empty).
		int top_tmp = (int) (head_height + total_padding + (viewHeight - total_padding * 2 - head_height - scale * currentQuantity));
		top_tmp = top_tmp>0?top_tmp:0;
		if (null == levelRect) {
			return;
		}
		levelRect.top = top_tmp;
		invalidate();
	}

}
