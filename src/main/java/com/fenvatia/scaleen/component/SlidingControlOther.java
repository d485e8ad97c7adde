/*
 * Paints a white rounded box centred in the view, a green rounded bar inset inside it, and the
 * `drawText` string centred in white on that bar. Box size, corner radii and text size come from
 * the display's pixel size, which is read again on every `onDraw`. The view's own width and height
 * are used only to centre the shapes and text. `setDrawText` only stores the string, so it shows
 * on the next draw pass.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.fenvatia.scaleen.common.AppDeviceUtils;

public class SlidingControlOther extends View {
	private String drawText = null;
	private float screenWidth = 0;
	private float screenHeight = 0;
	public static final int ACCENT_COLOR = 0xff4fbb64;
	private float viewWidth;
	private float viewHeight;

	/**
	 * Full line height, rounded up: ascent is negative, so descent minus ascent spans the whole
	 * glyph range.
	 */
	private float getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (float) Math.ceil(fm.descent - fm.ascent);
	}

	public String getDrawText() {
		return drawText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		setFocusable(true);

		// Null, "" and a single space all become "", so `measureText` and `drawText` below always
		// get a non-null string.
		if (drawText == null || "".equals(drawText) || " ".equals(drawText)) {
			drawText = "";
		}

		viewWidth = this.getWidth();
		viewHeight = this.getHeight();

		// Outer box size comes from the screen, not the view: on a 1080x1920 display it is about
		// 954 x 121 px.
		float width = screenWidth * 0.8833333f;
		float height = screenHeight * 0.06302083f;

		Rect userRect = new Rect(0, 0, (int) viewWidth, (int) viewHeight);

		Paint roundedRecPainter = new Paint();
		roundedRecPainter.setColor(Color.WHITE);
		roundedRecPainter.setStyle(Paint.Style.FILL);
		roundedRecPainter.setAntiAlias(true);

		// Insets are equal on both sides, so the box is centred. If the view is narrower or
		// shorter than the box, the inset is negative and the box spills past the view edges.
		RectF rectF = new RectF((viewWidth - width) / 2, (viewHeight - height) / 2, viewWidth - (viewWidth - width) / 2,
				(viewHeight - height) / 2 + height);

		// corner radii scale with the screen, tighter on screens wider than 1080px
		float xRadius;
		float yRadius;
		if (screenWidth <= 1080f) {
			// For example, a 1080x1920 screen takes this branch and gets radii of 70 and 84 px.
			xRadius = screenWidth * 0.06481481f;
			yRadius = screenHeight * 0.04375f;
		}
		else {
			xRadius = screenWidth * 0.050925925f;
			yRadius = screenHeight * 0.044270832f;
		}

		canvas.drawRoundRect(rectF, xRadius, yRadius, roundedRecPainter);

		// The green bar starts 5 px inside the outer box's top-left corner. `rightX` mirrors
		// `leftX`, so the left and right margins match.
		float leftX = (viewWidth - width) / 2 + 5;
		float leftY = (viewHeight - height) / 2 + 5;
		// Same `Paint` object as the outer box, so the size and colour changes below alter that
		// paint. The outer box is already drawn, so it is not affected.
		Paint textPaint = roundedRecPainter;
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// Baseline that would centre text in the whole view. It is computed with the paint's
		// default text size, before `setTextSize` below. It is used only to place the bar's bottom
		// edge, via `rightY`.
		int centerY = userRect.top + (userRect.bottom - userRect.top - fontMetrics.bottom + fontMetrics.top) / 2
				- fontMetrics.top;
		float rightX = viewWidth - leftX;
		float rightY = (float) centerY + height / 2 - 10;
		// Text size is 3.5% of the screen width, e.g. 37.8 px at 1080 wide.
		textPaint.setTextSize(screenWidth * 0.035f);
		if (screenWidth <= 1080f) {
			xRadius = screenWidth * 0.055555556f;
			yRadius = screenHeight * 0.038541667f;
		}
		else {
			xRadius = screenWidth * 0.04537037f;
			yRadius = screenHeight * 0.048958335f;
		}

		textPaint.setColor(ACCENT_COLOR);
		RectF bgRec = new RectF(leftX, leftY, rightX, rightY);
		canvas.drawRoundRect(bgRec, xRadius, yRadius, textPaint);

		textPaint.setColor(Color.WHITE);
		float textWidth = measureTextWidth(drawText, textPaint);
		float textHeight = getTextHeight(textPaint);
		// Horizontally centred on the view. Vertically placed at the bar's centre plus half the
		// text height, raised by 2 dp.
		canvas.drawText(drawText, userRect.centerX() - (textWidth / 2), bgRec.centerY() + (textHeight / 2)
				- AppDeviceUtils.dpToPxWithContext(getContext(), 2.0f), textPaint);

	}

	public void setDrawText(String drawText) {
		this.drawText = drawText;
	}

	private float measureTextWidth(String text, Paint paint) {
		float result = 0;
		result = paint.measureText(text, 0, text.length());
		return result;
	}

	public SlidingControlOther(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlidingControlOther(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingControlOther(Context context) {
		super(context);
	}
}
