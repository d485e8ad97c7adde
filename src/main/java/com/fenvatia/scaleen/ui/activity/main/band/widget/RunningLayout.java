/*
 * Drives a running-session panel: a start/pause circle, a finish circle that must be held until
 * its ring fills, a lock icon, and distance, time and speed texts. The parity of toggleCount
 * chooses whether a start tap resumes or pauses and whether animateToggle spreads or gathers the
 * circles; the very first tap is only forwarded to the outer listener. While running, a Timer
 * ticks each second and sends hh:mm:ss through ActivityStack into handleMessage. A completed hold
 * marks the session finished, cancels the timers and builds a ServiceRequest; the next resume
 * zeroes the displayed data.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.ImageBlurUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.band.BandSportDetailBean;
import com.fenvatia.scaleen.logic.query.band.ServiceRequest;
import com.fenvatia.scaleen.logic.smartband.command.ExerciseCodes;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RunningLayout extends LinearLayout implements View.OnClickListener,
        RunningCircleView.OnCurrentAngleListener, Animator.AnimatorListener,
                        ActivityStack.MessageCallback {

    private final String tag = "TrueLies" + RunningLayout.class.getName();
    private boolean initialized = false;
    private Context context = null;

    /**
     * Date pattern handed to AppDeviceUtils when a completed session is reported.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private CustomTitleView titleView = null;
    private long startTime = 0L; // 记录开始时间
    private boolean expanded = false;
    private boolean finished = false;
    private TextView kmText = null;
    private TextView timeText = null;
    private TextView speedText = null;
    private ImageView lockIcon = null;
    private TextView touchHint = null;
    /**
     * Buffer filled by getStartLocation; every call returns this same array, overwriting earlier
     * results.
     */
    private int[] startLocation = new int[2]; // (0:x 1:y)
    private RunningCircleView startView = null; // 开始暂停按钮
    private RunningCircleView pauseView = null; // 结束按钮
    private ObjectAnimator startTranslateAnimator = null;
    private ObjectAnimator pauseTranslateAnimator = null;
    private ObjectAnimator startRotateAnimator = null;
    private ObjectAnimator pauseRotateAnimator = null;
    private ObjectAnimator touchTranslateAnimator = null;
    /**
     * Horizontal offset in pixels that each circle travels in animateToggle.
     */
    private int slideDistance = 200;
    /**
     * While set, start taps are ignored; it is cleared when a toggle animation ends or through
     * setAnim.
     */
    private boolean animating = false;
    /**
     * Parity is the session state: onClick resumes on even and pauses on odd, and
     * onDetachedFromWindow treats odd as a running clock; only animateToggle increments it.
     */
    private int toggleCount = 0; // 点击次数
    private TextView goWordText = null;
    private List<BandSportDetailBean> sportDetailList = null;
    private String cachedText = null;
    private int hours = 0;
    private int minutes = 0;
    private int seconds = 0;
    private Timer clockTimer = null; // 计时定时器
    private TimerTask clockTask = null;
    /**
     * Set when detaching stopped a running clock, so onAttachedToWindow can restart it.
     */
    private boolean clockDetached = false;
    /**
     * While true, start taps only disable the circles; the lock icon sets it and setLocking
     * changes it.
     */
    private boolean locked = false; // 锁定标志位
    private LinearLayout timeLayout = null;
    private TextView dimView = null;

    private Timer idleTimer = null; // 定时器
    private TimerTask idleTask = null;

    private OnClickListener clickListener = null; // 外部点击事件。

    /**
     * Its counters are cleared through reset() when a finished session is resumed.
     */
    private ExerciseCodes.ResetListener sportCounterListener = new ExerciseCodes.ResetListener(){

        private int firstCount = 0;
        private int secondCount = 0;

        @Override
        public void reset() {
            firstCount = 0;
            secondCount = 0;
        }
    };

    public RunningLayout(Context context) {
        super(context, null);
    }

    public RunningLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunningLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        bindViews();
        setupStyles();
        bindListeners();
    }

    private void bindViews() {
        titleView = (CustomTitleView) findViewById(R.id.id_run_title_tv);
        kmText = (TextView) findViewById(R.id.id_km_tv);
        timeText = (TextView) findViewById(R.id.id_time_tv);
        speedText = (TextView) findViewById(R.id.id_speed_tv);
        lockIcon = (ImageView) findViewById(R.id.id_lock_iv);
        dimView = (TextView) findViewById(R.id.id_dim_iv);
        timeLayout = (LinearLayout) findViewById(R.id.id_time_layout);
        touchHint = (TextView) findViewById(R.id.id_touch_tv);
        startView = (RunningCircleView) findViewById(R.id.id_start_view);
        pauseView = (RunningCircleView) findViewById(R.id.id_pause_view);
        goWordText = (TextView) findViewById(R.id.id_go_word_tv);
    }

    public int[] getStartLocation() {
        startView.getLocationOnScreen(startLocation);
        return startLocation;
    }

    @Override
    public void handleMessage(Message msg) {
        // Receives the hh:mm:ss string built by the clock task.
        if(null != msg.obj) {
            timeText.setText(msg.obj.toString());
        }
    }

    @Override
    public void preMessage(Message msg) {
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Called when the toggle AnimatorSet finishes: start taps are unblocked and both circles
        // take touches again.
        animating = false;
        setViewsTouchable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Sets the tap guard from outside; touch on both circles is always re-enabled and the lock
     * icon shown.
     */
    public void setAnim(boolean animating) {
        this.animating = animating;
        setViewsTouchable(true);
        lockIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the blurred overlay and shows the lock icon; the circles' touch state is left as it
     * is.
     */
    public void setLocking(boolean locking) {
        dimView.setVisibility(View.GONE);
        lockIcon.setVisibility(View.VISIBLE);
        locked = locking;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stores the listener instead of registering it on this layout, so it only receives clicks
        // forwarded from the lock icon and from the first start tap.
        this.clickListener = l;
    }

    @Override
    public void onTouchStateChanged(int state) {
        // Only the finish circle reports here: the hint shows while it is held and hides on
        // release or cancel.
        if(state == 0) { //touch up
            touchHint.setVisibility(View.INVISIBLE);
        } else if(state == 1) { //touch down
            touchHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCurrentAngleChanged(float angle) {
        // Only the final frame of the 0 to 360 hold animation reaches 360, so this runs once per
        // completed hold; releasing early cancels the animator before then.
        if(angle >= 360) {
            finished = true;
            if(null != idleTask) {
                idleTask.cancel();
            }
            if(null != idleTimer) {
                idleTimer.cancel();
            }
            if(null != clockTimer) {
                clockTimer.cancel();
            }
            if(null != clockTask) {
                clockTask.cancel();
            }

            // A date string formatted with DATE_FORMAT goes into the request with the logged-in
            // user id and the string "2", under code 9.
            String date = AppDeviceUtils.getTimestampSeconds(DATE_FORMAT);
            new ServiceRequest(9,
                    new Object[]{
                            UserInfoManager.getInstance().getLoginUserId(),
                            date,
                            String.valueOf(2)
                    });
            if(null != sportDetailList) {
                sportDetailList.clear();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_lock_iv:
                // Locking turns off touch on both circles, snapshots the time area, blurs it into
                // the overlay and then notifies the outer listener.
                setViewsTouchable(false);
                dimView.setVisibility(View.VISIBLE);
                Bitmap bitmap = captureViewBitmap(timeLayout);
                if (null != bitmap) {
                    // If the snapshot is null, the overlay is shown with its existing background.
                    Bitmap blurBitmap = ImageBlurUtils.blur(getContext(), bitmap, 25.0f);
                    dimView.setBackground(new BitmapDrawable(getResources(), blurBitmap));
                }
                locked = true;
                if(null != clickListener) {
                    clickListener.onClick(v);
                }
                break;
            case R.id.id_start_view:
                // A tap while locked only disables touch again; no other state changes.
                if(locked) {
                    setViewsTouchable(false);
                    return;
                }

                // The guard and touch-off are set first so a second tap cannot start another
                // toggle while this one animates.
                if (!animating) { // 在动画状态时不可touch
                    setViewsTouchable(false);
                    animating = true;
                    startView.setDrawWord("");
                    // For example, once toggleCount is 1, a tap pauses and gathers the circles
                    // (count becomes 2); the next tap resumes and spreads them (count 3).
                    if (toggleCount > 0) {
                        if (toggleCount % 2 == 0) { // 到开始状态
                            // Resume: startTime keeps its first value, the clock restarts after a
                            // 1 s delay, and the finish circle returns to hold-to-finish mode.
                            startTimer();
                            lockIcon.setVisibility(View.VISIBLE);
                            startClock(1000);
                            startView.setDrawBmp(BitmapFactory.decodeResource(getResources(), R.drawable.running_pause));
                            pauseView.setNotProgress(true);

                            // After a completed hold, resuming starts a new session from zero
                            // displayed values.
                            if (finished) {
                                finished = false;
                                if (null != sportCounterListener) {
                                    sportCounterListener.reset();
                                }
                                resetSportData();
                            }
                        } else { // 到暂停状态
                            // Pause: the finish circle becomes a plain click target and both
                            // timers stop; hours, minutes and seconds keep their values, so the
                            // next resume counts on from them.
                            pauseView.setNotProgress(false);
                            lockIcon.setVisibility(View.GONE);
                            if(null != clockTimer) {
                                clockTimer.cancel();
                            }
                            if(null != clockTask) {
                                clockTask.cancel();
                            }
                            if(null != idleTask) {
                                idleTask.cancel();
                            }
                            if(null != idleTimer) {
                                idleTimer.cancel();
                            }
                            startView.setDrawBmp(BitmapFactory.decodeResource(getResources(), R.drawable.running_continue));
                        }
                        startView.setDrawBmpOrWork(true);
                        animateToggle();
                    } else {
                        if(null != clickListener) {
                            clickListener.onClick(v);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setupStyles() {
        Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/Spoon-Regular.ttf");
        // Initial modes: the start circle takes plain clicks and the finish circle uses the hold
        // ring; setCircleColor takes a resource id.
        startView.setNotProgress(false);
        pauseView.setNotProgress(true);
        pauseView.setDrawBmp(BitmapFactory.decodeResource(getResources(), R.drawable.running_finish));
        pauseView.setCircleColor(R.color.running_mode_circle_bg2);
        pauseView.setDrawBmpOrWork(true);
        kmText.setTypeface(fontFace);
        timeText.setTypeface(fontFace);
        speedText.setTypeface(fontFace);
    }

    private void bindListeners() {
        pauseView.setOnClickListener(this);
        // Only the finish circle feeds hold progress and touch state into onCurrentAngleChanged
        // and onTouchStateChanged.
        pauseView.setOnCurrentAngleListener(this);
        startView.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
    }

    private void resetSportData() {
        hours = 0;
        minutes = 0;
        seconds = 0;
        kmText.setText("0.00");
        timeText.setText("00:00:00");
        speedText.setText("0\u201900\u201d");
    }

    /**
     * Runs five animations together for 200 ms. On an even count the start circle slides
     * slideDistance left while the finish circle and hint slide right, each circle turning a full
     * rotation; on an odd count all of them return to 0. The count is incremented right after
     * start, not when the animation ends.
     */
    public void animateToggle() {
        pauseView.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        if (toggleCount % 2 == 0) {
            expanded = true;

            startTranslateAnimator = ObjectAnimator.ofFloat(startView, "translationX", 0, -slideDistance);
            startRotateAnimator = ObjectAnimator.ofFloat(startView, "rotation", 0, 360);
            pauseTranslateAnimator = ObjectAnimator.ofFloat(pauseView, "translationX", 0, slideDistance);
            pauseRotateAnimator = ObjectAnimator.ofFloat(pauseView, "rotation", 0, 360);
            touchTranslateAnimator = ObjectAnimator.ofFloat(touchHint, "translationX", 0, slideDistance);
        } else {
            expanded = false;
            startTranslateAnimator = ObjectAnimator.ofFloat(startView, "translationX", -slideDistance, 0);
            startRotateAnimator = ObjectAnimator.ofFloat(startView, "rotation", 360, 0);
            pauseTranslateAnimator = ObjectAnimator.ofFloat(pauseView, "translationX", slideDistance, 0);
            pauseRotateAnimator = ObjectAnimator.ofFloat(pauseView, "rotation", 360, 0);
            touchTranslateAnimator = ObjectAnimator.ofFloat(touchHint, "translationX", slideDistance, 0);
        }
        animatorSet.play(startTranslateAnimator).with(startRotateAnimator).with(pauseTranslateAnimator).with(pauseRotateAnimator).with(touchTranslateAnimator);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(this);
        animatorSet.start();
        toggleCount++;
    }

    private void setViewsTouchable(boolean touchable) {
        pauseView.setTouch(touchable);
        startView.setTouch(touchable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (clockDetached) {
            clockDetached = false;
            // Restarts with a 1 s first delay from the kept counters, so time spent detached is
            // not counted.
            startClock(1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // An odd count means the clock was running; that is remembered unless the session has
        // finished, and the timer is stopped either way.
        if (null != clockTimer && !finished && toggleCount % 2 == 1) {
            clockDetached = true;
        }
        if(null != clockTimer) {
            clockTimer.cancel();
        }
        if(null != clockTask) {
            clockTask.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each tick carries overflow, then formats and sends the current value, then increments
     * seconds. Counting from zero, the first tick shows 00:00:00, and the tick after seconds
     * reaches 60 shows 00:01:00.
     */
    public void startClock(int interval) {
        clockTimer = new Timer();
        clockTask = new TimerTask() {
            @Override
            public void run() {
                // 60秒进位
                if (seconds > 59) {
                    seconds = 0;
                    minutes++;
                }
                // 60分进位
                if (minutes > 59) {
                    minutes = 0;
                    hours++;
                }
                String hoursStr = hours > 9 ? "" + hours : "0" + hours;
                String minStr = minutes > 9 ? "" + minutes : "0" + minutes;
                String secondsStr = seconds > 9 ? "" + seconds : "0" + seconds;

                // The task runs on the Timer's background thread; the string reaches the view
                // through ActivityStack and handleMessage.
                Message message = new Message();
                message.what = 0;
                message.obj = hoursStr + ":" + minStr + ":" + secondsStr;
                ActivityStack.getInstance().send(message, RunningLayout.this);
                seconds++;
            }
        };
        // The first run comes after interval ms, then every 1000 ms whatever the interval.
        clockTimer.schedule(clockTask, interval, 1000);
    }

    private Bitmap captureViewBitmap(View view) {
        // Clears any old cache and lays the view out at its current size before caching, so the
        // bitmap shows its present content; getDrawingCache can still return null.
        view.destroyDrawingCache();
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    public void startTimer() {
        // startTime is set once, in seconds, on the first call and kept across pauses; a new
        // idleTimer is created on each call.
        if(startTime == 0L) {
            startTime = System.currentTimeMillis() / 1000;
        }
        idleTimer = new Timer();
    }

    /**
     * Shows the pause bitmap on the start circle and switches it to bitmap mode, which also
     * triggers a redraw.
     */
    public void showPauseIcon() {
        startView.setDrawBmp(BitmapFactory.decodeResource(getResources(), R.drawable.running_pause));
        startView.setDrawBmpOrWork(true);
    }
}
