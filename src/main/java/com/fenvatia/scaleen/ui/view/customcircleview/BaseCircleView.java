/*
 * Draws a ring on a square whose side is the view's shorter side: an inner stroked circle, an
 * optional center fill, an outer stroked circle with an optional fill, and a progress arc over the
 * outer ring. Stroke widths left at -1 by the XML attributes are sized from the view on the first
 * onDraw, and the radii computed there feed the center and text-size getters. Three animations
 * drive the drawing through ObjectAnimator property setters (the setM... methods): a progress
 * sweep, a two-phase flip that squashes and recolors the view, and a four-step stretch of the
 * circle scales. Flip and progress listeners are notified at phase boundaries unless stopAnimation
 * has set the stopped flag, which only resumeAnimation clears.
 */
package com.fenvatia.scaleen.ui.view.customcircleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;

public abstract class BaseCircleView extends View {

    /**
     * Property names for ObjectAnimator, which capitalizes the first letter and calls the matching
     * set and get methods, so "mProgress" reaches setMProgress and getMProgress; renaming a
     * constant or its setter breaks that animation only at run time.
     */
    public static final String progressProperty = "mProgress";
    public static final String textColorProperty = "mTextColor";
    
    public static final String bottomTextColorProperty = "mBottomTextColor";

    public static final String outterCircleStrokeColorProperty = "mOutterCircleStrokeColor";
    public static final String innerCircleStrokeColorProperty = "mInnerCircleStrokeColor";

    public static final String spinArcStrokeColorProperty = "mSpinArcStrokeColor";

    public static final String innerCircleScaleProperty = "mInnerCircleScale";
    public static final String outterCircleScaleProperty = "mOutterCircleScale";

    /**
     * One Paint is shared by every shape in onDraw, so each block sets its own color, style and
     * width, and each fill restores STROKE afterwards.
     */
    private Paint paint;

    /** 底部文本的颜色 */
    private int bottomTextColor = Color.WHITE;
    /**
     * Returned as-is by getBottomTextSize, including the -1 left when the attribute is absent;
     * nothing here resolves it.
     */
    private float bottomTextSize = -1;
    /** 底部文本与圆圈的距离 */
    private float bottomMarginTop = 0;

    /** 外圈的颜色 */
    private int outterCircleStrokeColor;
    /**
     * -1 marks a width left unset; setPaintStrokeWidth replaces it on the first draw with 4% of
     * the view's shorter side.
     */
    private float outterCircleStrokeWidth = -1;

    private int spinArcStrokeColor = Color.WHITE;
    private float spinArcStrokeWidth = -1;
    /**
     * Degrees as Canvas.drawArc takes them, clockwise from the 3 o'clock direction, so -90 starts
     * the sweep at 12 o'clock.
     */
    private int spinArcStartAngle = -90;

    /** 内圈的颜色 */
    private int innerCircleStrokeColor = Color.WHITE;
    private float innerCircleStrokeWidth = -1;

    /** 是否显示圆形中心 */
    private boolean showCenterFill = false;
    /** 圆形中心颜色 */
    private int centerFillColor = Color.WHITE;

    /** 是否隐藏外部圈 */
    private boolean hideOutterCircle = false;
    /** 是否隐藏内部圈 */
    private boolean hideInnerCircle = false;

    /**
     * Radii and center are recomputed on every onDraw and read by the getters, so they are 0 until
     * the view has been drawn once.
     */
    private float innerCircleRadius;
    private float outterCircleRadius;
    /**
     * Extra gap taken off the inner radius between the two rings.
     */
    private float circlePadding = 0;

    private float centerX;
    private float centerY;

    /**
     * Solid disc drawn after the inner circle and center fill, so when shown it paints over them
     * wherever they fall inside its radius.
     */
    private boolean showFillCircle = false;
    private int fillCircleColor = Color.WHITE;

    /** 外部圈与内部圈的scale，用于动画 */
    private float outterCircleScale = 1f;
    /**
     * The inner scale multiplies the inner radius; the outer scale applies only to the outer
     * stroked circle and the progress arc, not to the outer fill.
     */
    private float innerCircleScale = 1f;
    
