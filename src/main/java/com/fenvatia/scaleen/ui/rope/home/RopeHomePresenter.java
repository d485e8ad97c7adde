/*
 * Drives the jump-rope home page from Bluetooth and EventBus input. start() initializes the BLE
 * core, replaces the Bluetooth on/off receiver, registers this object on EventBus and installs a
 * connect listener, so each device response flows into handleBleResponse; clear() undoes those
 * registrations. Connection changes go to RopeConnectionManager and reach the view through
 * ActivityStack.post. Data packets are dispatched on a type code: 0x57 announces and requests
 * offline records, 0x58 delivers them for upload, and 0x8B carries device info that drives power
 * warnings and the upgrade check. Subscribers reload week data and update the view.
 */
package com.fenvatia.scaleen.ui.rope.home;

import android.content.Context;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.ble.core.BleCore;
import com.fenvatia.ble.core.BleStateChangeReceiver;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.rope.RopeConnectionManager;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.bean.RopeDecodeBean;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager;
import com.fenvatia.scaleen.ui.rope.ble.RopeDecodeUtils;
import com.fenvatia.scaleen.ui.rope.data.RopeConfigPrefs;
import com.fenvatia.scaleen.ui.rope.data.RopeDataRepository;
import com.fenvatia.scaleen.ui.rope.upgrade.LocalDevicesBean;
import com.fenvatia.scaleen.ui.rope.upgrade.RopeUpgradeManager;
import com.fenvatia.ble.util.HexStringUtils;

import java.util.ArrayList;
import java.util.List;

