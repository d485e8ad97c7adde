/*
 * Shows the settings page for one bound scale and carries out the actions offered there: renaming,
 * unbinding, Wi-Fi reset, clock alerts, firmware upgrade and the small-item record switch.
 * onCreate reads the scale from the launching intent and hands it to DeviceClockManager. initData
 * fills the header and starts a SmartPartSyncer that onDestroy stops. On every resume,
 * refreshDeviceViews picks the visible rows from the scale's type and dims the BLE-dependent rows
 * when this scale is not connected. Toggling the switch schedules syncRunnable, which pushes the
 * mode over BLE and then to the server, saving the scale locally on success. Unbinding asks for
 * confirmation, calls the server, removes the local record, posts a DeviceUnbindEvent and closes
 * the page.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.ToastDisposableObserver;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.DeviceNameChangeEvent;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.DeviceUnbindEvent;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.db.ScalePrefs;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.db.BindedScaleDBManager;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;
import com.fenvatia.scaleen.ui.scale.ble.SmartPartSyncer;
import com.fenvatia.scaleen.ui.scale.setting.bind.main.NewBindMainActivity;
import com.fenvatia.scaleen.ui.scale.setting.fota.FenvatiaFotaActivity;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.BindChangeDeviceNameActivity;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean;

import appdata.AppDataManager;
import com.fenvatia.utils.log.LogManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;

import java.util.List;

public class BindMyDeviceInfoActivity extends AbstractDeviceClockActivity {
    private final String TAG = "BindMyDeviceInfoActivity";
    @BindView(R.id.my_device_img)
    ImageView myDeviceImg;
    @BindView(R.id.my_device_name)
    TextView myDeviceName;
    @BindView(R.id.my_device_my_give_name)
    TextView myDeviceGivenName;
    @BindView(R.id.my_device_resetwifi)
    ViewGroup resetWifi;
    @BindView(R.id.my_device_set_alert)
    ViewGroup setAlertLayout;
    @BindView(R.id.my_device_set_alert_status)
    TextView alertStatus;

    @BindView(R.id.view_dividingLine)
    View viewDividingLine;

    @BindView(R.id.my_device_small_item_layout)
    RelativeLayout smallItemLayout;
    @BindView(R.id.my_device_upgrade)
    LinearLayout upgradeLayout;
    @BindView(R.id.setting_update_img)
    ImageView upgradeImg;
    @BindView(R.id.small_item_switch)
    Switch smallRecordSwitch;
    @BindView(R.id.small_record_switch_coverage)
    LinearLayout smallItemCoverageLayout;
    /**
     * Built on the first unbind request and reused afterwards, so its message is fixed by the
     * scale's Wi-Fi flag at that first request.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Created in initData only when a scale was passed in; stays null otherwise, which is why
     * onDestroy checks it before stopping.
     */
    SmartPartSyncer syncHelper = null;
    /**
     * Mode sent over BLE (1 on, 2 off), while smallItemMode holds the value stored on the bean and
     * server (1 on, 0 off); both are set together in syncSmartPartModel.
     */
    private int syncMode;
    private int smallItemMode;

    private HardwareUpgradeBean upgradeBean;

    /**
     * Runs on the shared ActivityStack handler, not a view, so it can fire after the page starts
     * closing; the isFinishing check stops it from syncing then. It reads syncMode and
     * smallItemMode when it runs, not when it was posted, so only the latest toggle is sent.
     */
    Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                Timber.d("scalebaby:syncSmartPartModel isFinish!!");
                return;
            }
            String mac = scalesBean.getMacNo();
            syncHelper.syncSmallItemMode(syncMode, mac);
            if (scalesBean != null) {
                scalesBean.setSmallItemMode(smallItemMode);
                // The mode travels to the server through the rename call, together with the
                // current name and MAC, so the same response path also persists the name.
                new AccountHttpManager().changeDeviceName(scalesBean.getDeviceId(), scalesBean.getName(), scalesBean.getMacNo(), scalesBean.getSmallItemMode())
                        .subscribe(new ToastDisposableObserver<HttpResponse<JSONObject>>(getApplicationContext()) {
                            @Override
                            public void onNext(HttpResponse<JSONObject> httpResponse) {
                                super.onNext(httpResponse);
                                // A response without a result is treated as failure: nothing is
                                // saved, no event is posted and no toast is shown here.
                                if (httpResponse != null && httpResponse.getResult() != null) {
                                    // On success the bean is written to prefs, the name is written
                                    // to the bound-scale table by MAC, and a DeviceNameChangeEvent
                                    // marked as changed tells other screens to refresh.
                                    ScalePrefs.saveBindDevice(scalesBean);
                                    BindedScaleDBManager.updateScaleName(scalesBean.getMacNo(), scalesBean.getName());
                                    DeviceNameChangeEvent deviceNameChangeEvent = new DeviceNameChangeEvent(scalesBean.getName(), scalesBean.getMacNo());
                                    deviceNameChangeEvent.setChanged(true);
                                    EventBus.getDefault().post(deviceNameChangeEvent);
                                    Toast.makeText(MainApplication.mContext, getString(R.string.bind_change_device_name_succ), Toast.LENGTH_LONG).show();

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        });
            }

        }
    };

    @Override
    protected void onBleOff() {

    }

    /**
     * Callback for changes to the clock settings; it only re-renders the alert row from the
     * current deviceClockBean.
     */
    @Override
    public void clockInfoHaveChange() {
        initAlertStatus();
    }

    /**
     * Launches this page with the scale under the "scalesBean" key, which is the key onCreate
     * reads back.
     */
    public static void to(Context context, ScalesBean scalesBean) {
        Intent intent = new Intent(context, BindMyDeviceInfoActivity.class);
        intent.putExtra("scalesBean", scalesBean);
        context.startActivity(intent);
    }

    /**
     * The row reads "open" only when a clock bean exists and its status is STATUS_OPEN; a null
     * bean or any other status shows "close".
     */
    public void initAlertStatus() {
        if (deviceClockBean != null && deviceClockBean.getStatus() == DeviceClockBean.STATUS_OPEN) {
            alertStatus.setText(getString(R.string.my_device_set_alert_open));
        } else {
            alertStatus.setText(getString(R.string.my_device_set_alert_close));
        }
    }

    public void initData() {
        // Without a scale, the model label shows the current user's nickname instead, and no
        // syncer is started.
        if (scalesBean == null) {
            myDeviceName.setText(UserInfoManager.getInstance().getCurrentUserInfo().getNickName());
            return;
        }
        // The scale's local drawable is passed as both the loading and the failure image for the
        // remote product picture.
        int res = scalesBean.getLocalDrawble();
        AppImageManager.getInstance().displayImageWithSize(scalesBean.getProductPictureUrl(), myDeviceImg, res, res);
        myDeviceName.setText(scalesBean.getDeviceModel());
        myDeviceGivenName.setText(scalesBean.getName());

        syncHelper = new SmartPartSyncer(getApplicationContext());
        syncHelper.start();
    }

    public void initView() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        viewDividingLine = findViewById(R.id.view_dividingLine);
    }

    /**
     * One handler serves five rows; the bindings attach it with a debounce, so quick repeat taps
     * on a row are dropped.
     */
    @OnClick({R.id.my_device_name_layout, R.id.my_device_unbind, R.id.my_device_resetwifi, R.id.my_device_set_alert, R.id.my_device_upgrade})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.my_device_name_layout:
                BindChangeDeviceNameActivity.startActivity(this,scalesBean);
                break;
            case R.id.my_device_unbind:
                showComfirmDialog();
                break;
            case R.id.my_device_resetwifi:
                NewBindMainActivity.Companion.start(this, scalesBean);
                break;
            case R.id.my_device_set_alert:
                // The clock screen opens only when the BLE device connected right now has this
                // scale's MAC (no device is connected right after a bind). The extra key here is
                // "scalebean", not the "scalesBean" key used by to().
                if(ScaleLocalBluetoothInstance.Companion.getBleManager().isDeviceConnected(scalesBean.getMacNo())){
                    Intent intent = new Intent(this, MyDeviceClockActivity.class);
                    intent.putExtra("scalebean", scalesBean);
                    startActivity(intent);
                }else {
                    showToast(getString(R.string.devices_no_connect));
                }
                break;
            case R.id.my_device_upgrade:
                LogManager.getInstance().debug("tubage", "onClickEvent my_device_upgrade!!!");

                BleDeviceBean connectedDevice = ScaleLocalBluetoothInstance.Companion.getBleManager().getConnectedDevice();
                if (connectedDevice == null) {
                    showToast(getString(R.string.devices_no_connect));
                    break;
                }
                // The upgrade targets whichever device is currently connected. The row is made
                // clickable on resume only while this scale's MAC is connected (see refreshDeviceViews).
                FenvatiaFotaActivity.start(BindMyDeviceInfoActivity.this,connectedDevice.getBleAddr(),connectedDevice.getBleName());

                break;
            default:
                break;

        }
    }

    /**
     * The clock manager is cleared and given this scale before super.onCreate runs, so state left
     * by a previously opened scale is gone before the superclass sets up. ButterKnife.bind must
     * follow setContentView, and initView and initData use the bound views, so they come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DeviceClockManager.getInstance().reset();
        scalesBean = (ScalesBean) getIntent().getSerializableExtra("scalesBean");
        DeviceClockManager.getInstance().setScalesBean(scalesBean);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_my_device_info);
        ButterKnife.bind(this);
        this.initView();
        this.initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncHelper != null) syncHelper.stop();

    }

    /**
     * Keeps the given name in step with renames made elsewhere. Events missing a name or MAC are
     * ignored, and only an event whose MAC equals this scale's MAC changes the label.
     */
    @Subscribe
    public void onEvent(DeviceNameChangeEvent kgDeviceNameChangeEvent) {
        LogManager.getInstance().debug(TAG, "tttt:ChangeBindedDeviceName 1111111111......:");
        if (kgDeviceNameChangeEvent == null || kgDeviceNameChangeEvent.getName() == null || kgDeviceNameChangeEvent.getMacNo() == null)
            return;
        LogManager.getInstance().debug(TAG, "tttt:ChangeBindedDeviceName 11111111112222222......:" + kgDeviceNameChangeEvent.getMacNo().equals(scalesBean.getMacNo()));
        if (kgDeviceNameChangeEvent.getMacNo().equals(scalesBean.getMacNo())) {
            scalesBean.setName(kgDeviceNameChangeEvent.getName());
            myDeviceGivenName.setText(kgDeviceNameChangeEvent.getName());
        }
    }

    /**
     * The rows are rebuilt on every resume because the connection, upgrade check and device state
     * may change while another page is on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshDeviceViews();
    }

    /**
     * Row choice: a Ym3 scale shows the small-item and upgrade rows and hides Wi-Fi reset and
     * alerts. Any other Wi-Fi scale shows Wi-Fi reset plus alerts, except Mini2Wifi, which hides
     * alerts. Every other scale hides all four rows and zeroes the divider's margins.
     */
    private void refreshDeviceViews() {
        LogManager.getInstance().debug(TAG, "tttt:" + scalesBean.isHaveWifi());
        if(scalesBean.isYm3()){
            smallItemLayout.setVisibility(View.VISIBLE);
            upgradeLayout.setVisibility(View.VISIBLE);
            resetWifi.setVisibility(View.GONE);
            setAlertLayout.setVisibility(View.GONE);
        }else {
            if (scalesBean.isHaveWifi()) {
                smallItemLayout.setVisibility(View.GONE);
                upgradeLayout.setVisibility(View.GONE);
                resetWifi.setVisibility(View.VISIBLE);
                if (scalesBean.isMini2Wifi()) {
                    setAlertLayout.setVisibility(View.GONE);
                } else
                    setAlertLayout.setVisibility(View.VISIBLE);
            } else {
                resetWifi.setVisibility(View.GONE);
                setAlertLayout.setVisibility(View.GONE);
                smallItemLayout.setVisibility(View.GONE);
                upgradeLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewDividingLine.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                viewDividingLine.setLayoutParams(params);
            }
        }
        // On the first resume no listener is attached yet, so restoring the stored state sends
        // nothing. On later resumes the earlier listener is still attached, but it fires only if
        // the checked state actually changes.
        smallRecordSwitch.setChecked(scalesBean.getSmallItemMode() == 1);
        smallRecordSwitch.setOnCheckedChangeListener(this::onSmallItemSwitched);
        boolean connected = ScaleLocalBluetoothInstance.Companion.getBleManager().isDeviceConnected(scalesBean.getMacNo());

        // While this scale is not connected, the cover over the switch is shown and given an empty
        // click listener. That makes it clickable, so it consumes taps landing on it and the
        // switch does not toggle.
        if (connected) {
            smallItemCoverageLayout.setVisibility(View.INVISIBLE);

        } else {
            smallItemCoverageLayout.setVisibility(View.VISIBLE);
            smallItemCoverageLayout.setOnClickListener(BindMyDeviceInfoActivity::onCoverageClick);
        }

        // Only the rows' own clickability and opacity change (full when connected, half when not);
        // child views keep their own state.
        setGroupEnabled(upgradeLayout, connected);
        setGroupEnabled(smallItemLayout, connected);

        // Arrow when the upgrade check has not run for this MAC. Red 5 dp dot when it has, a
        // stored bean says isUpdate is false and the description is non-empty. Arrow in every
        // other case. With an empty description in the middle case, the image is left as it was.
        upgradeBean = AppDataManager.getInstance().getUpgradePreferences().getUpgradeBean(scalesBean.getMacNo());
        if(! AppDataManager.getInstance().getUpgradePreferences().isUpgradeChecked(scalesBean.getMacNo())) {
            int arrowWidth = AppDeviceUtils.dpToPxWithContext(this,8);
            int arrowHeight = AppDeviceUtils.dpToPxWithContext(this,14);
            upgradeImg.setLayoutParams(new LinearLayout.LayoutParams(arrowWidth, arrowHeight));
            upgradeImg.setImageResource(R.drawable.home_page_arrow);
        }else if(upgradeBean != null && !upgradeBean.isUpdate()) {
            if(StringHelper.isNotNullOrEmpty(upgradeBean.getUpgradeDesc())) {
                int dotSize = AppDeviceUtils.dpToPxWithContext(this, 5);
                upgradeImg.setImageResource(R.drawable.new_red_dot);
                upgradeImg.setLayoutParams(new LinearLayout.LayoutParams(dotSize, dotSize));
            }
        } else {
            int arrowWidth = AppDeviceUtils.dpToPxWithContext(this,8);
            int arrowHeight = AppDeviceUtils.dpToPxWithContext(this,14);
            upgradeImg.setLayoutParams(new LinearLayout.LayoutParams(arrowWidth, arrowHeight));
            upgradeImg.setImageResource(R.drawable.home_page_arrow);
        }
    }

    private static void onCoverageClick(View v) {

    }

    /**
     * Checked maps to operation 1 and unchecked to 2, matching the values syncSmartPartModel
     * expects.
     */
    private void onSmallItemSwitched(CompoundButton v, boolean checked) {
        syncSmartPartModel(checked ? 1 : 2);
    }

    private void setGroupEnabled(ViewGroup group, boolean enabled) {
        group.setClickable(enabled);
        group.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Later calls only re-show the cached dialog, without rebuilding it.
     */
    public void showComfirmDialog() {
        if (confirmDialog != null) confirmDialog.show();
        else {
            String default_unbind_message = getString(R.string.bind_my_device_info_unbind_ble_message, scalesBean.getDeviceModel());
            LogManager.getInstance().debug(TAG,"showComfirmDialog scalesBean.getName = " + scalesBean.getName()
                            + " scalesBean get Model = " + scalesBean.getProductModel()
                            + " scalesBean Device Model = " + scalesBean.getDeviceModel() );
            // Wi-Fi scales get a different unbind message from BLE-only scales; both are filled
            // with the device model.
            if (scalesBean.isHaveWifi()) {
                default_unbind_message = getString(R.string.bind_my_device_info_unbind_message, scalesBean.getDeviceModel());
            }
            confirmDialog = new ConfirmDialog(this, getString(R.string.menberDeltitle), default_unbind_message);
            confirmDialog.setPositiveButton(R.string.sure, this::onUnbindConfirmed).setNegativeButton(R.string.cancel, BindMyDeviceInfoActivity::onUnbindCancelled);
            confirmDialog.show();
        }

    }

    /**
     * The dialog is dismissed before the server request starts, so it is gone by the time the
     * result arrives.
     */
    private void onUnbindConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        unbindDevice();
    }

    private static void onUnbindCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Without a network, only a toast is shown and nothing is sent.
     */
    private void unbindDevice() {
        if (NetworkUtils.isNetworkConnected(MainApplication.mContext)) {

            new AccountHttpManager().cancelDeviceBind(scalesBean.getDeviceId(),scalesBean.getProductId(),scalesBean.getDeviceName())
                    .subscribe(new ToastDisposableObserver<HttpResponse<List<ScalesBean>>>(this) {
                        @Override
                        public void onNext(HttpResponse<List<ScalesBean>> response) {
                            super.onNext(response);
                            // The local record, the clock manager state and the unbind event
                            // follow only a non-null result. On a failure the page stays open with
                            // the scale still bound locally.
                            if (response != null && response.getResult() != null) {
                                // The local row is deleted by MAC, and the posted event carries
                                // the device name, MAC and Wi-Fi flag so listeners can tell which
                                // scale went away.
                                BindedScaleDBManager.deleteScale(scalesBean.getMacNo());
                                DeviceClockManager.getInstance().reset();
                                showToast(getString(R.string.bind_my_device_info_unbind_succ), Toast.LENGTH_LONG);
                                DeviceUnbindEvent deviceUnbindEvent = new DeviceUnbindEvent(scalesBean.getDeviceName(),scalesBean.getMacNo(),scalesBean.isHaveWifi());
                                EventBus.getDefault().post(deviceUnbindEvent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });

        } else {
            showToast(getString(R.string.not_network), 1);
        }

    }

    /**
     * 智能部件操作
     */
    public void syncSmartPartModel(int opration) {
        // Example: operation 1 gives syncMode 1 and smallItemMode 1; operation 2 gives syncMode 2
        // and smallItemMode 0.
        syncMode = opration;
        smallItemMode = opration == 1 ? 1 : 0;
        Timber.d("scalebaby:syncSmartPartModel .......");
        // Removing any pending run before posting a new one means taps within 200 ms of each other
        // collapse into one sync. For example, switching on and then off 100 ms apart sends only
        // syncMode 2.
        ActivityStack.getInstance().getHandler().removeCallbacks(syncRunnable);
        ActivityStack.getInstance().getHandler().postDelayed(syncRunnable, 200);
    }
}
