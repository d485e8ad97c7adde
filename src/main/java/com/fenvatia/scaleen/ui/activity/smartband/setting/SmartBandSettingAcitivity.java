/*
 * Shows the settings screen for the currently selected band: its model, given name, connection
 * state and picture, plus on/off summaries for do-not-disturb, the sedentary reminder, alarms and
 * time format. onCreate sets the layout, initView finds the views, and initData reads the current
 * scale and connection state, shows the firmware dot, wires click listeners and registers with
 * EventBus and BleManager; onDestroy unregisters both. onResume reloads the stored settings each
 * time the screen returns and redraws the summaries. Clicks open sub-screens, start a
 * scan-and-connect, or run the unbind flow: network check, confirm dialog, server request, then
 * local cleanup in unbind.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.controller.BleDeviceController;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.device.DeviceUtils;
import com.fenvatia.scaleen.device.ScaleManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.clock.ClockManager;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.bean.band.BandAlarmClockBean;
import com.fenvatia.scaleen.logic.bean.band.BandFirmware;
import com.fenvatia.scaleen.logic.bean.band.BandSedentaryRemind;
import com.fenvatia.scaleen.logic.bean.band.BandUserSettingBean;
import com.fenvatia.scaleen.logic.db.BandDataCleaner;
import com.fenvatia.scaleen.logic.query.band.AlarmDao;
import com.fenvatia.scaleen.logic.db.band.BandFirmwareRequest;
import com.fenvatia.scaleen.logic.query.band.BandSettingManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.http.device.band.BandUnbindTask;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.BindChangeDeviceNameActivity;
import com.fenvatia.scaleen.ui.activity.smartband.setting.alarm.SmartBandAlarmAcitivity;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.logic.smartband.notify.NotifyManager;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmartBandSettingAcitivity extends FenvatiaBaseActivity implements View.OnClickListener, BleResponseListener {

    private TextView connStateView;
    private SimpleDraweeView deviceImage;
    private TextView deviceNameView;
    private TextView giveNameView;
    private TextView doNotDisturbStateView;
    private TextView standReminderStateView;
    private TextView alarmStateView;
    private TextView timeDetailView;

    private TextView addExerciseView = null;
    private TextView screenDisplayStatusView;

    /**
     * Null when no scale is selected; the click handlers, iconrefresh, onEvent and unbind
     * dereference it without a check.
     */
    private ScalesBean currentScale;
    private int userId;
    private View bandListLayout = null;
    private ConfirmDialog unbindDialog;

    private View firmwareDot;
    private BandFirmware firmware;

    /**
     * Stored band settings, reloaded from BandSettingManager on every onResume.
     */
    public BandUserSettingBean settingbean;

    /**
     * Overwritten by each hasEnabledAlarm call with the alarms stored for the login user.
     */
    public ArrayList<BandAlarmClockBean> alarmbeanlist;


    /**
     * Must run after initView, because it writes into the views initView finds. With no current
     * scale it only shows the user's real name and returns before any listener is wired and before
     * the EventBus and BleManager registration. Otherwise only a connected state gets the
     * connected look; disconnected, connecting and any other state all get the disconnected look
     * and differ only in the text.
     */
    private void initData() {
        currentScale = ScaleManager.getCurrentScale();
        userId = UserInfoManager.getInstance().getLoginUserId();

        if (null == currentScale) {
            deviceNameView.setText(UserInfoManager.getInstance().getCurrentUserInfo().getRealName());
            return;
        }

        deviceNameView.setText(currentScale.getDeviceModel());
        giveNameView.setText(currentScale.getName());

        // 根据当前的连接状态显示UI
        if (BleManager.getInstance().isConnected()) {
            showConnectedState(getString(R.string.connected));
        } else if (BleManager.getInstance().isDisconnected()) {
            showDisconnectedState(getString(R.string.mainActivityNoConnect));
        } else if (BleManager.getInstance().isConnecting()) { // 连接中
            showDisconnectedState(getString(R.string.connecting));
        } else { // 未连接,默认当做无连接处理
            showDisconnectedState(getString(R.string.mainActivityNoConnect));
        }

        // Reads one stored firmware record with query code 2, keyed by the login user id as a
        // string; the dot shows only when a record exists and its upgrade_type is 0.
        firmware = (new BandFirmwareRequest(2, new String[] {
            userId + ""
        })).queryOne(BandFirmware.class);

        if (firmware != null && firmware.getUpgrade_type() == 0) {
            firmwareDot.setVisibility(View.VISIBLE);
        } else {
            firmwareDot.setVisibility(View.GONE);
        }

        findViewById(R.id.band_device_name_layout).setOnClickListener(this);

        findViewById(R.id.my_deivce_bandalerts).setOnClickListener(this);
        findViewById(R.id.band_donot_disturb_layout).setOnClickListener(this);
        findViewById(R.id.band_stand_reminder).setOnClickListener(this);
        findViewById(R.id.band_alarm_layout).setOnClickListener(this);
        findViewById(R.id.band_screendisplay_layout).setOnClickListener(this);
        findViewById(R.id.band_time_layout).setOnClickListener(this);

        findViewById(R.id.my_device_unbind).setOnClickListener(this);
        findViewById(R.id.band_upgrade_layout).setOnClickListener(this);
        findViewById(R.id.id_add_exercise).setOnClickListener(this);
        bandListLayout.setOnClickListener(this);

        // Paired with the two unregister calls in onDestroy.
        EventBus.getDefault().register(this);
        BleManager.getInstance().addListener(this);

    }

    /**
     * Called first so that initData, refresh and the state methods find their views set.
     */
    private void initView() {
        deviceImage = (SimpleDraweeView) findViewById(R.id.my_device_img);
        deviceNameView = (TextView) findViewById(R.id.my_device_name);
        connStateView = (TextView) findViewById(R.id.my_device_connstate);
        giveNameView = (TextView) findViewById(R.id.band_device_my_give_name);
        doNotDisturbStateView = (TextView) findViewById(R.id.band_donote_disturb_statetv);
        standReminderStateView = (TextView) findViewById(R.id.band_stand_reminder_statetv);
        alarmStateView = (TextView) findViewById(R.id.band_alarm_state_tv);
        timeDetailView = (TextView) findViewById(R.id.band_time_detail_tv);
        screenDisplayStatusView = (TextView) findViewById(R.id.band_screendisplay_layout_alert_status);
        bandListLayout = findViewById(R.id.id_band_list_layout);
        firmwareDot = findViewById(R.id.update_firmware_dot);
        addExerciseView = (TextView) findViewById(R.id.id_add_exercise_tv);
    }

    /**
     * 根据是否连接,刷新icon
     *
     * @param isConnected
     */
    public void iconrefresh(boolean isConnected) {
        if (isConnected) {
            int defaultImgId = currentScale.getLocalDrawble();
            AppImageManager.getInstance().displayImageWithSize(currentScale.getProductPictureUrl(), deviceImage, defaultImgId, defaultImgId);
        } else {
            deviceImage.setImageResource(R.drawable.band_setting_noconn);
        }

    }

    @Override
    public void onClick(View v) {
        // The screen-display row and the time row both open the time-system screen.
        switch (v.getId()) {
        case R.id.band_device_name_layout:
            BindChangeDeviceNameActivity.startActivity(this, currentScale);
            break;
        case R.id.my_deivce_bandalerts:
            // Without notification access, this tap only asks for access and does not open the
            // alerts screen.
            if (NotifyManager.getInstance().isNotifyEnabled()) {
                SmartBandAlertAcitivityNew.startActivity(this);
            } else {
                NotifyManager.getInstance().requestNotifyAccess(getApplicationContext());
            }
            break;
        case R.id.band_donot_disturb_layout:
            SmartBandDonotDisturbAcitivity.startActivity(this);
            break;
        case R.id.band_stand_reminder:
            SmartBandReminderAcitivity.startActivity(this);
            break;
        case R.id.band_alarm_layout:
            // 跳转到闹钟设置界面
            SmartBandAlarmAcitivity.startActivity(this);
            break;
        case R.id.band_screendisplay_layout:
            SmartBandTimeSystemAcitivity.startActivity(this);
            break;
        case R.id.band_time_layout:
            SmartBandTimeSystemAcitivity.startActivity(this);
            break;
        case R.id.my_device_unbind:
            showComfirmDialog(); // 再次显示确定解绑弹窗
            break;
        case R.id.band_upgrade_layout:
            // 跳转到固件升级界面
            SmartBandUpdateFirmwareActivity.startActivity(this);
            break;
        // This row is visible and clickable only while the disconnected state is shown.
        case R.id.id_band_list_layout:
            // Not connected: look for the band and connect to it.
            ClockManager.getInstance().scanAndConnect(true, currentScale.getMacNo());
            break;
        // This case has no break and falls through to default, which does nothing more.
        case R.id.id_add_exercise:
            SelectedExerciseActivity.startActivity(this);
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.smartband_device_info);
        initView();
        initData();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BleManager.getInstance().removeListener(this);
    }

    /**
     * Applies a rename only when the event carries a name and a MAC address equal to the current
     * scale's, and updates both the bean and the label.
     */
    @Subscribe
    public void onEvent(EventBusMessages.DeviceNameChangeEvent event) {
        if (null != event && null != event.getName() && null != event.getMacNo() && event.getMacNo().equals(currentScale.getMacNo())) {
            currentScale.setName(event.getName());
            giveNameView.setText(event.getName());
        }
    }

    /**
     * Acts only on connection-state changes, and reads the state again from BleManager instead of
     * from the response, using the same mapping as initData.
     */
    @Override
    public void onResponse(BleResponse response) {

        if (response.getData() == null)
            return;
        if (response.getData().isConnectStateChanged()) {
            if (BleManager.getInstance().isConnected()) {
                showConnectedState(getString(R.string.connected));
            } else if (BleManager.getInstance().isDisconnected()) {
                showDisconnectedState(getString(R.string.mainActivityNoConnect));
            } else if (BleManager.getInstance().isConnecting()) { // 连接中
                showDisconnectedState(getString(R.string.connecting));
            } else { // 未连接,默认当做无连接处理
                showDisconnectedState(getString(R.string.mainActivityNoConnect));
            }
        }

        LogManager.getInstance().debug("tubage", "smartband settingactivity bleresponse:" + (response != null ? response.getCode() : -1));

    }
    
    /**
     * Reloading here lets changes made on the sub-screens appear when the user comes back.
     */
    @Override
    protected void onResume() {
        
        super.onResume();
        settingbean = BandSettingManager.getSetting();
        refresh(settingbean);
    }


    /**
     * Also refreshes userId, which hasEnabledAlarm uses for its query. The sedentary row shows
     * open when a BandSedentaryRemind built from the stored value reports status 1, or else when
     * CommonUtils.isValid accepts the raw value; only if both fail does it show closed. A time
     * system of 1 shows 12-hour, and any other value shows 24-hour.
     */
    public void refresh(BandUserSettingBean settingbean) {

        userId = UserInfoManager.getInstance().getLoginUserId();

        if (settingbean.getDoNotDisturb() == 1) {
            doNotDisturbStateView.setText(getString(R.string.my_device_set_alert_open));
        } else {
            doNotDisturbStateView.setText(getString(R.string.my_device_set_alert_close));
        }

        if (new BandSedentaryRemind(settingbean.getSedentaryRemind()).getStatus() == 1) {
            standReminderStateView.setText(getString(R.string.my_device_set_alert_open));
        } else if (CommonUtils.isValid(settingbean.getSedentaryRemind())) {
            standReminderStateView.setText(getString(R.string.my_device_set_alert_open));
        } else {
            standReminderStateView.setText(getString(R.string.my_device_set_alert_close));
        }

        if (hasEnabledAlarm()) {
            alarmStateView.setText(getString(R.string.my_device_set_alert_open));
        } else {
            alarmStateView.setText(getString(R.string.my_device_set_alert_close));
        }

        if (settingbean.getTimeSystem() == 1) {
            timeDetailView.setText(R.string.timesystem_12);
        } else {
            timeDetailView.setText(R.string.timesystem_24);
        }

    }

    /**
     *
     * 是否开启闹钟
     *
     */
    private boolean hasEnabledAlarm() {
        alarmbeanlist = (ArrayList<BandAlarmClockBean>) new AlarmDao(2, new Object[] {
                userId
        }).queryList(BandAlarmClockBean.class);

        if (alarmbeanlist != null) {
            for (BandAlarmClockBean clock : alarmbeanlist) {
                if (clock.getStatus() == 1) {
                    return true;
                    // 因为在DB中取到的是一个闹钟的列表,所以只要这个列表中的其中一个闹钟是开启的
                    // 就可以返回列表开启了
                }
            }
        }
        return false;
    }

    /**
     * With no network it only shows a toast. The dialog is built once and then reused, so its
     * message keeps the scale name from the first time it was created.
     */
    public void showComfirmDialog() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showToast(getString(R.string.not_network));
            return;
        }

        if (unbindDialog != null) { // 如果解绑Dialog不为空
            unbindDialog.show(); // 显示解绑确定Dialog
            return;
        }
        String message = getString(R.string.bind_my_device_info_unbind_ble_message, currentScale.getName());
        unbindDialog = new ConfirmDialog(this, getString(R.string.menberDeltitle), message);
        unbindDialog.setPositiveButton(R.string.btnYes, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The loading dialog is hidden in unbind() or when the request does not succeed.
                showLoadDialog(false);

                // Sends request 406 with code 903 and the device id, product id and device name,
                // forcing the network. Only a Succeed response code leads to unbind, which hides
                // the loader itself; any other response or an IO failure only hides the loader,
                // and the device stays bound.
                OkHttpManager.getInstance().requestWithBodyAndCacheType(406, new ResultCallback<Boolean>() {
                    @Override
                    protected void onResponse(Boolean result, HttpResponse2 response) {

                        if (null != response && ResponseCode.Succeed == response.getResponseCode()) {
                            unbind();
                        } else {
                            hideLoadDialog();
                        }

                    }

                    @Override
                    protected void onFailure(IOException e) {
                        hideLoadDialog();
                    }

                }, 903, new String[] {

                        currentScale.getDeviceId() + "",
                        currentScale.getProductId() + "",
                        currentScale.getDeviceName()

                }, CacheType.forcenetwork);
            }
        }).setNegativeButton(R.string.btnCancel, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        unbindDialog.show();
    }

    /**
     * Reached only after the server confirms. In order, it clears the stored band data for the
     * scale, resets ClockManager, runs the unbind task, drops the BLE link to the scale's MAC with
     * code 2, clears the bound flag and serial number, posts DeviceUnbindEvent so that other
     * screens can react, then hides the loader and closes the screen. The log line after clearing
     * prints the already-cleared serial.
     */
    public void unbind() {
        BandDataCleaner.clean(currentScale);
        ClockManager.getInstance().reset();
        BandUnbindTask task = new BandUnbindTask();
        task.execute(SmartBandSettingAcitivity.this);

        BleDeviceController.getInstance().disconnect(2, currentScale.getMacNo());

        DeviceUtils.setBandBound(false);
        DeviceUtils.setBandSerialNumber("");

        // 发送解绑事件
        EventBusMessages.DeviceUnbindEvent unboundEvent = new EventBusMessages.DeviceUnbindEvent(currentScale.getDeviceName(), currentScale.getMacNo(),
                currentScale.isSmartBand());
        EventBus.getDefault().post(unboundEvent);
        LogManager.getInstance().debug("owen", "解绑 重置手环数据 成功！" + DeviceUtils.getBandSerialNumber());

        showToast(getString(R.string.bind_my_device_info_unbind_succ), Toast.LENGTH_LONG);
        hideLoadDialog();
        finish();
        LogManager.getInstance().debug("owen", "unbind success！");
    }

    /**
     *
     * 当前连接状态
     *
     * @param state
     */
    private void showConnectedState(String state) {
        connStateView.setText(state);
        bandListLayout.setVisibility(View.GONE);
        bandListLayout.setClickable(false);
        iconrefresh(true);
    }

    /**
     * 当前未连接状态
     *
     * @param state
     */
    private void showDisconnectedState(String state) {
        connStateView.setText(state);
        bandListLayout.setVisibility(View.VISIBLE);
        bandListLayout.setClickable(true);
        iconrefresh(false);
    }
}