    /**
     * The flip set plays flipAnimator then flipBackAnimator; both animators are kept so a restart
     * or stopAnimation can end them.
     */
    private AnimatorSet flipSet;
    private Animator flipAnimator;
    private Animator flipBackAnimator;

    /** 是否显示文本 */
    private boolean showText = true;
    /**
     * This class draws no text; the text colors and sizes are exposed through getters, and the two
     * text colors are animated by the flip.
     */
    private int textColor = Color.GRAY;
    
    /** 顶部文本的颜色以及大小 */
    private int topTextColor = Color.WHITE;
    private float topTextSize = -1;

    /**
     * Factor applied in getBaseTextSize.
     */
    private final float circleScale = 0.92f;

    /**
     * Fractions of the view's shorter side for default widths: the first for the outer ring and,
     * by default, the inner ring; the second for the progress arc.
     */
    private float strokeWidthRatio = 0.040f;
    private float innerStrokeRatio = 0.015f;

    /**
     * The value drawn now, as a percentage of a full turn (100 sweeps 360 degrees); progressValue
     * below is the target that startProgressAnimation moves it towards.
     */
    private float progress = 0;
    
    /**
     * Set by every setMProgress call, including each frame of the progress animation; the arc is
     * drawn only while it is true.
     */
    private boolean progressVisible = false;
    /**
     * While true, the flip and progress callbacks are suppressed; set by stopAnimation and cleared
     * only by resumeAnimation.
     */
    private boolean animationStopped = false;

    private Animator progressAnimator;
    private Animator shrinkOutterAnimator;
    private Animator expandOutterAnimator;
    private Animator shrinkInnerAnimator;
    private Animator expandInnerAnimator;
    
    private AnimatorSet stretchSet;

    private IProgressAnimationListener progressListener;
    private IFlipViewAnimationListener flipListener;
    private OnStretchViewAnimationListener stretchListener;
    
    private float progressValue = 0;
    
    /** 是否处于翻转一半 */
    private boolean isFlipHalf = false;
    /** 是否正在翻转 */
    private boolean isFliping = false;
    /** 是否翻转完毕 */
    private boolean isFliped = false;
    
    private Context context;
    
    /**
     * The three flip flags are written only by the flip listeners: the first phase's start sets
     * fliping and clears the other two, the second phase's start sets half, and its end clears
     * fliping and sets fliped.
     */
    public boolean getIsFlipHalf() {
        return isFlipHalf;
    }
    
    public boolean getIsFliping() {
        return isFliping;
    }
    
    public boolean getIsFliped() {
        return isFliped;
    }

