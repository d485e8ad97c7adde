/*
 * Runs a challenge exercise screen. It reads the chosen challenge from the intent, shows its title
 * and target, and hands the session to an exercise presenter. The presenter drives the screen
 * through refreshShowData, refreshTime and setEndButtonEable. It ends the screen with
 * toEndActvity, which opens the result screen, or with toHomeActvity. onResume, onStop and
 * onDestroy are forwarded to the presenter, and a long press on the end view asks it to end the
 * exercise.
 */
package com.fenvatia.scaleen.ui.rope.exercise.challenge;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeModel;
import com.fenvatia.scaleen.ui.rope.bean.RopeUploadBean;
import com.fenvatia.scaleen.ui.rope.exercise.ExerciseContract;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseEndActivity;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseingPresenter;
import com.fenvatia.scaleen.ui.rope.view.RopeLongEndView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeChallengeGapActivity extends BaseMVPActivity implements ExerciseContract.ExerciseView, RopeLongEndView.LongEndClickListener {

    @BindView(R.id.tv_value)
    TextView valueTv;
    @BindView(R.id.tv_target)
    TextView targetTv;
    /**
     * Shared by refreshShowData and refreshTime, so whichever writes last is what shows.
     */
    @BindView(R.id.tv_time)
    TextView timeOrNumTv;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_energy)
    TextView energyTv;
    @BindView(R.id.view_long_end)
    RopeLongEndView longEndView;
    @BindView(R.id.title_view)
    CustomTitleView customTitleView;


    private ExerciseContract.ExercisePresenter presenter;

    private RopeChallengeModel challengeModel;

    private String title;

    private void initView() {
        Typeface typeface = TypefaceLoader.getBoldTypeface(this);
        valueTv.setTypeface(typeface);
        timeOrNumTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);
        longEndView.setOnLongEndClickListener(this);
    }

    private void initData() {
        // The static to method puts the model under this same key. Without the extra, the method
        // returns early, leaving title, target text and title bar unset.
        challengeModel = (RopeChallengeModel) getIntent().getSerializableExtra("challengeModel");
        if (challengeModel == null)
            return;
        title = getString(R.string.rope_challenge) + "-" + challengeModel.getTitle();
        // Prefixing a space turns the count into text, e.g. a target of 200 shows as " 200".
        targetTv.setText(" " + challengeModel.getTargetCount());

        initTitleBar();
    }

    private void initTitleBar() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        customTitleView.setTitleResource(title);
        // The back control is hidden and onBackPressed does nothing, so the screen closes only
        // through finish in toHomeActvity or toEndActvity.
        customTitleView.getBackLL().setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exerciseing_challenge_gap;
    }

    @Override
    public Presenter createPresenter() {
        presenter = new RopeExerciseingPresenter(this);
        return presenter;
    }

    @Override
    public void toHomeActvity() {
        finish();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();

        // Called after initData so the model read from the intent is passed on. presenter must
        // already be set by createPresenter at this point.
        presenter.init(3, challengeModel);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void refreshShowData(int timeCount, int ropeCount, int heat) {
        // timeCount goes through DateHelper.formatDurationHm, while ropeCount and heat are shown
        // as plain integers.
        timeOrNumTv.setText(DateHelper.formatDurationHm(timeCount));
        valueTv.setText(ropeCount + "");
        energyTv.setText(heat + "");
    }

    @Override
    public void setEndButtonEable(boolean clickable) {
        longEndView.setClickable(clickable);
    }

    @Override
    public void toEndActvity(RopeUploadBean bean, int exerciseMode) {
        // finish follows so that this exercise screen is not left beneath the result screen.
        RopeExerciseEndActivity.to(this, bean, exerciseMode, RopeExerciseEndActivity.FORMTYPE_END);
        finish();
    }

    @Override
    public void refreshTime(String timeString) {
        timeOrNumTv.setText(timeString);
    }

    @Override
    public void onLongEndClick() {
        // A long press on the end view is handed to presenter.endExercise.
        presenter.endExercise();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clear();
    }

    /**
     * initData reads the model back under the same "challengeModel" key with getSerializableExtra.
     */
    public static void to(Context context, RopeChallengeModel challengeModel) {
        Intent intent = new Intent(context, RopeChallengeGapActivity.class);
        intent.putExtra("challengeModel", challengeModel);
        context.startActivity(intent);
    }
}