import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class RopeHomePresenter implements RopeHomeContract.Presenter {

    private static final String TAG = "RopeHomePresenter";

    /**
     * The view is kept for callbacks; context is taken from it once in the constructor and used
     * for repository lookups and offline data requests.
     */
    private final RopeHomeContract.View view;
    private final Context context;
    private boolean bleConnected = false;
    /**
     * connecting and bleFound are set by connection responses and read only by clear(), which
     * stops a scan while connecting is true and no device has been discovered.
     */
    private boolean connecting;
    private BleCore.onConnectListener connectListener;
    BleStateChangeReceiver bleStateReceiver;
    private boolean bleFound;
    /**
     * offlineCount holds the count announced by the last 0x57 packet; offlineRecords collects 0x58
     * history records until that count is reached.
     */
    private List<RopeDecodeBean> offlineRecords;
    int offlineCount;


    public RopeHomePresenter(RopeHomeContract.View view) {
        this.view = view;
        this.context = view.getContext();
    }


    /**
     * Upload fires only when the size equals the announced count exactly. With a count of 3, the
     * third history record triggers one upload of all three, and records past the count trigger no
     * further upload.
     */
    private void addOfflineRecord(RopeDecodeBean record) {
        offlineRecords.add(record);
        if (offlineRecords.size() == offlineCount) {
            saveOfflineRecords();
        }

    }

    /**
     * Asks RopeUpgradeManager to check for a firmware upgrade for the device's Bluetooth address,
     * using the application context.
     */
    private static void requestDeviceInfo(final BleDeviceBean bean) {
        RopeUpgradeManager upgradeManager = new RopeUpgradeManager();
        upgradeManager.checkUpgrade(MainApplication.mContext, bean.getBleAddr());

    }

    /**
     * Routes each response from the connect listener by code. Connection codes update the scan
     * flags and RopeConnectionManager, and SUCCESS carries a characteristic value that is decoded
     * as a hex string.
     */
    private void handleBleResponse(BleResponse response) {
        switch (response.getCode()) {
            case STARTCONN://开始连接
                connecting = true;
                LogManager.getInstance().debug(TAG, "acmefit:onResult STARTCONN......");
                break;
            case CONNECTED://配对成功
                LogManager.getInstance().debug(TAG, "acmefit:onResult CONNECTED......");
                break;
            case DISCONNECT://断开连接
                // A disconnect clears both flags, so clear() will no longer stop a scan.
                bleFound = false;
                connecting = false;
                RopeConnectionManager.getInstance().onConnectStatusChanged(false, response);
                ActivityStack.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        LogManager.getInstance().debug("acmefit", "DISCONNECT DISCONNECT!");
                        view.showDisconnected();
                    }
                });

                break;
            case BLEDISCOVERED://APP 连接配对，基本功能配对成功步骤
                // Discovery marks the device found and ends the connecting phase, which also keeps
                // clear() from stopping the scan.
                bleFound = true;
                connecting = false;
                RopeConnectionManager.getInstance().onConnectStatusChanged(true, response);
                ActivityStack.getInstance().post(new Runnable() {
                    @Override
                    public void run() {

                        // The success notice is shown only while the main activity is on top, but
                        // the loading indicator is hidden either way.
                        if (ActivityStack.getInstance().getTopActivity() instanceof NewMainActivity) {
                            view.showConnectSuccess();
                            LogManager.getInstance().debug("acmefit", "BLEDISCOVERED showConnectDeviceSucc!");
                        }
                        view.hideLoading();
                    }
                });

                break;
            case SUCCESS://收到蓝牙数据
                final BleDeviceBean bean = response.getBean();
                // A SUCCESS response without a device bean ends the whole method, not just the
                // switch.
                if (bean == null) {
                    return;
                }

                String hex = HexStringUtils.toHexString((bean.getCharacteristic().getValue()));
                if (StringHelper.isNotNullOrEmpty(hex)) {

                    // parseDataType picks the packet type; types not listed below are ignored.
                    int dataType = RopeDecodeUtils.parseDataType(hex);


                    switch (dataType) {

                        case 0x57://57协议解析-------------------------------

                            //获取历史记录数据条数
                            final int count = Integer.parseInt(hex.substring(8, 12), 16);

                            // The count is hex characters 8 to 11 read as base 16, so "000A" gives
                            // 10. A positive count starts a fresh list for this batch. With zero
                            // the earlier list is kept, and the data request below is still sent.
                            offlineCount = count;
                            if (count > 0) {
                                offlineRecords = new ArrayList<>();
                            }
                            Timber.d("有" + count + "条离线数据.....");
                            ActivityStack.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (count > 0) {
                                        view.showOfflineStart();
                                    }
                                }
                            });
                            RopeBleManager.Companion.getBleManager().requestOfflineData(context);
                            break;

                        case 0x58://58协议解析 ---------------------------

                            RopeDecodeBean ropeDecodeBean = RopeDecodeUtils.parseSimpleData(hex);
                            LogManager.getInstance().info(TAG, "离线数据：" + ropeDecodeBean);
                            // Only records marked as history are collected; others are logged and
                            // not kept.
                            if (ropeDecodeBean.isHistory()) {
                                addOfflineRecord(ropeDecodeBean);
                            }
                            break;

                        case 0x59:// 59协议，实时数据------------------------------------
                            Timber.d("实时数据：" + RopeDecodeUtils.parseDeviceInfo(hex));
                            break;

                        case 0x8B://0X8B 读取缓存Device数据

                            LogManager.getInstance().info(TAG, "alex42:缓存device 数据：" + hex);
                            // Hex characters 8-9 and 10-11 are the major and minor version. With
                            // major 1 and minor 5, versionName becomes "1.5" and versionCode
                            // "105", since only the minor part is padded to two digits.
                            int majorVersion = Integer.parseInt(hex.substring(8, 10), 16);
                            int minorVersion = Integer.parseInt(hex.substring(10, 12), 16);

                            String majorVersionText = String.format("%02d", majorVersion);
                            String minorVersionText = String.format("%02d", minorVersion);

                            // Characters 12-23 give the MAC, 24-25 the battery level in base 16
                            // and 26-27 the image code; all stay as text except the battery.
                            String mac = hex.substring(12, 24);
                            String imageCode = hex.substring(26, 28);

                            String power = hex.substring(24, 26);
                            final int batteryPower = Integer.parseInt(power, 16);
                            String versionName = majorVersion + "." + minorVersion;
                            LocalDevicesBean ropeLocalDevicesBean = new LocalDevicesBean();
                            ropeLocalDevicesBean.setMac(mac);
                            ropeLocalDevicesBean.setPower(batteryPower);
                            ropeLocalDevicesBean.setVersionName(versionName);
                            ropeLocalDevicesBean.setImageCode("" + imageCode);
                            ropeLocalDevicesBean.setVersionCode(majorVersion + minorVersionText);
                            ropeLocalDevicesBean.setDeviceName(bean.getBleName());
                            LogManager.getInstance().debug("acmefit", "yun duan imagecode: " + imageCode + " versioncode:" + ropeLocalDevicesBean.getVersionCode() + " macaddress:" + mac + " power：" + batteryPower);
                            // The info is cached as JSON under the device address, and the battery
                            // level is stored separately in RopeConfigPrefs.
                            RopeUpgradeManager.cache.saveVersionAndMac(MainApplication.mContext, FDJsonUtil.toJsonString(ropeLocalDevicesBean), bean.getBleAddr());
                            RopeConfigPrefs.setRopePower(bean.getBleAddr(), batteryPower);

                            // There are two warning levels: 11 to 20 posts 20, and 10 or below
                            // posts 10, both received by onPowerLowEvent. A battery value of "0F"
                            // is 15 and posts 20; above 20 nothing is posted.
                            if (batteryPower <= 20 && batteryPower > 10) {
                                EventBus.getDefault().post(new RopeDataHolders.IntHolder(20));
                            } else if (batteryPower <= 10) {
                                EventBus.getDefault().post(new RopeDataHolders.IntHolder(10));
                            }

                            // The upgrade check runs one second after the device info is stored.
                            ActivityStack.getInstance().postDelayed(() -> requestDeviceInfo(bean), 1000L);
                            break;
                    }
                }
                break;

        }

    }

    /**
     * Turns Bluetooth on/off broadcasts into ResponseCodeHolder events; onBleStateEvent acts only
     * on BLEOFF.
     */
    private static void handleBleStateResponse(BleResponse bleResponse) {
        if (bleResponse.getCode() == BleResponse.BleResponseCode.BLEON) {
            Timber.d("pinecone: ble on!");
            EventBus.getDefault().post(new RopeDataHolders.ResponseCodeHolder(BleResponse.BleResponseCode.BLEON));
        } else if (bleResponse.getCode() == BleResponse.BleResponseCode.BLEOFF) {
            Timber.d("pinecone: ble off!");
            EventBus.getDefault().post(new RopeDataHolders.ResponseCodeHolder(BleResponse.BleResponseCode.BLEOFF));
        }

    }

    /**
     * Uploads the whole collected list through the repository singleton.
     */
    private void saveOfflineRecords() {
        RopeDataRepository dataRepository = RopeDataRepository.getInstance(context);
        dataRepository.uploadRecords(offlineRecords);
    }

    @Override
    public void registerCallback() {

        // The lambda forwards each response to handleBleResponse; start() calls this only after
        // the BLE manager is initialized and listening.
        connectListener = response -> handleBleResponse(response);
        RopeBleManager.Companion.getBleManager().setConnectListener(connectListener);

    }


    @Subscribe
    public void onUserChanged(EventBusMessages.UserChangedEvent event) {
        LogManager.getInstance().debug("mira", "Rope changeUser 切换用户 ");
        RopeDataRepository dataRepository = RopeDataRepository.getInstance(view.getContext());
        dataRepository.queryWeekData();
        if (RopeConnectionManager.getInstance().isConnected() && RopeConnectionManager.getInstance().getBleDevice() != null) {
            RopeBleManager.Companion.getBleManager().connectDevice(RopeConnectionManager.getInstance().getBleDevice());
            RopeConnectionManager.getInstance().onConnectStatusChanged(false, null);
        }

    }

    @Override
    public void start() {
        // Each start begins with an empty offline list and an initialized BLE core.
        offlineRecords = new ArrayList<>();
        BleCore model = BleCore.getInstance();
        model.initModel(MainApplication.mContext);
        // start runs again when the page's view is made again, so the earlier receiver goes first.
        if (bleStateReceiver != null) {
            bleStateReceiver.unRegisterBleStateChange();
        }
        bleStateReceiver = new BleStateChangeReceiver(view.getContext(), response -> handleBleStateResponse(response));
        bleStateReceiver.registerBleStateChange();

        // EventBus throws if the same subscriber registers twice, so this check lets start run
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        RopeBleManager.Companion.getBleManager().initialize();
        RopeBleManager.Companion.getBleManager().startListening();

        registerCallback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncEvent(RopeDataHolders.CountFlagHolder countFlagHolder) {

        RopeDataRepository dataRepository = RopeDataRepository.getInstance(context);
        dataRepository.queryWeekData();

    }

    /**
     * Returns the live list, which is null before start and is replaced when a 0x57 packet
     * announces records.
     */
    public List<RopeDecodeBean> getOfflineRecords() {
        return offlineRecords;
    }

    @Override
    public void clear() {

        // A scan is stopped only while a connection is under way and no device has been
        // discovered.
        if (connecting && !bleFound) {
            LogManager.getInstance().debug("acmefit", "关闭页面，当前蓝牙在扫描，关闭蓝牙！");
            RopeBleManager.Companion.getBleManager().stopScan();

        }

        if (bleStateReceiver != null) {
            bleStateReceiver.unRegisterBleStateChange();
        }

        RopeBleManager.Companion.getBleManager().unregisterReceivers(view.getContext());

        // Pairs with the registration in start; after this no subscriber method here receives
        // events.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleStateEvent(RopeDataHolders.ResponseCodeHolder responseCode) {

        // Only BLEOFF is handled: the manager is reset, the view shows disconnected, and the
        // connection manager is told the link is down.
        if (responseCode.getCode() == BleResponse.BleResponseCode.BLEOFF) {
            LogManager.getInstance().debug("acmefit", "onBleStateEvent bleon off off!");
            RopeBleManager.Companion.getBleManager().reset();
            view.showDisconnected();
            RopeConnectionManager.getInstance().onConnectStatusChanged(false, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeEvent(RopeDataHolders.UpgradeInfoHolder upgradeInfoHolder) {
        // This handler only hides the upgrade entry, when the info reports no update and has a
        // non-empty description; it never shows it.
        if (upgradeInfoHolder != null && upgradeInfoHolder.getInfo() != null) {
            HardwareUpgradeBean hardwareUpgradeBean = upgradeInfoHolder.getInfo();
            if (hardwareUpgradeBean != null && !hardwareUpgradeBean.isUpdate() && StringHelper.isNotNullOrEmpty(hardwareUpgradeBean.getUpgradeDesc())) {
                view.setUpgradeVisible(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPowerLowEvent(RopeDataHolders.IntHolder powerFlag) {

        view.showPowerLowDialog(powerFlag.getValue());
    }

    @Override
    public void onConnectFailed() {
        view.showNotConnected();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncRequest(RopeDataHolders.FlagHolder syncRequestHolder) {

        RopeDataRepository dataRepository = RopeDataRepository.getInstance(context);
        dataRepository.queryWeekData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyDataEvent(RopeDataHolders.DailyRecordsHolder dailyRecordsHolder) {

        view.showDailyData(dailyRecordsHolder.getToday(), dailyRecordsHolder.getRecords());
    }


    /**
     * Because this subscriber is sticky, the latest StringHolder posted before registration is
     * delivered on register. Its text keys the upgrade cache, and with nothing cached the entry is
     * left as it is. A cached bean that needs no update hides the entry; a null bean or one that
     * needs an update shows it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpgradeCheck(final RopeDataHolders.StringHolder stringHolder) {

        if (stringHolder == null) {
            return;
        }
        RopeUpgradeManager.UpgradeCache cache = RopeUpgradeManager.cache;

        if (!cache.hasUpgradeBean(context, stringHolder.getText())) {
            return;
        }

        HardwareUpgradeBean upgradeBean = cache.getUpgradeBean(view.getContext(), stringHolder.getText());
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (upgradeBean != null && !upgradeBean.isUpdate()) {
                    LogManager.getInstance().debug("acmefit", "检查固件完成，show....!");
                    view.setUpgradeVisible(false);
                } else if (upgradeBean == null || upgradeBean.isUpdate()) {
                    view.setUpgradeVisible(true);
                    LogManager.getInstance().debug("acmefit", "检查固件完成，hide....!");
                }
            }
        });


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflineCountEvent(RopeDataHolders.MutableIntHolder countHolder) {

        view.hideLoading();
        if (countHolder.getValue() > 0) {
            RopeDataRepository dataRepository = RopeDataRepository.getInstance(context);
            dataRepository.queryWeekData();
        }
    }

    @Override
    public void checkConnection() {
        // bleConnected is set on every call, whatever the outcome.
        this.bleConnected = true;
        Timber.d("acmefit:isBleConnect " + RopeConnectionManager.getInstance().isConnected());
        // With Bluetooth off the view shows the Bluetooth-off dialog and the connection check is
        // skipped.
        if (!RopeConnectionManager.isBluetoothEnabled()) {
            view.showBluetoothOff();
            return;
        }
        // With Bluetooth on but no connected device, the view is told it is not connected; a
        // connected device needs no action.
        if (!RopeConnectionManager.getInstance().isConnected()) {
            onConnectFailed();
        }

    }

}
