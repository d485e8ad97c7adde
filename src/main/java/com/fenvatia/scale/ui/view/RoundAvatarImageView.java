/*
 * Avatar view that clips the loaded image to a rounded rectangle and outlines it with a border.
 * draw paints a white rounded shape into a layer, then draws the image in a second layer
 * composited with SRC_IN so only pixels over that shape remain, and finally strokes the border
 * inset by its width. onLayout keeps bounds and innerBounds in step with the view size, which draw
 * relies on.
 */
package com.fenvatia.scale.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fenvatia.scale.lib.util.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class RoundAvatarImageView extends ImageDraweeView {

    private final RectF bounds = new RectF();
    private final RectF innerBounds = new RectF();

    private final Paint imagePaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private final Paint borderPaint = new Paint();

    /**
     * Scaled by screen density in initPaints, e.g. 1000 at density 3 becomes 3000 px.
     */
    private float cornerRadius = 1000f;

    private float borderWidth;
    private int borderColor;

    /**
     * With no attributes, borderColor and borderWidth stay 0, so the border is stroked in color 0,
     * which is fully transparent.
     */
    public RoundAvatarImageView(Context context) {
        super(context);
        initPaints();
    }

    public RoundAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAvatarImageView);
        borderColor = typedArray.getColor(R.styleable.RoundAvatarImageView_circleStrokeColor,
                context.getResources().getColor(R.color.divide_color));
        borderWidth = typedArray.getDimension(R.styleable.RoundAvatarImageView_circleStrokeSize, AppDeviceUtils.dpToPxWithContext(getContext(), 0.5f));
        typedArray.recycle();
        // initPaints runs after the attributes are read because it copies borderColor and
        // borderWidth into borderPaint.
        initPaints();
    }

    private void initPaints() {
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);

        imagePaint.setAntiAlias(true);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);

        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius *= density;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.translate((bounds.right - innerBounds.right) / 2, (bounds.bottom - innerBounds.bottom) / 2);
        canvas.drawRoundRect(innerBounds, cornerRadius - (bounds.right - innerBounds.right), cornerRadius, borderPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        bounds.set(0, 0, w, h);
        innerBounds.setEmpty();
        // Example: a 100 by 100 view with borderWidth 2 gives innerBounds of 98 by 98; draw shifts
        // it by 1 px each way, so the 2 px stroke centered on its edge spans 0 to 2 px and stays
        // inside the view.
        innerBounds.set(0,0,w - borderWidth,h- borderWidth);
    }
}
