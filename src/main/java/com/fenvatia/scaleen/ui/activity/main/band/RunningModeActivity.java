/*
 * Runs a workout start sequence: tapping the start view grows a circle from the running layout's
 * start point, counts down 3, 2, 1, GO in a text view, shrinks the circle, and then starts the
 * layout's clock and timer. The countdown ticks on a java.util.Timer thread and hands each message
 * to ActivityStack along with this activity, which is the MessageCallback whose handleMessage
 * updates the text or begins the hide animation. Both scale animations report to onAnimationEnd,
 * which tells them apart by comparing against the showAnimator and hideAnimator fields. A lock
 * icon shows a drag layout, and swiping it away unlocks the running layout.
 */
package com.fenvatia.scaleen.ui.activity.main.band;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scaleen.ui.activity.main.band.widget.DragLinearLayout;
import com.fenvatia.scaleen.ui.activity.main.band.widget.RunningCircleView;
import com.fenvatia.scaleen.ui.activity.main.band.widget.RunningLayout;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.Timer;
import java.util.TimerTask;

public class RunningModeActivity extends FenvatiaBaseActivity implements View.OnClickListener, Animator.AnimatorListener, ActivityStack.MessageCallback {
    private final String tag = "TrueLies" + RunningModeActivity.class.getName();

    private CustomTitleView titleView = null;
    private RunningLayout runningLayout = null;
    private FrameLayout frameLayout = null;
    private RunningCircleView circleView = null;
    private TextView wordView = null;

    private AnimatorSet showAnimator = null;
    private AnimatorSet hideAnimator = null;
    /**
     * Set on the first tap of the start view and never cleared, so the countdown can run only once
     * per activity instance.
     */
    private boolean started = false;

    private DragLinearLayout dragLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_mode);
        initView();
        initData();
        setListeners();
        measureCircle();
    }

    /**
     * Measuring with UNSPECIFIED specs gives the circle a size before the first layout pass, and
     * then it is placed at the start location.
     */
    private void measureCircle() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        circleView.measure(widthSpec, heightSpec);
        positionCircle();
    }

    private void positionCircle(){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) circleView.getLayoutParams();
        int[] location = runningLayout.getStartLocation();
        params.leftMargin = location[0];
        params.topMargin = location[1] - ScreenHelper.getStatusBarHeight(this);
        circleView.setLayoutParams(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is gained after the window has been laid out, so the circle is placed again using
        // positions taken once the views have real coordinates.
        if(hasFocus)
            positionCircle();
    }

    private void initData() {
        titleView.setTitleResource(getResources().getString(R.string.run));
        circleView.setDrawWord("");
        wordView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Spoon-Regular.ttf"));
    }

    private void initView() {
        titleView = (CustomTitleView) findViewById(R.id.id_run_title_tv);
        runningLayout = (RunningLayout) findViewById(R.id.id_running_layout);
        circleView = (RunningCircleView) findViewById(R.id.id_go_anim_tv);
        wordView = (TextView) findViewById(R.id.id_go_word_tv);
        dragLayout = (DragLinearLayout) findViewById(R.id.id_drag_layout);
    }

    public static void startActivity(Context context) {
        Intent in = new Intent();
        in.setClass(context, RunningModeActivity.class);
        context.startActivity(in);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Each start call stores a new AnimatorSet in its field, so these identity checks always
        // match the most recently started animation.
        if(animation == showAnimator){
            wordView.setVisibility(View.VISIBLE);
            final Timer timer = new Timer();
            // Counts down 3, 2, 1, "GO" once per second, then signals the hide animation
            timer.schedule(new TimerTask() {
                // With a period of 1000 ms and no delay, ticks at 0, 1, 2, 3 and 4 seconds send
                // "3", "2", "1", "GO", and then what 1 at count -1, which also cancels the timer
                // so no further ticks run.
                private int count = 3;
                public void run() {
                    Message message = new Message();
                    if(count == 0){
                        message.what = 0;
                        message.obj = "GO";
                    }else if(count == -1){
                        message.what = 1;
                        timer.cancel();
                    }else{
                        message.what = 0;
                        message.obj = "" + count;
                    }
                    // run executes on the Timer's own thread, so the text is not set here; the
                    // message carries it to handleMessage instead.
                    ActivityStack.getInstance().send(message, RunningModeActivity.this);
                    count--;
                }
            }, 0, 1000);
            // The pause icon appears as soon as the circle is fully grown, while the countdown is
            // still running.
            runningLayout.showPauseIcon();
        }else if(animation == hideAnimator){
            // Runs after the circle has shrunk to zero: the word is cleared and the running
            // layout's clock is started from 0 along with its timer.
            wordView.setText("");
            runningLayout.animateToggle();
            runningLayout.setAnim(false);
            runningLayout.startClock(0);
            runningLayout.startTimer();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_close_button:
                finish();
                break;
            case R.id.id_start_view:
                if(!started){
                    started = true;
                    circleView.setVisibility(View.VISIBLE);
                    wordView.setText("");
                    startGoShowAnim(circleView);
                }
                break;
            case R.id.id_lock_iv:
                dragLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                // Only what 0 messages carry an obj, either a digit string or "GO".
                wordView.setText(msg.obj.toString());
                break;
            case 1:
                // The shrink started here ends in onAnimationEnd's hideAnimator branch, which
                // starts the clock.
                wordView.setVisibility(View.GONE);
                startGoHideAnim(circleView);
                break;
            default:
                break;
        }
    }

    @Override
    public void preMessage(Message msg) {

    }

    public void startGoHideAnim(View v){
        hideAnimator = new AnimatorSet();
        // Reverses the show animation, from 15 times the circle's measured size down to 0, over
        // 500 ms at constant speed.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "scaleX", 15.0f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "scaleY", 15.0f, 0f);
        hideAnimator.play(animatorX).with(animatorY);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.addListener(this);
        hideAnimator.setDuration(500);
        hideAnimator.start();
    }

    public void startGoShowAnim(View view) {
        showAnimator = new AnimatorSet();
        // The circle grows from nothing to 15 times its size in 500 ms; the countdown starts only
        // when this ends.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 15.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 15.0f);
        showAnimator.play(animatorX).with(animatorY);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.addListener(this);
        showAnimator.setDuration(500);
        showAnimator.start();
    }

    private void setListeners(){
        titleView.setBackOnClickListener(this);
        // onClick handles clicks on the close button, the start view and the lock icon by their
        // ids, and ignores any other id.
        runningLayout.setOnClickListener(this);
        dragLayout.setOnMoveListener(dragListener);
    }

    private DragLinearLayout.OnMoveListener dragListener = new DragLinearLayout.OnMoveListener() {
        @Override
        public void onSwipeDismiss() {
            // Hiding the drag layout also clears the running layout's locking and anim flags,
            // undoing what tapping the lock icon set up.
            dragLayout.setVisibility(View.GONE);
            runningLayout.setLocking(false);
            runningLayout.setAnim(false);

        }
    };
}
