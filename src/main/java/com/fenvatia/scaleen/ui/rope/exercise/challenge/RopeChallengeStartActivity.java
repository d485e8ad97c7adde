/*
 * Shows one challenge passed in through the "challengeModel" intent extra and lets the user start
 * it once the rope is connected. onCreate registers on the default EventBus and then sets the
 * connection state, fonts and challenge details in that order. The bound views must exist right
 * after super.onCreate, because refreshBleState uses them first. Each RopeDataHolders.NullMarker
 * event re-checks the connection, so the go button is enabled only while RopeConnectionManager
 * reports a connection. Go hands the model to RopeExerciseCountDown and closes this screen. The
 * Bluetooth strip opens the device search screen instead.
 */
package com.fenvatia.scaleen.ui.rope.exercise.challenge;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.rope.RopeConnectionManager;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeModel;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleSearchActivity;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseCountDown;
import com.fenvatia.scaleen.ui.rope.exercise.setting.RopeExerciseSettingActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RopeChallengeStartActivity extends BaseMVPActivity {

    @BindView(R.id.title_view)
    CustomTitleView customTitleView;

    private String title;

    private RopeChallengeModel challengeModel;

    @BindView(R.id.ll_ble)
    LinearLayout bleLayout;

    @BindView(R.id.btn_go)
    FrameLayout btnGo;

    @BindView(R.id.tv_target_num)
    TextView targetNumTv;

    @BindView(R.id.tv_target_type)
    TextView targetTypeTv;

    @BindView(R.id.tv_challenge_title)
    TextView challengeTitleTv;

    @BindView(R.id.iv_challenge)
    ImageView mChallengeIv;

    @BindView(R.id.tv_challenge_num)
    TextView mChallengeNumTv;

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_challenge_start;
    }

    @Override
    public Presenter createPresenter() {
        // No presenter is used; all data comes from the intent extra.
        return null;
    }

    /**
     * The extra key must match the one read in initData, and the model travels as a Serializable.
     */
    public static void to(Context context, RopeChallengeModel model) {
        Intent intent = new Intent(context, RopeChallengeStartActivity.class);
        intent.putExtra("challengeModel", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus does not keep holding this activity.
        EventBus.getDefault().register(this);
        refreshBleState();
        initView();
        initData();
    }

    /**
     * With the default EventBus thread mode, this runs on whichever thread posts the event.
     */
    @Subscribe
    public void belConnectEvent(RopeDataHolders.NullMarker event) {
        refreshBleState();
    }

    /**
     * When disconnected, the Bluetooth prompt is shown and go is faded to 0.3 and made
     * unclickable. Connecting reverses both.
     */
    private void refreshBleState() {
        if (!RopeConnectionManager.getInstance().isConnected()) {
            bleLayout.setVisibility(View.VISIBLE);
            btnGo.setAlpha(0.3f);
            btnGo.setClickable(false);
        } else {
            bleLayout.setVisibility(View.GONE);
            btnGo.setClickable(true);
            btnGo.setAlpha(1.0f);
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_go, R.id.ll_ble})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                // A tap refused by the throttle for this view id is ignored, so repeated taps do
                // not start several countdowns.
                if (!ClickThrottle.tryAcquire(R.id.btn_go)) {
                    return;
                }
                RopeExerciseCountDown.to(this, 3, challengeModel);
                // Finishing removes this screen, so leaving the countdown does not return here.
                finish();
                break;
            case R.id.ll_ble:
                RopeBleSearchActivity.to(this, RopeBleSearchActivity.BOTTOM);
                // Applies the search screen's enter animation while this screen stays still.
                overridePendingTransition(R.anim.search_ble_botton_in, R.anim.no_anim);
                break;
        }

    }

    /**
     * Hooked to the title bar's right icon in initTitleBar as a method reference.
     */
    private void onSettingClick(View view) {
        RopeExerciseSettingActivity.to(this);
    }

    /**
     * Must run after title is built, which is why initData calls it last. The layout params cast
     * assumes the icon sits in a LinearLayout, and sizes it to 22dp square with a 10dp right
     * margin.
     */
    private void initTitleBar() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        customTitleView.setTitleResource(title);
        customTitleView.setRightShowMode(CustomTitleView.RIGHT_MODE_MORE);
        ImageView settingIv = customTitleView.getRightImgMore();
        settingIv.setBackground(null);
        settingIv.setImageResource(R.drawable.ts_exerceing_set);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) settingIv.getLayoutParams();
        param.width = AppDeviceUtils.dpToPxFromApp(22.0f);
        param.height = AppDeviceUtils.dpToPxFromApp(22.0f);
        param.rightMargin = AppDeviceUtils.dpToPxFromApp(10.0f);
        settingIv.setLayoutParams(param);

        settingIv.setOnClickListener(this::onSettingClick);
    }

    private void initData() {
        challengeModel = (RopeChallengeModel) getIntent().getSerializableExtra("challengeModel");
        // With no model, the method returns before any text or the title bar is set up.
        if (challengeModel == null) return;
        // The title joins the challenge label and the model title with a hyphen, for example
        // "<challenge>-<title>".
        title = getString(R.string.rope_challenge) + "-" + challengeModel.getTitle();
        targetNumTv.setText(challengeModel.getTargetCount() + "");
        challengeTitleTv.setText(challengeModel.getTitle());
        if (challengeModel.isGapRope()) {
            targetTypeTv.setText(R.string.rope_challenge_target_gap);
        } else {
            // The minutes value is placed in front of the label, so a duration of 2 gives "2"
            // followed by the string.
            targetTypeTv.setText(challengeModel.getTargetDurationToMin() + getString(
                    R.string.rope_challenge_target_gap_no));
        }

        int num = challengeModel.getChallengeSuccCount();
        if (num == 0) {
            mChallengeIv.setImageDrawable(getResources().getDrawable(R.drawable.ts_list_success_0));
            mChallengeNumTv.setVisibility(View.GONE);
        } else {
            mChallengeIv.setImageDrawable(getResources().getDrawable(R.drawable.ts_list_success));
            mChallengeNumTv.setVisibility(View.VISIBLE);
        }
        // The count text is set even when it is 0 and hidden.
        mChallengeNumTv.setText(String.valueOf(num));
        initTitleBar();
    }

    private void initView() {
        targetNumTv.setTypeface(TypefaceLoader.getAlibabaBold(this));
        mChallengeNumTv.setTypeface(TypefaceLoader.getAlibabaRegular(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
