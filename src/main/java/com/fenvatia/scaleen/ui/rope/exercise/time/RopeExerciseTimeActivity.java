/*
 * Shows the pre-start screen of a timed rope exercise. It displays the saved target duration, lets
 * the user change it through RopeTargetTimeDialogFragment, and starts the countdown. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy; each
 * RopeDataHolders.NullMarker event rechecks the rope connection through RopeConnectionManager and
 * switches the connect prompt and the go button to match. A chosen target is written to
 * RopeConfigPrefs and shown at once, so the exercise screen later reads the same value. Pressing
 * go opens RopeExerciseCountDown with 1 and closes this screen.
 */
package com.fenvatia.scaleen.ui.rope.exercise.time;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.rope.RopeConnectionManager;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleSearchActivity;
import com.fenvatia.scaleen.ui.rope.data.RopeConfigPrefs;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseCountDown;
import com.fenvatia.scaleen.ui.rope.exercise.setting.RopeExerciseSettingActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RopeExerciseTimeActivity extends BaseMVPActivity {

    @BindView(R.id.title_view)
    CustomTitleView customTitleView;
    /**
     * Label naming the kind of target; initView fills it with the duration string resource.
     */
    @BindView(R.id.tv_target)
    TextView tragetTypeTv;
    /**
     * Holds the target duration formatted by DateHelper.formatDurationHm, set from prefs on create
     * and again whenever the dialog is confirmed.
     */
    @BindView(R.id.ed_target_value)
    TextView targetValueEd;
    @BindView(R.id.tv_edit)
    TextView editTv;
    @BindView(R.id.ll_ble)
    LinearLayout bleLayout;
    /**
     * Start button; refreshBleState fades it to 0.2 alpha and stops its clicks while no rope is
     * connected.
     */
    @BindView(R.id.btn_go)
    FrameLayout btnGo;

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exercise_time;
    }

    @Override
    public Presenter createPresenter() {
        // No presenter: this screen reads RopeConnectionManager and RopeConfigPrefs directly.
        return null;
    }


    /**
     * Any NullMarker posted on the default bus triggers a recheck; nothing from the event itself
     * is read.
     */
    @Subscribe
    public void belConnectEvent(RopeDataHolders.NullMarker joinCommunity) {
        refreshBleState();
    }

    /**
     * Derives the whole connection UI from the manager's current state, so it can be called any
     * number of times. Disconnected shows the connect row and disables go; connected hides the row
     * and restores full alpha and clicks.
     */
    private void refreshBleState() {
        if (!RopeConnectionManager.getInstance().isConnected()) {
            bleLayout.setVisibility(View.VISIBLE);
            btnGo.setAlpha(0.2f);
            btnGo.setClickable(false);
        } else {
            bleLayout.setVisibility(View.GONE);
            btnGo.setClickable(true);
            btnGo.setAlpha(1f);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the default bus would keep a
        // reference to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        initView();
        // Sets the initial state, because the subscriber only runs on events that arrive later.
        refreshBleState();
        initSettingButton();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void openSettings(View v) {
        RopeExerciseSettingActivity.to(this);
    }

    /**
     * Besides the settings icon, this also makes the status bar translucent and sets its UI flags.
     * The title view's right image is resized to 22dp square with a 10dp right margin; the cast
     * assumes its parent is a LinearLayout.
     */
    private void initSettingButton() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(RopeExerciseTimeActivity.this, true);
        customTitleView.setRightShowMode(CustomTitleView.RIGHT_MODE_MORE);
        ImageView settingIv = customTitleView.getRightImgMore();
        settingIv.setBackground(null);
        settingIv.setImageResource(R.drawable.ts_exerceing_set);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) settingIv.getLayoutParams();
        layoutParams.width = AppDeviceUtils.dpToPxFromApp(22.0f);
        layoutParams.height = AppDeviceUtils.dpToPxFromApp(22.0f);
        layoutParams.rightMargin = AppDeviceUtils.dpToPxFromApp(10.0f);
        settingIv.setLayoutParams(layoutParams);
        // Tapping the icon opens RopeExerciseSettingActivity and leaves this screen open
        // underneath.
        settingIv.setOnClickListener(this::openSettings);
    }

    /**
     * Reached through the debouncing click listeners that RopeExerciseTimeActivity_ViewBinding
     * installs on these three views.
     */
    @OnClick({R.id.tv_edit, R.id.ll_ble,
            R.id.btn_go})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                // Ignores the tap when ClickThrottle.tryAcquire refuses the go button's id, on top
                // of the binding's own debouncing.
                if (!ClickThrottle.tryAcquire(R.id.btn_go)) {
                    return;
                }
                // 开启运动
                RopeExerciseCountDown.to(this, 1);
                // Finishing here means leaving the countdown does not return to this screen.
                finish();
                break;
            case R.id.tv_edit:
                showTargetDialog();
                break;
            case R.id.ll_ble:
                // Opens the BLE search in its BOTTOM mode with a slide-in from the bottom; this
                // screen stays underneath.
                RopeBleSearchActivity.to(this, RopeBleSearchActivity.BOTTOM);
                overridePendingTransition(R.anim.search_ble_botton_in, R.anim.no_anim);
                break;
            default:
                break;
        }
    }

    /**
     * A new dialog is built on every tap. The listener is set right after show(), which only
     * commits the transaction, so it is in place before any confirm click can happen.
     */
    private void showTargetDialog() {
        RopeTargetTimeDialogFragment fragment = new RopeTargetTimeDialogFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragment.show(ft, "TargetTimeDialogFragment");
        fragment.setTargetSelectListener((seconds, formattedTime) ->
                saveTarget(seconds, formattedTime));
    }

    /**
     * Saves the seconds first, then shows the string the dialog already formatted, so the prefs
     * and the label agree.
     */
    private void saveTarget(int seconds, String formattedTime) {
        RopeConfigPrefs.setExerciseTargetTime(seconds);
        targetValueEd.setText(formattedTime);
    }

    private void initView() {
        Typeface typeface = TypefaceLoader.getAlibabaBold(this);
        targetValueEd.setTypeface(typeface);
        tragetTypeTv.setText(getResources().getString(R.string.rope_target_duration));
        // Uses the same formatter as the dialog's result, so the label looks the same before and
        // after an edit.
        targetValueEd.setText(DateHelper.formatDurationHm(RopeConfigPrefs.getExerciseTargetTime()));
    }

    /**
     * Starts this screen with no extras; everything it shows comes from prefs and the connection
     * manager.
     */
    public static void to(Context context) {
        Intent intent = new Intent(context, RopeExerciseTimeActivity.class);
        context.startActivity(intent);
    }
}
