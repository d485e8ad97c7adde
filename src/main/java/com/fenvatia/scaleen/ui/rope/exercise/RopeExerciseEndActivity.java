/*
 * Shows the results of a rope session. It reads a RopeUploadBean from the intent, fills the date,
 * speed, time, count and energy fields, and picks a success or fail icon and label from the bean's
 * challenge and target fields. onCreate sets up the status bar, then the fonts, then the data, in
 * that order. The left title control closes the screen, and the right icon shares a picture built
 * from the same bean. The formType extra only chooses which of the two left title controls is
 * visible.
 */
package com.fenvatia.scaleen.ui.rope.exercise;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.BitmapUtils;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.ShareManager;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.rope.bean.RopeUploadBean;
import com.fenvatia.scaleen.ui.rope.view.ShareExerciseView;

import java.util.Date;

public class RopeExerciseEndActivity extends BaseMVPActivity {
    @BindView(R.id.img_isSucc) ImageView isSuccImg;
    @BindView(R.id.tv_isSucc) TextView isSuccTv;
    @BindView(R.id.tv_date) TextView dateTv;
    @BindView(R.id.tv_speed) TextView speedTv;
    @BindView(R.id.tv_time) TextView timeTv;
    @BindView(R.id.tv_num) TextView numTv;
    @BindView(R.id.tv_energy) TextView energyTv;
    @BindView(R.id.id_title_tv) TextView mTitleTv;
    @BindView(R.id.id_left_tv) TextView mTitleLeftTv;
    @BindView(R.id.id_left_iv) ImageView mTitleLeftIv;
    private RopeUploadBean uploadBean;
    private UserBase userBase;
    int exerciseType;
    int formType;
    /**
     * These are the values of the formType extra: FORMTYPE_END shows the text back control, and
     * any other value shows the icon.
     */
    public static int FORMTYPE_END = 0;
    public static int FORMTYPE_REPORT = 1;
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exercise_end;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        initView();
        initData();
    }

    private void setupWindow() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
    }

    private void showResult(RopeUploadBean data) {
        // isChallenge 1 takes the challenge layout. challengeStatus 1 means success, and the count
        // is shown against the target in either case, for example 80/100.
        if (data.getIsChallenge() == 1) {
            if (data.getChallengeStatus() == 1) {
                isSuccImg.setImageResource(R.drawable.ts_ic_challenge_success);
                isSuccTv.setText(R.string.rope_challenge_succ);
            } else {
                isSuccImg.setImageResource(R.drawable.ts_ic_challenge_fail);
                isSuccTv.setText(R.string.rope_challenge_fail);
            }
            numTv.setText(data.getCount() + "/" + data.getTargetCount());
        } else {
            // Non-challenge results depend on targetType: 2 compares the count, 1 compares the
            // duration, and 3 always counts as complete. Any other value leaves the layout's icon
            // and label unchanged.
            boolean ifFinish = true;
            if (data.getTargetType() == 2) {
                // If the count falls short of the target, the target is appended: 80 against 100
                // shows 80/100. A count of 120 against 100 shows just 120.
                if (data.getTargetCount() > data.getCount()) {
                    isSuccImg.setImageResource(R.drawable.ts_ic_finish_fail);
                    isSuccTv.setText(R.string.rope_exercise_noend);
                    ifFinish = false;
                } else {
                    isSuccTv.setText(R.string.rope_exercise_end);
                    isSuccImg.setImageResource(R.drawable.ts_ic_finish_succ);
                }
                numTv.setText(data.getCount()
                        + (ifFinish ? "" : "/" + data.getTargetCount()));
            } else if (data.getTargetType() == 1) {
                // If the duration falls short, the target duration is appended to timeTv,
                // replacing the plain time set in initData. A met target leaves the plain
                // formatted duration.
                if (data.getTargetDuration() > data.getDuration()) {
                    isSuccTv.setText(R.string.rope_exercise_noend);
                    isSuccImg.setImageResource(R.drawable.ts_ic_finish_fail);
                    ifFinish = false;
                } else {
                    isSuccTv.setText(R.string.rope_exercise_end);
                    isSuccImg.setImageResource(R.drawable.ts_ic_finish_succ);
                }
                numTv.setText(data.getCount() + "");
                timeTv.setText(DateHelper.formatDurationHm(data.getDuration())
                        + (ifFinish ? "" :
                        "/" + DateHelper.formatDurationHm(data.getTargetDuration())
                ));
            } else if (data.getTargetType() == 3) {
                isSuccImg.setImageResource(R.drawable.ts_ic_finish_succ);
                isSuccTv.setText(R.string.rope_exercise_complete);
                numTv.setText(data.getCount() + "");
            }
        }

    }

    /**
     * Renders a ShareExerciseView of the bean and passes it to ShareManager with a file path from
     * BitmapUtils.
     */
    private void share(RopeUploadBean uploadBean) {
        ShareExerciseView view = new ShareExerciseView(RopeExerciseEndActivity.this,
                uploadBean);
        ShareManager.share(RopeExerciseEndActivity.this, view,
                BitmapUtils.buildExerciseSharePicPath(getApplicationContext()));
    }

    @OnClick({R.id.id_left_iv,R.id.id_left_tv, R.id.id_right_iv})
    public void onClickEvent(View view) {
        // Both left ids finish the screen; initData decides which of them is visible.
        switch (view.getId()) {
            case R.id.id_left_iv:
            case R.id.id_left_tv:
                finish();
                break;
            case R.id.id_right_iv:
                share(uploadBean);
                break;
        }

    }

    private void initData() {
        // These keys must match the ones written in to.
        uploadBean = (RopeUploadBean) getIntent().getSerializableExtra("uploadRopeBean");
        exerciseType = getIntent().getIntExtra("type", 0);
        formType = getIntent().getIntExtra("formType", 0);
        // Without a bean, no field is filled and both left title controls keep their layout
        // visibility.
        if (uploadBean == null) {
            return;
        }
        energyTv.setText(uploadBean.getEnergy() + "");
        // timeTv first gets the plain duration, and showResult may replace it. The speed below is
        // jumps per minute: 150 jumps in 90 s gives 150 / 1.5 = 100. A duration of 0 makes the
        // float division infinite (NaN for 0 jumps), which Math.round turns into Integer.MAX_VALUE
        // (0 for NaN).
        timeTv.setText(DateHelper.formatDurationHm(uploadBean.getDuration()));
        // End time in seconds, converted to milliseconds
        dateTv.setText(DateHelper.formatDateTimePattern(
                new Date((uploadBean.getStartTime() + uploadBean.getDuration()) * 1000L),
                EnumDateFormatter.DATE_TIME_STR.getFormatter()
        ));
        // Jumps per minute
        speedTv.setText(Math.round(uploadBean.getCount() / (uploadBean.getDuration() / 60f)) + "");
        // Runs after the plain fields are set, so its count and time text are the ones left
        // showing.
        showResult(uploadBean);
        userBase = UserInfoManager.getInstance().getCurrentUserInfo();

        // A missing formType extra reads as 0, which equals FORMTYPE_END, so the text control is
        // shown by default.
        if (formType == FORMTYPE_END) {
            mTitleLeftTv.setVisibility(View.VISIBLE);
            mTitleLeftIv.setVisibility(View.GONE);
        } else {
            mTitleLeftTv.setVisibility(View.GONE);
            mTitleLeftIv.setVisibility(View.VISIBLE);
        }

    }


    private void initView() {
        Typeface typeface = TypefaceLoader.getAlibabaBold(this);
        speedTv.setTypeface(typeface);
        timeTv.setTypeface(typeface);
        numTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);
    }

    /**
     * formtype is read back as formType; type is stored in exerciseType.
     */
    public static void to(Context context, RopeUploadBean uploadBean, int type, int formtype) {
        Intent intent = new Intent(context, RopeExerciseEndActivity.class);
        intent.putExtra("uploadRopeBean", uploadBean);
        intent.putExtra("type", type);
        intent.putExtra("formType", formtype);
        context.startActivity(intent);
    }
}
