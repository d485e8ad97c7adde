package com.fenvatia.scaleen.ui.view.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.AppDeviceUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * RecordVideoButton Widget
 */
public class RecordVideoButton extends View {

    // record timer task -> record 10s
    private class RecordTimerTask extends TimerTask {

        /**
         * Runs on the Timer thread, so redraws go through postInvalidate. The first run is
         * immediate, so progress reaches 10000 on the 100th run, about 9.9 s after start.
         * endRecording and onRecordEnded then run on this thread.
         */
        @Override
        public void run() {
            progress += 100; // set value of a single progress
            invalidateView();  // update RecordVideoButton
            if (progress >= MAX_RECORD_MS) {
                endRecording(); // end recording -> perform recording end process
            }
        }
    }

    // recording Timer & Task
    private Timer   timer;
    private RecordTimerTask timerTask;

    // record button layout attr
    private final int strokeWidth;
    private final int innerSize;
    private final int outerSize;
    private final int cornerRadius;
    private final int squareSize;

    // progress arc default bounding box
    private final RectF arcBounds;

    // paint for drawing progress bar & button
    private final Paint progressPaint;
    private final Paint fillPaint;

    // inner circle | square default bounding box
    private final RectF innerBounds;
    // rounded square bounds
    private RectF squareRect;

    // record state listener
    private RecordStateListener stateListener;
    
    // record video time -> 10s = MAX
    public final static int MAX_RECORD_MS = 10000;
    // record progress count
    public int progress = 0;
    /**
     * Drawing reads this to choose between square with arc and circle with empty ring.
     */
    private boolean recording;  // recording state

    private Long startTime = 0L;

    /**
     * Both constructors set the same geometry, converting dp with the application context rather
     * than the one passed in.
     */
    public RecordVideoButton(Context context) {
        super(context);
        // initialization necessary attr
        strokeWidth     = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 6);
        innerSize       = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 50);
        outerSize       = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 66);
        cornerRadius    = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 4);
        squareSize      = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 28);
        // Inset by half the stroke so the stroke stays inside the outerSize square: with 6 dp and
        // 66 dp, the arc spans 3 to 63 dp.
        arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2,
                outerSize - strokeWidth / 2, outerSize - strokeWidth / 2);
        progressPaint = new Paint();
        fillPaint = new Paint();
        // Centres the 50 dp circle in the 66 dp box: the offset is (66 - 50) / 2 = 8 dp, so it
        // spans 8 to 58 dp.
        innerBounds = new RectF((outerSize - innerSize) / 2,
                (outerSize - innerSize) / 2,
                (outerSize - innerSize) / 2 + innerSize,
                (outerSize - innerSize) / 2 + innerSize);

        initPaints(); // initialization paint setting
    }

    public RecordVideoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initialization necessary attr
        strokeWidth     = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 6);
        innerSize       = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 50);
        outerSize       = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 66);
        cornerRadius    = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 4);
        squareSize      = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 28);
        arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2,
                outerSize - strokeWidth / 2, outerSize - strokeWidth / 2);
        progressPaint = new Paint();
        fillPaint = new Paint();
        innerBounds = new RectF((outerSize - innerSize) / 2,
                (outerSize - innerSize) / 2,
                (outerSize - innerSize) / 2 + innerSize,
                (outerSize - innerSize) / 2 + innerSize);

        initPaints(); // initialization paint setting
    }

    // inner content drawing
    private void drawInner(Canvas canvas) {
        // not recording -> draw circle
        if (!recording) {
            canvas.drawCircle(innerBounds.centerX(), innerBounds.centerY(), innerSize / 2, fillPaint);
        } else {
            // recording -> draw rounded square
            canvas.drawRoundRect(squareRect, cornerRadius, cornerRadius, fillPaint);
        }
    }

    // draw progress drawing
    private void drawProgress(Canvas canvas) {
        // not recording -> draw empty arc
        if (!recording) {
            // A zero sweep draws nothing, so no ring shows while idle.
            canvas.drawArc(arcBounds, 0, 0, false, progressPaint);
        } else {
            // The sweep grows linearly with progress: 2500 ms gives 90 degrees, and 10000 gives a
            // full circle.
            float progressAngle = ((float)progress / MAX_RECORD_MS) * 360;
            // start degree -90 = starting point -> 12:00: with clockwise
            canvas.drawArc(arcBounds, -90, progressAngle, false, progressPaint);
        }
    }

    // initialization paint
    private void initPaints() {

        // draw progress paint setting
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#969696"));
        progressPaint.setStyle(Paint.Style.STROKE);

        // center circle | square paint setting
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#fff53333"));

        // rounded square bounds setting
        float cx = arcBounds.centerX();
        float cy = arcBounds.centerY();
        // The square is centred on the arc and is 28 dp wide: 19 to 47 dp at a 66 dp outer size.
        this.squareRect = new RectF(cx - squareSize / 2,
                cy - squareSize / 2,
                cx + squareSize / 2,
                cy + squareSize / 2);
    }

    // re-invalidate the view
    private void invalidateView() {
        postInvalidate();
    }

    // call the interface -> record stopped listener
    public void stopRecording() {
        // Requires startRecording first; timer is null before that and this throws. It cancels the
        // timer and redraws, then notifies onRecordStopped.
        recording = false;
        timer.cancel();
        invalidateView();

        // the registered - recording state listener
        if (null != stateListener) stateListener.onRecordStopped();
    }

    // call the interface -> record ended listener
    public void endRecording() {
        // Same precondition as stopRecording. Cancelling from inside the timer's own task is
        // allowed and makes that run the last one. Unlike stopRecording, no redraw is requested.
        timer.cancel();
        timerTask.cancel();
        recording = false;

        // the registered - recording state listener
        if (null != stateListener) stateListener.onRecordEnded();
    }

    public boolean isRecording() {
        return recording;
    }

    // call the interface -> record started listener & record timer timing
    public void startRecording() {
        progress = 0;
        recording = true;
        // Each call puts a new Timer in the field. Stop or end the previous recording first, or
        // its Timer keeps ticking. Delay 0 means the first tick runs at once.
        timer = new Timer();
        timerTask = new RecordTimerTask();
        timer.schedule(timerTask, 0, 100); // schedule - timer: run task per 100ms
        invalidateView();
        // the registered - recording state listener
        if (null != stateListener) stateListener.onRecordStarted();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw progress arc
        drawProgress(canvas);
        // draw inner circle or square
        drawInner(canvas);
    }

    // interface - record state listener
    public interface RecordStateListener {
        /** on record started callback */
        void onRecordStarted();
        /** on record stopped callback */
        void onRecordStopped();
        /** on record ended callback -> invoke record ended process */
        void onRecordEnded();
    }

    /**
     * Only sets the flag: there is no timer, no listener call and no redraw.
     */
    public void setIsRecording(boolean state){
        recording = state;
    }

    // register record state listener -> start | stoped | over
    public void setStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

}
