/*
 * Provides a horizontal ruler that the user drags sideways to pick an integer between minValue and
 * maxValue. Touch events go to a ScrollController, which reports pixel distances back through
 * scrollCallback. Those distances collect in scrollOffset, which applyScrollDelta turns into
 * whole-tick changes of currentValue, and each change is passed to the ScrollingListener. onDraw
 * then paints ticks and labels outward from the centre, shifted by scrollOffset, with a fixed
 * indicator bar in the middle. Tick lengths stay zero until onSizeChanged has run, and drawing is
 * skipped until then.
 */
package com.fenvatia.scaleen.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.EnumLangType;
import com.fenvatia.scaleen.common.UiHelper;

public class RelationRulerWheel extends View {
	private Paint indicatorPaint;
	private Paint linePaint;
	private TextPaint textPaint;

	private int lineWidth; // 线宽
	private int markColor;
	private int markType = TYPE_DEFAULT;
	private int textSize = 36; // 刻度文字大小

	/**
	 * Ticks whose value is a multiple of 10 (or every tick with STEP_SMALL) use activeTickColor,
	 * other multiples of 5 use labelColor, and all remaining ticks use minorTickColor.
	 */
	private int activeTickColor;   // 大刻度颜色
	private int minorTickColor;    // 小刻度颜色
	private int labelColor;        // 中刻度颜色
	private int mainColor;        // 默认颜色

	private boolean fadeEdges = false;

	private int minValue;
	private int maxValue;
	private int lineDivider;
	private int currentValue;
	/**
	 * Pixel drag not yet turned into whole ticks; it stays within one lineDivider of zero after
	 * each applyScrollDelta.
	 */
	private int scrollOffset;
	private int tickLength;
	private int shortTickLength;
	private int tickHeight;
	/**
	 * Only STEP_SMALL (every tick is major) or STEP_LARGE (major ticks every 5) survive
	 * resolveStepUnit.
	 */
	private int stepUnit = STEP_LARGE;

	private float indicatorExtraWidth;
	private float downX;
	private float downY;
	private float labelBaseline;
	private Bitmap bitmap;

	private boolean pendingSnap;
	private boolean isDragging;
	private boolean showLabels;
	private boolean showTicks;
	private boolean langLabels;

	private ScrollingListener scrollingListener;
	private ScrollController scroller;

	public final static int STEP_SMALL = 1;
	public final static int STEP_LARGE = 5;
	public final static int TYPE_DEFAULT = 1;
	public final static int TYPE_NONE = 0;

	public RelationRulerWheel(Context context) {
		this(context, null);
	}

	public RelationRulerWheel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RelationRulerWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Create the paint for the surrounding values
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		lineWidth = AppDeviceUtils.dpToPxFromApp(2.0F);
		markColor = getResources().getColor(R.color.mark_color);
		// Initialize the scroller
		scroller = new ScrollController(context, scrollCallback);

		// Attributes
		final TypedArray a = context.obtainStyledAttributes(attrs, com.fenvatia.scaleen.R.styleable.RulerWheel);

		// Attributes are read by their raw index in the RulerWheel styleable array, so these
		// numbers must match that array's order.
		linePaint.setStrokeWidth(a.getDimensionPixelSize(21, 4));
		mainColor           = a.getColor(11, Color.BLACK);
		activeTickColor     = a.getColor(12, mainColor);
		labelColor          = a.getColor(13, mainColor);
		minorTickColor      = a.getColor(14, mainColor);
		textSize            = a.getDimensionPixelSize(25, 36);
		maxValue            = a.getInteger(19, 100);
		minValue            = a.getInteger(20, 0);
		currentValue        = a.getInteger(9, minValue);
		stepUnit            = a.getInteger(27, 0);
		lineDivider         = a.getDimensionPixelSize(15, 0);
		showLabels          = a.getBoolean(24, false);
		showTicks           = a.getBoolean(23, true);
		langLabels          = a.getBoolean(10, false);
		fadeEdges           = a.getBoolean(22, false);
		markColor = a.getColor(16, markColor);
		lineWidth = a.getDimensionPixelSize(17, lineWidth);
		markType  = a.getInteger(6, 1);
		tickHeight          = a.getDimensionPixelSize(0, 0);

		// stepUnit must be resolved before resolveLineDivider, because the default spacing depends
		// on the resolved step.
		stepUnit = resolveStepUnit(stepUnit);
		lineDivider = resolveLineDivider(lineDivider);

		// Relation labels replace any configured range with 1..11 or 1..13, depending on
		// EnumLangType.
		if (langLabels) {
			if (EnumLangType.isLangType1()) {
				maxValue = 11;
			} else {
				maxValue = 13;
			}
			minValue = 1;
		}

