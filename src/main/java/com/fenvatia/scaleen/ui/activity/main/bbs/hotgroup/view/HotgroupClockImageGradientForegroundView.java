/*
 * Paints a vertical gradient of translucent black over the view's content area as a foreground
 * overlay. The initPaint and initBounds overrides supply the base paint and a reusable Rect, which
 * onDraw refills on each pass before drawing.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.fenvatia.scaleen.ui.view.AbstractBaseCustomView;

public class HotgroupClockImageGradientForegroundView extends AbstractBaseCustomView {

	private Paint paint;

	private Rect bounds;

	public HotgroupClockImageGradientForegroundView(Context context) {
		this(context, null);
	}

	public HotgroupClockImageGradientForegroundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotgroupClockImageGradientForegroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initPaint() {
		paint = getBasePaint();
	}

	@Override
	public void initBounds() {
		bounds = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int contentWidth = this.getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = this.getHeight() - getPaddingTop() - getPaddingBottom();

		// The gradient runs top to bottom along this x, so only its vertical extent matters.
		float centerX = contentWidth / 2f;

		bounds.setEmpty();
		bounds.left = getPaddingLeft();
		bounds.top = getPaddingTop();
		bounds.right = contentWidth;
		bounds.bottom = contentHeight;

		// The shader is built on the first draw and kept on the paint afterwards. Alpha falls from
		// 0x99 at the top to fully clear by 30%, stays clear until 80%, then rises to 0x3F by 95%
		// and holds to the bottom.
		if (paint.getShader() == null) {
			paint.setShader(new LinearGradient(centerX, bounds.top, centerX, bounds.bottom, //
					new int[] { //
					0x99000000, 0x00000000, 0x00000000, 0x3F000000, 0x3F000000 }, //
					new float[] { 0f, 0.3f, 0.8f, 0.95f, 1f }, //
					Shader.TileMode.CLAMP));

		}

		canvas.drawRect(bounds, paint);

	}
}
