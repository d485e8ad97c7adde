/*
 * Lets the user edit the scale's single alarm: hour and minute wheels, a repeat pattern and a
 * ringtone. The working values cycleType, musicId, bluetoothId and ringsName start from
 * deviceClockBean. They change when the cycle and rings screens return results, and when the base
 * class reports new clock or ring data. Saving checks the network, writes the wheels and working
 * values into the bean, and closes at once if the bean equals the clock seen on entry. Otherwise
 * it sends the bean over Bluetooth; when the device confirms, it saves the bean over HTTP, caches
 * it in DeviceClockManager, posts a ClockChangeEvent and finishes. onCreate calls initView before
 * initData because initData uses the pickers.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.ClockChangeEvent;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MyDeviceEditClockActivity extends AbstractDeviceClockActivity implements View.OnClickListener {

    private ViewGroup ringsLayout;
    private ViewGroup cycleLayout;
    private TextView cycleStatusText;
    private TextView ringsStatusText;

    private com.fenvatia.scale.ui.view.wheelpicker.WheelPicker hourPicker;
    private com.fenvatia.scale.ui.view.wheelpicker.WheelPicker minutePicker;
    private com.fenvatia.scaleen.component.ConfirmDialog disconnectDialog;

    private final String logTag = MyDeviceEditClockActivity.class.getSimpleName();
    /**
     * Read while the object is constructed, before onCreate, and later compared by equals with the
     * edited bean to skip saving an unchanged clock.
     */
    private final DeviceClockBean originalClock = DeviceClockManager.getInstance().getClockBean();// 获取第一次进入该页面时的闹钟数据

    /**
     * Seven digits, one per day in the order of the one_week array; setDateAndRings turns this
     * default into the names at indexes 1 to 5.
     */
    private String cycleType = "0111110";
    private String ringsName = "";
    private int musicId;
    private int bluetoothId;

    public static final String FROM = "from";
    public static final String CHANGE_RINGS_NAME = "change_rings_name";
    public static final String CHANGE_CYCLE_DATE = "change_cycle_date";
    public static final String CHANGE_Could_RINGS_ID = "change_could_rings_id";
    public static final String CHANGE_DEVICE_RINGS_ID = "change_device_rings_id";

    /**
     * The two sub-screens share this code, so onActivityResult tells their results apart by the
     * extra keys.
     */
    public final int requestCode = 16; // 编辑重复和铃声都进入下个页面,都是用同一个request码
    // 当发送闹钟蓝牙指令到设备后,触发该回调,然后再发送存在我们后台的http请求
    DeviceClockBleLogic.ClockCallback saveCallback = new DeviceClockBleLogic.ClockCallback() {
        @Override
        public void onResult(boolean isSuccess, Object result) {
            // On a failed Bluetooth write the loading dialog shown by saveClock is hidden here; on
            // success it stays up until the HTTP callback hides it.
            if (!isSuccess) {
                showToast(getString(R.string.hotgroup_attent_fail), 1);
                hideLoadDialog();
            } else {
                clockRepository.saveClockInfo(deviceClockBean, clockHttpListener);
                return;
            }
        }
    };
    // 发送http请求后,触发该回调
    DeviceClockHttpLogic.DeviceClockCallback clockHttpListener = new DeviceClockHttpLogic.DeviceClockCallback() {

        @Override
        public void onResponse(HttpResponse httpResponse) {
            // The saved bean is cached in the manager so later reads get it without asking the
            // device, and the event lets other screens refresh.
            showToast(getString(R.string.addmenbertipsavesuccess), 1);
            DeviceClockManager.getInstance().setClockBean(deviceClockBean);
            Timber.d(logTag + " clockHttpListener cloneClockBean = " + deviceClockBean);
            EventBus.getDefault().post(new ClockChangeEvent(1));
            hideLoadDialog();
            finish();
            // 闹钟蓝牙指令和http请求结束
        }

        @Override
        public void onError() { // http请求失败
            hideLoadDialog();
            showToast(getString(R.string.hotgroup_attent_fail), 1);
            return;
        }

    };

    /**
     * 获取小时可以选择的数据
     *
     */
    private List<String> getHourItems() {
        List<String> list = new ArrayList<String>();
        String val = "";
        // Values run "0" to "23" without padding, so a wheel position equals its hour; saveClock
        // and setTime rely on this.
        for (int i = 0; i < 24; i++) {
            val = "" + i;
            list.add(val);
        }
        return list;
    }

    /**
     * 获取分钟可以选择的数据
     *
     */
    private List<String> getMinuteItems() {
        List<String> list = new ArrayList<String>();
        String val = "";
        // As with hours, position equals minute, from 0 to 59.
        for (int i = 0; i < 60; i++) {
            val = "" + i;
            list.add(val);
        }
        return list;
    }

    private void saveClock() {

        if (!NetworkUtils.isNetworkConnected(MainApplication.mContext)) {
            showToast(getString(R.string.my_device_save_alert_error), 1);
            return;
        }

        // 获取控件上的时间
        String hour = "" + hourPicker.getCurrentItemPosition();
        String min = null;
        // Only the minute is zero-padded: hour 7 at position 5 gives "7:05", and Integer.parseInt
        // later turns "05" back into 5.
        if (minutePicker.getCurrentItemPosition() < 10) {
            min = "0" + minutePicker.getCurrentItemPosition();
        } else {
            min = "" + minutePicker.getCurrentItemPosition();
        }
        // With no ring known the save stops without any message.
        if (firstRingBean == null) {
            return;
        }
        if (deviceClockBean == null) {
            // With no clock loaded yet, a default clock from the base class is built first; if
            // that also fails the save stops.
            deviceClockBean = super.getFirstSetClock(DeviceClockBean.STATUS_OPEN);
            if (deviceClockBean == null) {
                return;
            }
        }
        deviceClockBean.setStatus(DeviceClockBean.STATUS_OPEN);
        deviceClockBean.setAlertTime(hour + ":" + min);
        deviceClockBean.setCycleType(cycleType);
        deviceClockBean.setMusicId(musicId);
        deviceClockBean.setBlueToothId(bluetoothId);

        // 在这里处理在第一次打开该页面,到保存时该页面数据是否发生改变(包括设备上的闹钟数据)
        if (deviceClockBean.equals(originalClock)) {
            showToast(getString(R.string.addmenbertipsavesuccess), 1);
            finish();
            return;
        }

        // The dialog is hidden by saveCallback on failure or by clockHttpListener on both HTTP
        // outcomes.
        showLoadDialog(false);

        Timber.d("devlog:onBackPressed 非第一次设置" + cycleType);
        // 先发送闹钟蓝牙指令
        bleClockManager.setWifiClock(deviceClockBean.getStatus(), cycleType, Integer.parseInt(hour), Integer.parseInt(min), bluetoothId, saveCallback);
        // 蓝牙指令结束,接下来触发回调

    }

    @Override
    public void RingsListHaveChange() {
        setDateAndRings();
        return;
    }

    @Override
    protected void onBleOff() {
        showNotConnectDialog();
        return;
    }

    @Override
    public void clockInfoHaveChange() {
        // New device data overwrites any unsaved cycle or ringtone choice; the picked time is
        // overwritten too, since setTime reloads it from the bean.
        if (deviceClockBean != null) {
            cycleType = deviceClockBean.getCycleType();
            musicId = deviceClockBean.getMusicId();
            bluetoothId = deviceClockBean.getBlueToothId();
            ringsName = getMusicNameAcordId(musicId);
            Timber.d("clockInfoHaveChange()" + cycleType + " " + musicId + " " + bluetoothId);
        }
        // clockInfoHaveChange() 3个字段会变
        setTime();
        setDateAndRings();
    }

    public void initData() {
        // 初始化小时控件的值
        hourPicker.setFocusable(true);
        hourPicker.setFocusableInTouchMode(true);
        hourPicker.setData(getHourItems());

        // 初始化分钟控件的值
        minutePicker.setFocusable(true);
        minutePicker.setFocusableInTouchMode(true);
        minutePicker.setData(getMinuteItems());

        cycleLayout = (ViewGroup) findViewById(R.id.edit_alert_cycle);
        cycleStatusText = (TextView) findViewById(R.id.edit_alert_cycle_status);

        ringsLayout = (ViewGroup) findViewById(R.id.edit_alert_rings);
        ringsStatusText = (TextView) findViewById(R.id.edit_alert_rings_status);

        ringsLayout.setOnClickListener(this);
        cycleLayout.setOnClickListener(this);
        // 初始化设警铃音控件的值

        if (deviceClockBean != null) {
            // Seeds the working values before the first redraw, so a bean already cached in the
            // manager shows at once.
            cycleType = deviceClockBean.getCycleType();
            musicId = deviceClockBean.getMusicId();
            bluetoothId = deviceClockBean.getBlueToothId();
        }
        setTime();
        setDateAndRings();

        // Asked last, so defaults are already on screen before the device answers.
        this.getDeviceClockInfo();

    }

    public void initView() {
        CustomTitleView customTitleView = (CustomTitleView) findViewById(R.id.edit_alert_cycle_title);
        customTitleView.getRightTextView().setOnClickListener(this);

        hourPicker = (com.fenvatia.scale.ui.view.wheelpicker.WheelPicker) findViewById(R.id.edit_alert_hour);
        minutePicker = (com.fenvatia.scale.ui.view.wheelpicker.WheelPicker) findViewById(R.id.edit_alert_min);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cycle result is checked first, so a result carrying both keys updates only the
        // cycle.
        if (requestCode == this.requestCode && data != null && (data.hasExtra(CHANGE_CYCLE_DATE))) {
            if (data.hasExtra(CHANGE_CYCLE_DATE)) {
                cycleType = data.getStringExtra(CHANGE_CYCLE_DATE);
            }
            Timber.d("onActivityResult " + requestCode + " " + cycleType);
            setDateAndRings();
        } else if (requestCode == this.requestCode && data != null && (data.hasExtra(CHANGE_Could_RINGS_ID))) {
            // Missing ids fall back to 0; a missing name leaves ringsName null, and
            // setDateAndRings then takes the name from the bean.
            musicId = data.getIntExtra(CHANGE_Could_RINGS_ID, 0);
            bluetoothId = data.getIntExtra(CHANGE_DEVICE_RINGS_ID, 0);
            ringsName = data.getStringExtra(CHANGE_RINGS_NAME);
            Timber.d("devlog:onActivityResult " + requestCode + " " + musicId + " " + bluetoothId + " " + ringsName);
            setDateAndRings();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightText:
                /**********************
                 * 保存闹钟 START
                 ********************/
                saveClock();
                /**********************
                 * 保存闹钟 END
                 ********************/
                break;
            case R.id.edit_alert_cycle:
                // The cycle screen receives the current pattern, so it can show it preselected.
                MyDeviceClockCycleActivity.startCycleAcitvity(this, cycleType, requestCode);
                break;
            case R.id.edit_alert_rings:
                Timber.d("devlog:deviceMusicId = " + bluetoothId);
                // The ring screen receives the device ring id, not musicId.
                MyDeviceClockRingsActivity.startRingsAcitvity(this, bluetoothId, requestCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_device_edit_alert_activity);
        SystemBarUtils.setTranslucentStatus(this); // 沉浸式状态栏设置
        SystemBarUtils.setSystemUiFlags(this, true);
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        // The loading and disconnect dialogs are closed here, so neither window outlives the
        // activity.
        hideLoadDialog();
        if (disconnectDialog != null) {
            disconnectDialog.dismiss();
        }
        super.onDestroy();
    }

    // 设置设备上的重复
    public void setDateAndRings() {
        // 设置闹钟重复情况
        String repeateFrequency = getString(R.string.my_device_edit_alert_once); // 默认次数
        // A pattern of all zeros parses to 0 and keeps the "once" text.
        if (cycleType != null && Integer.parseInt(cycleType) > 0) {
            String[] weeks = getResources().getStringArray(R.array.one_week);
            int cycleInt = Integer.parseInt(cycleType);
            int count = 0;
            repeateFrequency = "";
            // i steps down 1000000, 100000, ... 1, so each digit is read at its fixed place even
            // though parseInt drops leading zeros: "0111110" becomes 111110, whose first digit
            // 111110/1000000 is 0, then five 1s, then 0, giving the day names at indexes 1 to 5
            // and count 5.
            for (int i = 1000000, j = 7; j > 0; j--) {
                int digit = cycleInt / i;
                cycleInt = cycleInt % i;
                i = i / 10;
                // The length check keeps a one_week array shorter than seven entries from raising
                // an index error.
                if (digit > 0 && 7 - j < weeks.length) {
                    repeateFrequency = repeateFrequency + weeks[7 - j] + " ";
                    count++;
                }

            }
            // All seven days set replaces the list of names with the "every day" text.
            if (count == 7) {
                repeateFrequency = getResources().getString(R.string.my_device_edit_alert_every_time);
            }

        }
        cycleStatusText.setText(repeateFrequency);

        // 设置对应的字铃声名字
        if (CommonUtils.isValid(ringsName)) {
            ringsStatusText.setText(ringsName);
        } else if (deviceClockBean != null) {
            ringsName = getMusicNameAcordId(deviceClockBean.getMusicId());
            musicId = deviceClockBean.getMusicId();
            bluetoothId = deviceClockBean.getBlueToothId();
            Timber.d("devlog:setDateAndRings deviceMusicId = " + bluetoothId);
            ringsStatusText.setText(ringsName);
        } else if (firstRingBean != null && firstRingBean.getName() != null) {
            musicId = firstRingBean.getId();
            bluetoothId = firstRingBean.getBlueToothId();
            Timber.d("devlog:firstRingBean deviceMusicId = " + bluetoothId);
            ringsName = firstRingBean.getName();
            ringsStatusText.setText(ringsName);
        } else {
            ringsStatusText.setText(getString(R.string.my_device_edit_alert_no_rings));
        }

    }

    public void setTime() {
        // 设置滚轮上的时间
        String time = "07:00";
        if (deviceClockBean != null && CommonUtils.isValid(deviceClockBean.getAlertTime())) {
            time = deviceClockBean.getAlertTime();
        }
        String[] timeStr = time.split(":");
        if (timeStr != null && timeStr.length > 1) {
            int hour = Integer.parseInt(timeStr[0]);
            int min = Integer.parseInt(timeStr[1]);
            hourPicker.setSelectedItemPosition(hour);
            minutePicker.setSelectedItemPosition(min);
            Timber.d("setTime() " + time + " " + hour + " " + min);
        }
    }

    public void showNotConnectDialog() {

        // The dialog is built once and shown again later, so repeated disconnects do not stack
        // dialogs.
        if (disconnectDialog != null) {
            disconnectDialog.show();
            return;
        }

        disconnectDialog = new com.fenvatia.scaleen.component.ConfirmDialog(this, "", getString(R.string.my_device_disconnect));
        disconnectDialog.setShowCancel(false);
        // The only button closes the dialog and leaves the screen, since there is no cancel.
        disconnectDialog.setPositiveButton(R.string.my_device_set_alert_open, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        disconnectDialog.show();
    }

}
