/*
 * Hosts the three reminder rows and ties them to the time picker and the exact-alarm permission
 * check. Each row is loaded for its slot on creation; a throttled tap opens
 * ScaleWeightAlertTimeDialog for that slot, and the confirmed "HH:mm" value goes back to the same
 * row through setTimeForType. When a row posts AlarmPermissionEvent, the activity runs
 * checkPermissionRunnable after a short delay; on Android 12 and later it either reloads the rows
 * or shows a prompt leading to the system exact-alarm settings, and returning from there schedules
 * the check again.
 */
package com.fenvatia.scaleen.ui.scale.setting.alert;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.component.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScaleNewAlertActivity extends BaseMVPActivity {

    private static final String TAG = "NewAlertActivity";

    @BindView(R.id.morningtime)
    CustomSelectTimeView morningTimeView;

    @BindView(R.id.nooningtime)
    CustomSelectTimeView nooningTimeView;

    @BindView(R.id.aftenooningtime)
    CustomSelectTimeView aftenoonTimeView;

    @Override
    public Presenter createPresenter() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_scale_new_alert;
    }

    public void initView() {

        // Loading sets each row's slot and switch state, so the three bound fields must be set by
        // the time initView runs; it may also fire each row's switch listener.
        morningTimeView.loadTimeForType(CustomSelectTimeView.TimeviewType.morning);
        nooningTimeView.loadTimeForType(CustomSelectTimeView.TimeviewType.nooning);
        aftenoonTimeView.loadTimeForType(CustomSelectTimeView.TimeviewType.aftenoon);

        morningTimeView.setOnClickListener(v -> onMorningClick(v));
        nooningTimeView.setOnClickListener(v -> onNooningClick(v));
        aftenoonTimeView.setOnClickListener(v -> onAfternoonClick(v));
    }

    private void onNooningClick(View v) {


        // A tap that ClickThrottle refuses for this view id is dropped and no dialog opens.
        if (!ClickThrottle.tryAcquire(v.getId())) {
            return;
        }

        this.showTimeDialog(CustomSelectTimeView.TimeviewType.nooning);
    }

    private void onAfternoonClick(View v) {

        if (!ClickThrottle.tryAcquire(v.getId())) {
            return;
        }

        this.showTimeDialog(CustomSelectTimeView.TimeviewType.aftenoon);
    }

    private void onMorningClick(View v) {

        if (!ClickThrottle.tryAcquire(v.getId())) {
            return;
        }

        this.showTimeDialog(CustomSelectTimeView.TimeviewType.morning);
    }


    /**
     * Routes the picked time to the row of the same slot; setTimeTextview stores it, reschedules
     * the alarm and turns the row on.
     */
    private void setTimeForType(CustomSelectTimeView.TimeviewType type, String time) {
        if (type == CustomSelectTimeView.TimeviewType.morning) {
            morningTimeView.setTimeTextview(time);
        } else if (type == CustomSelectTimeView.TimeviewType.nooning) {
            nooningTimeView.setTimeTextview(time);
        } else if (type == CustomSelectTimeView.TimeviewType.aftenoon) {
            aftenoonTimeView.setTimeTextview(time);
        }

    }

    private void showTimeDialog(CustomSelectTimeView.TimeviewType timeviewType) {
        ScaleWeightAlertTimeDialog targetTimeDialog = new ScaleWeightAlertTimeDialog();
        // The slot must be set before the dialog builds its hour wheel, which happens when its
        // view is created.
        targetTimeDialog.setTimeviewType(timeviewType);
        targetTimeDialog.show(getSupportFragmentManager(), "ScaleWeightAlertTimeDialog");
        // Attached after show(); the listener is read only when the user confirms, so it is in
        // place by then.
        targetTimeDialog.setOnTimeSelectedListener(currentTime -> {
            setTimeForType(timeviewType, currentTime);
        });


    }


    /**
     * Kept so a new permission prompt can dismiss one that is still showing.
     */
    ConfirmDialog permissionDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        // Registering only when not yet registered avoids EventBus's exception on double
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending permission check so it cannot run after the activity is destroyed.
        ActivityStack.getInstance().getHandler().removeCallbacks(checkPermissionRunnable);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Runs on the main thread. Removing before posting collapses events that arrive within 300 ms
     * into one check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifySetAlarmPremission(EventBusMessages.AlarmPermissionEvent event) {
        Log.d("tubage", "onNotifySetAlarmPremission!!!!");
        ActivityStack.getInstance().getHandler().removeCallbacks(checkPermissionRunnable);
        ActivityStack.getInstance().getHandler().postDelayed(checkPermissionRunnable, 300);

    }

    private final Runnable checkPermissionRunnable = new Runnable() {
        @Override
        public void run() {
            // Below Android 12 the check does nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                AlarmManager alarmManager = null;
                alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    boolean hasPermission = true;
                    hasPermission = alarmManager.canScheduleExactAlarms();
                    Log.d("tubage", "onActivityResult checkRunnable hasPremission:" + hasPermission);
                    if (!hasPermission) {

                        // Only one prompt is shown at a time: a showing prompt is dismissed before
                        // the new one is built.
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }

                        permissionDialog = new ConfirmDialog(ScaleNewAlertActivity.this, getResources().getString(R.string.ym_yes_dialog_title), getString(R.string.premission_goto_setalarm));
                        // Not cancelable, so the user must either open the settings or leave the
                        // screen.
                        permissionDialog.setCancelable(false);
                        permissionDialog.setPositiveColor(Color.parseColor("#4684F6")).setPositiveButton(getString(R.string.setting), (dialog, which) -> {
                            permissionDialog.dismiss();
                            Log.d("check" , "scaleNewAlertActivity no Premission");
                            Uri selfPackageUri = Uri.parse("package:" + getApplication().getPackageName());
                            // Opens the system exact-alarm settings for this package; request code
                            // 1024 is matched in onActivityResult to run the check again.
                            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, selfPackageUri);
                            startActivityForResult(intent, 1024);
                        }).setNegativeButton(getString(R.string.permission_exit), (dialog, which) -> {
                            permissionDialog.dismiss();
                            ScaleNewAlertActivity.this.finish();
                        }).show();

                        Log.d("tubage", "onActivityResult checkRunnable show!!!");
                    } else {
                        // With permission granted, the rows are reloaded from the stored flags and
                        // times.
                        initView();
                    }
                }
            }

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("tubage", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        switch (requestCode) {
            case 1024: // 设置权限
                // After returning from settings, the check runs again 400 ms later; any pending
                // check is dropped first.
                ActivityStack.getInstance().getHandler().removeCallbacks(checkPermissionRunnable);
                ActivityStack.getInstance().getHandler().postDelayed(checkPermissionRunnable, 400);
                break;
        }
    }
}
