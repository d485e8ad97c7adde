/*
 * Draws a speech-bubble frame around its children: a white rounded rectangle with a thin border
 * and a small triangular notch centred on the top edge. onMeasure adds up the children's heights,
 * adds room for the notch and stores the result in viewWidth and viewHeight. onDraw then uses
 * those values for the bubble body. The notch occupies the top arrowHeight pixels, above where the
 * body starts.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class ScaleTargetTipsView extends FrameLayout {

    private Paint textPaint;

    private int viewHeight = 0;
    private int viewWidth = 0;

    /**
     * Both 10 dp, and the body of the bubble starts arrowHeight pixels down.
     */
    private final float arrowHeight = AppDeviceUtils.dpToPxFromApp(10);
    private final float arrowWidth = AppDeviceUtils.dpToPxFromApp(10);
    private Paint fillPaint;
    private Paint borderPaint;

    public ScaleTargetTipsView(Context context) {
        this(context, null);
    }

    public ScaleTargetTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTargetTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.app_text_black));
        textPaint.setTextSize(AppDeviceUtils.spToPx(13));

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(getResources().getColor(R.color.bg_color));
        borderPaint.setStrokeWidth(AppDeviceUtils.dpToPxFromApp(1));
        borderPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.white));
    }


    /**
     * Only requests layout, which re-runs onMeasure and refreshes viewWidth and viewHeight.
     */
    public void refresh() {
        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background first, so that the arrow's white patch covers the body's top border under the
        // notch.
        drawBackground(canvas);

        drawArrow(canvas);
    }

    /**
     * 绘制小箭头的底色
     */
    private void drawArrow(Canvas canvas) {

        // White rectangle that erases the border where the notch meets the body, reaching 3 dp
        // past arrowHeight to cover the stroke; with a 200 px width and a 30 px arrow it spans x
        // 85 to 115.
        RectF r = new RectF();
        r.left = getWidth() / 2 - arrowWidth / 2;
        r.top = 0;
        r.right = getWidth() / 2 + arrowWidth / 2;
        r.bottom = arrowHeight + AppDeviceUtils.dpToPxFromApp(3);

        canvas.drawRect(r, fillPaint);


        // Only the two sloped sides are stroked, with no base line, so the notch opens into the
        // body.
        Path p = new Path();
        p.moveTo(r.left, arrowHeight);
        p.lineTo(getWidth() / 2, 0);
        p.lineTo(r.right, arrowHeight);
        canvas.drawPath(p, borderPaint);
    }

    private void drawBackground(Canvas canvas) {
        RectF r = new RectF();
        r.left = 0;
        r.top = arrowHeight;
        r.right = viewWidth;
        r.bottom = viewHeight;
        Log.d("jdoe", " drawRect  mViewWidth = " + viewWidth + "  mViewHeight = " + viewHeight);
        // Filled, then stroked with the same rectangle and radii, so that the border sits on top
        // of the fill.
        canvas.drawRoundRect(r, getViewHeight() / 2, +getViewHeight() / 2, fillPaint);
        canvas.drawRoundRect(r, getViewHeight() / 2, +getViewHeight() / 2, borderPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = 0;
        viewHeight = 0;
        int childCount = getChildCount();

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured again with the parent's specs before their heights are read.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Heights are added rather than taking the largest: children 40 px and 30 px high with
            // a 30 px arrow give 100 px.
            viewHeight += child.getMeasuredHeight();
        }

        // An EXACTLY height spec wins; otherwise the summed height plus the arrow is used.
        setMeasuredDimension(getDefaultSize(widthSpecSize, widthMeasureSpec), heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : (int) (viewHeight + arrowHeight));


        viewWidth = getMeasuredWidth();
        // viewHeight ends as the children's height plus the arrow, which is drawBackground's
        // bottom edge.
        viewHeight = (int) (viewHeight + arrowHeight);
        Log.d("jdoe", " onMeasure  mViewWidth = " + viewWidth + "  mViewHeight = " + viewHeight);

    }


    private float getViewHeight() {
        return viewWidth - arrowHeight;
    }

}
