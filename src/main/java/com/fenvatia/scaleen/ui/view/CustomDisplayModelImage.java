/*
 * ImageView whose selected state covers the normal image with a rounded, stroked tile drawn over a
 * white fill. Attributes set the image resource, the orientation, the initial selection and the
 * stroke colour, and setChoiceState toggles selection and redraws.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class CustomDisplayModelImage extends ImageView {
	
	private int strokeColor;
	private int imageResId;
	
	private boolean flipped;
	private boolean choiceState;
	public int modelIndex;
	public int defaultIndex =0;
    
    
	public CustomDisplayModelImage(Context context) {
        this(context, null);
    }

    public CustomDisplayModelImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only attributes present in XML are visited, and the case labels are positional indexes into
     * R.styleable.CustomDisplaymodelImage. A missing stroke colour leaves strokeColor at 0 instead
     * of the newmain_blue fallback. A missing image leaves imageResId at 0 before it reaches
     * setImageResource.
     */
    public CustomDisplayModelImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        if(attrs != null){
        	
        	TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomDisplaymodelImage, defStyleAttr, 0);
        	int n = a.getIndexCount();
        	for (int i = 0; i < n; i++) {
        	    int attr = a.getIndex(i);
        	    switch (attr)
        	    {
        	    case 3:
        	    	imageResId = a.getResourceId(3, 0);
        	        break;
        	    case 2:
        	
        	    	flipped = a.getBoolean(attr, false);
        	
        	        break;
        	    case 1:
        	        choiceState = a.getBoolean(attr, false);
        	
        	        break;
        	    case 0:
        	    	strokeColor = a.getColor(attr, getResources().getColor(R.color.newmain_blue));
        	        break;
        	    }
        	}
        	a.recycle();
        	
        }
        
        
        this.setImageResource(imageResId);
    }
    
    
    
    public boolean getChoiceState(){
    	
    	return choiceState;
    	
    }
    
    
    /**
     * When selected, the image drawn by super is covered with white. A rounded rectangle fixed at
     * 144 by 43 dp (43 by 144 when flipped) and inset 1 dp is then stroked 8 px wide with 10 px
     * corners. The same rectangle is filled from the image bitmap, unscaled from the canvas
     * origin, repeated across and mirrored down; if decoding returns null, only the stroke
     * remains. The bitmap is decoded again on every selected draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	if(choiceState){
    		canvas.drawColor(Color.WHITE);
    		Paint p = new Paint();
            p.setAntiAlias(true);
            
            float off = AppDeviceUtils.dpToPx(1.0f);
    		RectF strokeRect;
    		if(flipped){
    			strokeRect = new RectF(
    					off,//left
    					off,//top
    					AppDeviceUtils.dpToPx(43)-off,
    					AppDeviceUtils.dpToPx(144)-off);

    		}else{
    			strokeRect = new RectF(
    					off,//left
    					off,//top
    					AppDeviceUtils.dpToPx(144)-off,
    					AppDeviceUtils.dpToPx(43)-off);
    		}
    		
            p.setStyle(Paint.Style.STROKE);
            p.setColor(strokeColor);
            p.setStrokeWidth(8);
            canvas.drawRoundRect(strokeRect, 10, 10, p);
            p.setStyle(Paint.Style.FILL);
            
            Bitmap b = BitmapFactory.decodeResource(getResources(), imageResId); 
            if (b == null) return;
            p.setShader(new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR));
            
            canvas.drawRoundRect(strokeRect, 10, 10, p);
    	}
    }
    
    
    /**
     * Deselecting reapplies the image resource when one is set; both cases then invalidate so
     * onDraw applies the new state.
     */
    public void setChoiceState(boolean state){
    	
    	choiceState = state;
    	if(!state && imageResId !=0 ){
    		
    		setImageResource(imageResId);
    	}
    	this.invalidate();
    }
 
}
