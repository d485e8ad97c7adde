/*
 * Lets the base circle draw first, then returns unless the base view allows text. It lays out the
 * value and the label using one text Paint whose size is switched for each piece. The value's
 * leading part and its final character are measured separately and placed so the two are centred
 * as one run. The label is centred under the value; when the label is shown, the value moves up by
 * the same amount the label moves down.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.TextMeasureUtils;

/**
 * Draws topText at the centre of the base circle, with the last character of a decimal value in a smaller size.
 * bottomText goes beneath unless the language index is 2.
 */
public class CircleStaticView extends BaseCircleView{
    
    private String topText = "0.0";
    private String bottomText = MainApplication.mContext.getResources().getString(R.string.tab2_one);
    
    private Paint textPaint;
    
    public CircleStaticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    
    private void initView(){
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(getDefaultTypeface());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!this.getIsShowText()){
            return;
        }
        String topLeftText = "";
        String topRightText = "";
        
        float centerX = this.getCenterX();
        float centerY = this.getCenterY();
        float topTextSize = getBaseTextSize();
        float bottomTextSize = getBaseSecondaryTextSize();
        float span = bottomTextSize * 0.4f;
        float topDecimalTextSize = topTextSize * 0.6f;
        
        //处理小数位,最后一位以较小字号绘制
        if(topText.contains(".")){
            topLeftText = topText.substring(0,topText.length() - 1);
            topRightText = topText.substring(topText.length() -1  , topText.length());
        } else {
            topLeftText = topText;
        }
        
        textPaint.setTextSize(topTextSize);
        float topFontHeight = TextMeasureUtils.getFontHeight(textPaint);
        float titleFontWidth = TextMeasureUtils.measureTextWidth(topLeftText, textPaint);
        titleFontWidth = titleFontWidth / 2f;
        float topTextX = centerX - titleFontWidth;
        float topTextY = centerY + topFontHeight / 3f;
        
        
        textPaint.setTextSize(bottomTextSize);
        float bottomFontHeight = TextMeasureUtils.getFontHeight(textPaint);
        float bottomTextWidth = TextMeasureUtils.measureTextWidth(bottomText, textPaint);
        float bottomTextHeight = bottomFontHeight / 3f;
        float bottomTextX = centerX - bottomTextWidth / 2f;
        // The label baseline moves down, and the value baseline moves up, by span plus a third of
        // the label font height. With a 20 px label size, span is 8; a 24 px font height adds 8,
        // giving a shift of 16 each way.
        float bottomTextY = topTextY + span + bottomTextHeight;
        
        // 语言索引为2时不绘制底部文字，数字保持在中心位置
        if(CommonUtils.getLanguageIndex() != 2){
            canvas.drawText(bottomText, bottomTextX, bottomTextY, textPaint);
        }
        
        textPaint.setTextSize(topDecimalTextSize);
        float decimalTitleFontWidth = TextMeasureUtils.measureTextWidth(topRightText, textPaint);
        decimalTitleFontWidth = decimalTitleFontWidth / 2f;
        // The left part starts at centerX - L/2 - D/2 and the right part at centerX + L/2 - D/2.
        // With L 60, D 10 and centerX 100, the run spans 65 to 135, centred on 100.
        float topRightX = centerX + titleFontWidth - decimalTitleFontWidth;
        

        // The size is set back before drawing, because the label and decimal steps left other
        // sizes on the shared paint.
        textPaint.setTextSize(topTextSize);
        float topY = topTextY;
        if(CommonUtils.getLanguageIndex() != 2){
            topY = topTextY - bottomTextHeight - span;
        }
        canvas.drawText(topLeftText, topTextX -decimalTitleFontWidth, topY, textPaint);
        textPaint.setTextSize(topDecimalTextSize);
        canvas.drawText(topRightText, topRightX, topY, textPaint);
        
    }


    
    public void  setTopText(String topText){
        this.topText = topText;
    }
    
    public void setBottomText(String bottomText){
        this.bottomText = bottomText;
    }
    public String getBottomText() {
        return bottomText;
    }
    
}