    public BaseCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default outer color is loaded before the attributes, so a view built without attrs
        // still has it; loadAttributes uses the same resource as its fallback.
        outterCircleStrokeColor = getResources().getColor(R.color.custom_circle_outtercircle_default_color);
        this.context = context;
        loadAttributes(attrs);
        initView();
        // No off-screen layer backs the view, so drawing goes straight onto the canvas passed to
        // onDraw.
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    private void initView() {
        // Clears the will-not-draw flag so onDraw is called for this view.
        setWillNotDraw(false);
        initPaint();
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Runs only when attrs is non-null, otherwise every field keeps its initializer;
            // absent attributes take the defaults given here, which for the widths is -1, left for
            // setPaintStrokeWidth.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleView);
            hideOutterCircle = array.getBoolean(R.styleable.CustomCircleView_hide_outter_circle, false);
            hideInnerCircle = array.getBoolean(R.styleable.CustomCircleView_hide_inner_circle, false);
            showText = array.getBoolean(R.styleable.CustomCircleView_show_text, true);

            innerCircleStrokeColor = array.getColor(R.styleable.CustomCircleView_inner_circle_stroke_color,
                    Color.WHITE);
            innerCircleStrokeWidth = array.getDimension(R.styleable.CustomCircleView_inner_circle_stroke_width, -1);

            outterCircleStrokeColor = array.getColor(R.styleable.CustomCircleView_outter_circle_stroke_color,
                    getResources().getColor(R.color.custom_circle_outtercircle_default_color));
            outterCircleStrokeWidth = array.getDimension(R.styleable.CustomCircleView_outter_circle_stroke_width, -1);

            spinArcStrokeWidth = array.getDimension(R.styleable.CustomCircleView_spinarc_stroke_width, -1);
            spinArcStrokeColor = array.getColor(R.styleable.CustomCircleView_spinarc_stroke_color, Color.WHITE);
            // With attrs present, an absent attribute gives 90, which drawArc treats as 6 o'clock,
            // instead of the field initializer.
            spinArcStartAngle = array.getInt(R.styleable.CustomCircleView_spinarc_start_angle, 90);

            textColor = array.getColor(R.styleable.CustomCircleView_text_color, Color.WHITE);

            showCenterFill = array.getBoolean(R.styleable.CustomCircleView_center_show_fill, false);
            centerFillColor = array.getColor(R.styleable.CustomCircleView_center_fill_color, Color.WHITE);
            circlePadding = array.getDimension(R.styleable.CustomCircleView_circle_padding, 0);
            showFillCircle = array.getBoolean(R.styleable.CustomCircleView_outter_show_fill, false);
            fillCircleColor = array.getColor(R.styleable.CustomCircleView_outter_fill_color, Color.WHITE);

            bottomTextColor = array.getColor(R.styleable.CustomCircleView_bottom_text_color, Color.WHITE);
            bottomMarginTop = array.getDimension(R.styleable.CustomCircleView_bottom_text_margin_top, 0);
            bottomTextSize = array.getDimension(R.styleable.CustomCircleView_bottom_text_size, -1);
            
            topTextColor = array.getColor(R.styleable.CustomCircleView_top_text_color, Color.WHITE);
            topTextSize = array.getDimension(R.styleable.CustomCircleView_top_text_size, -1);

            array.recycle();
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Round caps give the open progress arc rounded ends; the closed circles have no ends, so
        // they are unaffected.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    private RectF createArcRect(float cx, float cy, float radius) {
        RectF rect = new RectF();
        // The rect is grown by half the outer stroke and shrunk by half the arc stroke so the
        // arc's outer edge meets the outer ring's outer edge: radius 230, outer width 20, arc
        // width 7.5 gives a half-extent of 236.25, whose arc edge lands at 240 = 230 + 10.
        rect.left = cx - radius - outterCircleStrokeWidth / 2 + spinArcStrokeWidth / 2;
        rect.top = cy - radius - outterCircleStrokeWidth / 2 + spinArcStrokeWidth / 2;
        rect.right = cx + radius + outterCircleStrokeWidth / 2 - spinArcStrokeWidth / 2;
        rect.bottom = cy + radius + outterCircleStrokeWidth / 2 - spinArcStrokeWidth / 2;

        return rect;
    }

    private void setPaintStrokeWidth(int size) {
        // Resolves each width still at -1 from the view's shorter side; after the first call none
        // is -1, so later size changes keep the first values. Example, size 500: outer 20, arc
        // 7.5. When the outer width was unset, the inner width is set to match it even if XML gave
        // one.
        if (outterCircleStrokeWidth == -1) {
            outterCircleStrokeWidth = size * strokeWidthRatio;
            innerCircleStrokeWidth = outterCircleStrokeWidth;
        }

        if (innerCircleStrokeWidth == -1) {
            innerCircleStrokeWidth = outterCircleStrokeWidth;
        }

        if (spinArcStrokeWidth == -1) {
            spinArcStrokeWidth = size * innerStrokeRatio;
        }
    }

    public float getBaseSecondaryTextSize() {
        return getBaseTextSize() / 2;
    }

    public float getBaseTextSize() {
        // Uses the inner radius from the last onDraw, so it is 0 before the first draw; radius 210
        // gives 210 * 2/3 * 0.92 = 128.8, and the secondary size is half, 64.4.
        return innerCircleRadius * 2f / 3f * circleScale;
    }

    public float getBottomMarginTop() {
        return bottomMarginTop;
    }

