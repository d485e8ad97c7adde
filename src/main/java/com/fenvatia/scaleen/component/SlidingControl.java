/*
 * Draws a horizontal rounded bar split into coloured segments for one measurement type, with a
 * localized label centred in each segment and numeric values printed below the bar at segment
 * boundaries. setData must run before the view is drawn: it records the screen size, fills the
 * static label arrays through initLabels and builds the values list. onDraw reads all of these.
 * setData also works out imageWidth and moveWidth, which getImageWidth and getMoveWeidth expose
 * for positioning something along the bar. All sizes derive from screen pixels rather than the
 * view's own measure, except for the centring done with getWidth and getHeight.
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

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumStandardDateType;
import com.fenvatia.scaleen.logic.bean.ChartPoint;
import com.fenvatia.scaleen.logic.bean.WeightStandard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SlidingControl extends View {
	public SlidingControl(Context context)
	{
		super(context);
		this.context = context;
	}

	/**
	 * Filled from the display metrics in setData. onDraw derives the bar width, height, corner
	 * radii and text size from these, so they stay 0 until setData has run.
	 */
	private float screenWidth = 0, screenHeight = 0;

	/**
	 * Picks which segment layout onDraw paints. Any other value, including null, leaves only the
	 * white frame.
	 */
	EnumStandardDateType dateType;

	public SlidingControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public SlidingControl(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	/**
	 * Number of segments from weightStandard.getCount(). Both moveWidth in setData and the point
	 * spacing in onDraw divide by it.
	 */
	private int pointCount = 0;

	private List<ChartPoint> points;

	/**
	 * values.get(i) holds the entry for key i + 1 of the map passed to setData, or null when that
	 * key is absent.
	 */
	private List<Float> values;
	
	private float totalWidth;

	private float barHeight;

	/**
	 * In dp. It is converted to pixels at draw time and is the gap between the bar and the value
	 * labels.
	 */
	private float bottomOffset = 20;
	
	private float viewWidth;

	private float viewHeight;

	private Context context;

	private float moveWidth = 0;

	/**
	 * 0.8833333 of the screen width, the same fraction onDraw uses for the bar width, so moveWidth
	 * is measured along the drawn bar.
	 */
	private float imageWidth = 0;
	
	private int fontSize  = this.getResources().getDimensionPixelSize(R.dimen.font_45);
	

	/**
	 * Static, so every instance shares them, and each setData call overwrites them through
	 * initLabels. Array lengths match the segment counts onDraw indexes: 5, 4, 3 and 3.
	 */
	public static String[] bmiLabels;

	public static String[] fatLabels;

	public static String[] muscleLabels;

	public static String[] visceralLabels;

	/**
	 * Packed colour ints passed to Paint.setColor for the segments in onDraw.
	 */
	public static final int colorPrimary = -7088222;

	public static final int colorSecondary = -9385854;

	public static final int colorTertiary = -2364310;

	public static final int colorWarning = -18061;

	public static final int colorDanger = -35981;


	/**
	 * Width in pixels of the whole string at the paint's current text size. Labels are centred by
	 * drawing at the segment centre minus half this width.
	 */
	private float measureTextWidth(String text, Paint paint) {
		int i = text.length();
		return paint.measureText(text, 0, i);
	}

	private void initLabels() {

		bmiLabels = new String[] { this.getResources().getString(
				R.string.bmireduceb),
				this.getResources().getString(R.string.listStatusNormal),
				this.getResources().getString(R.string.bmincreasec),
				this.getResources().getString(R.string.bmifat),
				this.getResources().getString(R.string.bmiveryfat) };

		fatLabels = new String[] { this.getResources().getString(R.string.bmireducea),
				this.getResources().getString(R.string.listStatusNormal),
				this.getResources().getString(R.string.bmincreasec),
				this.getResources().getString(R.string.bmifat) };

		muscleLabels = new String[] { this.getResources().getString(R.string.bmireducea),
				this.getResources().getString(R.string.bmiNormal),
				this.getResources().getString(R.string.bmincreasea)};

		visceralLabels = new String[] { this.getResources().getString(R.string.listStatusNormal),
				this.getResources().getString(R.string.bmincreasea),
				this.getResources().getString(R.string.bmincreaseg)};

	}

	/**
	 * Builds a new Paint on each call. textSize is in pixels.
	 */
	public void drawLabel(String text, int textSize, float x,
			float y, int color, Canvas canvas) {
		// The y argument is the text baseline, as with Canvas.drawText.
		Paint localPaint = new Paint();
		localPaint.setAntiAlias(true);
		localPaint.setColor(color);
		localPaint.setTypeface(TypefaceLoader.getRobotoThin(context));
		localPaint.setTextSize(textSize);
		canvas.drawText(text, x, y, localPaint);
	}

	public boolean isReady(){
		return ready;
	}
	private boolean ready = false;

	/**
	 * Needs the view's context for WindowManager. With a null weightStandard, pointCount,
	 * moveWidth and values keep their earlier values and only the labels are refreshed.
	 */
	public void setData(Context context, Map<Integer, Float> valueMap,
			WeightStandard weightStandard, float value,
			EnumStandardDateType standardType) {
		this.context = context;
		dateType = standardType;
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		this.screenWidth = outMetrics.widthPixels;
		this.screenHeight = outMetrics.heightPixels;

		// Example: a 1080 px wide screen gives 0.055555556 × 1080 = 60 px, and imageWidth is 1080
		// × 0.8833333 ≈ 954 px.
		float edgeMargin = (screenWidth <= 1080 ? 0.055555556f : 0.031901043f) * screenWidth;
		imageWidth = screenWidth * 0.8833333f;
		
		if (weightStandard != null) {
			this.pointCount = weightStandard.getCount();
			// oneData is the pixel width of one segment, and curlx is the right edge of segment
			// getIndex(). moveXlen turns the distance from value to getEndData() into pixels.
			// Example: count 4, index 2, range 18.5..25, value 22 gives oneData 238.5, curlx 477,
			// 36.69 px per unit, moveXlen 110.08 and moveWidth ≈ 366.9.
			float oneData = (float) imageWidth / pointCount;
			float curlx = weightStandard.getIndex() * oneData;
			float moveXlen = oneData
					/ (weightStandard.getEndData() - weightStandard
							.getStartData());
			moveXlen *= (weightStandard.getEndData() - value);
			this.moveWidth = curlx - moveXlen;
			// In the last segment, moveWidth is capped at edgeMargin inside the bar's right end,
			// for example at 954 − 60 = 894 px on a 1080 px screen.
			if (weightStandard.getIndex() == weightStandard.getCount()) {
				if (this.moveWidth > curlx - edgeMargin)
					this.moveWidth = (curlx - edgeMargin);
			}
			
			// Values are kept for keys 1..count in key order. Missing keys are held as null, so
			// values.get(i) always belongs to point i.
			this.values = new ArrayList<Float>(weightStandard.getCount());
			 // Keys run from 1 to count inclusive, so the list length always equals count.
			 for(int i = 1 ; i <= weightStandard.getCount(); i++){
				 if(valueMap.containsKey(i)){
					 this.values.add(valueMap.get(i));
				 } else {
					 this.values.add(null);
				 }
			 }
		}
		initLabels();
	}

	public float getImageWidth() {
		return this.imageWidth;
	}

	/**
	 * Pixel offset from the left of the imageWidth span computed in setData.
	 */
	public float getMoveWeidth() {
		return this.moveWidth;
	}

	/**
	 * The points list is rebuilt on every draw from the current pointCount.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setFocusable(true);
		this.points = new ArrayList();
		this.viewWidth = getWidth();
		this.viewHeight = getHeight();
		
		// Example: a 1920 px tall screen gives a bar about 121 px high, or 60.5 px for language
		// index 2.
		float width = this.screenWidth * 0.8833333f;
		float height = screenHeight * 0.06302083f;
		float x;
		float y;
		float cornerX;
		float cornerY;
		// language index 2 uses a slimmer bar and draws no segment labels
		if(CommonUtils.getLanguageIndex()  ==  2 ){
			height = height/2;
		}
		// Covers the whole view. It is used only to centre the font metrics below.
		Rect rect = new Rect(0, 0, (int) this.viewWidth, (int) this.viewHeight);
		Paint localPaint = new Paint();
		localPaint.setColor(Color.WHITE);
		localPaint.setStyle(Paint.Style.FILL);
		localPaint.setAntiAlias(true);
		// Centres the bar in the view. Example: with viewWidth 1080 and width 954, x is 63.
		x = (this.viewWidth - width) / 2;
		y = (this.viewHeight - height) / 2;
		
		float right = this.viewWidth - x;
		float bottom = y + height;

		if(screenWidth <= 1080){
			cornerX = screenWidth * 0.06481481f;
			cornerY = screenHeight * 0.04375f;
		}else{
			cornerX = screenWidth * 0.050925925f;
			cornerY = screenHeight * 0.044270832f;
		}
		if(CommonUtils.getLanguageIndex()  ==  2 ){
			cornerX = cornerX/2;
			cornerY = cornerY/2;
		}
		// White outer frame. The coloured bar drawn next is inset 5 px on the left and top, which
		// leaves a white border.
		canvas.drawRoundRect(new RectF(x, y, right, bottom), cornerX,
				cornerY, localPaint);

		float left = (this.viewWidth - width) / 2 + 5;
		float top = (this.viewHeight - height) / 2 + 5;
		right = this.viewWidth - left;
		Paint.FontMetricsInt fmi = localPaint.getFontMetricsInt();
		// Vertical text centre of the whole view, taken from the font metrics. The inner bar's
		// bottom is set from it rather than from y + height.
		int centerY = rect.top + (rect.bottom - rect.top - fmi.bottom + fmi.top)
				/ 2 - fmi.top;
		bottom = centerY + height/2 - 10;
		// Example: a 1080 px screen gives 37.8 px. Every segment label uses this size.
		float textSize = screenWidth * 0.035f;

		localPaint.setTextSize(textSize);
		
		if(screenWidth <= 1080){
			cornerX = screenWidth * 0.055555556f;
			cornerY = screenHeight * 0.038541667f;
		}else{
			cornerX = screenWidth * 0.04537037f;
			cornerY = screenHeight * 0.048958335f;
		}
		if(CommonUtils.getLanguageIndex()  ==  2 ){
			cornerX = cornerX/2;
			cornerY = cornerY/2;
		}

		// marginTop is the middle of the inner bar. Adding half the text size moves the baseline
		// down so labels sit roughly centred.
		float marginTop = (bottom - top) / 2 + top;
		float lineHeight = textSize / 2;

		// Paint order matters. A full rounded bar in the first colour and a rounded danger block
		// from right / 2 to the right end go down first. Square rects for segments two to four are
		// then laid over them, so only the first fifth keeps its left rounding and only the last
		// fifth shows the danger colour with its right rounding. Example: barWidth 954 and x 63
		// give boundaries at 253.8, 444.6, 635.4 and 826.2.
		if (this.dateType == EnumStandardDateType.TYPE_BMI) {
			float barWidth = this.viewWidth - x * 2;
			float oneBarWidth = barWidth * 1 / 5;
			float bmiLineOne = x + oneBarWidth * 1;
			float bmiLineTwo = x + barWidth * 2 / 5;
			float bmiLineThree = x + barWidth * 3 / 5;
			float bmiLineFour = x + barWidth * 4 / 5;

			localPaint.setColor(colorPrimary);
			canvas.drawRoundRect(new RectF(left, top, right, bottom),
					cornerX, cornerY, localPaint);
			// The first label is centred between the inset left edge and the first boundary.
			float startX = left + (bmiLineOne - left) / 2;
			localPaint.setColor(Color.WHITE);

			float textWidth = measureTextWidth(bmiLabels[0], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(bmiLabels[0], startX - textWidth / 2,
					marginTop + lineHeight, localPaint);
			}
			
		
			
			localPaint.setColor(colorDanger);
			canvas.drawRoundRect(
					new RectF(right / 2, top, right, bottom), cornerX, cornerY,
					localPaint);

			localPaint.setColor(colorSecondary);
			canvas.drawRect(new RectF(bmiLineOne, top, bmiLineTwo,
					bottom), localPaint);

			localPaint.setColor(colorTertiary);
			canvas.drawRect(new RectF(bmiLineTwo, top, bmiLineThree,
					bottom), localPaint);

			localPaint.setColor(colorWarning);
			canvas.drawRect(new RectF(bmiLineThree, top, bmiLineFour,
					bottom), localPaint);

			localPaint.setColor(Color.WHITE);
			startX = bmiLineOne + (bmiLineTwo - bmiLineOne) / 2;
			textWidth = measureTextWidth(bmiLabels[1], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(bmiLabels[1], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}

			startX = bmiLineTwo + (bmiLineThree - bmiLineTwo) / 2;
			localPaint.setColor(Color.WHITE);
			textWidth = measureTextWidth(bmiLabels[2], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(bmiLabels[2], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}
			startX = bmiLineThree + (bmiLineFour - bmiLineThree) / 2;
			localPaint.setColor(Color.WHITE);
			textWidth = measureTextWidth(bmiLabels[3], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(bmiLabels[3], startX - textWidth / 2,
					marginTop + lineHeight, localPaint);
			}
			// Adding x / 2 makes this the midpoint of bmiLineFour and the bar end x + barWidth.
			// Example: 826.2 + 63.9 + 31.5 = 921.6.
			startX = bmiLineFour + (barWidth - bmiLineFour) / 2
					+ x / 2;
			localPaint.setColor(Color.WHITE);
			textWidth = measureTextWidth(bmiLabels[4], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(bmiLabels[4], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}
		} else if (this.dateType == EnumStandardDateType.TYPE_FAT) {
			float barWidth = this.viewWidth - x * 2;
			float oneBarWidth = barWidth * 1 / 4;
			float bmiLineOne = x + oneBarWidth * 1;
			float bmiLineTwo = x + barWidth * 2 / 4;
			float bmiLineThree = x + barWidth * 3 / 4;

			localPaint.setColor(colorPrimary);
			canvas.drawRoundRect(new RectF(left, top, right, bottom),
					cornerX, cornerY, localPaint);
			float startX = left + (bmiLineOne - left) / 2;
			localPaint.setColor(Color.WHITE);
			float textWidth = measureTextWidth(fatLabels[0], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(fatLabels[0], startX - textWidth / 2,
					marginTop + lineHeight, localPaint);
			}
			
			localPaint.setColor(colorWarning);
			canvas.drawRoundRect(
					new RectF(right / 2, top, right, bottom),
					cornerX, cornerY, localPaint);

			localPaint.setColor(colorSecondary);
			canvas.drawRect(new RectF(bmiLineOne, top, bmiLineTwo,
					bottom), localPaint);

			localPaint.setColor(colorTertiary);
			canvas.drawRect(new RectF(bmiLineTwo, top, bmiLineThree,
					bottom), localPaint);

			localPaint.setColor(Color.WHITE);
			startX = bmiLineOne + (bmiLineTwo - bmiLineOne) / 2;
			textWidth = measureTextWidth(fatLabels[1], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(fatLabels[1], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}
			startX = bmiLineTwo + (bmiLineThree - bmiLineTwo) / 2;
			localPaint.setColor(Color.WHITE);
			textWidth = measureTextWidth(fatLabels[2], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(fatLabels[2], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}
			startX = bmiLineThree + (barWidth - bmiLineThree) / 2
					+ x / 2;
			localPaint.setColor(Color.WHITE);
			textWidth = measureTextWidth(fatLabels[3], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(fatLabels[3], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}
		} else if ((this.dateType == EnumStandardDateType.TYPE_MUSCLE) || (this.dateType == EnumStandardDateType.TYPE_KELETALMUSCLE)) {
			float barWidth = this.viewWidth - x * 2;
			float oneBarWidth = barWidth * 1 / 2;
			float bmiLineOne = x + oneBarWidth * 1;
			float bmiLineTwo = x + barWidth * 2 / 2;

			localPaint.setColor(colorPrimary);
			canvas.drawRoundRect(new RectF(left, top, right, bottom),
					cornerX, cornerY, localPaint);
			float startX = left + (bmiLineOne - left) / 2;
			localPaint.setColor(Color.WHITE);
			float textWidth = measureTextWidth(muscleLabels[0], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(muscleLabels[0], startX - textWidth / 2,
					marginTop + lineHeight, localPaint);
			}
			localPaint.setColor(colorSecondary);
			canvas.drawRoundRect(new RectF(right / 2 + cornerX / 2, top,
					right - cornerX, bottom), 0, cornerY, localPaint);
			canvas.drawRoundRect(new RectF(right / 2 + cornerX, top,
					right, bottom), cornerX, cornerY, localPaint);
			localPaint.setColor(Color.WHITE);
			startX = bmiLineOne + (bmiLineTwo - bmiLineOne) / 2;
			textWidth = measureTextWidth(muscleLabels[1], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(muscleLabels[1], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}
		} else if ((this.dateType == EnumStandardDateType.TYPE_WATER) 
				|| (this.dateType ==EnumStandardDateType.TYPE_PROTEIN)) {
			float barWidth = this.viewWidth - x * 2;
			float oneBarWidth = barWidth * 1 / 3;
			float bmiLineOne = x + oneBarWidth * 1;
			float bmiLineTwo = x + barWidth * 2 / 3;

			localPaint.setColor(colorPrimary);
			canvas.drawRoundRect(new RectF(left, top, right, bottom),
					cornerX, cornerY, localPaint);
			float startX = left + (bmiLineOne - left) / 2;
			localPaint.setColor(Color.WHITE);
			float textWidth = measureTextWidth(muscleLabels[0], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(muscleLabels[0], startX - textWidth / 2,
					marginTop + lineHeight, localPaint);
			}
			localPaint.setColor(colorTertiary);
			canvas.drawRoundRect(
					new RectF(right / 2, top, right, bottom),
					cornerX, cornerY, localPaint);

			localPaint.setColor(colorSecondary);
			canvas.drawRect(new RectF(bmiLineOne, top, bmiLineTwo,
					bottom), localPaint);
			
			localPaint.setColor(Color.WHITE);
			startX = bmiLineOne + (bmiLineTwo - bmiLineOne) / 2;
			textWidth = measureTextWidth(muscleLabels[1], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(muscleLabels[1], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}
			startX = bmiLineTwo + (barWidth - bmiLineTwo) / 2
					+ x / 2;
			localPaint.setColor(Color.WHITE);
			textWidth = measureTextWidth(muscleLabels[2], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(muscleLabels[2], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}
		} else if (this.dateType == EnumStandardDateType.TYPE_VISCERAL) {
			float barWidth = this.viewWidth - x * 2;
			float oneBarWidth = barWidth * 1 / 3;
			float bmiLineOne = x + oneBarWidth * 1;
			float bmiLineTwo = x + barWidth * 2 / 3;

			localPaint.setColor(getResources().getColor(R.color.vis_normal));
			canvas.drawRoundRect(new RectF(left, top, right, bottom),
					cornerX, cornerY, localPaint);
			float startX = left + (bmiLineOne - left) / 2;
			localPaint.setColor(Color.WHITE);
			float textWidth = measureTextWidth(visceralLabels[0], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(visceralLabels[0], startX - textWidth / 2,
					marginTop + lineHeight, localPaint);
			}
			localPaint.setColor(getResources().getColor(R.color.vis_tohigh));
			canvas.drawRoundRect(
					new RectF(right / 2, top, right, bottom),
					cornerX, cornerY, localPaint);

			localPaint.setColor(getResources().getColor(R.color.vis_high));
			canvas.drawRect(new RectF(bmiLineOne, top, bmiLineTwo,
					bottom), localPaint);
			
			localPaint.setColor(Color.WHITE);
			startX = bmiLineOne + (bmiLineTwo - bmiLineOne) / 2;
			textWidth = measureTextWidth(visceralLabels[1], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(visceralLabels[1], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}
			startX = bmiLineTwo + (barWidth - bmiLineTwo) / 2
					+ x / 2;
			localPaint.setColor(Color.WHITE);
			textWidth = measureTextWidth(visceralLabels[2], localPaint);
			if(CommonUtils.getLanguageIndex()  !=  2 ){
				canvas.drawText(visceralLabels[2], startX - textWidth / 2,
						marginTop + lineHeight, localPaint);
			}
		}

		this.totalWidth = width;
		this.barHeight = height;
		float sx = (this.viewWidth - width) / 2;
		// Value labels sit bottomOffset dp below the bar's lower edge. The y is used as their
		// baseline.
		float sy = this.viewHeight / 2 + barHeight/2 + AppDeviceUtils.dpToPxWithContext(this.context,bottomOffset);
		// Point i is placed at the right edge of segment i + 1. Example: 954 / 4 = 238.5 puts
		// points at 301.5, 540, 778.5 and 1017.
		float stepwidth = this.totalWidth / this.pointCount;
		for (int i = 0; i < this.pointCount; i++) {
			ChartPoint cp = new ChartPoint(sx + stepwidth * (i + 1), sy);
			this.points.add(cp);
		}
		// Stops before the value labels when there are no segments or no values.
		if ((this.points.size() == 0) || (this.values.size() == 0)) {
			return;
		}
		// The loop ends one short, so the point at the bar's right end gets no label. Value i is
		// drawn at the boundary after segment i + 1.
		for (int i = 0; i < this.points.size() - 1; i++) {
		    // Skips keys that were missing from the map given to setData.
		    if (i >= values.size() || values.get(i) == null) {
		        continue;
		    }
		    ChartPoint p = this.points.get(i);
		    String valueStr = String.valueOf(values.get(i));
		    localPaint.setTextSize(this.fontSize);
		    
		    float xlocal = p.getX();
		    xlocal -= AppDeviceUtils.dpToPxWithContext(this.getContext(),10);
		    // For visceral values a ".0" is removed, so 12.0 shows as 12. The shorter text is
		    // shifted left by 4 dp instead of 10 dp.
		    if(dateType == EnumStandardDateType.TYPE_VISCERAL){
		    	valueStr = valueStr.replace(".0", "");
				xlocal = p.getX();
				xlocal -= AppDeviceUtils.dpToPxWithContext(this.getContext(),4);
			}
		    this.drawLabel(valueStr, this.fontSize, xlocal, p.getY(), 0xFFFFFFFF,canvas);
			
		}
	}

}
