/*
 * Runs the live screen of a timed rope exercise, showing elapsed time, count and energy while
 * RopeExerciseingPresenter does the tracking. createPresenter builds the presenter, onCreate
 * starts it with init(1, null), and onResume, onStop and onDestroy are passed on to it. The
 * presenter calls back through ExerciseContract.ExerciseView to refresh the numbers, allow or
 * block ending, and leave the screen. Back press is ignored and the title's back control is
 * hidden, so ending goes through RopeLongEndView, whose onLongEndClick callback asks the presenter
 * to end the exercise.
 */
package com.fenvatia.scaleen.ui.rope.exercise.time;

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
import com.fenvatia.scaleen.ui.rope.bean.RopeUploadBean;
import com.fenvatia.scaleen.ui.rope.data.RopeConfigPrefs;
import com.fenvatia.scaleen.ui.rope.exercise.ExerciseContract;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseEndActivity;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseingPresenter;
import com.fenvatia.scaleen.ui.rope.view.RopeLongEndView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeExerciseingTimeActivity extends BaseMVPActivity
        implements ExerciseContract.ExerciseView, RopeLongEndView.LongEndClickListener {

    @BindView(R.id.tv_value)
    TextView valueTv;
    @BindView(R.id.tv_target)
    TextView targetTv;
    @BindView(R.id.view_long_end)
    RopeLongEndView longEndView;
    @BindView(R.id.tv_time)
    TextView timeOrNumTv;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_energy)
    TextView energyTv;
    @BindView(R.id.title_view)
    CustomTitleView customTitleView;
    /**
     * Set by createPresenter. onCreate uses it right after super.onCreate, so the base class has
     * to call createPresenter during that call.
     */
    private ExerciseContract.ExercisePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exerciseing_time;
    }

    @Override
    public Presenter createPresenter() {
        presenter = new RopeExerciseingPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the presenter once per creation; clear() in onDestroy is its counterpart.
        presenter.init(1, null);
        initView();
        hideBackButton();
    }


    /**
     * Empty, so the system back action does nothing and the session keeps running.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clear();
    }

    private void hideBackButton() {
        SystemBarUtils.setTranslucentStatus(RopeExerciseingTimeActivity.this);
        SystemBarUtils.setSystemUiFlags(RopeExerciseingTimeActivity.this, true);
        customTitleView.getBackLL().setVisibility(View.GONE);
    }

    private void initView() {
        Typeface typeface = TypefaceLoader.getAlibabaBold(RopeExerciseingTimeActivity.this);
        valueTv.setTypeface(typeface);
        timeOrNumTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);
        targetTv.setTypeface(typeface);
        // Shows the target saved through RopeTargetTimeDialogFragment, using the same formatter as
        // the elapsed time.
        targetTv.setText("" + DateHelper.formatDurationHm(RopeConfigPrefs.getExerciseTargetTime()));
        // The activity itself is the long-end listener; see onLongEndClick.
        longEndView.setOnLongEndClickListener(this);
    }

    public static void to(Context context) {
        Intent intent = new Intent(context, RopeExerciseingTimeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * refreshTime and refreshShowData both write valueTv, so whichever the presenter calls last
     * decides what is shown.
     */
    @Override
    public void refreshTime(String time) {
        valueTv.setText(time);
    }

    /**
     * time is formatted like the target so the two read alike; count goes to timeOrNumTv and kal
     * to energyTv as plain integers.
     */
    @Override
    public void refreshShowData(int time, int count, int kal) {
        valueTv.setText(DateHelper.formatDurationHm(time));
        timeOrNumTv.setText(count + "");
        energyTv.setText("" + kal);
    }

    /**
     * Passes the result bean and type on with FORMTYPE_END, then finishes so the end screen cannot
     * go back to a running session.
     */
    @Override
    public void toEndActvity(RopeUploadBean bean, int type) {
        RopeExerciseEndActivity.to(this, bean, type, RopeExerciseEndActivity.FORMTYPE_END);
        finish();
    }

    @Override
    public void toHomeActvity() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Turning off clicks on longEndView is how the presenter blocks ending the exercise.
     */
    @Override
    public void setEndButtonEable(boolean enable) {
        longEndView.setClickable(enable);
    }

    @Override
    public void onLongEndClick() {
        presenter.endExercise();
    }
}
