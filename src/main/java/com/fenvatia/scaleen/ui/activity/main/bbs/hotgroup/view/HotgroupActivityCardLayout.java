/*
 * Draws a rounded card using the inherited paint and rect, then at most one badge in the top-left
 * corner. The badge is chosen in order: the activity flag bitmap if showActivityFlag is set;
 * otherwise the not-weighing bitmap when both weighing flags are true; otherwise, when weighed
 * today and text is set, a nine-patch sized to the text with the text drawn over it.
 * setShowActivityFlag and setWeighingState redraw the view. setText only stores the string, so a
 * new label shows on the next redraw.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class HotgroupActivityCardLayout extends HotgroupCardColorBlockLayout {
	private final String logTag = "HotgroupActivityCardLayout";

	/**
	 * 如果显示活动标志就只显示标志，如果不显示标志，判断今天是否称重，如果称重再根据文字判断显示哪一个
	 */
	private boolean showActivityFlag;

	/**
	 * 是否今天已称重
	 */
	public boolean weighedToday;

	/**
	 * 是否今天不再称重
	 */
	private boolean notWeightingToday;

	/**
	 * 要显示的文字
	 */
	private String text;

	/**
	 * 画笔
	 */
	private Paint textPaint;

	/**
	 * Used as both corner radii of the fill and the outline; at 0 both are drawn with square
	 * corners.
	 */
	private float cornerRadius = 0;

	/**
	 * Returns early when the flag is unchanged, so no redraw is queued; a null argument throws
	 * NullPointerException when unboxed.
	 */
	public void setShowActivityFlag(Boolean showActivityFlag) {
		if (this.showActivityFlag == showActivityFlag.booleanValue()) {
			return;
		}
		this.showActivityFlag = showActivityFlag;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public HotgroupActivityCardLayout(Context context) {
		super(context);
	}

	public HotgroupActivityCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public HotgroupActivityCardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public void initPaint() {
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		int textSize = AppDeviceUtils.dpToPx(10f);
		textPaint.setTextSize(textSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The card is inset by strokeWidth on every side, with an extra 1.5dp on the left and
		// 3dp on the top.
		rect.setEmpty();
		rect.left = strokeWidth + AppDeviceUtils.dpToPx(1.5f);
		rect.top = strokeWidth + AppDeviceUtils.dpToPx(3f);
		rect.right = getWidth() - strokeWidth;
		rect.bottom = getHeight() - strokeWidth;

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(blockColor);
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

		// The outline is drawn over the fill only when strokeWidth is nonzero.
		if (strokeWidth != 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(strokeColor);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		}

		if (showActivityFlag) {
			Bitmap resource = BitmapFactory.decodeResource(getResources(), R.drawable.hotgroup_card_activities_flag);
			canvas.drawBitmap(resource, 0, 0, new Paint());
		} else if (weighedToday && notWeightingToday) {
			Bitmap resource = BitmapFactory.decodeResource(getResources(), R.drawable.not_weighting_today);
			canvas.drawBitmap(resource, 0, 0, new Paint());
		} else if (weighedToday && text != null) {
			Bitmap resource = BitmapFactory.decodeResource(getResources(), R.drawable.weighing_day);

			// 九宫格背景的宽度随文字宽度伸缩
			NinePatch patch = new NinePatch(resource, resource.getNinePatchChunk(), null);
			// The nine-patch stretches to the text width plus 6dp and a fixed 17dp height. With
			// the 3dp left offset below, this leaves 3dp on each side: 40px of text at 2px per dp
			// gives a 52 by 34px background.
			patch.draw(canvas, new Rect(0, 0, (int) (measureText(text, textPaint) + AppDeviceUtils.dpToPx(6f)), AppDeviceUtils.dpToPx(17)));

			float left = AppDeviceUtils.dpToPx(3f);
			// ascent() is negative, so subtracting it puts the tops of the glyphs about 1dp below
			// the top edge.
			float baseY = AppDeviceUtils.dpToPx(1) - textPaint.ascent();
			canvas.drawText(text, left, baseY, textPaint);
		}
	}

	/**
	 * Empty override, so this class draws nothing through drawBlock; the card body is painted in
	 * onDraw instead.
	 */
	@Override
	protected void drawBlock(Canvas canvas) {
	}

	public void setWeighingState(boolean weighedToday, boolean notWeightingToday) {
		this.weighedToday = weighedToday;
		this.notWeightingToday = notWeightingToday;
		invalidate();
	}

	private float measureText(String string, Paint textPaint) {
		return textPaint.measureText(string, 0, string.length());
	}
}
