/*
 * Loads a card image into a square Fresco drawee view in one of two ways. One way runs a
 * postprocessor that draws the clock overlay; the other is a plain load with placeholder and
 * failure images. loadImage picks a width, builds a ClockImagePostprocessor when its isLegal flag
 * is true, and hands everything to AppImageManager. The postprocessor later passes its stored
 * width, ratio, flags and texts to ClockListManager.createClockBitmap, and it builds its cache key
 * from the same fields. A separate method plays a short alpha pulse on any given view.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import androidx.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.graphics.image.processor.BitmapPostprocessor;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.weightcard.Card;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.clocklist.ClockListManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomClockImageView extends SimpleDraweeView {
    
    public CustomClockImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CustomClockImageView(Context context) {
        super(context);
    }
    
    /**
     * A width of 0 falls back to half of the screen width minus three 12dp margins; 1080 px at
     * density 3 gives (1080 - 108) / 2 = 486. The radius flag becomes the postprocessor's enabled
     * flag, and size becomes its size text.
     */
    public void loadImage(String imageUrl, boolean isLegal, int size , boolean radius, float ratio, int imgWidth) {
        if (imgWidth == 0) {
            Point point = AppDeviceUtils.getDisplaySize(getContext());
            int widthpix = point.x;
            imgWidth = widthpix - AppDeviceUtils.dpToPxWithContext(getContext(), 12f) * 3;
            imgWidth = imgWidth / 2;
        }
        if(isLegal) {
            ClockImagePostprocessor postprocessor = new ClockImagePostprocessor(imgWidth,
                    ratio,radius, ClockImagePostprocessor.TYPE_1);
            postprocessor.setSizeText(size);
            AppImageManager.getInstance().loadImage(imageUrl, this, imgWidth, R.drawable.hotgroup_img_default, postprocessor);
        }else {
            // Without postprocessing, the failure drawable replaces the image if loading fails.
            AppImageManager.getInstance().loadImageWithFailure(imageUrl, this, imgWidth, R.drawable.hotgroup_img_default, R.drawable.hotgroup_clock_list_default_img);
        }

    }
    
    // keeps the view square: height follows the width spec
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Works like the six-argument form and also hands the card and watermark text to the
     * postprocessor for drawing.
     */
    public void loadImage(String imageUrl, boolean isLegal, int size , boolean radius, float ratio, int imgWidth, Card card, String watermarkText) {
        if (imgWidth == 0) {
            Point point = AppDeviceUtils.getDisplaySize(getContext());
            int widthpix = point.x;
            imgWidth = widthpix - AppDeviceUtils.dpToPxWithContext(getContext(), 12f) * 3;
            imgWidth = imgWidth / 2;
        }
        if(isLegal) {
            ClockImagePostprocessor postprocessor = new ClockImagePostprocessor(imgWidth,
                    ratio,radius, ClockImagePostprocessor.TYPE_1);
            postprocessor.setSizeText(size);
            postprocessor.setCard(card);
            postprocessor.setWatermarkText(watermarkText);
            AppImageManager.getInstance().loadImage(imageUrl, this, imgWidth, R.drawable.hotgroup_img_default, postprocessor);
        }else {
            AppImageManager.getInstance().loadImageWithFailure(imageUrl, this, imgWidth, R.drawable.hotgroup_img_default, R.drawable.hotgroup_clock_list_default_img);
        }

    }
    
    /**
     * Animates the view passed in, which need not be this one, from alpha 1 to 0.5 and back over
     * 360 ms.
     */
    public void playAlphaPulse(View viewToPulse) {
        Animator cardPulseAnimator = ObjectAnimator.ofFloat(viewToPulse, "alpha", 1f, .5f, 1f);
        cardPulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        cardPulseAnimator.setDuration(360);
        cardPulseAnimator.start();
    }
    
    public static class ClockImagePostprocessor implements BitmapPostprocessor {
        
        public static final int TYPE_1 = 1;
        
        public static final int TYPE_2 = 2;
        
        public static final int TYPE_3 = 3;
        
        public static final int TYPE_4 = 4;
        
        public static final int TYPE_5 = 5;
        public static final int TYPE_6 = 6;
        public static final int TYPE_7 = 7;
        /**
         * Passed unchanged to createClockBitmap and added to the cache key.
         */
        public float ratio;
        
        private int width;
        
        /**
         * Set from the loadImage radius argument.
         */
        private boolean enabled = false;

        /**
         * Overlay texts stored as strings, and any that is not set stays null; this view sets only
         * sizeText, so weight, height and bmi stay null here.
         */
        private String sizeText;
        private String weightText;
        private String heightText;
        private String bmiText;
        private Card card;
        private int type;
        private String watermarkText;
        

        @IntDef({
                TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface ClockImagePostprocessorType {
        }
        
        /**
         * Stores these values; the setters add the texts, card and watermark before the image
         * pipeline calls process.
         */
        public ClockImagePostprocessor(int width, float ratio, boolean  enabled, @ClockImagePostprocessorType int type) {
            this.width = width;
            this.ratio = ratio;
            this.enabled = enabled;
            this.type = type;
        }
        
        @Override
        public CloseableReference<Bitmap> process(Bitmap sourceBitmap,
                CloseableReference<Bitmap> bitmapRef, PlatformBitmapFactory bitmapFactory) {
            // All drawing is delegated, and the returned reference is what the pipeline displays.
            return ClockListManager.getInstance().createClockBitmap(sourceBitmap, enabled, ratio, width, sizeText, type, weightText, heightText, bmiText, bitmapFactory, card, watermarkText);
        }

        /**
         * The cache key changes with the ratio, width, flags, texts, watermark and the app suffix.
         * Requests that differ only in card map to the same key.
         */
        @Override
        public String getCacheKey(String originalKey) {
            // String concatenation writes unset texts as "null", and ratio follows the original
            // key with no separator.
            return originalKey + ratio + CommonUtils.getWeightUnitName(MainApplication.mContext)
                    + "|" + width + "|" + enabled + "|" + type + "|" + sizeText + "|" + weightText
                    + "|" + heightText + "|" + bmiText + "|" + watermarkText;
        }
        
        /**
         * The number is converted with String.valueOf, so 30 becomes "30".
         */
        public void setSizeText(int sizeText) {
            this.sizeText = String.valueOf(sizeText);
        }

        public void setWeightText(float weightText) {
            this.weightText = String.valueOf(weightText);
        }

        public void setHeightText(String heightText) {
            this.heightText = heightText;
        }

        public void setBmiText(float bmiText) {
            this.bmiText = String.valueOf(bmiText);
        }

        public void setCard(Card card) {
            this.card = card;
        }

        public void setWatermarkText(String watermarkText) {
            this.watermarkText = watermarkText;
        }
    }
    
}
