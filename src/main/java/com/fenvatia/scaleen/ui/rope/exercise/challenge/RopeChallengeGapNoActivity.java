/*
 * Runs a challenge exercise screen that shows rope count and elapsed time but no energy value. It
 * reads the chosen challenge from the intent, shows its title and target, and hands the session to
 * an exercise presenter. The presenter updates the screen through refreshShowData, refreshTime and
 * setEndButtonEable, and leaves it through toEndActvity or toHomeActvity. Lifecycle callbacks and
 * the end view's long press are forwarded to the presenter.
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

public class RopeChallengeGapNoActivity extends BaseMVPActivity implements ExerciseContract.ExerciseView, RopeLongEndView.LongEndClickListener {

    @BindView(R.id.tv_value)
    TextView valueTv;
    @BindView(R.id.tv_target)
    TextView targetTv;
    /**
     * Written by both refreshShowData and refreshTime, so the latest call decides what it shows.
     */
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.title_view)
    CustomTitleView customTitleView;
    @BindView(R.id.view_long_end)
    RopeLongEndView longEndView;

    private ExerciseContract.ExercisePresenter presenter;

    private RopeChallengeModel challengeModel;

    private String title;

    private void initView() {
        Typeface typeface = TypefaceLoader.getBoldTypeface(this);
        valueTv.setTypeface(typeface);
        timeTv.setTypeface(typeface);
        longEndView.setOnLongEndClickListener(this);
    }

    private void noOp() {}

    private void initData() {
        // Read under the key the static to method uses. With no extra, the early return leaves
        // title, target text and title bar untouched.
        challengeModel = (RopeChallengeModel) getIntent().getSerializableExtra("challengeModel");
        if (challengeModel == null)
            return;
        title = getString(R.string.rope_challenge) + "-" + challengeModel.getTitle();
        // The leading space makes the count a string, e.g. a target of 50 shows as " 50".
        targetTv.setText(" " + challengeModel.getTargetCount());

        initTitleBar();

    }

    private void initTitleBar() {
        customTitleView.setTitleResource(title);
        SystemBarUtils.setTranslucentStatus(this);
        // Hiding the back control pairs with the empty onBackPressed, so the screen closes only
        // through finish in toHomeActvity or toEndActvity.
        customTitleView.getBackLL().setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exerciseing_challenge_gap_no;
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

        // Must follow initData so the model taken from the intent is what the presenter receives.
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
        // heat is not shown, because no energy view is bound on this screen.
        timeTv.setText(DateHelper.formatDurationHm(timeCount));
        valueTv.setText(ropeCount + "");
    }

    @Override
    public void setEndButtonEable(boolean clickable) {
        longEndView.setClickable(clickable);
    }

    @Override
    public void toEndActvity(RopeUploadBean bean, int exerciseMode) {
        // finish removes this screen so that back from the result screen does not return to it.
        RopeExerciseEndActivity.to(this, bean, exerciseMode, RopeExerciseEndActivity.FORMTYPE_END);
        finish();
    }

    @Override
    public void refreshTime(String timeString) {
        timeTv.setText(timeString);
    }

    @Override
    public void onLongEndClick() {
        presenter.endExercise();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clear();
    }

    /**
     * initData reads this extra back under the same "challengeModel" key.
     */
    public static void to(Context context, RopeChallengeModel challengeModel) {
        Intent intent = new Intent(context, RopeChallengeGapNoActivity.class);
        intent.putExtra("challengeModel", challengeModel);
        context.startActivity(intent);
    }
}
