/*
 * Draws a weighing progress indicator. While weighing it shows a rotating dashed ring and a faint
 * solid circle, and once weighing is done it adds a white arc that fills with progress.
 * showProgress fades the view in and starts a spin that keeps advancing the ring's start angle.
 * hideProgress fades the view out. startProgress runs the fill from 0 to 100, then fades out and
 * tells the listener that loading has ended. Two flags set by the owner choose what onDraw draws,
 * and the view starts gone until showProgress makes it visible.
 */
package com.fenvatia.scaleen.ui.view.main.imagenumview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.animation.AnimatorUtils;
import com.fenvatia.scaleen.ui.view.AbstractBaseCustomView;

/**
 * 体脂计量中动画
 */
public class WeightProcessingView2 extends AbstractBaseCustomView {

    /** 外部弧的开始角度 */
    private float angle = 0;
    /** 开始动画类 */
    private ValueAnimator startAnimator;
    /** 淡出动画类 */
    private ObjectAnimator fadeAnimator;
    /** 旋转动画类 */
    private ValueAnimator spinAnimator;
    /** 绘制外部弧的画笔 */
    private Paint ringPaint;
    private Paint progressPaint;
    /*** 虚线画笔 */
    private Paint dimPaint;
    /** 设置弧矩形 */
    private RectF arcRect;
    /** 是否已测量结束 */
    private boolean isWeighted;
    /** 是否正在测量 */
    private boolean isWeighting;
    /** 开始角度KEY */
    private String startAngleKey = "startAngle";
    /** 动画结束,开始体脂结果动画接口类 */
    private WeightProgressImageNumView.WeightAnimationListener numAnimationListener;
    /*** 点长 */
    private int dashOn = AppDeviceUtils.dpToPxFromApp(18.0F);
    /*** 外部弧半径 */
    private int arcRadius = AppDeviceUtils.dpToPxFromApp(91.0F);
    /*** 实线圆宽带内圆半径 */
    private int circleRadius = AppDeviceUtils.dpToPxFromApp(100.0F);

    /*** 虚线圆点数 */
    private final float segmentCount = 24;
    /*** 进度 */
    private float progress = 0;

    /**
     * 构造方法
     */
    public WeightProcessingView2(Context context) {
        super(context);
    }

    /**
     * 构造方法
     */
    public WeightProcessingView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initBounds() {
        // Starting gone lets the first showProgress call run, since that method returns early only
        // while the view is VISIBLE.
        arcRect = new RectF();
        // 设置控件不可见
        setVisibility(View.GONE);
    }

    @Override
    public void initPaint() {
        // 创建画笔
        ringPaint = getBasePaint();

        ringPaint.setStrokeWidth(AppDeviceUtils.dpToPxFromApp(3.0F));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.parseColor("#1affffff")); // 约90%透明
        // 设置进度条画笔
        progressPaint = new Paint(ringPaint);
        progressPaint.setColor(Color.WHITE);
        // 设置虚线圆环画笔
        dimPaint = new Paint(ringPaint);
        dimPaint.setColor(Color.parseColor("#80ffffff")); // 50%透明
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 从矩形的中心位置开始画
        float centerX = getWidth() / 2.0F;
        float centerY = getHeight() / 2.0F;

        // Rebuilt around the view centre on every frame, so size changes are followed.
        arcRect.setEmpty();
        arcRect.left = centerX - arcRadius;
        arcRect.top = centerY - arcRadius;
        arcRect.right = centerX + arcRadius;
        arcRect.bottom = centerY + arcRadius;

        /* 计算弧长 */
        float mDashOn = dashOn; // 点长
        float dashPhase = 0;
        // 点与点之间的距离
        float mDashOff = (float) (arcRadius * 2 * Math.PI / segmentCount - mDashOn);
        // 虚线效果只设置一次
        if (dimPaint.getPathEffect() == null) {
            PathEffect[] pathEffects = new PathEffect[1];
            pathEffects[0] = new DashPathEffect(new float[]{mDashOn, mDashOff}, dashPhase);
            dimPaint.setPathEffect(pathEffects[0]);
        }
        dimPaint.setAlpha(255);
        // isWeighting is checked first, so while it is true the progress arc is never drawn,
        // whatever isWeighted holds.
        if (isWeighting) { // 动画还没有结束,画虚拟线和实线
            // 画虚线
            canvas.drawArc(arcRect, angle, 359.9F, false, dimPaint);
            // 画实线圆环
            canvas.drawCircle(centerX, centerY, circleRadius, ringPaint);
            return;
        }