		textPaint.setTextSize(textSize);
		textPaint.setColor(getResources().getColor(R.color.gray_text));
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The width of "0" is used as a vertical offset that places labels just below the middle
		// of the tick height.
		labelBaseline =  Layout.getDesiredWidth("0", textPaint);
		a.recycle();
	}

	/**
	 * Any value other than STEP_SMALL, including the attribute default of 0, becomes STEP_LARGE.
	 */
	private int resolveStepUnit(int stepUnit) {
		if (stepUnit == STEP_SMALL) {
			return STEP_SMALL;
		}
		return STEP_LARGE;
	}

	/**
	 * A zero spacing falls back to 80 px for STEP_SMALL or 20 px for STEP_LARGE. The result is
	 * written to the field and also returned.
	 */
	private int resolveLineDivider(int lineDivider) {
		if (lineDivider == 0) {
			if (this.stepUnit == STEP_SMALL) {
				this.lineDivider = 80;
			} else {
				this.lineDivider = 20;
			}
			lineDivider = this.lineDivider;
		}
		return lineDivider;
	}

	/**
	 * Returns the current value.
	 */
	public int getValue() {
		// The result is clamped to 0..maxValue, unlike the listener values in applyScrollDelta,
		// which are clamped to minValue..maxValue.
		return Math.min(Math.max(0, currentValue), maxValue);
	}

	/**
	 *  Calls to the scroll listener when a scrolling stops.
	 */
	private void notifyScrollStopped() {
		if (scrollingListener != null) {
			scrollingListener.onScrollBoundary(this);
		}
	}

	/**
	 *  Calls to the scroll listener when a scrolling starts.
	 */
	private void notifyScrollStarted() {
		if (scrollingListener != null) {
			// Passes the start of a scroll to the listener's onScrollFinished callback.
			scrollingListener.onScrollFinished(this);
		}
	}

	/**
	 *  Calls to the value listener when the total value was changed.
	 */
	protected void onValueChanged(int prev, int current) {
		scrollingListener.onScrolled(this, prev, current);
	}

	/**
	 *  Draws the lines and long texts on the canvas.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// shortTickLength is zero until onSizeChanged sets it, for example before the first layout
		// or when the padded height is under 4 px.
		if (shortTickLength == 0) return;

		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();

		// Baseline at the bottom of the content area; ticks are drawn upward from it.
		int lineX = getPaddingTop() + h;

		//绘制刻度
		drawTicks(canvas, w, h, lineX);
		//绘制指示器
		drawIndicator(canvas, w, h);
	}

	@SuppressLint("NewApi")
	private void drawIndicator(Canvas canvas, int w, int h) {
		indicatorPaint.setStrokeWidth(lineWidth);
		indicatorPaint.setColor(getResources().getColor(R.color.mark_color));
		// Rounded bar centred horizontally, tickHeight tall and resting on the content bottom. Its
		// width is lineWidth plus indicatorExtraWidth.
		canvas.drawRoundRect(new RectF(w/2 - lineWidth/2, h-tickHeight, w/2 + lineWidth/2 + indicatorExtraWidth, h), 5, 5, indicatorPaint);
	}

	private void drawTicks(Canvas canvas, int w, int h, int lineX) {
		float startX = w / 2.0f;
		int offset = this.scrollOffset;
		int value = this.currentValue;
		// Enough ticks to cover half the width plus two spare. For example, a 400 px content width
		// with 20 px spacing gives ceil(200/20)+2 = 12 per side.
		int lineCount = (int) Math.ceil(startX / lineDivider) + 2;

		// Each index draws one tick to the right of centre (value + index) and one to the left
		// (value - index), both shifted by scrollOffset. Ticks outside minValue..maxValue or off
		// the view are skipped.
		for (int index = 0; index < lineCount; index++) {
			// Ticks further from the centre get a lower alpha when fadeEdges is on. Alpha is set
			// on both the line and text paints.
			final int second = alphaForIndex(lineCount, index);
			linePaint.setAlpha(second);
			textPaint.setAlpha(second);

			float x;
			int   val;
			if (((x = startX + lineDivider * index + offset) <= w) && (val = value + index) >= minValue && val <= maxValue) {
				if (val % stepUnit == 0) {
					// 大刻度
					if (stepUnit == STEP_SMALL) {
						linePaint.setColor(activeTickColor);

						if (showTicks) {
							canvas.drawLine(x, lineX, x, lineX - tickHeight, linePaint);
						}

						if (showLabels) {
							if (langLabels) {
								int relationValue = val;
								// In the first language type, relation value 11 is looked up as 88
								// before it is passed to UiHelper.getFamilyRelation.
								if (EnumLangType.isLangType1() && relationValue == 11) {
									relationValue = 88;
								}
								canvas.drawText(UiHelper.getFamilyRelation(relationValue, getContext()), x, tickHeight/2 + labelBaseline, textPaint);
							} else {
								canvas.drawText(String.valueOf(val), x, tickHeight/2 + labelBaseline, textPaint);
							}
						}
					} else if (stepUnit == STEP_LARGE) {
						// With STEP_LARGE, multiples of 10 get a full-height tick and other
						// multiples of 5 get a tickLength tick. Both kinds carry a numeric label
						// when showLabels is set.
						if (val % 10 == 0) {
							linePaint.setColor(activeTickColor);
							if (showTicks) {
								canvas.drawLine(x, lineX, x, lineX - tickHeight, linePaint);
							}
							if (showLabels) {
								canvas.drawText(String.valueOf(val), x, tickHeight/2 + labelBaseline, textPaint);
							}
						} else {
							if (showLabels) {
								canvas.drawText(String.valueOf(val), x, tickHeight/2 + labelBaseline, textPaint);
							}
							linePaint.setColor(labelColor);
							if (showTicks) {
								canvas.drawLine(x, lineX, x, lineX - tickLength, linePaint);
							}
						}

					}
				} else {
					// Ticks that are not on a step multiple are short, minor-coloured ticks and
					// never get a label.
					linePaint.setColor(minorTickColor);
					if (showTicks) {
						canvas.drawLine(x, lineX, x, lineX - shortTickLength, linePaint);
					}
				}
			}

			// The left side mirrors the right side. Its cut-off is the left padding rather than
			// the content width.
			if ((x = startX - lineDivider * index + offset) > getPaddingLeft() && (val = value - index) >= minValue && val <= maxValue) {
				if (val % stepUnit == 0) {
					// 大刻度
					if (stepUnit == STEP_SMALL) {
						linePaint.setColor(activeTickColor);
						if (showTicks) {
							canvas.drawLine(x, lineX, x, lineX - tickHeight, linePaint);
						}
						if (showLabels) {
							if (langLabels) {
								int tempVal = val;
								if (EnumLangType.isLangType1() && tempVal == 11) {
									tempVal = 88;
								}
								canvas.drawText(UiHelper.getFamilyRelation(tempVal, getContext()), x, tickHeight/2 + labelBaseline, textPaint);
							} else {
								canvas.drawText(String.valueOf(val), x, tickHeight/2 + labelBaseline, textPaint);
							}
						}
					} else if (stepUnit == STEP_LARGE) {
						if (val % 10 == 0) {
							linePaint.setColor(activeTickColor);
							if (showTicks) {
								canvas.drawLine(x, lineX, x, lineX - tickHeight, linePaint);
							}
							if (showLabels) {
								canvas.drawText(String.valueOf(val), x, tickHeight/2 + labelBaseline, textPaint);
							}

						} else {
							if (showLabels) {
								canvas.drawText(String.valueOf(val), x, tickHeight/2 + labelBaseline, textPaint);
							}
							linePaint.setColor(labelColor);
							if (showTicks) {
								canvas.drawLine(x, lineX, x, lineX - tickLength, linePaint);
							}
						}

					}
				} else {
					linePaint.setColor(minorTickColor);
					if (showTicks) {
						canvas.drawLine(x, lineX, x, lineX - shortTickLength, linePaint);
					}
				}
			}
		}
	}

	/**
	 *  Returns the alpha value for the line by the specific range.
	 */
	private int alphaForIndex(int lineLength, int index) {
		if (fadeEdges) {
			if (index < 3) {
				// For the first three indices, index*2/3 is integer division, which gives 0, 0 and
				// 1. For example, with lineLength 12, index 2 gives (12-1)*255/12 = 233 and index
				// 6 gives 6*255/12 = 127.
				return (lineLength - index * 2 / 3) * 255 / lineLength;
			} else {
				return (lineLength - index)         * 255 / lineLength;
			}
		} else {
			return 255;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		if (w == 0 || h == 0) return;
		int freeSpace = h - getPaddingTop() - getPaddingBottom();

		// A zero length is filled in as a fraction of the padded height: half for major ticks, a
		// third for medium ticks and a quarter for minor ticks. Non-zero values, such as a
		// tickHeight from XML, are kept.
		tickHeight = tickHeight == 0 ? freeSpace / 2 : tickHeight;
		tickLength = tickLength == 0 ? freeSpace / 3 : tickLength;
		shortTickLength = shortTickLength == 0 ? freeSpace / 4 : shortTickLength;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled wheel consumes the touch without scrolling.
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return scroller.onTouchEvent(event);
		case MotionEvent.ACTION_MOVE:
			// Once horizontal movement exceeds vertical movement, the parent is told not to
			// intercept, so a scrolling container does not take over the drag. The flag is cleared
			// on up or cancel.
			if (!isDragging && Math.abs(event.getY() - downY) < Math.abs(event.getX() - downX)) {
				isDragging = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			return scroller.onTouchEvent(event);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			isDragging = false;
			break;
		}
		return scroller.onTouchEvent(event);
	}

	/**
	 *  Scrolls the range to the valid position if the range is outside the allowed interval.
	 */
	private boolean scrollIntoRange() {
		int range = 0;
		if (currentValue < minValue) {
			// The overshoot is measured in pixels. For example, value 98 with max 95 and 20 px
			// spacing gives 60, and the scroller is asked to move by -60 over 100 ms.
			range = (currentValue - minValue) * lineDivider;
		} else if (currentValue > maxValue) {
			range = (currentValue - maxValue) * lineDivider;
		}
		if (range != 0) {
			// The partial offset is dropped so that the corrective scroll starts exactly on a
			// tick.
			scrollOffset = 0;
			scroller.smoothScrollBy(-range, 100);
			return true;
		}
		return false;
	}

	private void applyScrollDelta(int pixels) {
		scrollOffset += pixels;
		// Integer division truncates toward zero, so only whole ticks move the value. For example,
		// offset 45 with 20 px spacing gives delta 2, the value drops by 2, and 5 px stays in
		// scrollOffset.
		int delta = scrollOffset / lineDivider;
		if (delta == 0) {
			invalidate();
			return;
		}

		int previous = currentValue;
		int absPrevious = Math.min(Math.max(0, previous), maxValue);
		// A positive pixel distance lowers the value, and a negative one raises it.
		currentValue -= delta;
		scrollOffset -= delta * lineDivider;
		// The scroller stops once the value runs more than three ticks past either end;
		// scrollIntoRange later scrolls it back.
		if (currentValue < minValue - 3) {   //不能小于和大于3个刻度
			scroller.stop();
		}
		if(currentValue > maxValue + 3){
			scroller.stop();
		}
		// The listener receives values clamped to the valid range, so overscroll past the ends is
		// reported as minValue or maxValue.
		int absCurrent = Math.min(Math.max(this.minValue, this.currentValue), maxValue);
		if (scrollingListener != null) {
			scrollingListener.onScrolled(this, absPrevious, absCurrent);
		}
		invalidate();
	}

	ScrollController.ScrollListener scrollCallback = new ScrollController.ScrollListener() {
		@Override
		public void onScrolled(int pixels) {
			applyScrollDelta(pixels);
		}

		@Override
		public void onScrollStart() {
			// Marks that a stop notification is owed. It is sent once in onScrollEnd and then
			// cleared.
			pendingSnap = true;
			notifyScrollStarted();
		}

		@Override
		public void onScrollEnd() {
			// If the value is out of range, a corrective scroll starts and the stop notification
			// waits until that scroll ends.
			if (scrollIntoRange()) return;
			if (pendingSnap) {
				notifyScrollStopped();
				pendingSnap = false;
			}
			scrollOffset = 0;
			invalidate();
		}

		@Override
		public void onFlingEnd() {
			if (scrollIntoRange()) return;
			if (Math.abs(scrollOffset) > 1) {
				// The remaining offset snaps to the nearest tick. For example, with 20 px spacing,
				// an offset of -13 scrolls by 7 and an offset of 13 scrolls by -7.
				if (scrollOffset < (-lineDivider / 2)) {
					scroller.smoothScrollBy(lineDivider + scrollOffset, 0);
				} else if (scrollOffset > (lineDivider / 2)) {
					scroller.smoothScrollBy(scrollOffset - lineDivider, 0);
				} else {
					scroller.smoothScrollBy(scrollOffset, 0);
				}
			}
		}
	};

	/**
	 *  Sets the listener to listening the wheel scrolling events.
	 */
	public void setScrollingListener(ScrollingListener listener) {
		this.scrollingListener = listener;
	}

	public void clearScrollingListener() {
		this.scrollingListener = null;
	}

	public void setCurrent(int currentValue) {
		// No range check and no listener callback are made here; scrollOffset is kept as is.
		this.currentValue = currentValue;
		this.invalidate();
	}

	public void setLineDivder(int lineDivder) {
		// A zero spacing here would make the divisions in applyScrollDelta and drawTicks throw.
		this.lineDivider = lineDivder;
		this.invalidate();
	}

	/**
	 *  Scrolling listener interface.
	 */
	public static interface ScrollingListener {
		/**
		 *  Callback method invokes when the wheel starts scrolling.
		 */
		public void onScrollFinished(RelationRulerWheel wheel);

		/**
		 *  Callback method invokes when the current value was changed.
		 */
		public void onScrolled(RelationRulerWheel wheel, int previous, int current);

		/**
		 *  Callback method invokes when the wheel stops scrolling.
		 */
		public void onScrollBoundary(RelationRulerWheel wheel);
	}
}
