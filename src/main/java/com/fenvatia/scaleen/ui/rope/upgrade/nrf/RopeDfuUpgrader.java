/*
 * Drives a Nordic DFU firmware upgrade of a rope device and the reconnection that follows it.
 * startUpgrade asks for Bluetooth or location permission, starts a four-minute timeout and hands
 * the zip at the bean's path to startDfu, which launches DfuService and keeps its controller.
 * progressListener turns DFU progress, completion and errors into FotaTaskHolder events on
 * EventBus and saves the bean's DFU fields through RopeUpgradeManager.cache. After an error it
 * retries DFU a second later, but only while an upgrade is still flagged as running. After
 * completion it sets waitingForReconnect and scans; scanListener connects to what is found and
 * connectListener posts success once services are discovered. Callbacks only arrive between
 * registerListeners and release, and release also resets the shared flags.
 */
package com.fenvatia.scaleen.ui.rope.upgrade.nrf;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.ble.core.BleCore;
import com.fenvatia.ble.core.BleScanner;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean;
import com.fenvatia.scale.permission.PermissionRequester;
import com.fenvatia.scale.permission.PermissionResult;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.upgrade.FotaState;
import com.fenvatia.scaleen.ui.rope.upgrade.RopeUpgradeManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 跳绳 Nordic DFU 固件升级模块
 *
 * 封装 DFU 升级流程：
 * - 注册 Nordic DFU 进度广播监听器
 * - DFU 完成后扫描等待设备重新广播，重连成功后通知上层
 * - 升级超时管理（4 分钟）
 */
public class RopeDfuUpgrader {
    /**
     * Used to start DfuService, register the progress listener, show toasts and save the upgrade
     * JSON.
     */
    private final Context context;

    /**
     * Address and name from startUpgrade; the reconnect scan after completion uses these, not the
     * address DFU actually ran against.
     */
    private String targetMac;
    private String targetName;
    private HardwareUpgradeBean upgradeBean;
    /**
     * True from one second after DFU completes until services are discovered or release runs;
     * while set, every scan result is connected to.
     */
    private boolean waitingForReconnect = false;
    /**
     * Blocks a second DFU start while one is running and gates retryUpgrade; cleared by the
     * timeout, by the delayed completion step and by release.
     */
    private boolean upgrading = false;
    /**
     * Set only by the timeout before it aborts DFU, so onDfuAborted can tell that abort from one
     * the DFU service reports on its own.
     */
    private boolean manualAbort = false;
    /**
     * Holds the pending four-minute timeout so completion or release can cancel it.
     */
    private Disposable timeoutDisposable;

    /**
     * Set by every startDfu call and never cleared; the timeout uses it to abort the DFU run in
     * progress.
     */
    private DfuServiceController dfuController;

    public RopeDfuUpgrader(Context context) {
        this.context = context;
    }

