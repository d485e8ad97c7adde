/*
 * Runs a wrist band firmware upgrade from one screen. At start it reads the stored firmware record
 * to choose the first state. On a tap it reuses or downloads the update file after an MD5 check,
 * tells the band to enter DFU mode, scans for the band under a derived address and hands the file
 * to a DFU service. Progress, completion and errors come back through a progress listener and a
 * local broadcast receiver. upgradeState and upgrading decide what a tap does, the static
 * localpath carries the file path from download to service start, and dfuState is the result
 * reported after completion. Every listener registered in initData is released in onDestroy.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import no.nordicsemi.android.dfu.DfuBaseService;
import com.telribex.blesdk.firmware_upgrade.nordic.no.nordicsemi.android.dfu.DfuBaseService2;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleResponseData;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scale.lib.util.Md5Utils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.device.DeviceUtils;
import com.fenvatia.scaleen.device.ScaleManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.band.BandFirmware;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.clock.ClockManager;
import com.fenvatia.scaleen.logic.db.band.BandFirmwareRequest;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.smartband.core.impl.handler.BandDfuHandler;
import com.fenvatia.scaleen.ui.activity.main.band.widget.LineProgressView;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.UUID;

public class SmartBandUpdateFirmwareActivity extends FenvatiaBaseActivity implements View.OnClickListener, BleResponseListener {

    private static final String TAG = "SmartBandUpdateFirmwareActivity";
    /**
     * Set in onNext only after the file's MD5 has matched, and read by startDfuService2. Being
     * static, it outlives this activity instance; until a download succeeds it is null.
     */
    public static String localpath;

    /**
     * Computed once, when the class loads, from the external storage root; openFile places update
     * files here under the last path segment of their URL.
     */
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fenvatia/upgradefile/";

    private TextView deviceVersionView;
    private TextView actionText;

    private String currentVersion;
    private String upgradeText;

    private ScalesBean productBean;
    private ImageView deviceImage;
    private ImageView statusImage;
    private TextView deviceNameView;
    private BandFirmware firmware;

    private TextView updateContentView;
    private View divider;
    private LineProgressView progressView;
    private RelativeLayout startLayout;
    /**
     * Holds the STATE_ value most recently passed to setUpgradeLoading, or 0 before the first
     * call. startUpgrade and onResponse read it to decide what to do.
     */
    private int upgradeState;
    /**
     * True from STATE_DOWNLOADING until STATE_FAILED or STATE_COMPLETED, so a second tap during a
     * transfer does nothing.
     */
    private boolean upgrading;

    private BandDfuHandler dfuHandler;

    private DfuProgressListenerAdapter dfuListener;
    private DfuBroadcastReceiver dfuReceiver;


    private static final int STATE_AVAILABLE = 1; // 升级一 可升级
    private static final int STATE_DOWNLOADING = 2; // 升级二 升级中
    private static final int STATE_FAILED = 3; // 升级三 失败
    private static final int STATE_COMPLETED = 4; // 升级四 成功
    private static final int STATE_LATEST = 5; // 升级五 已是最新版本

    /**
     * Stays 0 until the progress listener sets 4 on completion or the receiver sets 5 on an error;
     * refreshRunnable sends it as the third request value.
     */
    private int dfuState;


    /**
     * Needs initView to have run first, because it writes into the views and calls
     * setUpgradeLoading. Adding this activity as a BLE listener routes both scan results and the
     * version reply to onResponse.
     */
    private void initData() {
        productBean = ScaleManager.getCurrentScale();
        BleManager.getInstance().addListener(this);
        dfuHandler = new BandDfuHandler(null);
        // The band tells the version it runs (onResponse).
        if (BleManager.getInstance().isConnected()) {
            // The version query is queued only while connected; otherwise currentVersion keeps the
            // value taken from the stored record.
            NewAgreementBackgroundThreadManager.getInstance().addTask(
                    new WriteOneDataTask(this, WristBandDevice.getInstance(this).getFmVersionInfo()));
        }

        // Looks up the stored firmware record keyed by the logged-in user id; when none exists,
        // firmware stays null and the screen shows the latest-version layout.
        firmware = new BandFirmwareRequest(2, new String[]{"" + UserInfoManager.getInstance().getLoginUserId()}).queryOne(BandFirmware.class);
        if (firmware != null) {
            currentVersion = firmware.getCurrentVer();
            upgradeText = firmware.getUpgradeText();
        }

        deviceNameView.setText(getResources().getString(R.string.fenvatia_band));
        updateContentView.setText(upgradeText);

        // Only upgrade_type 0 allows an upgrade. Equal version numbers show STATE_LATEST, and a
        // lower current number shows STATE_AVAILABLE. A higher current number, for example current
        // 12 against upgrade 10, matches neither branch, so upgradeState stays 0 and the layout
        // keeps its initial look.
        if (firmware != null && firmware.getUpgrade_type() == 0) {
            if (firmware.getCurentVerInt() == firmware.getUpgradeVerInt()) {
                setUpgradeLoading(STATE_LATEST);
            } else if (firmware.getCurentVerInt() < firmware.getUpgradeVerInt()) {
                setUpgradeLoading(STATE_AVAILABLE);
            }
        } else {
            // 当前是最新版本
            setUpgradeLoading(STATE_LATEST);
        }

        // The product picture is loaded from its URL, with the same local drawable passed for both
        // fallback image arguments.
        int defaultResId = productBean.getLocalDrawble();
        AppImageManager.getInstance().displayImageWithSize(productBean.getProductPictureUrl(), deviceImage, defaultResId, defaultResId);

        // 初始化dfu相关回调
        registerDfuCallbacks();


        // Only logs the address that getDfuMacOfNordic derives for the bound band, so it can be
        // compared with the scan results later.
        LogManager.getInstance().debug("upgrade", "getDfuMacOfNordic getDfuMacOfNordic is :" + getDfuMacOfNordic(DeviceUtils.getBandMac()));
    }

    /**
     * 文件操作
     */
    public static File openFile(String filName) {
        // Returns a File for the given name inside FILE_DIR, creating the directory if needed. It
        // returns null when external storage is not mounted or the directory cannot be made. The
        // file itself is not created here.
        File file = null;
        String fileDir = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            fileDir = FILE_DIR;
        } else {
            fileDir = null;
        }

        if (fileDir == null) {
            return null;
        }

        File fileDirFile = new File(fileDir);
        if (!fileDirFile.exists()) {
            Log.i("Log", "fileDir is no exists!");
            if (!fileDirFile.mkdirs()) {
                return null;
            }
        }
        file = new File(fileDir, filName);

        return file;
    }

    /**
     * Starts the screen without extras; everything it shows comes from ScaleManager and the local
     * database.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SmartBandUpdateFirmwareActivity.class);
        context.startActivity(intent);
    }


    /**
     * 获取nordic 的 dfumac 地址
     */
    public String getDfuMacOfNordic(String macAddress) {
        // Builds the DFU-mode address by adding one to the last octet, wrapping FF to 00, and
        // keeping everything up to the last colon. For example AA:BB:CC:DD:EE:0F gives tail 0F,
        // which is 15, becomes 16, and yields AA:BB:CC:DD:EE:10; a tail of FF, which is 255,
        // yields 00. Without any colon, the whole string is parsed as the octet.
        StringBuilder macAddrBuilder = new StringBuilder();
        String macHead = macAddress.substring(0, macAddress.lastIndexOf(":") + 1);
        String macFooter = macAddress.substring(macAddress.lastIndexOf(":") + 1, macAddress.length());
        // parseInt throws NumberFormatException when the tail is not hex, for example an empty
        // tail when the address ends in a colon.
        int hexMac = Integer.parseInt(macFooter, 16);
        if (hexMac == 255) {
            hexMac = 0;
        } else {
            hexMac += 1;
        }

        String footerDfu = Integer.toHexString(hexMac);
        // Pads a single hex digit so the octet keeps two characters, for example 9 becomes 09.
        if (footerDfu.length() == 1) {
            footerDfu = "0" + footerDfu;
        }

        macAddrBuilder.append(macHead);
        macAddrBuilder.append(footerDfu);

        LogManager.getInstance().error(TAG, "oldMac====>" + macAddress + "newMac" + macAddrBuilder.toString());
        // Returned in upper case; the scan check in onResponse compares ignoring case, and
        // startUpgrade upper-cases the address again before scanning.
        return macAddrBuilder.toString().toUpperCase();
    }

    public void initView() {
        deviceNameView = (TextView) findViewById(R.id.my_device_name);
        deviceVersionView = (TextView) findViewById(R.id.my_device_ver);
        updateContentView = (TextView) findViewById(R.id.tv_update_content);
        divider = (View) findViewById(R.id.tv_update_content_aplit);
        progressView = (LineProgressView) findViewById(R.id.band_upgrade_progress);
        startLayout = (RelativeLayout) findViewById(R.id.rl_update_start);
        // The start layout is the only view given this click listener, so onClick needs no check
        // on the view.
        startLayout.setOnClickListener(this);
        actionText = (TextView) findViewById(R.id.rl_update_text);

        deviceImage = (ImageView) findViewById(R.id.my_device_img);
        statusImage = (ImageView) findViewById(R.id.my_device_upgradstatus_img);
    }


    /**
     * Every click goes to startUpgrade, which decides by upgradeState and upgrading whether to
     * retry, finish, ignore the tap or begin.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onClick(View v) {
        startUpgrade();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before initView looks up views, and initView
        // before initData fills them.
        setContentView(R.layout.activity_smartband_update_firmware_info);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scan begun by scanAndConnect and detaches the BLE listener, so later scan
        // results no longer reach this activity. The DFU service itself is not stopped here.
        BleManager.getInstance().stopScan();
        BleManager.getInstance().removeListener(this);
        if (dfuHandler != null) {
            dfuHandler.clear();
        }

        // Releases the receiver and the progress listener that registerDfuCallbacks registered;
        // both were created in initData, so they are set by the time this runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dfuReceiver);
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuListener);
    }

    @Override
    public void onResponse(BleResponse response) {
        // Scan results start the DFU service only when the advertised service UUID list contains
        // the fixed UUID and the address equals the derived DFU address of the bound band. Each
        // matching result starts the service with the file path held in localpath.
        if (response.getCode() == BleResponse.BleResponseCode.FOUNDDEVICES) {
            LogManager.getInstance().debug("upgrade", " 发现设备 ...");
            BleResponseData bleResponseData = response.getData();
            if (null == bleResponseData) {
                return;
            }
            android.bluetooth.le.ScanRecord scanRecord = response.getData().getScanRecord() == null ? null
                    : android.bluetooth.le.ScanRecord.parseFromBytes(response.getData().getScanRecord());
            boolean isNordicDevice = scanRecord != null && scanRecord.getServiceUuids() != null && scanRecord.getServiceUuids()
                    .contains(new android.os.ParcelUuid(UUID.fromString("00001530-0000-1000-8000-00805f9b34fb")));
            boolean isNordicMatches = bleResponseData.getAddress().equalsIgnoreCase(getDfuMacOfNordic(DeviceUtils.getBandMac())) ? true : false;

            if (isNordicDevice && isNordicMatches) {
                LogManager.getInstance().debug("upgrade", " 扫描到可升级的nordic手环");
                startDfuService2(bleResponseData.getName(), bleResponseData.getAddress());
            }

        } else if (response.getCode() == BleResponse.BleResponseCode.SUCCESS && response.getData() != null) {
            // The band's version: a frame with header 0x00 whose payload is the version's numbers.
            byte[] frame = response.getData().getValue();
            // Needs more than four bytes and a zero at index 2. Each byte from index 4 on is read
            // unsigned and joined with dots; for example trailing bytes 0x01, 0x02, 0x0A give
            // 1.2.10.
            if (frame != null && frame.length > 4 && frame[2] == 0x00) {
                StringBuilder version = new StringBuilder();
                for (int i = 4; i < frame.length; i++) {
                    version.append(i > 4 ? "." : "").append(frame[i] & 0xFF);
                }
                currentVersion = version.toString();
                // The label is refreshed only in the latest-version state, because the other
                // states show the upgrade version in that label.
                if (upgradeState == STATE_LATEST) {
                    setUpgradeLoading(STATE_LATEST);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void restartService() {
        // Run before a retry: it stops the service, then disconnects, refreshes and closes the
        // GATT held by DfuBaseService2, so the next attempt starts a new connection.
        stopDfuService();
        BluetoothGatt gatt = DfuBaseService2.getGatt();
        if (gatt != null) {
            gatt.disconnect();
            // force is false, so the GATT cache is refreshed only when the band is not bonded.
            refreshGattCache(gatt, false);
            gatt.close();
            LogManager.getInstance().error("upgrade", " restartService gatt....");
        }
    }


    public void setUpgradeLoading(final int state) {

        // The one place that maps a state to views; every state change also records upgradeState.
        upgradeState = state;
        // 当前版本
        if (state == STATE_LATEST) {
            // 当前是最新版本，显示当前版本，升级窗口图片，和背景
            progressView.setVisibility(View.GONE);
            deviceNameView.setVisibility(View.VISIBLE);
            statusImage.setVisibility(View.GONE);
            actionText.setText(getString(R.string.bind_my_device_update));
            startLayout.setVisibility(View.GONE);

            // 升级内容
            updateContentView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

            // 当前版本
            deviceVersionView.setText(getResources().getString(R.string.current_ver) + " " + currentVersion);
        } else {
            // 显示升级版本
            deviceVersionView.setText(getResources().getString(R.string.band_new_ver) + " " + firmware.getUpgradeVer());
            startLayout.setVisibility(View.VISIBLE);
            statusImage.setVisibility(View.VISIBLE);
            if (state == STATE_AVAILABLE) {
                progressView.setVisibility(View.GONE);
                deviceNameView.setVisibility(View.VISIBLE);
                // 升级一 可升级
                statusImage.setImageResource(R.drawable.update_firmware_new);
                actionText.setText(getString(R.string.bind_my_device_update));

            } else if (state == STATE_DOWNLOADING) {
                // Setting upgrading here is what makes startUpgrade ignore further taps during a
                // transfer.
                upgrading = true;
                // 升级中，显示升级界面升级动画图片，和背景
                deviceNameView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.update_firmware_loading);
                actionText.setText(getString(R.string.band_upgrading_text));

            } else if (state == STATE_FAILED) {
                upgrading = false;
                progressView.setVisibility(View.GONE);
                deviceNameView.setVisibility(View.GONE);
                // 升级失败
                statusImage.setImageResource(R.drawable.update_firmware_fail);
                actionText.setText(getString(R.string.firmware_update_retry));
            } else if (state == STATE_COMPLETED) {
                upgrading = false;
                progressView.setVisibility(View.GONE);
                deviceNameView.setVisibility(View.VISIBLE);
                deviceNameView.setText(getString(R.string.band_update_completed));
                // 升级完成
                statusImage.setImageResource(R.drawable.update_firmware_success);
                actionText.setText(getString(R.string.band_upgradsuccess_text));
            }
        }
    }

    public void startDfuService2(String devicename, String devicemac) {
        Intent intent = new Intent(SmartBandUpdateFirmwareActivity.this, DfuBaseService2.class);
        // The DFU library's extra keys are written as literal strings; the service takes the name,
        // the address and the file path from them.
        intent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", devicename);
        intent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", devicemac);
        intent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", localpath);
        LogManager.getInstance().debug("upgrade", " startDfuService2 nordic手环 服务");
        startService(intent);
    }

    public void stopDfuService() {
        // stopService has no effect when the named service is not running.
        Intent intent = new Intent(SmartBandUpdateFirmwareActivity.this, DfuBaseService.class);
        stopService(intent);
        LogManager.getInstance().error("upgrade", " stopDfuService......");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void startUpgrade() {
        // A failed state first tears down the old DFU connection and then falls through to try
        // again; a completed state only closes the screen.
        if (upgradeState == STATE_FAILED) {
            restartService();
        } else if (upgradeState == STATE_COMPLETED) {
            // 升级成功后退出至设备详情页
            finish();
            return;
        }
        if (upgrading) {
            return;
        }
        setUpgradeLoading(STATE_DOWNLOADING);
        // The work runs on the io scheduler: it reuses a cached file whose MD5 matches or
        // downloads a new one, then emits the file path or an error. The results are observed on
        // the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                String neturl = firmware.getUpgradeFilePath();
                // The local name is the URL's last path segment; for example a URL ending in
                // /fw/band_v2.zip maps to band_v2.zip in FILE_DIR.
                File file = openFile(neturl.substring(neturl.lastIndexOf("/") + 1, neturl.length()));
                String localpath = file.getPath();
                LogManager.getInstance().debug("upgrade", "subscribe thread is :" + Thread.currentThread().getName() + " neturl:" + neturl + " localpath:" + localpath);
                if (file != null && file.exists()) {
                    String firmwareMd5 = Md5Utils.getFileMd5(localpath);
                    if (firmware != null && firmware.getUpgradeFileMd5().equals(firmwareMd5)) {
                        LogManager.getInstance().debug("upgrade", "本地文件正常....:" + localpath);
                        e.onNext(localpath);
                        e.onComplete();
                    } else {
                        // deleteOnExit only marks the file for deletion when the VM exits; the
                        // download below then writes to the same path.
                        file.deleteOnExit();
                        LogManager.getInstance().debug("upgrade", "本地已经下载文件异常，重新下载.... ");
                        // When the URL or path is not valid, nothing is emitted, so neither onNext
                        // nor onError runs and the screen stays in the downloading state.
                        if (CommonUtils.isValid(neturl) && CommonUtils.isValid(localpath)) {
                            localpath = handleFileDownload(localpath, neturl);
                            if (CommonUtils.isValid(localpath)) {
                                e.onNext(localpath);
                            } else {
                                e.onError(new Throwable("download file error!"));
                            }
                            e.onComplete();
                        }
                    }
                } else {
                    LogManager.getInstance().debug("upgrade", "本地没有文件，开始下载.....");
                    if (CommonUtils.isValid(neturl) && CommonUtils.isValid(localpath)) {
                        localpath = handleFileDownload(localpath, neturl);
                        if (CommonUtils.isValid(localpath)) {
                            e.onNext(localpath);
                        } else {
                            e.onError(new Throwable("download file error!"));
                        }
                        e.onComplete();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull String localpath) {
                if (null != localpath) {
                    // Stores the verified path where startDfuService2 will read it once the scan
                    // finds the band.
                    SmartBandUpdateFirmwareActivity.localpath = localpath;
                    LogManager.getInstance().debug("upgrade", "文件下载完成，开始连接蓝牙，扫描.....");
                    if (null != dfuHandler) {
                        // After the band is told to enter DFU mode, the scan for its derived
                        // address waits 3000 ms. Devices found by the scan arrive in onResponse,
                        // which starts the service.
                        dfuHandler.enterDfuMode();
                        ActivityStack.getInstance().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                String dfuMac = getDfuMacOfNordic(DeviceUtils.getBandMac());

                                LogManager.getInstance().debug("upgrade", "文件下载完成，开始连接蓝牙，扫描....." + dfuMac);

                                ClockManager.getInstance().scanAndConnect(true, dfuMac.toUpperCase());
                            }
                        }, 3000);

                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any failure to get a verified file shows the failed state; the next tap then
                // calls restartService and retries.
                setUpgradeLoading(STATE_FAILED);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Handles the DFU service's log and error broadcasts. CONNECT_STATE is in the filter but
     * matches neither branch, so it is ignored.
     */
    class DfuBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG")) {
                final int level = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_LOG_LEVEL", -1);

                // Only log broadcasts at level 15 or 20 are treated as failures; all other levels
                // are ignored.
                if (level == 15 || level == 20) {
                    final String message = String.format("Error:&#160;%s",
                            intent.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_LOG_INFO"));
                    LogManager.getInstance().error("upgrade", " startDfuService2 BROADCAST_LOG：" + message);
                    Toast.makeText(SmartBandUpdateFirmwareActivity.this, message, Toast.LENGTH_SHORT).show();
                    dfuState = 5;
                    setUpgradeLoading(STATE_FAILED);
                }
            } else if (action.equals("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR")) {
                // An error broadcast is always a failure; the code defaults to -10000 when the
                // extra is missing. Both failure paths set dfuState to 5 before showing the failed
                // state.
                final int error = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", -10000);
                final String message = String.format("Error Code:&#160;%d", error);
                LogManager.getInstance().error("upgrade", " startDfuService2 BROADCAST_ERROR：" + message);
                Toast.makeText(SmartBandUpdateFirmwareActivity.this, message, Toast.LENGTH_SHORT).show();
                dfuState = 5;
                setUpgradeLoading(STATE_FAILED);
            }
        }
    }


    /**
     * Registers the two channels the DFU service reports on: local broadcasts for logs and errors,
     * and a progress listener for progress and completion.
     */
    private void registerDfuCallbacks() {
        // 注册 dfu 监听
        final IntentFilter dfuFilter = new IntentFilter();
        dfuFilter.addAction("no.nordicsemi.android.dfu.extra.CONNECT_STATE");
        dfuFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
        dfuFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
        dfuReceiver = new DfuBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(dfuReceiver, dfuFilter);
        dfuListener = new DfuProgressListenerAdapter() {
            @Override
            public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
                String message = String.format(getResources().getString(R.string.upgrade_progress),
                        percent, 100);
                // The start layout is disabled while progress arrives, so taps are refused during
                // the transfer; onDfuCompleted enables it again.
                startLayout.setEnabled(false);
                LogManager.getInstance().debug("upgrade", "onProgressChanged percent:" + percent);
                if (null != progressView) {
                    // percent goes straight to the progress bar, for example 37 draws 37 of 100.
                    progressView.setProgress(percent).refresh();
                }
                super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            }

            @Override
            public void onDfuCompleted(String deviceAddress) {
                LogManager.getInstance().debug("upgrade", "Nordic Have Complete!!!");
                startLayout.setEnabled(true);
                super.onDfuCompleted(deviceAddress);
                dfuState = 4;
                // 升级完成，延迟上报升级结果
                ActivityStack.getInstance().getHandler().removeCallbacks(refreshRunnable);
                ActivityStack.getInstance().getHandler().postDelayed(refreshRunnable, 500);
                setUpgradeLoading(STATE_COMPLETED);
            }
        };
        DfuServiceListenerHelper.registerProgressListener(this, dfuListener);

    }

    /**
     * Downloads into localPath, whose result is only logged, then checks the file's MD5 against
     * the record. It returns the path on a match. Otherwise it returns null and marks the file for
     * deletion at exit; the null makes the caller emit an error.
     */
    private String handleFileDownload(String localPath, String netUrl) {
        String status = null;
        LogManager.getInstance().debug("upgrade", "handleFileDownload file data:" + OkHttpManager.getInstance().downloadFile(localPath, netUrl));
        String md5 = Md5Utils.getFileMd5(localPath);
        LogManager.getInstance().debug("upgrade", "handleFileDownload file md5:" + md5);
        if (firmware != null && firmware.getUpgradeFileMd5().equals(md5)) {
            LogManager.getInstance().debug("upgrade", "文件下载正常....:" + localPath);
            status = localPath;
        } else {
            File file = new File(localPath);
            LogManager.getInstance().debug("upgrade", "文件不正常，删除.....");
            if (file.exists()) {
                file.deleteOnExit();
            }
        }
        return status;
    }


    /**
     * Sends the upgrade result through OkHttpManager: current version number, upgrade version
     * number, dfuState and device id. For example, versions 10 and 12 with a finished transfer
     * send 10, 12, 4 and the id. Without a firmware record, nothing is sent.
     */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // 没有更新数据则不请求
            if (firmware == null) {
                return;
            }
            OkHttpManager.getInstance().request(1002,
                    null,
                    2009,
                    new String[]{"" + firmware.getCurentVerInt(),
                            "" + firmware.getUpgradeVerInt(),
                            "" + dfuState, "" + firmware.getDeviceid()});
        }
    };

    /**
     * Calls BluetoothGatt's hidden refresh method by reflection, only when forced or when the
     * device is not bonded. Any exception, such as the method being absent, is caught and logged,
     * so a teardown always goes on to close the GATT.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void refreshGattCache(BluetoothGatt gatt, boolean force) {
        // 通过隐藏的 refresh 方法清除 gatt 缓存
        if (force || gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE) {
            try {
                final Method refresh = gatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    final boolean success = (Boolean) refresh.invoke(gatt);
                    LogManager.getInstance().debug(TAG, "Refreshing result: " + success);
                }
            } catch (Exception e) {
                LogManager.getInstance().error(TAG, "An exception occurred while refreshing device" + " " + e.toString());
            }
        }
    }

    ;
}