    public float getBottomTextSize() {
        return bottomTextSize;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public Typeface getDefaultTypeface() {
        return TypefaceLoader.getRobotoThin(getContext());
    }

    public float getInnerCircleRadius() {
        return innerCircleRadius;
    }

    public boolean getIsShowText() {
        return showText;
    }

    public boolean getIsStopAnimation() {
        return animationStopped;
    }

    public int getMBottomTextColor() {
        return bottomTextColor;
    }

    public float getMInnerCircleScale() {
        return innerCircleScale;
    }

    public int getMInnerCircleStrokeColor() {
        return innerCircleStrokeColor;
    }

    public float getMOutterCircleScale() {
        return outterCircleScale;
    }

    public int getMOutterCircleStrokeColor() {
        return outterCircleStrokeColor;
    }

    public float getMProgress() {
        return progress;
    }

    public int getMSpinArcStrokeColor() {
        return spinArcStrokeColor;
    }

    public int getMTextColor() {
        return textColor;
    }

    public float getProgressValue() {
        return progressValue;
    }
    
    public int getTopTextColor() {
        return topTextColor;
    }
    
    public float getTopTextSize() {
        return topTextSize;
    }
    
    public void startFlipAnimation() {

        // Ending the previous animators with their listeners removed jumps them to their end
        // values without running resetProgress or any flip callback.
        if (null != flipAnimator) {
            flipAnimator.removeAllListeners();
            flipAnimator.end();
        }
        
        if (null != flipBackAnimator) {
            flipBackAnimator.removeAllListeners();
            flipBackAnimator.end();
        }

        // The closing phase narrows the view to 10% of its width and 90% of its height through
        // View's own scaleX and scaleY; the opening phase reverses it.
        PropertyValuesHolder scaleCloseXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f);
        PropertyValuesHolder scaleCloseYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f);
        PropertyValuesHolder scaleOpenXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f);
        PropertyValuesHolder scaleOpenYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f);

        int defaultColor = getResources().getColor(R.color.custom_circle_outtercircle_default_color);
        // Each color fades to a fixed value while closing and back while opening, with
        // ArgbEvaluator blending per channel; the outer ring returns to the resource default and
        // the others to -1, whatever colors they had before the flip.
        PropertyValuesHolder outterCircleColorOpenHolder = PropertyValuesHolder.ofObject(
                outterCircleStrokeColorProperty, new ArgbEvaluator(), defaultColor, 0xa323232);
        PropertyValuesHolder outterCircleColorCloseHolder = PropertyValuesHolder.ofObject(
                outterCircleStrokeColorProperty, new ArgbEvaluator(), 0xa323232, defaultColor);

        PropertyValuesHolder spinArcColorOpenHolder = PropertyValuesHolder.ofObject(spinArcStrokeColorProperty,
                new ArgbEvaluator(), -1, 0xbf323232);
        PropertyValuesHolder spinArcColorCloseHolder = PropertyValuesHolder.ofObject(spinArcStrokeColorProperty,
                new ArgbEvaluator(), 0xbf323232, -1);

        PropertyValuesHolder textColorOpenHolder = PropertyValuesHolder.ofObject(textColorProperty, new ArgbEvaluator(),
                -1, -1087229390);
        PropertyValuesHolder textColorCloseHolder = PropertyValuesHolder.ofObject(textColorProperty, new ArgbEvaluator(),
                -1087229390, -1);
        
        PropertyValuesHolder bottomTextColorOpenHolder = PropertyValuesHolder.ofObject(bottomTextColorProperty, new ArgbEvaluator(),
                -1, -1087229390);
        PropertyValuesHolder bottomTextColorCloseHolder = PropertyValuesHolder.ofObject(bottomTextColorProperty, new ArgbEvaluator(),
                -1087229390, -1);

        PropertyValuesHolder innerCircleColorOpenHolder = PropertyValuesHolder.ofObject(
                innerCircleStrokeColorProperty, new ArgbEvaluator(), -1, -1087229390);
        PropertyValuesHolder innerCircleColorCloseHolder = PropertyValuesHolder.ofObject(
                innerCircleStrokeColorProperty, new ArgbEvaluator(), -1087229390, -1);

        // Closing phase: 400 ms, accelerating; its end zeroes progress so the arc is empty when
        // the view reopens.
        flipAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleCloseXHolder, scaleCloseYHolder,
                outterCircleColorOpenHolder, innerCircleColorOpenHolder, spinArcColorOpenHolder, textColorOpenHolder, bottomTextColorOpenHolder);
        flipAnimator.setDuration(400);
        flipAnimator.setInterpolator(new AccelerateInterpolator());
        flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetProgress();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The first phase's start marks a flip in progress; onFlipStart is called only
                // while not stopped.
                isFlipHalf = false;
                isFliping = true;
                isFliped = false;
                if (!animationStopped && null != flipListener) {
                    flipListener.onFlipStart();
                }
            }
        });

        flipBackAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleOpenXHolder, scaleOpenYHolder,
                outterCircleColorCloseHolder, innerCircleColorCloseHolder, spinArcColorCloseHolder, textColorCloseHolder, bottomTextColorCloseHolder);
        flipBackAnimator.setDuration(500);
        flipBackAnimator.setInterpolator(new DecelerateInterpolator());
        
        // This listener is attached only if the view was not stopped when the method ran;
        // otherwise this flip never sets isFlipHalf or isFliped, nor clears isFliping.
        if (!animationStopped) {
            flipBackAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isFliping = false;
                    isFliped = true;
                    if (!animationStopped && null != flipListener) {
                        flipListener.onFlipEnd();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The second phase starts when the view is narrowest, the midpoint of the
                    // flip.
                    isFlipHalf = true;
                    if (!animationStopped && null != flipListener) {
                        flipListener.onFlipHalf();
                    }
                }
            });
        }

        flipSet = new AnimatorSet();
        // before() starts the reopening only after the closing ends, about 900 ms in all.
        flipSet.play(flipAnimator).before(flipBackAnimator);
        flipSet.start();
    }

    public void resetProgress() {
        progress = 0;
        // postInvalidate schedules a redraw from any thread; progressVisible and progressValue are
        // left as they are.
        postInvalidate();
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
    }
    
    public void startProgressAnimation() {
        if (null != progressAnimator) {
            progressAnimator.removeAllListeners();
            progressAnimator.end();
        }

        setProgressVisible(true);
        // Moves progress from 0 to progressValue, which must be set first with setProgressValue;
        // while it is 0 the animation runs but sweeps nothing. Each frame goes through
        // setMProgress, which redraws.
        progressAnimator = ObjectAnimator.ofFloat(this, progressProperty, 0, progressValue);
        progressAnimator.setDuration(2000);
        // Nothing changes during the first second; the sweep then takes 2 s at constant speed.
        progressAnimator.setStartDelay(1000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end is reported only while not stopped; ending the previous animator above
                // fires nothing because its listeners were removed first.
                if (null != progressListener && !animationStopped) {
                    progressListener.onProgressAnimationEnd();
                }
            }
        });

        progressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The circle sits in a square of the shorter side at its top-left, so in an 800 by 500
        // view the center is (250, 250).
        int viewSize = width < height ? width : height;

        setPaintStrokeWidth(viewSize);

        // Integer division: size 501 gives 250. With size 500 and outer width 20, the outer radius
        // is 230 and the inner radius (230 - 20 - 0) * 1 = 210.
        centerX = centerY = viewSize / 2;
        outterCircleRadius = centerX - outterCircleStrokeWidth;
        innerCircleRadius = (outterCircleRadius - innerCircleStrokeWidth - circlePadding) * innerCircleScale;

        if (!hideInnerCircle) {
            paint.setColor(innerCircleStrokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(innerCircleStrokeWidth);
            canvas.drawCircle(centerX, centerY, innerCircleRadius, paint);
        }

        if (showCenterFill) {
            paint.setColor(centerFillColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            // The fill radius stops at the inner edge of the inner stroke, so it fills the ring's
            // hole without covering the stroke.
            canvas.drawCircle(centerX, centerY, innerCircleRadius - innerCircleStrokeWidth / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
        }

        if (!hideOutterCircle) {
            paint.setStrokeWidth(outterCircleStrokeWidth);
            paint.setColor(outterCircleStrokeColor);
            // Only this circle and the arc follow outterCircleScale; the fill below keeps the
            // unscaled radius.
            canvas.drawCircle(centerX, centerY, outterCircleRadius * outterCircleScale, paint);

            if (showFillCircle) {
                paint.setStrokeWidth(0);
                paint.setColor(fillCircleColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, outterCircleRadius - outterCircleStrokeWidth / 2, paint);
                paint.setStyle(Paint.Style.STROKE);
            }

            if (progressVisible) {
                // The arc is drawn only while the outer ring is shown, scaled with it.
                RectF spinRect = createArcRect(centerX, centerY, outterCircleRadius * outterCircleScale);

                paint.setStrokeWidth(spinArcStrokeWidth);
                paint.setColor(spinArcStrokeColor);
                // Sweep is progress / 100 * 360 clockwise from the start angle: progress 25 sweeps
                // 90 degrees.
                canvas.drawArc(spinRect, spinArcStartAngle, progress / 100 * 360, false, paint);
            }
        }
    }
    
    public void resumeAnimation() {
        animationStopped = false;
    }

    public void stopAnimation() {

        // Every animator is ended with its listeners removed, so none reports completion.
        animationStopped = true;

        if (null != progressAnimator) {
            progressAnimator.removeAllListeners();
            progressAnimator.end();
        }

        if (null != flipAnimator) {
            flipAnimator.removeAllListeners();
            flipAnimator.end();
        }

        if (null != flipBackAnimator) {
            flipBackAnimator.removeAllListeners();
            flipBackAnimator.end();
        }

        if (null != shrinkOutterAnimator) {
            shrinkOutterAnimator.removeAllListeners();
            shrinkOutterAnimator.end();
        }

        if (null != expandOutterAnimator) {
            expandOutterAnimator.removeAllListeners();
            expandOutterAnimator.end();
        }

        if (null != shrinkInnerAnimator) {
            shrinkInnerAnimator.removeAllListeners();
            shrinkInnerAnimator.end();
        }

        if (null != expandInnerAnimator) {
            expandInnerAnimator.removeAllListeners();
            expandInnerAnimator.end();
        }

        // Zeroed after ending because end() leaves the progress animator's target in progress; no
        // redraw is requested, so the last drawn arc stays until the next redraw.
        progress = 0;
        progressValue = 0;
    }
    
    public void cancelProgressAnimation() {
        if (null != progressAnimator) {
            progressAnimator.removeAllListeners();
            progressAnimator.end();
        }
        // Only the progress animator is ended; the stopped flag, the flip and the stretch are
        // untouched.
        progress = 0;
        progressValue = 0;
    }

    public void startStretchAnimation() {

        if (null != shrinkOutterAnimator) {
            shrinkOutterAnimator.removeAllListeners();
            shrinkOutterAnimator.end();
        }

        if (null != expandOutterAnimator) {
            expandOutterAnimator.removeAllListeners();
            expandOutterAnimator.end();
        }

        if (null != shrinkInnerAnimator) {
            shrinkInnerAnimator.removeAllListeners();
            shrinkInnerAnimator.end();
        }

        if (null != expandInnerAnimator) {
            expandInnerAnimator.removeAllListeners();
            expandInnerAnimator.end();
        }

        // Four 450 ms steps run in series after a 500 ms delay, 2.3 s in all: both scales 1 to
        // 0.8; outer back to 1 while inner goes 0.8 to 1.1; inner 1.1 to 0.8 with outer 1 to 0.8;
        // then both back to 1.
        PropertyValuesHolder scaleBigOutter = PropertyValuesHolder.ofFloat(outterCircleScaleProperty, 1f, 0.80f);
        PropertyValuesHolder scaleBigInner = PropertyValuesHolder.ofFloat(innerCircleScaleProperty, 1f, 0.80f);
        PropertyValuesHolder scaleOriginInner = PropertyValuesHolder.ofFloat(innerCircleScaleProperty, 1.1f, 0.80f);

        PropertyValuesHolder scaleSmallOutter = PropertyValuesHolder.ofFloat(outterCircleScaleProperty, 0.80f, 1f);
        PropertyValuesHolder scaleSmallInner = PropertyValuesHolder.ofFloat(innerCircleScaleProperty, 0.8f, 1f);
        PropertyValuesHolder scaleBigInner2 = PropertyValuesHolder.ofFloat(innerCircleScaleProperty, 0.8f, 1.1f);

        shrinkOutterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleBigInner, scaleBigOutter);
        shrinkOutterAnimator.setStartDelay(500);
        shrinkOutterAnimator.setDuration(450);

        expandOutterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleSmallOutter, scaleBigInner2);
        expandOutterAnimator.setDuration(450);

        shrinkInnerAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleOriginInner, scaleBigOutter);
        shrinkInnerAnimator.setDuration(450);

        expandInnerAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleSmallOutter, scaleSmallInner);
        expandInnerAnimator.setDuration(450);
        expandInnerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Called at the end of the last step; this callback ignores the stopped flag, but
                // stopAnimation removes it before ending the animator.
                if (null != stretchListener) {
                    stretchListener.onStretchAnimationEnd(BaseCircleView.this);
                }
            }
        });

        stretchSet = new AnimatorSet();
        // Each play(...).before(...) or play(...).after(...) ties a step to the end of the
        // previous one, forming one chain.
        stretchSet.play(shrinkOutterAnimator).before(expandOutterAnimator);
        stretchSet.play(shrinkInnerAnimator).after(expandOutterAnimator);
        stretchSet.play(expandInnerAnimator).after(shrinkInnerAnimator);

        stretchSet.start();
    }

    public void setFlipViewAnimationListener(IFlipViewAnimationListener listener) {
        this.flipListener = listener;
    }

    public void setIsShowText(boolean showText) {
        this.showText = showText;
    }

    public void setMBottomTextColor(int bottomTextColor) {
        // Unlike the other color setters this requests no redraw; during the flip, the other color
        // setters redraw in the same frame.
        this.bottomTextColor = bottomTextColor;
    }

    public void setMInnerCircleScale(float innerCircleScale) {
        this.innerCircleScale = innerCircleScale;
        postInvalidate();
    }

    public void setMInnerCircleStrokeColor(int innerCircleStrokeColor) {
        this.innerCircleStrokeColor = innerCircleStrokeColor;
        postInvalidate();
    }

    public void setMOutterCircleScale(float outterCircleScale) {
        this.outterCircleScale = outterCircleScale;
        postInvalidate();
    }

    public void setMOutterCircleStrokeColor(int outterCircleStrokeColor) {
        this.outterCircleStrokeColor = outterCircleStrokeColor;
        postInvalidate();
    }

    public void setMProgress(float progress) {
        // This is also the animator's setter for progressProperty, so any call, including every
        // animation frame, makes the arc visible.
        setProgressVisible(true);
        this.progress = progress;
        postInvalidate();
    }

    public void setMSpinArcStrokeColor(int spinArcStrokeColor) {
        this.spinArcStrokeColor = spinArcStrokeColor;
        postInvalidate();
    }

    public void setMTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    public void setOnStretchViewListener(OnStretchViewAnimationListener listener) {
        this.stretchListener = listener;
    }

    public void setProgressAnimationListener(IProgressAnimationListener listener) {
        this.progressListener = listener;
    }
    
    public void setProgressValue(float progressValue) {
        // Only stores the target for the next startProgressAnimation; it neither redraws nor
        // changes a running animator.
        this.progressValue = progressValue;
    }

    public static interface OnStretchViewAnimationListener {
        public void onStretchAnimationEnd(View view);
    }

    /**
     * Called in the order onFlipStart, onFlipHalf, onFlipEnd, each skipped while animation is
     * stopped.
     */
    public static interface IFlipViewAnimationListener {
        void onFlipEnd();
        void onFlipStart();
        void onFlipHalf();
    }

    public static interface IProgressAnimationListener {
        void onProgressAnimationEnd();
    }

}
