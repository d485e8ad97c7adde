/*
 * Shows the free-jump start screen, which lets the user start a session only while the rope is
 * connected and otherwise offers the Bluetooth search screen. Connection state is read from
 * RopeConnectionManager in onCreate. It is read again on each RopeDataHolders.NullMarker event
 * posted on the default EventBus. updateBleState switches the search row and the start button
 * together. Starting opens RopeExerciseCountDown and closes this screen, and the title bar's right
 * icon opens the exercise settings.
 */
package com.fenvatia.scaleen.ui.rope.exercise.freedom;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.rope.RopeConnectionManager;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleSearchActivity;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseCountDown;
import com.fenvatia.scaleen.ui.rope.exercise.setting.RopeExerciseSettingActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RopeExerciseFreedomActivity extends BaseMVPActivity {


    @BindView(R.id.title_view)
    CustomTitleView customTitleView;
    @BindView(R.id.ll_ble)
    LinearLayout bleLayout;
    @BindView(R.id.btn_go)
    FrameLayout btnGo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first state read and unregistered in onDestroy, so connection
        // events that arrive while this screen exists keep the start button current.
        EventBus.getDefault().register(this);
        updateBleState();
        initRightButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exercise_freedom;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @OnClick({R.id.ll_ble, R.id.btn_go})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                // The throttle is keyed on the button id, so a second tap inside its window is
                // dropped instead of opening a second countdown.
                if (!ClickThrottle.tryAcquire(R.id.btn_go)) {
                    return;
                }
                // Passes 2 to the countdown and then finishes, so leaving the session does not
                // return to this start screen.
                RopeExerciseCountDown.to(this, 2);

                finish();

                break;
            case R.id.ll_ble:
                RopeBleSearchActivity.to(this, RopeBleSearchActivity.BOTTOM);
                // Slides the search screen in from the bottom while this screen stays still.
                overridePendingTransition(R.anim.search_ble_botton_in, R.anim.no_anim);
                break;
            default:
                break;
        }
    }

    /**
     * When disconnected, the search row is shown and the start button is dimmed to 30% and not
     * clickable. When connected, the row is gone and the button is fully opaque and clickable.
     */
    private void updateBleState() {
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

    @Subscribe
    public void belConnectEvent(RopeDataHolders.NullMarker event) {
        updateBleState();
    }

    private void initRightButton() {
        // Makes the status bar translucent, then restyles the title's right icon as a 22 dp square
        // settings button with a 10 dp right margin.
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        customTitleView.setRightShowMode(CustomTitleView.RIGHT_MODE_MORE);
        ImageView imgMore = customTitleView.getRightImgMore();
        imgMore.setBackground(null);
        imgMore.setImageResource(R.drawable.ts_exerceing_set);
        // The cast holds only while the icon's parent inside the title view is a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgMore.getLayoutParams();
        layoutParams.width = AppDeviceUtils.dpToPxFromApp(22.0f);
        layoutParams.height = AppDeviceUtils.dpToPxFromApp(22.0f);
        layoutParams.rightMargin = AppDeviceUtils.dpToPxFromApp(10.0f);
        imgMore.setLayoutParams(layoutParams);
        imgMore.setOnClickListener(v -> {
            openSettings(v);
        });
    }

    public static void to(Context context) {
        Intent intent = new Intent(context, RopeExerciseFreedomActivity.class);
        context.startActivity(intent);
    }

    private void openSettings(View v) {
        RopeExerciseSettingActivity.to(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
