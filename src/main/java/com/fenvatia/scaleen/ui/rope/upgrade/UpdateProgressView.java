/*
 * Draws a progress indicator in one of three modes chosen by an XML attribute: a flat bar, a bar
 * split into segments, or a ring. An optional centred number with a percent sign and an optional
 * bitmap can be drawn on top. The three-argument constructor reads the styled attributes, then
 * loads the image, builds the paint and allocates the reusable rectangles, in that order.
 * onMeasure caches the width that every draw method uses, and onDraw dispatches on the mode. All
 * draw helpers share one Paint and one RectF and reset the colour and style they need before each
 * use.
 */
package com.fenvatia.scaleen.ui.rope.upgrade;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.util.ArrayList;

public class UpdateProgressView extends AbstractView {
    private Context context8;

    public UpdateProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
    }


    /**
     * Values matched against the display-mode attribute in onDraw, which falls back to BAR_MODE
     * for anything else.
     */
    public static final int BAR_MODE = 1;
    public static final int SEGMENT_BAR_MODE  = 2;
    public static final int RING_MODE  = 3;

    private TypedArray typedArray = null;
    private int viewWidth = 0;
    private int backgroundColor = 0;
    private int progressColor = 0;
    private float cornerRadius = 0;
    private int barHeight = 0;
    private int displayMode = 0;
    private int segmentGap = 0;
    private boolean showText = false;
    private int textSize = 0;
    private int textColor = 0;
    private String text = null;
    private boolean showImage = false;
    private int imageResId = 0;
    private boolean roundCap = false;
    private  Bitmap image = null;
    /**
     * Cumulative positions on the same scale as max; each entry marks where a segment ends.
     */
    private ArrayList<Long> segments = null;
    private int spare = 0;

    /**
     * Denominator for every fraction drawn, e.g. progress 30 with max 100 fills 30% of the width
     * or 108 degrees of the ring.
     */
    private long max = 100;

    private Paint paint = null;
    private RectF rectF = null;
    private Rect textBounds = null;
    private long progress = 0;


    /**
     * Swaps in a fresh base paint, dropping any colour, size or font left by earlier draws,
     * replaces the rectangles and requests a redraw.
     */
    public void reset() {
        paint = getBasePaint();
        textBounds = new Rect();
        rectF = new RectF();
        invalidate();
    }

    /**
     * None of these chained setters calls invalidate, so new values only appear on the next draw,
     * for example after reset().
     */
    public UpdateProgressView setMax(long max){
        this.max = max;
        return this;
    }

    public UpdateProgressView setSegments(ArrayList<Long> segments){
        this.segments = segments;
        return this;
    }

    public UpdateProgressView setProgressColor(int color){
        this.progressColor = color;
        return this;
    }

    public UpdateProgressView setSegmentIndex(int index){
        segmentIndex = index;
        return this;
    }

    public UpdateProgressView setText(String text){
        this.text = text;
        return this;
    }

    /**
     * Picks which entry of segments is added to progress in segmented mode; an index outside the
     * list adds nothing.
     */
    private int segmentIndex = 0;
    public UpdateProgressView setProgress(long progress){
        this.progress = progress;
        return this;
    }

    private void drawRing(Canvas canvas){
        // Insets the arc by half the stroke width so the thick stroke stays inside the view
        // bounds.
        int offset = barHeight/2;
        rectF.left = offset;
        rectF.top = offset;
        rectF.right = viewWidth - offset;
        rectF.bottom = getMeasuredHeight()  - offset;
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barHeight);
        // Start angle -90 is twelve o'clock, so the full background circle and the progress arc
        // both begin at the top.
        canvas.drawArc(rectF, -90, 360, false, paint);

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        // The round cap is set on the shared paint and stays set for later draws.
        if(roundCap){
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        rectF.left = offset;
        rectF.top = offset;
        rectF.right = viewWidth - offset;
        rectF.bottom = getMeasuredHeight() - offset;
        // Sweep grows clockwise from the top: progress 25 with max 100 sweeps 90 degrees.
        canvas.drawArc(rectF, -90, ((float) progress /max) * 360f, false, paint);


        drawText(canvas);
        drawImage(canvas);

    }

    private void drawImage(Canvas canvas){
        if(showImage && image != null){
            int imageWidth = image.getWidth();

            // In ring mode the bitmap is centred in the whole view; in bar modes it is centred
            // vertically on the bar's middle line.
            if(displayMode == RING_MODE){
                int imageHeight = image.getHeight();
                canvas.drawBitmap(image, viewWidth / 2 - imageWidth / 2,getMeasuredHeight() / 2  - imageHeight / 2, paint);
            }else{
                int imageHeight = image.getHeight();
                canvas.drawBitmap(image, viewWidth / 2 - imageWidth / 2, barHeight / 2 - imageHeight / 2, paint);
            }

        }
    }

    /**
     * Centres the text on the view and draws a fixed-size percent sign to its right; runs only
     * when showText is set and text is not null.
     */
    private void drawText(Canvas canvas){
        if(showText && text != null){
            // A text colour of 0, the attribute default, is drawn as black.
            paint.setColor(textColor == 0 ? Color.BLACK : textColor);
            paint.setTypeface(loadTypeface(context8));
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Baseline at half the view height plus half the text height places the glyphs roughly
            // centred vertically.
            canvas.drawText(text, viewWidth / 2,  getMeasuredHeight() / 2  + textBounds.height() / 2, paint);

            // percent sign drawn to the right of the number
            Rect percentBounds = new Rect();
            paint.setTextSize(AppDeviceUtils.spToPx(18));
            paint.setTypeface(Typeface.DEFAULT);
            paint.getTextBounds("%", 0, 1,percentBounds);
            // With centred alignment, the sign's centre sits at the text's right edge plus half
            // its own width plus 5dp, e.g. with a 200px view, 60px text and 12px sign, its centre
            // is at 100+30+6+5dp.
            canvas.drawText("%", viewWidth / 2  + textBounds.width() / 2  + percentBounds.width()/2 + AppDeviceUtils.dpToPxFromApp(5),  getMeasuredHeight() / 2  +  textBounds.height() / 2, paint);
            Log.d("", "drawWord进度条  " + textBounds.width());
        }
    }

    /**
     * Loads the font from assets on every call, so each text draw reads the file again.
     */
    private Typeface loadTypeface(Context context){
        return Typeface.createFromAsset(context.getAssets(), "fonts/HQNUMBER_9.OTF");
    }

    private void drawSegmentedBar(Canvas canvas){
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = viewWidth;
        rectF.bottom = barHeight;
        // The background is rounded only when roundCap is set, while the filled part below always
        // uses cornerRadius.
        canvas.drawRoundRect(rectF, roundCap ? cornerRadius :0, roundCap ? cornerRadius :0, paint);


        rectF.left = 0;
        rectF.top = 0;
        // The value at segmentIndex is added to progress: segments [25,50,75,100], index 1 and
        // progress 10 fill (10+50)/100 = 60% of the width.
        int mSegmentWidth = (segmentIndex >= 0 && segmentIndex < segments.size() ? segments.get(segmentIndex).intValue() : 0);

        rectF.right = viewWidth *((float) (progress + mSegmentWidth)/ max);
        rectF.bottom = barHeight;

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // Dividers go at every boundary except the last one, which is the bar's end; an empty list
        // gives -1 and the loop does not run.
        int segmentSize = this.segments.size() -1;
        paint.setColor(backgroundColor);
        for(int i =0; i < segmentSize; i++){
            if(max != 0){
                // Each divider is a segmentGap-wide strip in the background colour, starting at
                // that segment's fraction of the width, so it cuts through the filled part.
                float factor = (float) segments.get(i).longValue() / max;
                rectF.left = factor * viewWidth;
                rectF.top = 0;
                rectF.right = rectF.left + segmentGap;
                rectF.bottom = barHeight;
                canvas.drawRoundRect(rectF, 0,0, paint);
            }
        }
        drawText(canvas);
        drawImage(canvas);

    }

    private void drawBar(Canvas canvas){
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = viewWidth;
        rectF.bottom = barHeight;
        canvas.drawRoundRect(rectF, roundCap ? cornerRadius :0, roundCap ? cornerRadius :0, paint);


        rectF.left = 0;
        rectF.top = 0;
        // Filled width is the progress fraction of the width, e.g. 600px with 45 of 100 ends at
        // 270px.
        rectF.right = viewWidth * ((float) progress / max);
        rectF.bottom = barHeight;

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);


        drawText(canvas);
        drawImage(canvas);
    }

    /**
     * Needs readAttributes to have run first, since the image resource id comes from the
     * attributes; with no id the image stays null and drawImage skips it.
     */
    private void initData(){
        segments = new ArrayList<Long>();
        if(imageResId == 0)return;
        image = BitmapFactory.decodeResource(context8.getResources(), imageResId);
    }
    private void initPaint(){
        paint = getBasePaint();
        paint.setTypeface(loadTypeface(context8));
    }

    private void initRects(){
        rectF = new RectF();
        textBounds = new Rect();

    }
    /**
     * Reads by index into the ProgressView styleable, so each index must match that array's order
     * or the fields pick up the wrong attributes.
     */
    private void readAttributes(){
        backgroundColor = typedArray.getColor(6, 0);
        progressColor = typedArray.getColor(8, 0);
        cornerRadius = typedArray.getDimensionPixelOffset(9, 0);
        barHeight = typedArray.getDimensionPixelOffset(1, 0);
        roundCap = typedArray.getBoolean(0, false);

        // Mode defaults to 1, which is BAR_MODE.
        displayMode = typedArray.getInteger(10, 1);
        segmentGap = typedArray.getDimensionPixelOffset(7, 0);

        showText = typedArray.getBoolean(5, false);
        text = typedArray.getString(11);
        textSize = typedArray.getDimensionPixelOffset(13, 0);
        textColor = typedArray.getColor(12, 0);

        showImage = typedArray.getBoolean(4, false);
        imageResId = typedArray.getResourceId(2, 0);

        // After recycle, typedArray must not be read again.
        typedArray.recycle();
    }

    public UpdateProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored before initData and initPaint run, because both read resources or
        // assets through it.
        context8 = context;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        readAttributes();
        initData();
        initPaint();
        initRects();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (displayMode){
            case BAR_MODE:
                drawBar(canvas);
                break;
            case SEGMENT_BAR_MODE:
                drawSegmentedBar(canvas);
                break;
            case RING_MODE:
                drawRing(canvas);
                break;
            // An unknown mode value still draws a plain bar.
            default:
                drawBar(canvas);
                break;
        }


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every draw method reads viewWidth, so drawing depends on a measure pass having run
        // first.
        viewWidth = getMeasuredWidth();
        if(displayMode == RING_MODE){
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }else{
            // Bar modes force the height to barHeight whatever the parent offers; ring mode keeps
            // the measured size.
            setMeasuredDimension(viewWidth, barHeight);
        }

    }
}
