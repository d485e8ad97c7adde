/*
 * Runs the free-jump session screen. RopeExerciseingPresenter does the work and pushes totals back
 * through refreshShowData, while this activity only renders them and forwards lifecycle calls. A
 * long press on the end view asks the presenter to end. The presenter then calls toEndActvity or
 * toHomeActvity, and both finish this screen. Back presses are ignored, so the long press is the
 * path out.
 */
package com.fenvatia.scaleen.ui.rope.exercise.freedom;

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
import com.fenvatia.scaleen.ui.rope.exercise.ExerciseContract;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseEndActivity;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseingPresenter;
import com.fenvatia.scaleen.ui.rope.view.RopeLongEndView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeExerciseingFreedomActivity extends BaseMVPActivity implements ExerciseContract.ExerciseView, RopeLongEndView.LongEndClickListener {

    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_energy)
    TextView energyTv;
    @BindView(R.id.title_view)
    CustomTitleView customTitleView;

    @BindView(R.id.view_long_end)
    RopeLongEndView longEndView;

    /**
     * Assigned only in createPresenter, so that must already have run when onCreate's own code
     * uses it.
     */
    private ExerciseContract.ExercisePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initView();
        // Views are styled first so the presenter's first refresh lands on finished views; the
        // session is started with 2 and null.
        presenter.init(2, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exerciseing_freedom;
    }

    @Override
    public Presenter createPresenter() {
        presenter = new RopeExerciseingPresenter(this);
        return presenter;
    }

    private void initWindow() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        customTitleView.getBackLL().setVisibility(View.GONE);
    }

    private void initView() {
        Typeface bold = TypefaceLoader.getAlibabaBold(this);
        timeTv.setTypeface(bold);
        numTv.setTypeface(bold);
        energyTv.setTypeface(bold);

        longEndView.setOnLongEndClickListener(this);
    }

    @Override
    public void refreshShowData(int totalTime, int totalNumber, int totalCalorie) {
        // DateHelper formats the time, while count and calories show as plain integers, e.g. 120
        // jumps renders as "120".
        timeTv.setText(DateHelper.formatDurationHm(totalTime));
        numTv.setText(totalNumber + "");
        energyTv.setText(totalCalorie + "");
    }

    @Override
    public void refreshTime(String time) {

    }

    @Override
    public void toEndActvity(RopeUploadBean uploadBean, int type) {
        // Gives the upload data and session type to the end screen, then finishes so the end
        // screen takes this one's place.
        RopeExerciseEndActivity.to(this, uploadBean, type, RopeExerciseEndActivity.FORMTYPE_END);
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

    public static void to(Context context) {
        Intent intent = new Intent(context, RopeExerciseingFreedomActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds after the base teardown has run.
        presenter.clear();
    }

    /**
     * Left empty so Back cannot leave a running session.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onLongEndClick() {
        // The presenter decides how the session ends and calls back into one of the two navigation
        // methods.
        presenter.endExercise();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and stop reach the presenter after the base class has handled them.
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void setEndButtonEable(boolean unabled) {
        // Called by the presenter: true lets the long-press end view take input, false blocks it.
        longEndView.setClickable(unabled);
    }
}
