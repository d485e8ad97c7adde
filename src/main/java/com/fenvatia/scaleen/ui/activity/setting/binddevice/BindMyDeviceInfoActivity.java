/*
 * Shows the current scale taken from ScaleManager and offers rename, Wi-Fi reset, alert clock,
 * firmware update and unbind. onCreate refreshes ClockManager, inflates the layout, then runs
 * initView before initData, because initData writes into the views initView binds. For Wi-Fi
 * devices other than mini2, sendHttp fetches a flag into firmwareFlag; the flag drives the update
 * dot and decides where toActivity sends the user after tapping update. Unbinding goes through a
 * confirm dialog and a request, and its callback clears local data, posts DeviceUnbindEvent and
 * finishes. Renames made elsewhere arrive through the DeviceNameChangeEvent subscriber.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UpdateInfoBean;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.data.BandDataCleaner;
import com.fenvatia.scaleen.logic.device.ClockManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.http.task.band.BandUnbindTask;
import com.fenvatia.scaleen.manager.ScaleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BindMyDeviceInfoActivity extends AbstractDeviceClockActivity implements View.OnClickListener {

    private final String TAG = "BindMyDeviceInfoActivity";

    /**
     * Read from ScaleManager in initData. When it is null, only showComfirmDialog guards against
     * it; the other handlers dereference it.
     */
    private ScalesBean device;
    private Context context;

    private ImageView deviceImage;
    private TextView deviceModelText;
    private TextView alertStatusText;

    private ViewGroup resetWifiItem;
    private ViewGroup setAlertItem;


    private View firmwareDot;
    private RelativeLayout firmwareUpdateItem;

    private View dividingLine;

    /**
     * Starts at 2 and is replaced by the "flag" value parsed in flagCallback. 1 shows the update
     * dot, and toActivity routes only on 1 or 2. If no flag arrives, the initial 2 sends update
     * taps to the success screen.
     */
    private int firmwareFlag = 2;

    private LinearLayout contentLayout;

    private TextView giveNameText;

    /**
     * Both dialogs are built on first use and reused afterwards, so their message text is fixed
     * when first built.
     */
    private ConfirmDialog resetWifiDialog;
    private ConfirmDialog unbindDialog;

    @Override
    public void clockInfoHaveChange() {
        initAlertStatus();
    }

    /**
     * Shows "open" only for a non-null clockBean with switch state 1; a null clockBean or any
     * other state shows "closed".
     */
    public void initAlertStatus() {
        if (clockBean != null && clockBean.getSwitchState() == 1) {
            alertStatusText.setText(getString(R.string.my_device_set_alert_open));
        } else {
            alertStatusText.setText(getString(R.string.my_device_set_alert_close));
        }
    }

    public void initData() {
        device = ScaleManager.getCurrentScale();
        // Without a current scale, the model label shows the user's display name and every item
        // keeps the visibility the layout gives it.
        if (device == null) {
            deviceModelText.setText(UserInfoManager.getInstance().getCurrentUser().getDisplayName());
            return;
        }

        // The local drawable serves as both the placeholder and the error image for the remote
        // picture.
        int defResId = device.getLocalDrawble();

        AppImageManager.getInstance().loadImage(device.getProductPictureUrl(), deviceImage, defResId, defResId);

        deviceModelText.setText(device.getDeviceModel());
        giveNameText.setText(device.getName());
        LogManager.getInstance().debug(TAG, "tttt:" + device.isHaveWifi());
        if (device.isHaveWifi()) {
            resetWifiItem.setVisibility(View.VISIBLE);
            // Mini2 Wi-Fi devices offer only Wi-Fi reset; other Wi-Fi devices also get the alert
            // and firmware items, plus the flag request that feeds the update dot.
            if (device.isMini2Wifi()) {
                setAlertItem.setVisibility(View.GONE);
                firmwareUpdateItem.setVisibility(View.GONE);
            } else {
                setAlertItem.setVisibility(View.VISIBLE);
                firmwareUpdateItem.setVisibility(View.VISIBLE);
                sendHttp();
            }
        } else {
            resetWifiItem.setVisibility(View.GONE);
            setAlertItem.setVisibility(View.GONE);
            // Non-Wi-Fi devices hide the firmware item only when their local id is non-zero; with
            // local id 0 it keeps its layout visibility.
            if (device.getLocalId() != 0) {
                firmwareUpdateItem.setVisibility(View.GONE);
            }
            // The divider's margins are set to zero here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dividingLine.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            dividingLine.setLayoutParams(params);
        }
    }

    /**
     * The dot shows only for state 1; any other value, including the default 2, hides it.
     */
    public void initDot(int state) {
        if (state == 1) {
            firmwareDot.setVisibility(View.VISIBLE);
        } else {
            firmwareDot.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before initData, which writes into these views and changes their visibility.
     */
    public void initView() {
        deviceImage = (ImageView) findViewById(R.id.my_device_img);
        deviceModelText = (TextView) findViewById(R.id.my_device_name);
        alertStatusText = (TextView) findViewById(R.id.my_device_set_alert_status);
        giveNameText = (TextView) findViewById(R.id.my_device_my_give_name);

        findViewById(R.id.my_device_name_layout).setOnClickListener(this);

        resetWifiItem = (ViewGroup) findViewById(R.id.my_device_resetwifi);
        setAlertItem = (ViewGroup) findViewById(R.id.my_device_set_alert);

        resetWifiItem.setOnClickListener(this);
        setAlertItem.setOnClickListener(this);

        findViewById(R.id.my_device_unbind).setOnClickListener(this);
        firmwareUpdateItem = (RelativeLayout) findViewById(R.id.update_firmware);
        firmwareUpdateItem.setOnClickListener(this);
        firmwareDot = (View) findViewById(R.id.update_firmware_dot);
        dividingLine = findViewById(R.id.view_dividingLine);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_device_name_layout:
                // The new name comes back through the DeviceNameChangeEvent subscriber rather than
                // an activity result.
                BindChangeDeviceNameActivity.startActivity(this, 1);
                break;

            case R.id.my_device_resetwifi:
                Intent intent = new Intent(this, BindDeviceActivity.class);
                // Value 2 marks a Wi-Fi reset; the device list screen sends 1 when binding.
                intent.putExtra("go_to_from", 2);
                startActivity(intent);
                break;
            case R.id.my_device_set_alert:
                startActivity(new Intent(this, MyDeviceClockActivity.class));
                break;

            case R.id.update_firmware:
                if (NetworkUtils.isNetworkAvailable(MainApplication.mContext)) {
                    // Sends the device MAC and the login user id with code 906 and tag 406;
                    // updateInfoCallback routes the result through toActivity.
                    OkHttpManager.getInstance().requestWithBodyAndCacheType(406, updateInfoCallback,
                            906, new String[]{device.getMacNo(), "" + UserInfoManager.getInstance().getLoginUserId()}, CacheType.forcenetwork);
                } else {
                    showToast("请检查您手机是否有网络！");
                }
                break;

            case R.id.my_device_unbind:
                showComfirmDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Refreshed before super.onCreate runs.
        ClockManager.getInstance().refresh();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_my_device_info);
        context = this;
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the BLE manager when the screen closes.
        BleManager.getInstance().release();
    }

    @Subscribe
    public void onEvent(EventBusMessages.DeviceNameChangeEvent event) {
        LogManager.getInstance().debug(TAG, "tttt:ChangeBindedDeviceName 1111111111......:");
        // Events with a null name or MAC are skipped, and an event changes this screen only when
        // its MAC matches the shown device; both the bean and the label are updated.
        if (event != null && event.getName() != null && event.getMacNo() != null) {
            LogManager.getInstance().debug(TAG, "tttt:ChangeBindedDeviceName 11111111112222222......:" + event.getMacNo().equals(device.getMacNo()));
            if (event.getMacNo().equals(device.getMacNo())) {
                device.setName(event.getName());
                giveNameText.setText(event.getName());
            }
        }
    }

    /**
     * Requests the firmware flag with code 905 and tag 406; the response is read by flagCallback.
     */
    public void sendHttp() {
        OkHttpManager.getInstance().requestWithBodyAndCacheType(406, flagCallback, 905,
                new String[]{device.getMacNo() + "", UserInfoManager.getInstance().getLoginUserId() + ""}, CacheType.forcenetwork);
    }

    /**
     * Returns quietly without a device. The Wi-Fi or BLE message is chosen by isHaveWifi, both
     * filled in with the device model. Confirming dismisses the dialog and then, only with a
     * network, sends the unbind request with code 903 and the device id; otherwise a not-network
     * toast is shown.
     */
    public void showComfirmDialog() {
        if (device == null) {
            return;
        }
        if (unbindDialog != null) {
            unbindDialog.show();
        } else {
            LogManager.getInstance().debug(TAG, "showComfirmDialog scalesBean.getName = " + device.getName()
                    + " scalesBean get Model = "
                    + device.getProductModel() + " scalesBean Device Model = " + device.getDeviceModel());
            String messgae4BLE = getString(R.string.bind_my_device_info_unbind_ble_message, device.getDeviceModel());
            String message = device.isHaveWifi() ? getString(R.string.bind_my_device_info_unbind_message, device.getDeviceModel()) : messgae4BLE;
            unbindDialog = new ConfirmDialog(this, getString(R.string.menberDeltitle),
                    message);
            unbindDialog.setPositiveButton(R.string.btnYes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (NetworkUtils.isNetworkAvailable(MainApplication.mContext)) {
                                OkHttpManager.getInstance().requestWithBodyAndCacheType(406, postUnBindCallback, 903,
                                        new String[]{device.getDeviceId() + ""}, CacheType.forcenetwork);
                            } else {
                                showToast(getString(R.string.not_network), Toast.LENGTH_LONG);
                            }
                        }
                    }).setNegativeButton(R.string.btnCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            unbindDialog.show();
        }
    }

    /**
     * Confirming opens BindDeviceActivity with go_to_from 2, the same path the reset Wi-Fi item
     * takes directly.
     */
    public void showResetWifiDialog() {
        if (resetWifiDialog != null) {
            resetWifiDialog.show();
        } else {
            resetWifiDialog = new ConfirmDialog(this, getString(R.string.menberDeltitle),
                    getString(R.string.bind_my_device_info_reset_message, device.getName()));
            resetWifiDialog.setPositiveButton(R.string.btnYes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(BindMyDeviceInfoActivity.this, BindDeviceActivity.class);
                            intent.putExtra("go_to_from", 2);
                            startActivity(intent);

                        }
                    }).setNegativeButton(R.string.btnCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            resetWifiDialog.show();
        }
    }

    /**
     * 解绑返回
     */
    private ResultCallback<Boolean> postUnBindCallback = new ResultCallback<Boolean>() {
        // Acts only on ResponseCode.Succeed; the result code is not checked. Band data for the MAC
        // is cleared before the clock list is refreshed, BandUnbindTask runs, and a toast is
        // shown. DeviceUnbindEvent then carries the name, MAC and band flag to subscribers before
        // the screen finishes.
        @Override
        protected void onResponse(Boolean data, HttpResponse2 response) {

            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {

                LogManager.getInstance().debug(TAG, "tttt:postUnBindCallback......:");
                BandDataCleaner.clearByMac(device.getMacNo());
                ClockManager.getInstance().refresh();
                BandUnbindTask bandUnbindTask = new BandUnbindTask();
                bandUnbindTask.execute(BindMyDeviceInfoActivity.this);
                showToast(getString(R.string.bind_my_device_info_unbind_succ), Toast.LENGTH_LONG);
                EventBusMessages.DeviceUnbindEvent mEventMessages = new EventBusMessages.DeviceUnbindEvent(device.getDeviceName(), device.getMacNo(), device.isSmartBand());
                EventBus.getDefault().post(mEventMessages);
                finish();
            }
        }
    };

    /**
     * A success with data goes to toActivity, a success without data shows the server's result
     * message, and any other response does nothing.
     */
    private ResultCallback<UpdateInfoBean> updateInfoCallback = new ResultCallback<UpdateInfoBean>() {
        @Override
        protected void onResponse(UpdateInfoBean data, HttpResponse2 response) {
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {
                if (data != null) {
                    toActivity(data);
                } else {
                    showToast(response.getResultMessage());
                }
            }
        }
    };

    /**
     * The cool-down ends at startTime + coolTime*60. For example, startTime 1000 and coolTime 5
     * end it at 1300, so with the current time at 1400 and flag 1 the fail screen opens with from
     * 0. Flag 2 always opens the success screen, using the current version when id is 0 and the
     * latest version otherwise. Inside the window with flag 1, release type 0 leads to the normal
     * update screen and type 1 to the beta screen. Status 1 offers the update, 2 shows loading and
     * 4 shows success; any other combination opens nothing.
     */
    public void toActivity(UpdateInfoBean bean) {
        long startTime = bean.getStartTime();
        // cool time is given in minutes, times are in seconds
        long currentTime = startTime + Long.valueOf(bean.getCoolTime()) * 60;
        long currentDate = System.currentTimeMillis() / 1000;
        Intent intent = null;
        if (firmwareFlag == 2) {
            intent = new Intent(this, BindUpdateFirmwareSuccessActivity.class);
            if (bean.getId() == 0) {
                intent.putExtra("lastVer", bean.getCurrentVersion());
            } else {
                intent.putExtra("lastVer", bean.getLatestVersion());
            }
            startActivity(intent);
        } else if (firmwareFlag == 1) {
            if (currentTime < currentDate) {
                intent = new Intent(this, BindUpdateFirmwareFailActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
            } else {
                if (bean.getReleaseType() == 0) {
                    if (bean.getStatus() == 1) {
                        intent = new Intent(this, BindUpdateFirmwareActivity.class);
                        intent.putExtra("currentVer", bean.getCurrentVersion());
                        intent.putExtra("upgradeDesc", bean.getUpgradeDesc());
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                    } else if (bean.getStatus() == 2) {
                        intent = new Intent(this, BindUpdateFirmwareLoadingActivity.class);
                        // The loading screen gets a deadline ten minutes after the update time:
                        // updateTime 5000 gives 5600.
                        intent.putExtra("time", bean.getUpdateTime() + 10 * 60L);
                        startActivity(intent);
                    } else if (bean.getStatus() == 4) {
                        intent = new Intent(this, BindUpdateFirmwareSuccessActivity.class);
                        intent.putExtra("lastVer", bean.getLatestVersion());
                        startActivity(intent);
                    }
                } else if (bean.getReleaseType() == 1) {
                    if (bean.getStatus() == 1) {
                        intent = new Intent(this, BindUpdateBetaFiremareActivity.class);
                        intent.putExtra("currentVer", bean.getCurrentVersion());
                        intent.putExtra("upgradeDesc", bean.getUpgradeDesc());
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                    } else if (bean.getStatus() == 2) {
                        intent = new Intent(this, BindUpdateFirmwareLoadingActivity.class);
                        intent.putExtra("time", bean.getUpdateTime() + 10 * 60L);
                        startActivity(intent);
                    } else if (bean.getStatus() == 4) {
                        intent = new Intent(this, BindUpdateFirmwareSuccessActivity.class);
                        intent.putExtra("lastVer", bean.getLatestVersion());
                        startActivity(intent);
                    }
                }
            }
        }
    }


    /**
     * The Boolean result is ignored and the raw message is parsed as JSON to read data.flag, which
     * is stored and passed to initDot. A missing "data" leaves the flag unchanged, and a malformed
     * message or missing "flag" raises JSONException, which is printed and also leaves the flag
     * unchanged.
     */
    private ResultCallback<Boolean> flagCallback = new ResultCallback<Boolean>() {
        @Override
        protected void onResponse(Boolean data, HttpResponse2 response) {
            if (response != null && response.getResponseCode() == ResponseCode.Succeed) {

                try {
                    JSONObject json = new JSONObject(response.getMessage());
                    if (json.has("data")) {
                        JSONObject dataJson = json.getJSONObject("data");
                        firmwareFlag = dataJson.getInt("flag");
                        initDot(firmwareFlag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };

}