    /**
     * 注册 BLE 回调
     */
    public void registerListeners() {
        // The scanner and connect listeners are added to the shared RopeBleManager instance, so
        // release must remove these same objects to stop callbacks.
        RopeBleManager.Companion helper = RopeBleManager.Companion;
        helper.getInstance().addScannerListener(scanListener);
        helper.getInstance().addConnectListener(connectListener);

        // Android O and later need a notification channel before the DFU service can post its
        // foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(context);
        }
        // Without this registration no progress, completion or error events reach
        // progressListener, and the retry and reconnect steps never run.
        DfuServiceListenerHelper.registerProgressListener(context, progressListener);
    }

    /**
     * 释放 BLE 回调
     */
    public void release() {
        // Resetting the flags first means a late delayed retry sees upgrading false and does
        // nothing.
        upgrading = false;
        waitingForReconnect = false;
        manualAbort = false;

        RopeBleManager.Companion helper = RopeBleManager.Companion;
        helper.getInstance().removeScannerListener(scanListener);
        helper.getInstance().removeConnectListener(connectListener);
        DfuServiceListenerHelper.unregisterProgressListener(context, progressListener);
        disposeTimeout();
    }

    /**
     * 开始升级流程（入口）
     *
     * @param deviceName 设备名
     * @param mac        设备地址
     * @param upgradeBean 升级任务信息（含 path 等）
     */
    public void startUpgrade(String deviceName, String mac, HardwareUpgradeBean upgradeBean) {
        // The bean is kept in a field because progressListener updates and saves it as DFU events
        // arrive.
        this.upgradeBean = upgradeBean;
        targetMac = mac;
        targetName = deviceName;
        // Clears any abort marker left by an earlier timeout so a new abort is handled as a
        // failure again.
        manualAbort = false;

        // Android 12 and later need the Bluetooth runtime permissions; older versions need fine
        // location to scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 检查蓝牙权限（兼容 Android 12+）
            new PermissionRequester((FragmentActivity) ActivityStack.getInstance().getTopActivity())
                    .requestEach(Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE,
                            Manifest.permission.BLUETOOTH_CONNECT)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PermissionResult>() {
                        // The top activity must be a FragmentActivity, otherwise the cast throws
                        // ClassCastException.
                        @Override
                        public void accept(PermissionResult permissionResult) throws Exception {
                            if (permissionResult.granted) {
                                // If accept runs more than once, the flag makes every later run
                                // return, so only one DFU start and one timeout happen.
                                if (upgrading) {
                                    return;
                                }
                                upgrading = true;
                                // The timeout is armed before the path check, so an empty path
                                // returns with upgrading still true and the timeout later posts
                                // INIT_TIMOUT and clears the flag.
                                startTimeout();
                                if (StringHelper.isNullOrEmpty(upgradeBean.getPath())) {
                                    Timber.d("fwlog:升级文件异常！！！" + String.valueOf(upgradeBean));
                                    return;
                                }
                                // A bean marked dfuFail carries the address that failed before, so
                                // DFU restarts there instead of at the normal device address.
                                if (upgradeBean.isDfuFail()) {
                                    Timber.e("fwlog:startUpgrade isDfuFail ,googogooggoog！！！" + String.valueOf(upgradeBean));
                                    startDfu(upgradeBean.getDfumac(), "", upgradeBean.getPath());
                                } else {
                                    startDfu(targetMac, "", upgradeBean.getPath());
                                }
                            } else {
                                // A denied permission shows a toast only; upgrading stays false,
                                // so calling startUpgrade again can retry.
                                Toast.makeText(context, R.string.rope_no_scan_permission, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        } else {
            // 检查定位权限（兼容 Android 11 及以下）
            new PermissionRequester((FragmentActivity) ActivityStack.getInstance().getTopActivity())
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PermissionResult>() {
                        @Override
                        public void accept(PermissionResult permissionResult) throws Exception {
                            // Same flow as the Android 12 branch above, differing only in the
                            // permission asked for and the toast text.
                            if (permissionResult.granted) {
                                if (upgrading) {
                                    return;
                                }
                                upgrading = true;
                                startTimeout();
                                if (StringHelper.isNullOrEmpty(upgradeBean.getPath())) {
                                    Timber.d("fwlog:升级文件异常！！！" + String.valueOf(upgradeBean));
                                    return;
                                }
                                if (upgradeBean.isDfuFail()) {
                                    Timber.e("fwlog:startUpgrade isDfuFail ,googogooggoog！！！" + String.valueOf(upgradeBean));
                                    startDfu(upgradeBean.getDfumac(), "", upgradeBean.getPath());
                                } else {
                                    startDfu(targetMac, "", upgradeBean.getPath());
                                }
                            } else {
                                Toast.makeText(context, R.string.rope_nopermission, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }

    /**
     * The bean is saved first in every case. DFU is restarted only when dfuFail is set and an
     * upgrade is still running, and it always targets the stored DFU address.
     */
    private void retryUpgrade(HardwareUpgradeBean dfuBean) {
        // The bean is saved before the check below, so the failed state and DFU address are kept
        // even when no retry follows.
        String dfuJson = FDJsonUtil.toJsonString(dfuBean);
        RopeUpgradeManager.cache.saveUpgradeJson(context, dfuJson, dfuBean.getMac());
        String mac = dfuBean.getDfumac();
        boolean isDfuFail = dfuBean.isDfuFail();
        String upgradePath = dfuBean.getPath();
        // Because the timeout and release both clear upgrading, these retries, about one per
        // error, stop at the four-minute limit or on release.
        if (isDfuFail && upgrading) {
            Timber.d("fwlog: true true true:startDfu ....");
            startDfu(mac, "", upgradePath);
        }
    }

    /**
     * 启动 Nordic DFU 服务
     */
    public void startDfu(String deviceAddress, String deviceName, String filePath) {
        Timber.d("fwlog:dfu startDfu " + deviceAddress);

        // Every caller passes an empty device name; the bond is not kept across the DFU restart.
        DfuServiceInitiator starter = new DfuServiceInitiator(deviceAddress)
                .setDeviceName(deviceName)
                .setKeepBond(false);
        // Lets the DFU library switch a device with the buttonless Secure DFU service into
        // bootloader mode without pressing a button.
        starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        // The file at filePath is passed both as a file URI and as its path.
        starter.setZip(Uri.fromFile(new File(filePath)), filePath);

        // Starting again replaces the stored controller, so a later timeout aborts only the newest
        // DFU run.
        dfuController = starter.start(context, DfuService.class);
    }

    /**
     * BLE 重连：申请权限后按设备名与地址发起扫描（30 秒）
     */
    public void startScan(String deviceName, String deviceAddress) {
        RopeBleManager ropeBleManager = RopeBleManager.Companion.getInstance();
        // Any running scan is stopped first so the reconnect scan starts clean with its own
        // 30-second limit.
        ropeBleManager.stopScan();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 检查蓝牙权限（兼容 Android 12+）
            new PermissionRequester((FragmentActivity) ActivityStack.getInstance().getTopActivity())
                    .requestEach(android.Manifest.permission.BLUETOOTH_SCAN,
                            android.Manifest.permission.BLUETOOTH_ADVERTISE,
                            android.Manifest.permission.BLUETOOTH_CONNECT)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PermissionResult>() {
                        @Override
                        public void accept(PermissionResult permissionResult) throws Exception {
                            if (permissionResult.granted) {
                                // Scans for up to 30000 ms; when it times out, scanListener posts
                                // INIT_TIMOUT.
                                RopeBleManager.Companion.getInstance().scanDevice(deviceName, deviceAddress, 30000L);
                            } else {
                                android.widget.Toast.makeText(context, R.string.rope_no_scan_permission, android.widget.Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        } else {
            // 检查定位权限（兼容 Android 11 及以下）
            new PermissionRequester((FragmentActivity) ActivityStack.getInstance().getTopActivity())
                    .request(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PermissionResult>() {
                        @Override
                        public void accept(PermissionResult permissionResult) throws Exception {
                            if (permissionResult.granted) {
                                RopeBleManager.Companion.getInstance().scanDevice(deviceName, deviceAddress, 30000L);
                            } else {
                                android.widget.Toast.makeText(context, R.string.rope_nopermission, android.widget.Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }
    // ── 回调处理 ──────────────────────────────────────────────────────────────

    /**
     * BLE 扫描结果监听：重连阶段对扫描到的设备发起连接
     */
    BleScanner.onScannerListener scanListener = new BleScanner.onScannerListener() {
        @Override
        public void onScannerResult(BleDeviceBean bleDeviceBean) {
            // Outside the reconnect phase, scan results are ignored; any matching by name or
            // address is left to scanDevice.
            if (waitingForReconnect && bleDeviceBean != null) {
                RopeBleManager.Companion.getInstance().connect(bleDeviceBean);
            }
        }

        @Override
        public void onScannerState(BleResponse.BleScannerCode code) {
            // This event is posted on every scan timeout while the listener is registered, whether
            // or not a reconnect is pending.
            if (code == BleResponse.BleScannerCode.TIMEOUTSTOPSCAN) {
                EventBus.getDefault().post(new RopeDataHolders.FotaTaskHolder(0, FotaState.INIT_TIMOUT));
            }
        }
    };

    /**
     * BLE 连接结果监听：等待 DFU 完成后设备重新广播并连上
     */
    BleCore.onConnectListener connectListener = new BleCore.onConnectListener() {
        @Override
        public void onResult(BleResponse bleResponse) {
            // Success is reported only once services are discovered, not on a bare connect.
            if (bleResponse.getCode() == BleResponse.BleResponseCode.BLEDISCOVERED) {
                if (waitingForReconnect) {
                    // The flag is cleared before posting, so a second discovery event cannot post
                    // success twice.
                    waitingForReconnect = false;
                    EventBus.getDefault().post(new RopeDataHolders.FotaTaskHolder(100, FotaState.BT_UPDATE_SUCCESS));
                }
            }
        }


    };

    /**
     * Nordic DFU 进度回调
     * <p>
     * onDfuCompleted 触发后通过延时重连恢复可操作状态，
     * 失败后延时重新发起 DFU。
     */
    private final DfuProgressListener progressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            logDfuState("CONNECTING", deviceAddress);
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            logDfuState("DEVICE_DISCONNECTING", deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            logDfuState("DFU_PROCESS_STARTING", deviceAddress);
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            logDfuState("ENABLING_DFU_MODE", deviceAddress);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed,
                                      float avgSpeed, int currentPart, int partsTotal) {
            // Each percent from the DFU service is sent on to the UI as an in-progress event.
            EventBus.getDefault().post(new RopeDataHolders.FotaTaskHolder(percent, FotaState.BT_UPDATE_ING));
            Timber.d("onProgressChanged:" + percent + " currentPart:" + currentPart + " partsTotal:" + partsTotal);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            logDfuState("FIRMWARE_VALIDATING", deviceAddress);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            logDfuState("DFU_COMPLETED", deviceAddress);
            // DFU finished inside the time limit, so the timeout is cancelled and cannot abort or
            // post INIT_TIMOUT.
            disposeTimeout();
            // Marks the bean as updated and clears its DFU failure fields before saving, so a
            // later startUpgrade does not target the old DFU address.
            if (upgradeBean != null) {
                upgradeBean.setUpdate(true);
                upgradeBean.setDfumac("");
                upgradeBean.setDfudevicename("");
                upgradeBean.setDfuFail(false);
                RopeUpgradeManager.cache.saveUpgradeJson(context,
                        FDJsonUtil.toJsonString(upgradeBean),
                        upgradeBean.getMac());
            }
            // 延时 1 秒后触发重连扫描。
            ActivityStack.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Timber.e("fwlog:ReconnectHandler:onDfuCompleted!");
                    // Set before scanning so the first scan result is already connected to.
                    waitingForReconnect = true;
                    upgrading = false;
                    startScan(targetName, targetMac);
                }
            }, 1000);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            // A timeout abort is only logged; the timeout itself has already posted INIT_TIMOUT.
            if (manualAbort) {
                logDfuState("DFU_ABORTED isManualAbort = true", deviceAddress);
                return;
            }

            // An abort the app did not start records the address and dfuFail, but unlike onError
            // it schedules no retry.
            if (upgradeBean != null) {
                upgradeBean.setDfumac(deviceAddress);
                upgradeBean.setDfuFail(true);
            }
            logDfuState("DFU_ABORTED", deviceAddress);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            if (upgradeBean != null) {
                upgradeBean.setDfumac(deviceAddress);
                upgradeBean.setDfuFail(true);
            }
            logDfuState("DFU_FAILED", deviceAddress + " error:" + error + " errorType:" + errorType);
            // retryUpgrade reads upgrading when it runs, so a timeout or release within this
            // second cancels the retry.
            ActivityStack.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Timber.e("fwlog:onError reGoDfu....!");
                    retryUpgrade(upgradeBean);
                }
            }, 1000);
        }
    };

    // ── 工具方法 ──────────────────────────────────────────────────────────────

    private void logDfuState(String state, String deviceAddress) {
        Timber.d("fwlog:dfu state:" + state + " deviceAddress:" + deviceAddress);
    }

    // ── 超时处理 ──────────────────────────────────────────────────────────────

    private void startTimeout() {
        // Emits one TRUE after 240 seconds on the io scheduler and delivers it on the main thread.
        Observable.just(Boolean.TRUE)
                .delay(4 * 60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Timber.d("fwlog:startTimeOutRunnable d:" + d);
                        // Each call overwrites the stored disposable, so disposeTimeout cancels
                        // only the most recent timeout.
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {

                            // Cleared first so a pending error retry does not restart DFU after
                            // the timeout.
                            upgrading = false;
                            if (dfuController != null) {
                                // manualAbort must be set before abort so onDfuAborted treats the
                                // abort as intended and does not mark the bean failed.
                                manualAbort  = true;
                                dfuController.abort();
                            }
                            Timber.d("fwlog:startTimeOutRunnable is run run run!!!");
                            // INIT_TIMOUT is posted whether or not a DFU run was in progress to
                            // abort.
                            EventBus.getDefault().post(new RopeDataHolders.FotaTaskHolder(0, FotaState.INIT_TIMOUT));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void disposeTimeout() {
        // Safe to call repeatedly and before any timeout was started; an already disposed or fired
        // timeout is left as is.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }
}