        // Reached only when isWeighting is false; if isWeighted is also false, nothing is drawn
        // here.
        if (isWeighted) { // 计量完成
            // 画虚线
            canvas.drawArc(arcRect, angle, 359.9F, false, dimPaint);
            // 画实线圆环
            canvas.drawCircle(centerX, centerY, circleRadius, ringPaint);
            // 画进度条
            arcRect.setEmpty();
            arcRect.left = centerX - circleRadius;
            arcRect.top = centerY - circleRadius;
            arcRect.right = centerX + circleRadius;
            arcRect.bottom = centerY + circleRadius;
            // Starts at 12 o'clock (-90°) and sweeps counterclockwise by progress percent of a
            // turn. For example, progress 25 gives a sweep of -90°, ending at 9 o'clock.
            canvas.drawArc(arcRect, -90F, -(progress / 100f * 360F), false, progressPaint);

            return;
        }

    }

    /***
     * 显示体脂仪过度动画
     */
    public void showProgress() {
        // The view stays VISIBLE during a running hideProgress fade, so a call made then does
        // nothing and the view still goes away when that fade ends.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        // 每次进来清除动画
        AnimatorUtils.cancelAnimator(fadeAnimator);
        AnimatorUtils.cancelAnimator(spinAnimator);
        // 设置进度View可见
        setVisibility(VISIBLE);
        // 半透明渐变动画
        fadeAnimator = AnimatorUtils.createAlphaAnimator(this, 0.0f, 1.0f, 500);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
            }

        });

        // One turn from 0 to 359.9 every 9 seconds at constant speed. Each update stores the angle
        // and requests a redraw.
        spinAnimator = ValueAnimator.ofFloat(0,359.9f);
        spinAnimator.setDuration(9000);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        // The spin runs until cancelled, which happens in
        // showProgress and at the end of hideProgress's or startProgress's fade.
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);

        // The set itself is not kept; later code cancels the two animators directly.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(fadeAnimator, spinAnimator);
        animSet.start();
    }

    /***
     * 隐藏体脂仪过度动画
     */
    public void hideProgress() {
        // The fade is replaced here; spinAnimator is cancelled when the fade ends.
        AnimatorUtils.cancelAnimator(fadeAnimator);
        // 半透明渐变动画
        fadeAnimator = AnimatorUtils.createAlphaAnimator(this, 1.0f, 0.0f, 500, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);
                AnimatorUtils.cancelAnimator(spinAnimator);
                // 设置进度View不可见
                setVisibility(GONE);
            }
        });
        fadeAnimator.start();
    }

    /**
     * 测量完成后启动进度动画，结束后淡出并回调监听
     */
    public void startProgress() {
        // Runs progress from 0 to 100 over one second with a redraw on each frame. onDraw shows it
        // only when isWeighted is true and isWeighting is false.
        startAnimator = ValueAnimator.ofFloat(0, 100);//控制体脂仪动画时间
        startAnimator.setDuration(1000);//控制体脂仪动画时间
        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatorProgress = (float) animation.getAnimatedValue();
                progress = animatorProgress;
                postInvalidate();
            }
        });
        startAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Replaces any fade still running with a 500 ms fade-out.
                AnimatorUtils.cancelAnimator(fadeAnimator);
                // 半透明渐变动画
                fadeAnimator = AnimatorUtils.createAlphaAnimator(WeightProcessingView2.this, 1.0f, 0.0f, 500,
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator anim) {
                                super.onAnimationEnd(anim);
                                AnimatorUtils.cancelAnimator(spinAnimator);
                                // Called without a null check, so the listener must be set through
                                // setWeightProgressNumAnimationListener before this fade ends.
                                numAnimationListener.onLoadingEnd();
                                // 设置进度View不可见
                                setVisibility(View.GONE);
                            }
                        });
                fadeAnimator.start();
            }
        });
        startAnimator.start();
    }

    /**
     * 设置计量是否完成
     */
    public void setIsWeighted(boolean isWeighted) {
        // Read only by onDraw. The setter does not redraw, so a change shows at the next
        // invalidate, such as the next spin update.
        this.isWeighted = isWeighted;
    }

    /**
     * 设置计量是否进行中
     */
    public void setIsWeighting(boolean isWeighting) {
        this.isWeighting = isWeighting;
    }

    /**
     * 计量结束,动画结束处理方法回调
     */
    public void setWeightProgressNumAnimationListener(WeightProgressImageNumView.WeightAnimationListener l) {
        numAnimationListener = l;
    }

    public void setProgress(float progress) {
        // Used as a percentage of a full turn: 50 draws half a circle. It is shown at the next
        // redraw.
        this.progress = progress;
    }
}
