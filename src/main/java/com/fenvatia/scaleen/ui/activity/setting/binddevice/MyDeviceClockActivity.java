/*
 * Shows the bound scale's alarm clock (its time, ring name and repeat days) and writes changes
 * back when the user leaves. The view is filled from the inherited clockBean and firstRingBean.
 * The switch and the edit row only check that the connected Bluetooth device is this scale. On
 * back, the clock is sent to the scale through bleClockManager. ClockSetCallback then hands it to
 * cloudClockManager, whose listener saves it through ClockManager, posts a ClockChangeEvent and
 * closes the screen. clockInfoHaveChange re-runs initData so the view follows newer clock data.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.component.CustomerSwitchButton;
import com.fenvatia.scaleen.component.CustomerSwitchButton.OnSwitchChangeListener;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.clock.BleClockManager.BleClockCallback;
import com.fenvatia.scaleen.logic.clock.ClockBean;
import com.fenvatia.scaleen.logic.clock.ClockHttpCallbacks.ClockHttpListener;
import com.fenvatia.scaleen.logic.clock.ClockManager;

import org.greenrobot.eventbus.EventBus;

public class MyDeviceClockActivity extends AbstractDeviceClockActivity implements View.OnClickListener {
    private final String tag2 = "MyDeviceClockActivity";
    private ViewGroup alertLayout;
    private TextView timeView, dateView;
    private CustomerSwitchButton alertSwitch;
    private ConfirmDialog notConnectDialog, notThisBleDialog;
    /**
     * Snapshot taken when the activity object is constructed; onBackPressed compares the edited
     * clock with it so an unchanged clock is not sent.
     */
    private final ClockBean originalClock = ClockManager.getInstance().getCurrentClock();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_device_alert_activity);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the loading and confirm dialogs before super.onDestroy keeps their windows
        // from outliving the activity.
        hideLoadDialog();
        if (notConnectDialog != null) {
            notConnectDialog.dismiss();
        }
        if (notThisBleDialog != null) {
            notThisBleDialog.dismiss();
        }
        super.onDestroy();
    }

    // 解析 "HH:mm"，默认 07:00
    public int[] getTime(String time) {
        int[] hourMinute = { 7, 0 };
        if (CommonUtils.isNullOrEmpty(time)) {
            return hourMinute;
        }
        // Only the first two colon-separated parts are read, so "07:30" and "07:30:15" both give
        // {7, 30}. Text without a colon keeps the default {7, 0}, and a non-numeric part makes
        // Integer.parseInt throw NumberFormatException.
        String[] parts = time.split(":");
        if (parts != null && parts.length > 1) {
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            hourMinute[0] = hour;
            hourMinute[1] = minute;
        }
        return hourMinute;
    }

    @Override
    public void onBackPressed() {
        // Switch on maps to status 2 and off to 1; the value is only used when a new clock is
        // built or the existing one is updated.
        int type = alertSwitch.isChecked() ? 2 : 1;
        // Hour and minute come from the displayed text, which setTime fills from clockBean or the
        // 07:00 default.
        final int hour = getTime(timeView.getText().toString())[0];
        final int minute = getTime(timeView.getText().toString())[1];

        // With no clock on record and the switch on, nothing is stored and the screen just closes.
        if (clockBean == null && alertSwitch.isChecked()) {
            finish();// do nothing
        } else {
            // Both paths below stop here when firstRingBean is null, including the update path
            // that does not read it; the user is warned and nothing is sent.
            if (firstRingBean == null) {
                showToast(getString(R.string.my_device_save_alert_no_ring_error), Toast.LENGTH_LONG);
                finish();
                return;
            }

            if (clockBean == null) {
                // getFirstSetClock may return null; the method then returns without finishing, so
                // the screen stays open.
                clockBean = getFirstSetClock(type);
                if (null == clockBean)
                    return;
                clockBean.setTime(timeView.getText().toString());
                showLoadDialog(false);
                LogManager.getInstance().debug(tag2, "onBackPressed 第一次设置" + clockBean.toString());
                // ClockSetCallback(1) makes a successful write trigger a cloud sync of the whole
                // new clock.
                bleClockManager.setClock(clockBean.getStatus(), clockBean.getWeekDays(), hour, minute, firstRingBean.getCloudRingId(),
                        new ClockSetCallback(1));
            } else {
                // Status is written before the comparison so a switch-only change counts as a
                // difference from originalClock.
                clockBean.setStatus(type);
                if (clockBean.equals(originalClock)) {
                    finish();// do nothing;
                    return;
                }
                showLoadDialog(false);
                LogManager.getInstance().debug(tag2, "onBackPressed 非第一次设置" + clockBean.toString());
                // Mode 2 updates the existing cloud record by its cloud id and status once the
                // scale accepts the write.
                bleClockManager.setClock(clockBean.getStatus(), clockBean.getWeekDays(), hour, minute, clockBean.getMusicId(),
                        new ClockSetCallback(2));
            }
        }

    }

    public void initView() {
        timeView = (TextView) findViewById(R.id.alert_time);
        dateView = (TextView) findViewById(R.id.alert_date);
        alertLayout = (ViewGroup) findViewById(R.id.set_alert_layout);
        alertSwitch = (CustomerSwitchButton) findViewById(R.id.alert_swith);
        alertLayout.setOnClickListener(this);
    }

    public void setTime() {
        // Falls back to 07:00, the same default getTime uses, so display and parsing agree when no
        // time is stored.
        if (clockBean != null && clockBean.getTime() != null) {
            timeView.setText(clockBean.getTime());
        } else {
            timeView.setText("07:00");
        }
    }

    public void setDate() {
        String dateStr = "";
        String ringName = "";
        if (clockBean != null) {
            ringName = getMusicNameAcordId(clockBean.getRingId());// 代表已选铃声
        } else if (firstRingBean != null && firstRingBean.getRingName() != null) {
            ringName = firstRingBean.getRingName();// 第一步默认站街铃声
        }

        // The "once" label is kept unless at least one repeat day is set.
        dateStr = getString(R.string.my_device_edit_alert_once);// 代表重复设置为 “一次"
        int dayTmp = 0;
        String dateTmp = "";
        // Repeat days are a seven-digit string, one digit per entry of R.array.one_week. Parsing
        // it as an int drops leading zeros, but dividing by these place values still lines each
        // digit up with its day.
        int[] dayValues = { 1000000, 100000, 10000, 1000, 100, 10, 1 };
        String[] days = null;
        int weekCount = 0;
        // With no clock, "0111110" is used: it parses to 111110, the loop finds non-zero digits at
        // positions 1 to 5, so days[1] through days[5] are listed and weekCount is 5.
        String dagsValue = (clockBean == null) ? "0111110" : clockBean.getWeekDays();
        dayTmp = Integer.parseInt(dagsValue);
        if (dayTmp > 0) {
            days = getResources().getStringArray(R.array.one_week);
            for (int i = dayValues.length; i > 0; --i) {
                int contain = dayTmp / dayValues[dayValues.length - i];
                dayTmp = dayTmp % dayValues[dayValues.length - i];
                // The bound check skips a position when the resource array has fewer entries than
                // seven.
                if (contain > 0 && (7 - i) < days.length) {
                    weekCount++;
                    dateTmp += days[7 - i] + " ";
                }
            }
            // With all seven days set, the my_device_edit_alert_every_time string replaces the day
            // list.
            if (weekCount == 7) {
                dateStr = getResources().getString(R.string.my_device_edit_alert_every_time);
            } else {
                dateStr = dateTmp;
            }
        }
        if (CommonUtils.isNullOrEmpty(ringName)) {
            dateView.setText(dateStr);
        } else {
            dateView.setText(ringName + " " + dateStr);
        }
    }

    public void initData() {
        setTime();
        setDate();
        // Status 1 leaves the switch on; any other status, or no clock, switches it off.
        if (clockBean != null && clockBean.getStatus() == 1) {
            alertSwitch.setSwitchOff(false);
        } else {
            alertSwitch.setSwitchOff(true);
        }
        alertSwitch.setOnChangeListener(new OnSwitchChangeListener() {

            @Override
            public void onChange(CustomerSwitchButton alertSwitch, boolean type) {
                // The listener only guards the switch: another device or no connection shows a
                // dialog. Otherwise it does nothing, and onBackPressed reads the new switch state
                // later.
                if (BleManager.getInstance().isConnected()) {
                    LogManager.getInstance().debug(tag2, "tttt:from 2 conn true ,type!=!!!!! " + BleManager.getInstance().getConnectedMac());
                    if (!scalesBean.getMacNo().equals(BleManager.getInstance().getConnectedMac())) {
                        showNotThisBleDialog();
                        return;
                    }
                } else {
                    showNotConnectDialog();
                    return;
                }
            }
        });
        // Clock info is requested from the device only when this scale is the one connected;
        // otherwise the view keeps the stored data.
        if (BleManager.getInstance().isConnected() && scalesBean.getMacNo().equals(BleManager.getInstance().getConnectedMac())) {
            getDeviceClockInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.set_alert_layout:
            if (BleManager.getInstance().isConnected()) {
                LogManager.getInstance().debug(tag2, "tttt:from 2 conn true ,type!=!!!!! " + BleManager.getInstance().getConnectedMac());
                // The edit screen opens only for this scale; another connected device or no
                // connection shows the matching dialog instead.
                if (scalesBean.getMacNo().equals(BleManager.getInstance().getConnectedMac())) {
                    startActivity(new Intent(this, MyDeviceEditClockActivity.class));
                } else {
                    showNotThisBleDialog();
                }
            } else {
                showNotConnectDialog();
            }
            break;
        }

    }

    // 显示 蓝牙未开启 dialog提示:
    public void showNotConnectDialog() {
        // The dialog is built once and reused; its button dismisses it and asks for the device
        // clock info again.
        if (notConnectDialog == null) {
            notConnectDialog = new ConfirmDialog(this, "", getString(R.string.my_device_set_alert_msg));

            notConnectDialog.setShowCancel(false);
            notConnectDialog.setPositiveButton(R.string.my_device_set_alert_open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getDeviceClockInfo();
                }
            });
            notConnectDialog.show();
        } else {
            notConnectDialog.show();
        }
    }

    // 显示 您正在编辑的不是已绑定的这个体脂秤。 dialog提示:
    public void showNotThisBleDialog() {
        // Same build-once-and-reuse pattern as showNotConnectDialog, for a connected device whose
        // MAC differs from the scale's.
        if (notThisBleDialog == null) {
            notThisBleDialog = new ConfirmDialog(this, "", getString(R.string.my_device_set_not_this_one));
            notThisBleDialog.setShowCancel(false);
            notThisBleDialog.setPositiveButton(R.string.btnYes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getDeviceClockInfo();
                }
            });
            notThisBleDialog.show();
        } else {
            notThisBleDialog.show();
        }
    }

    @Override
    public void clockInfoHaveChange() {
        // Rebuilding the view also replaces the switch listener, which holds no state of its own.
        initData();
    }

    /**
     * Receives the scale's answer to setClock and picks the cloud step from mode.
     */
    private class ClockSetCallback extends BleClockCallback {
        private int mode = 0;// mode 含义(0:无任何补做同步操作，1：设置后触发云端同步，2：设置后触发云端更新)

        ClockSetCallback(int mode) {
            this.mode = mode;
        }

        @Override
        public void onResult(boolean success, Object obj) {// 设置后回调
            // On success the loading dialog stays up and the screen stays open; clockSyncListener
            // closes both when the cloud call ends.
            if (success) {
                if (mode == 1) {
                    cloudClockManager.syncClock(clockBean, clockSyncListener);
                } else if (mode == 2) {
                    cloudClockManager.updateClock(clockBean.getCloudId(), clockBean.getStatus(), clockSyncListener);
                }
            } else {
                // The not-connected toast appears only when the link to this scale is gone. Any
                // failure still hides loading and closes the screen without touching the cloud or
                // the local copy.
                if (!(BleManager.getInstance().isConnected() && scalesBean.getMacNo().equals(BleManager.getInstance().getConnectedMac()))) {
                    showToast(getString(R.string.my_device_set_alert_msg), Toast.LENGTH_LONG);
                }
                hideLoadDialog();
                finish();
            }
        }
    }

    /**
     * Shared by both cloud calls; the clock is saved locally only after the cloud call succeeds.
     */
    ClockHttpListener clockSyncListener = new ClockHttpListener() {

        @Override
        public void onSuccess(HttpResponse2 httpResponse) {
            // 再保存
            ClockManager.getInstance().saveClock(clockBean);
            LogManager.getInstance().debug(tag2, "MyDeviceClockActivity clockHttpListener cloneClockBean = " + clockBean);
            // Posted after saveClock, so the event follows the stored change.
            EventBus.getDefault().post(new EventBusMessages.ClockChangeEvent(1));
            hideLoadDialog();
            finish();
        }

        @Override
        public void onError() {
            // 隐藏loadingDialog
            hideLoadDialog();
            // On a cloud error the clock is neither saved nor announced, although the scale has
            // already accepted the new setting.
            finish();
        }
    };
}
