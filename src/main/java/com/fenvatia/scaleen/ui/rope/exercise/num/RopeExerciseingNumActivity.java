/*
 * Shows a running count-based jump session and passes its lifecycle to RopeExerciseingPresenter.
 * The presenter is built in createPresenter, started with mode 0 in onCreate, told about onResume
 * and onStop, and cleared on destroy. It pushes figures back through refreshShowData and
 * refreshTime, and it leaves the screen through toEndActvity or toHomeActvity. Holding the end
 * view calls endExercise, and setEndButtonEable lets the presenter switch that view's clickable
 * flag.
 */
package com.fenvatia.scaleen.ui.rope.exercise.num;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

/**
 * Running screen for a session by count, opened by RopeExerciseCountDown for type 0. The jumps
 * are the main figure, beside the target the setup screen stored; the presenter ends the session
 * when the count reaches it, or the user holds the end view.
 */
public class RopeExerciseingNumActivity extends BaseMVPActivity
        implements ExerciseContract.ExerciseView, RopeLongEndView.LongEndClickListener {

    TextView valueTv;
    TextView targetTv;
    RopeLongEndView longEndView;
    TextView timeTv;
    TextView energyTv;
    CustomTitleView customTitleView;
    /**
     * Assigned only in createPresenter; onCreate uses it right after super.onCreate, so it must be
     * set by then.
     */
    private ExerciseContract.ExercisePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exerciseing_num;
    }

    @Override
    public Presenter createPresenter() {
        presenter = new RopeExerciseingPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById needs the content view in place, so these lookups follow super.onCreate.
        valueTv = findViewById(R.id.tv_value);
        targetTv = findViewById(R.id.tv_target);
        longEndView = findViewById(R.id.view_long_end);
        timeTv = findViewById(R.id.tv_time);
        energyTv = findViewById(R.id.tv_energy);
        customTitleView = findViewById(R.id.title_view);
        // 0 is the count mode, as RopeExerciseCountDown starts it.
        presenter.init(0, null);
        // initView runs after init and reads the target from RopeConfigPrefs once, so a target
        // changed later does not show here.
        initView();
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        // The title's back button is hidden, which matches the back key doing nothing.
        customTitleView.getBackLL().setVisibility(View.GONE);
    }

    private void initView() {
        Typeface typeface = TypefaceLoader.getAlibabaBold(this);
        valueTv.setTypeface(typeface);
        timeTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);
        targetTv.setTypeface(typeface);
        // Adding the int to an empty string gives its text, e.g. 500 becomes "500".
        targetTv.setText("" + RopeConfigPrefs.getExerciseTargetNum());
        longEndView.setOnLongEndClickListener(this);
    }

    public static void to(Context context) {
        context.startActivity(new Intent(context, RopeExerciseingNumActivity.class));
    }

    /**
     * The back key cannot leave a running session.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clear();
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

    @Override
    public void refreshTime(String time) {
        timeTv.setText(time);
    }

    @Override
    public void refreshShowData(int time, int count, int kal) {
        // count and kal are shown as plain integers, while time goes through
        // DateHelper.formatDurationHm.
        valueTv.setText(count + "");
        timeTv.setText(DateHelper.formatDurationHm(time));
        energyTv.setText("" + kal);
    }

    @Override
    public void toEndActvity(RopeUploadBean bean, int type) {
        RopeExerciseEndActivity.to(this, bean, type, RopeExerciseEndActivity.FORMTYPE_END);
        // finish() follows, so the running screen is gone from the back stack once the end screen
        // opens.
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

    @Override
    public void setEndButtonEable(boolean enable) {
        // Only the clickable flag changes; the view stays visible either way.
        longEndView.setClickable(enable);
    }

    @Override
    public void onLongEndClick() {
        presenter.endExercise();
    }
}
