/*
 * Draws an image-based number through DefaultImageNumView and, when a unit string is set, a white
 * unit label after it. XML attributes supply the unit text, unit size, margin and a scale. onDraw
 * reserves the unit's width before the base draw, then draws the unit scaled to match the number.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;

public class SportAndDietImageNumView extends DefaultImageNumView {

    private final int unitBaselineOffset = AppDeviceUtils.dpToPx(6.0f);

    private float unitSize;
    private String unitString;
    private float unitNumMargin;
    private Paint unitPaint;

    public SportAndDietImageNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attr) {
        super.initAttrs(attr);
        // Attributes are read by index: 0 scale, 1 margin, 2 unit text, 3 unit size. Each is
        // applied only when it differs from its default, so a size or margin of 0, or a scale of
        // 1, leaves the current value.
        TypedArray typedArray = getContext().obtainStyledAttributes(attr,
                R.styleable.SportAndDietImageNumView);
        String unit = typedArray
                .getString(2);
        if (CommonUtils.isValid(unit)) {
            setUnitString(unit);
        }
        float unitclz = typedArray
                .getDimension(3, 0);
        if(unitclz != 0){
            setUnitSize(unitclz);
        }
        float margin = typedArray.getDimension(1, 0);
        if(margin != 0){
            setUnitNumMargin(margin);
        }
        float scale = typedArray.getFloat(0, 1f);
        if(scale != 1f){
            setImageNumScale(scale);
        }
        typedArray.recycle();
    }

    @Override
    public void initPaints() {
        super.initPaints();
        unitPaint = createTextPaint();
        unitPaint.setColor(Color.WHITE);
    }
    
    
    
    public float getUnitSize() {
        return unitSize;
    }

    public String getUnitString() {
        return unitString;
    }
    
    public float getUnitNumMargin() {
        return unitNumMargin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (CommonUtils.isValid(unitString)) {
            unitPaint.setTextSize(unitSize);
            // The width is measured at the unscaled unit size and passed to setExtraTextWidth
            // before super.onDraw runs.
            setExtraTextWidth((int)measureTextWidth(unitString, unitPaint));
        }
        super.onDraw(canvas);
        if (CommonUtils.isValid(unitString)) {
            unitPaint.setTextSize(unitSize * getImageNumScale());
            // The unit baseline is the bottom of the scaled number image minus 6dp; for example,
            // top 10, a 40px image at scale 1.5 and an 18px offset give 10 + 60 - 18 = 52.
            canvas.drawText(unitString, extraTextLeft,
                    getStartTop() + getImageNumBitmapHeight() * getImageNumScale() - unitBaselineOffset,
                    unitPaint);
        }
    }

    public void setUnitNumMargin(float margin) {
        this.unitNumMargin = margin;
    }

    public void setUnitSize(float size) {
        this.unitSize = size;
    }

    public void setUnitString(String unitString) {
        this.unitString = unitString;
    }

    
}
