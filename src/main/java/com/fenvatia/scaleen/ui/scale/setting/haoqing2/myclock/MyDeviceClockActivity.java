/*
 * Shows the device alarm (time, ring name with repeat days, and an on/off switch) and writes any
 * change back when the user leaves. The clock (deviceClockBean), the default ring (firstRingBean)
 * and the Bluetooth and HTTP helpers come from AbstractDeviceClockActivity, and
 * clockInfoHaveChange redraws the screen when the clock changes. On back, the clock is first sent
 * through bleClockManager. ResultCallback then saves it through clockRepository, and
 * clockHttpListener stores it in DeviceClockManager and posts a ClockChangeEvent before finishing.
 * If any step fails, the loading dialog is hidden and the screen closes without updating the
 * shared clock.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MyDeviceClockActivity extends AbstractDeviceClockActivity implements View.OnClickListener {
    private TextView alertTimeView, alertDateView;
    private Switch alertSwitch;
    private ConfirmDialog notConnectDialog, notThisBleDialog;
    private ViewGroup alertLayout;
    /**
     * Snapshot of the shared clock, taken when the activity object is built and before onCreate
     * runs. onBackPressed compares the edited clock with it through equals and sends nothing when
     * they match.
     */
    private final DeviceClockBean initialClock = DeviceClockManager.getInstance().getClockBean();

    public MyDeviceClockActivity() {

    }

    @Override
    protected void onBleOff() {
        // With Bluetooth off there is nothing to edit, so the dialog's only button closes the
        // screen.
        showNotConnectDialog();
    }

    @Override
    public void clockInfoHaveChange() {
        // Redraws the time, the ring and days, and the switch from the updated deviceClockBean,
        // then asks for the clock info again.
        initData();
    }

    /**
     * 解析 HH:mm 格式的闹钟时间，默认 07:00
     */
    public int[] getTime(String timestr) {
        // Returns {hour, minute}. Input with no colon falls back to the default, so "21:30" gives
        // {21, 30} and "2130" gives {7, 0}. Parts after the second are ignored, and a non-numeric
        // part makes Integer.parseInt throw NumberFormatException.
        int[] result = new int[2];
        String defaultHour = "07";
        String defaultMinute = "00";
        int preHour, preMinute;
        preHour = Integer.parseInt(defaultHour);
        preMinute = Integer.parseInt(defaultMinute);
        if (CommonUtils.isNullOrEmpty(timestr)) {
            result[0] = preHour;
            result[1] = preMinute;
            return result;
        }
        String[] timeParts = timestr.split(":");
        if (timeParts == null || timeParts.length <= 1) {
            result[0] = preHour;
            result[1] = preMinute;
            return result;
        }
        preHour = Integer.parseInt(timeParts[0]);
        preMinute = Integer.parseInt(timeParts[1]);
        result[0] = preHour;
        result[1] = preMinute;
        return result;
    }

    public void initData() {
        setTime();
        setDate();
        // A missing clock shows the switch as off.
        if (deviceClockBean != null && deviceClockBean.getStatus() == DeviceClockBean.STATUS_OPEN) {
            alertSwitch.setChecked(true);
        } else {
            alertSwitch.setChecked(false);
        }
        alertSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            alertSwitchChanged(buttonView, isChecked);
        });
        getDeviceClockInfo();
    }

    private static void alertSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // 开关状态在返回时统一保存
    }

    public void initView() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        alertTimeView = findViewById(R.id.alert_time);
        alertDateView = findViewById(R.id.alert_date);
        alertLayout = findViewById(R.id.set_alert_layout);
        alertSwitch = findViewById(R.id.alert_swith);
        alertLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        int alertStatus;
        if (!alertSwitch.isChecked()) {
            alertStatus = DeviceClockBean.STATUS_CLOSE;
        } else {
            alertStatus = DeviceClockBean.STATUS_OPEN;
        }
        // Hour and minute come from the displayed text, not from the clock object, so "06:45"
        // sends 6 and 45.
        int hour = getTime(alertTimeView.getText().toString())[0];
        int min = getTime(alertTimeView.getText().toString())[1];
        // With no clock and the switch off there is nothing to create, so the screen closes
        // without contacting the device.
        if (deviceClockBean == null && !alertSwitch.isChecked()) {
            finish();
        } else {
            // Without a default ring nothing is sent, even for an existing clock; the error toast
            // is shown and the screen closes.
            if (firstRingBean == null) {
                showToast(getString(R.string.my_device_save_alert_no_ring_error), Toast.LENGTH_LONG);
                finish();
            } else {
                if (deviceClockBean == null) {
                    // First setup builds a clock from the switch state. If getFirstSetClock
                    // returns null, the screen stays open and nothing is sent.
                    deviceClockBean = getFirstSetClock(alertStatus);
                    if (deviceClockBean == null) {
                        return;
                    }
                    // The new clock takes the displayed time and is sent with the default ring's
                    // id. ResultCallback(1) then saves it as a new server record.
                    deviceClockBean.setAlertTime(alertTimeView.getText().toString());
                    showLoadDialog(false);
                    Timber.d("tubage:onBackPressed 第一次设置" + deviceClockBean.toString());
                    bleClockManager.setWifiClock(deviceClockBean.getStatus(), deviceClockBean.getCycleType(),
                            hour, min, firstRingBean.getId(), new ResultCallback(1));
                } else {
                    // The switch state is written into the existing clock before the equality
                    // check, so toggling the switch alone counts as a change.
                    deviceClockBean.setStatus(alertStatus);
                    if (deviceClockBean.equals(initialClock)) {
                        finish();
                        return;
                    } else {
                        showLoadDialog(false);
                        Timber.d("tubage:onBackPressed 非第一次设置" + deviceClockBean.toString());
                        // Sent with the clock's own ring id. ResultCallback(2) then updates only
                        // the open or closed status on the server.
                        bleClockManager.setWifiClock(deviceClockBean.getStatus(), deviceClockBean.getCycleType(),
                                hour, min, deviceClockBean.getBlueToothId(), new ResultCallback(2));
                    }
                }
            }
        }
    }

    /**
     * Links the device write to the server call. On success, action 1 saves the whole clock,
     * action 2 sends the clock id and status, and any other value does nothing. On failure it
     * hides the loading dialog and closes the screen, so neither the server nor DeviceClockManager
     * is updated.
     */
    private class ResultCallback extends DeviceClockBleLogic.ClockCallback {

        private int action = 0;

        ResultCallback(int type) {
            action = type;
        }

        @Override
        public void onResult(boolean isSucc, Object data) {
            if (!isSucc) {
                hideLoadDialog();
                finish();
            } else {
                if (action == 1) {
                    clockRepository.saveClockInfo(deviceClockBean, clockHttpListener);
                } else if (action == 2) {
                    clockRepository.openOrCloseClock(deviceClockBean.getClockId(), deviceClockBean.getStatus(), clockHttpListener);
                }
            }
        }

    }

    /**
     * Last step of the save chain, shared by both actions. Only a response publishes
     * deviceClockBean to DeviceClockManager and posts a ClockChangeEvent for other screens; an
     * error just closes the screen.
     */
    DeviceClockHttpLogic.DeviceClockCallback clockHttpListener = new DeviceClockHttpLogic.DeviceClockCallback() {

        @Override
        public void onError() {
            hideLoadDialog();
            finish();
        }

        @Override
        public void onResponse(HttpResponse response) {
            DeviceClockManager.getInstance().setClockBean(deviceClockBean);
            Timber.d("MyDeviceClockActivity clockHttpListener cloneClockBean = " + deviceClockBean);
            EventBus.getDefault().post(new EventBusMessages.ClockChangeEvent(1));
            hideLoadDialog();
            finish();
        }

    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_alert_layout:
                // Started without asking for a result.
                startActivity(new Intent(this, MyDeviceEditClockActivity.class));
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_device_alert_activity);
        // initView must run first so that initData can fill the views it looks up.
        initView();
        initData();


    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog and both confirm dialogs so none of them outlives the
        // activity's window.
        hideLoadDialog();
        if (notConnectDialog != null) {
            notConnectDialog.dismiss();
        }

        if (notThisBleDialog != null) {
            notThisBleDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 显示铃音名称和重复的星期
     */
    public void setDate() {
        String selectStr = "";
        String dateStr = "";
        // The clock's music id is turned into a name. Without a clock, the default ring's name is
        // used.
        if (deviceClockBean != null) {
            dateStr = getMusicNameAcordId(deviceClockBean.getMusicId());
        } else if (firstRingBean != null && firstRingBean.getName() != null) {
            dateStr = firstRingBean.getName();
        }
        String weekStr = getString(R.string.my_device_edit_alert_once);
        int cycleTypeInfo = 0;
        // Repeat days are a seven-digit flag string read by place value, one digit per entry of
        // R.array.one_week, with "0111110" as the default when there is no clock. parseInt drops
        // the leading zero and gives 111110, but the loop still starts at the millions place, so
        // entries 1 through 5 are selected.
        cycleTypeInfo = Integer.parseInt(deviceClockBean == null ? "0111110" : deviceClockBean.getCycleType());
        if (cycleTypeInfo > 0) {
            int count = 0;
            int weekTime = 1000000;
            String[] weeks = getResources().getStringArray(R.array.one_week);
            for (int i = 7; i > 0; i--) {
                // 1234567
                int day = cycleTypeInfo / weekTime;
                // Tracing 111110: the millions digit is 0. The next five digits are 1 while
                // weekTime falls from 100000 to 10, which adds weeks[1] through weeks[5], and the
                // last digit is 0. Any nonzero digit counts as selected.
                cycleTypeInfo = cycleTypeInfo % weekTime;
                weekTime /= 10;
                if (day > 0 && 7 - i < weeks.length) {
                    count++;
                    selectStr += weeks[7 - i] + " ";
                }
            }
            // If all seven days are selected, the "every time" text is shown. Zero flags keep the
            // "once" text set above.
            if (count == 7) {
                weekStr = getResources().getString(R.string.my_device_edit_alert_every_time);
            } else {
                weekStr = selectStr;
            }
        }
        // Without a ring name, only the days are shown.
        if (CommonUtils.isNullOrEmpty(dateStr)) {
            alertDateView.setText(weekStr);
        } else {
            alertDateView.setText(dateStr + " " + weekStr);
        }
    }

    /**
     * 显示之前设置的闹钟时间
     */
    public void setTime() {
        if (deviceClockBean != null && deviceClockBean.getAlertTime() != null) {
            alertTimeView.setText(deviceClockBean.getAlertTime());
        } else {
            // Same 07:00 default as getTime, so the time sent on back matches what is displayed.
            alertTimeView.setText("07:00");
        }
    }

    public void showNotConnectDialog() {
        // Created once and reused on later Bluetooth-off events.
        if (notConnectDialog != null) {
            notConnectDialog.show();
            return;
        }
        notConnectDialog = new ConfirmDialog(MyDeviceClockActivity.this, "",
                getString(R.string.my_device_set_alert_msg));
        notConnectDialog.setShowCancel(false);
        notConnectDialog.setPositiveButton(R.string.my_device_set_alert_open, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        notConnectDialog.show();
    }

    public void showNotThisBleDialog() {
        if (notThisBleDialog != null) {
            notThisBleDialog.show();
            return;
        }
        notThisBleDialog = new ConfirmDialog(MyDeviceClockActivity.this, "",
                getString(R.string.my_device_set_not_this_one));
        notThisBleDialog.setShowCancel(false);
        notThisBleDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming asks for the clock info again instead of closing the screen.
                getDeviceClockInfo();
            }
        });

        notThisBleDialog.show();
    }


}
