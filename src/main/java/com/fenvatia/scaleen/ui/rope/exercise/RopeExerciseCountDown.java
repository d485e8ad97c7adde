/*
 * Counts down seconds before a rope exercise, playing a sound on each tick, then opens the
 * exercise screen that matches the type it was started with and finishes itself. Callers start it
 * through one of the two to methods, which put the type and, for challenges, the model into the
 * intent. onCreate reads them back, takes the start count from VoiceSettings and posts the first
 * tick. A single Runnable drives the ticks by rescheduling itself on handler, and onPause,
 * onResume and onDestroy cancel or restart that chain so only one copy of it is queued.
 */
package com.fenvatia.scaleen.ui.rope.exercise;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeModel;
import com.fenvatia.scaleen.ui.rope.exercise.challenge.RopeChallengeGapActivity;
import com.fenvatia.scaleen.ui.rope.exercise.challenge.RopeChallengeGapNoActivity;
import com.fenvatia.scaleen.ui.rope.exercise.freedom.RopeExerciseingFreedomActivity;
import com.fenvatia.scaleen.ui.rope.exercise.num.RopeExerciseingNumActivity;
import com.fenvatia.scaleen.ui.rope.exercise.time.RopeExerciseingTimeActivity;
import com.fenvatia.scaleen.ui.rope.voice.SoundPlayer;
import com.fenvatia.scaleen.ui.rope.voice.VoiceSettings;

public class RopeExerciseCountDown extends BaseMVPActivity {
    @BindView(R.id.tv_number) TextView numberTv;
    private Handler handler;
    SoundPlayer voicePlayer;
    /**
     * Seconds still to show. It is not reset on resume, so after a pause the countdown continues
     * from where it stopped.
     */
    private int remainingSeconds;
    private RopeChallengeModel challengeModel;
    /**
     * 0, 1, 2 and 3 each select a screen in startNextExercise. A missing extra gives -1, which
     * matches none of them, so the activity just finishes.
     */
    private int exerciseType;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private void tick() {
        // At zero the chain is not rescheduled, so ticking stops here. With a start count of 3,
        // the ticks show 3, 2 and 1 one second apart; the fourth tick plays d2, and the next
        // screen opens about 200 ms later.
        if (remainingSeconds == 0) {
            // Only the sound depends on isActive(); the handoff and the count go on either way.
            if (isActive()) {
                voicePlayer.playAsset("d2");
            }
            // This is a separate Runnable posted through ActivityStack, so
            // removeCallbacks(tickRunnable) never removes it. The isFinishing check is what keeps
            // it from opening a screen once this one has finished.
            ActivityStack.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    startNextExercise();
                }
            }, 200);
        } else {
            // The next tick is queued before the text changes, so the ticks stay about one second
            // apart.
            handler.postDelayed(tickRunnable, 1000);
            if (isActive()) {
                voicePlayer.playAsset("d");
            }
            // Shows the value before the decrement, so the smallest number shown is 1.
            numberTv.setText(remainingSeconds + "");
            remainingSeconds--;
        }
    }

    private void startNextExercise() {
        if (exerciseType == 0) {
            RopeExerciseingNumActivity.to(this);
        } else if (exerciseType == 1) {
            RopeExerciseingTimeActivity.to(this);
        } else if (exerciseType == 2) {
            RopeExerciseingFreedomActivity.to(this);
        } else if (exerciseType == 3) {
            // Only type 3 reads the model from the intent, so only this branch uses
            // challengeModel.
            if (challengeModel.isGapRope()) {
                RopeChallengeGapActivity.to(this, challengeModel);
            } else {
                RopeChallengeGapNoActivity.to(this, challengeModel);
            }

        }
        // Runs for every type, including one that matched no branch, so the countdown is not left
        // behind the exercise screen.
        finish();
    }

    public static void to(Context context, int type, RopeChallengeModel challengeModel) {
        Intent intent = new Intent(context, RopeExerciseCountDown.class);
        intent.putExtra("type", type);
        intent.putExtra("model", challengeModel);
        context.startActivity(intent);
    }

    public static void to(Context context, int type) {
        Intent intent = new Intent(context, RopeExerciseCountDown.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exercise_count_down;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exerciseType = getIntent().getIntExtra("type", -1);
        SystemBarUtils.setTranslucentStatus(this);
        if (exerciseType == 3) {
            challengeModel = (RopeChallengeModel) getIntent().getSerializableExtra("model");
        }
        voicePlayer = new SoundPlayer(this);
        // With a count of 0, the first tick hands off at once and no number is shown.
        remainingSeconds = VoiceSettings.getCountdownNum();
        numberTv.setTypeface(TypefaceLoader.getAlibabaBold(this));
        handler = new Handler();
        handler.post(tickRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tickRunnable);
        voicePlayer.finalize();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the ticks, and remainingSeconds keeps its value.
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first means a tick already queued, such as the one from onCreate, is replaced
        // rather than doubled.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the countdown runs.
    }
}
