/*
 * Runs a BLE scan configured through its Builder and reports found devices and state changes to an
 * onScannerListener. startScanner picks a callback type from the OS level and scanApi. Inside an
 * RxJava Observable it then runs prepareScan, starts the platform scan and arms a timer of
 * scannerTimes milliseconds. When the timer ends, the scan is stopped and an error carrying the
 * number of retries left is signalled; retryWhen restarts the whole subscription after one second
 * while that number stays above zero. Each hit passes through handleResult, which applies the name
 * and address filters, and stopScanner cancels the chain, the platform scan and the timer.
 */
package com.fenvatia.ble.core;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse.BleScannerCode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BleScanner {
    /**
     * Selects the legacy BluetoothAdapter.startLeScan API, the default in both constructors.
     */
    public static final int SCAN_API_JELLYBEAN = 100;
    /**
     * Selects BluetoothLeScanner with a ScanCallback; it is only honoured on Lollipop and later.
     */
    public static final int SCAN_API_LOLLIPOP = 200;
    /**
     * Subscription to the whole scan-with-retries chain; stopScanner disposes it.
     */
    private Disposable disposable;
    private boolean isConnecting;
    private boolean isScaning;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothAdapter.LeScanCallback mLeScanCallback;
    private onScannerListener mListener;
    private ScanCallback mScanCallback;
    private List<ScanFilter> scanFilters;
    private ScanSettings scanSettings;
    /**
     * Handle to the timer of the current attempt, replaced on each retry.
     */
    private Disposable timeoutDisposable;
    /**
     * Starting value of the retry counter. The counter is decremented after each timeout, and the
     * scan restarts while the result is above zero.
     */
    private int retryTimes;
    private int scanApi;
    /**
     * Length of each scan attempt in milliseconds, as fed to Observable.timer.
     */
    private long scannerTimes;
    private UUID[] uuid;
    /**
     * An empty value means no address filter; handleResult compares with equals.
     */
    private String matchAddress;
    /**
     * An empty value means no name filter; handleResult tests whether the device name contains it.
     */
    private String matchName;
    /**
     * When true, prepareScan registers this scanner with BleCore, so that BleCore.connectDevice
     * can stop it.
     */
    private boolean isSyncToBleCore;

    private String parseScanRecord(byte[] scanRecord, int rssi) {
        return null;
    }

    /**
     * Synchronized so that scan callbacks arriving on different threads are handled one at a time.
     * The name becomes empty when the device or its name is missing, and the address becomes empty
     * when the device is null.
     */
    private synchronized void handleResult(BluetoothDevice device, int rssi, byte[] scanRecord, onScannerListener listener, String recordName) {

        String name = "";
        String address = "";

        if (device != null) {
            name = device.getName();
        }

        if (device != null) {
            address = device.getAddress();
        }

        if (name == null || name.length() == 0) {
            name = "";
        }

        // Only on Android 13 (TIRAMISU) and later does the name parsed from the advertisement fill
        // an empty device name. The legacy callbacks pass an empty recordName, so this never
        // applies to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && scanRecord != null && name.equals("") && recordName != null && !recordName.isEmpty()) {
            name = recordName;
        }

        // The bean is built before filtering. A non-empty matchName contained in the name forwards
        // it; failing that, a non-empty matchAddress equal to the address forwards it. For
        // example, matchName "Scale" forwards a device named "MyScale-01".
        BleDeviceBean bleDeviceBean = new BleDeviceBean(name, address, rssi, scanRecord);

        //输出
        if (!getMatchName().isEmpty() && name.contains(getMatchName())) {
            listener.onScannerResult(bleDeviceBean);
        } else if (!getMatchAddress().isEmpty() && address.equals(getMatchAddress())) {
            listener.onScannerResult(bleDeviceBean);
        } else {

            Log.d("owen", "onBleCallback :" + rssi + " name:" + name);

            // Reached either when a set filter did not match or when no filter is set. Only the
            // no-filter case forwards, so a mismatch is dropped apart from the log line.
            if (getMatchName().isEmpty() && getMatchAddress().isEmpty()) {
                listener.onScannerResult(bleDeviceBean);
            }
        }

    }

    /**
     * Checks run in order and the first failure returns false: Bluetooth off, a scan already
     * running, a connection flagged in progress, then the location rule. The adapter is re-read
     * from BleCore each time. Registration with BleCore happens before the checks, so it takes
     * place even when the scan is refused.
     */
    private synchronized boolean prepareScan(Context context) {

        //1 获取蓝牙适配器
        this.mBluetoothAdapter = BleCore.getInstance().getAdapter();

        if (isSyncToBleCore) {
            BleCore.getInstance().setScanner(this);
        }

        //2 蓝牙是否开启
        if (!BleCore.getInstance().isBleOpen()) {
            Log.e(TAG, "BleScanner \u84dd\u7259\u672a\u542f\u52a8 return!");
            return false;
        }
        //3 是否在扫描
        if (this.isScaning) {
            Log.e(TAG, "BleScanner \u626b\u63cf\u5668\u6b63\u5728\u8fd0\u884c return!");
            return false;
        }

        //4 是否在连接
        if (this.isConnecting) {
            Log.e(TAG, "BleScanner \u4e00\u4e2a\u8bbe\u5907\u5728\u8fde\u63a5\u4e2d\uff0c\u626b\u63cf\u4e0d\u542f\u52a8 return");
            return false;
        }

        //5 Android12 以下在定位开启时检查定位权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "BleScanner location error!");
                    return false;
                }
            }
        }

        return true;
    }

    public String getMatchAddress() {
        return this.matchAddress;
    }

    public String getMatchName() {
        return this.matchName;
    }

    public int getRetryTimes() {
        return this.retryTimes;
    }

    public int getScanApi() {
        return this.scanApi;
    }

    public long getScannerTimes() {
        return this.scannerTimes;
    }

    public boolean getSyncToBleCore() {
        return this.isSyncToBleCore;
    }

    public UUID[] getUuid() {
        return this.uuid;
    }

    public boolean isScanner() {
        return this.isScaning;
    }

    /**
     * If a scan is already running, it reports STOPSCAN and returns. Otherwise the callback object
     * is created once here, and the scan starts inside Observable.create, so every retry reruns
     * subscribe and prepareScan with that same callback.
     */
    public void startScanner(final Context context, final onScannerListener listener) {

        if (this.isScaning) {
            listener.onScannerState(BleScannerCode.STOPSCAN);
            return;
        }

        //重试次数记录
        final AtomicInteger retriesLeft = new AtomicInteger(getRetryTimes());

        this.mListener = listener;

        // On Lollipop and later, scanApi decides between the legacy LeScanCallback and a
        // ScanCallback; older versions only offer the legacy one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.scanApi == SCAN_API_JELLYBEAN) {
                this.mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        BleScanner.this.handleResult(device, rssi, scanRecord, listener, "");
                    }
                };
            } else {
                this.mScanCallback = new ScanCallback() {
                    // Batched delivery happens when the scan settings ask for a report delay. Each
                    // result in the batch goes through handleResult like a single hit.
                    public void onBatchScanResults(List<ScanResult> results) {
                        Log.d("owen", "LOLLIPOP:onBatchScanResults.......");
                        for (ScanResult result : results) {
                            BluetoothDevice device = result.getDevice();
                            int rssi = result.getRssi();
                            byte[] scanRecord = result.getScanRecord().getBytes();
                            String recordName = result.getScanRecord().getDeviceName();
                            BleScanner.this.handleResult(device, rssi, scanRecord, listener, recordName);
                        }
                    }

                    // Only registration failure reaches the listener, as SCANTOOFREQUENTLY. Other
                    // codes are ignored, and the timer still ends the attempt later.
                    public void onScanFailed(int errorCode) {
                        if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                            listener.onScannerState(BleScannerCode.SCANTOOFREQUENTLY);
                        }
                    }

                    public void onScanResult(int callbackType, ScanResult result) {

                        BluetoothDevice device = result.getDevice();
                        int rssi = result.getRssi();
                        byte[] scanRecord = result.getScanRecord().getBytes();
                        String recordName = result.getScanRecord().getDeviceName();
                        BleScanner.this.handleResult(device, rssi, scanRecord, listener, recordName);

                    }
                };
            }
        } else {
            this.mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    BleScanner.this.handleResult(device, rssi, scanRecord, listener, "");
                }
            };
        }

        //执行扫描
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            // Runs on every subscription and resubscription. If prepareScan refuses, onComplete is
            // emitted, and retryWhen lets it through to the final observer, which reports
            // STOPSCAN.
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (prepareScan(context)) {
                    listener.onScannerState(BleScannerCode.STARTSCAN);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        //版本大于等于21
                        if (scanApi == SCAN_API_JELLYBEAN) {
                            Log.d("owen", "SCAN_API_JELLYBEAN 4.0:one next startLeScan\uff01");
                            if (getUuid() != null) {
                                BleScanner.this.mBluetoothAdapter.startLeScan(getUuid(), BleScanner.this.mLeScanCallback);
                            } else {

                                BleScanner.this.mBluetoothAdapter.startLeScan(mLeScanCallback);
                            }
                        } else {
                            Log.d("owen", "LOLLIPOP:one next startLeScan\uff01" + scanFilters + " setting:" + scanSettings);
                            // There are four cases: filters only, with default settings; settings
                            // only, with no filters; neither, using the no-argument startScan;
                            // both. The third condition is reached only when both are null.
                            if (scanFilters != null && scanSettings == null) {
                                BleScanner.this.mBluetoothAdapter.getBluetoothLeScanner().startScan(BleScanner.this.scanFilters, new android.bluetooth.le.ScanSettings.Builder().build(), BleScanner.this.mScanCallback);
                            } else if (scanFilters == null && scanSettings != null) {
                                BleScanner.this.mBluetoothAdapter.getBluetoothLeScanner().startScan(null, BleScanner.this.scanSettings, BleScanner.this.mScanCallback);
                            } else if (scanFilters == null || scanSettings == null) {

                                BleScanner.this.mBluetoothAdapter.getBluetoothLeScanner().startScan(BleScanner.this.mScanCallback);

                            } else {
                                BleScanner.this.mBluetoothAdapter.getBluetoothLeScanner().startScan(BleScanner.this.scanFilters, BleScanner.this.scanSettings, BleScanner.this.mScanCallback);
                            }
                        }
                    } else {

                        Log.d("owen", "4.0:one next startLeScan\uff01");
                        if (getUuid() != null) {

                            BleScanner.this.mBluetoothAdapter.startLeScan(getUuid(), BleScanner.this.mLeScanCallback);
                        } else {
                            BleScanner.this.mBluetoothAdapter.startLeScan(mLeScanCallback);
                        }
                    }

                    // Set after the platform call, so any later prepareScan rejects an overlapping
                    // start until the flag is cleared.
                    BleScanner.this.isScaning = true;

                    listener.onScannerState(BleScannerCode.SCANING);

                    // Observable.timer emits once after scannerTimes ms and then completes, so the
                    // timeout work sits in onComplete. It fires on RxJava's computation scheduler.
                    Observable.timer(scannerTimes, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            BleScanner.this.timeoutDisposable = disposable;
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                                timeoutDisposable.dispose();
                            }

                            // If isScaning was already cleared, the platform scan is not stopped a
                            // second time and TIMEOUTSTOPSCAN is not sent.
                            if (isScaning == true) {
                                isScaning = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    if (scanApi == SCAN_API_JELLYBEAN) {
                                        Log.d("owen", "SCAN_API_JELLYBEAN 4.0:one onComplete stopLeScan\uff01");
                                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                    } else {
                                        Log.d("owen", "LOLLIPOP:one onComplete stopLeScan\uff01");
                                        if (BleScanner.this.mBluetoothAdapter.getBluetoothLeScanner() != null) {
                                            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
                                        }
                                    }
                                } else {
                                    Log.d("owen", "4.0 :one onComplete stopLeScan\uff01");
                                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                }
                                listener.onScannerState(BleScannerCode.TIMEOUTSTOPSCAN);
                            }

                            // Each timeout ends the attempt with an error whose message is the
                            // decremented counter, which the retry predicate parses. With
                            // retryTimes 3 the messages are 2, 1 and 0, so three attempts run in
                            // total. With 0 or 1, the first attempt is the only one.
                            e.onError(new Error(String.valueOf(retriesLeft.decrementAndGet())));
                        }
                    });

                } else {
                    e.onComplete();
                }
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> errorObs) throws Exception {
                // takeWhile ends the retry stream at the first count that is zero or below. When
                // the handler completes, the main chain completes too, so the observer's
                // onComplete runs rather than onError.
                return errorObs
                        .takeWhile(new Predicate<Throwable>() {
                            @Override
                            public boolean test(Throwable throwable) throws Exception {
                                return Integer.parseInt(throwable.getMessage()) > 0;
                            }
                        })
                        .flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                //延时一秒后，重新执行
                                return Observable.timer(1, TimeUnit.SECONDS);
                            }
                        });
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                BleScanner.this.disposable = disposable;
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }

            // Errors reaching here are only logged; the listener gets no state callback on this
            // path.
            @Override
            public void onError(Throwable e) {
                //出错
                Log.d("owen", " scanner onError \uff01" + e.getMessage());


            }

            // Reached when prepareScan refuses or the retries run out. It clears the flag and
            // reports STOPSCAN.
            @Override
            public void onComplete() {
                isScaning = false;
                Log.d("owen", " scanner onComplete \uff01");

                listener.onScannerState(BleScannerCode.STOPSCAN);
            }
        });

    }

    /**
     * Disposing the chain first prevents further retries. Then the platform scan is stopped with
     * the callback that matches scanApi and the OS level, the pending timer is disposed so its
     * onComplete never runs, and the last listener gets STOPSCAN. It relies on mBluetoothAdapter
     * having been set by an earlier prepareScan.
     */
    public void stopScanner() {

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        isScaning = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (scanApi == SCAN_API_JELLYBEAN) {
                Log.d("owen", "SCAN_API_JELLYBEAN 4.0:one onComplete stopLeScan\uff01");
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            } else {
                Log.d("owen", "LOLLIPOP:one onComplete stopLeScan\uff01");
                if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
                }
            }
        } else {
            Log.d("owen", "4.0 :one onComplete stopLeScan\uff01");
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }


        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }


        if (mListener != null) {
            mListener.onScannerState(BleScannerCode.STOPSCAN);
        }

    }

    /**
     * Used only inside Builder as a mutable holder for settings. Its defaults are the legacy API,
     * sync to BleCore, and empty match strings.
     */
    private BleScanner() {
        this.scanApi = SCAN_API_JELLYBEAN;
        this.isSyncToBleCore = true;
        this.matchAddress = "";
        this.matchName = "";

    }

    /**
     * Copies every setting from the builder's holder. Values never set on the Builder keep the
     * holder's defaults, so retryTimes and scannerTimes stay zero.
     */
    private BleScanner(Builder builder) {
        this.matchAddress = "";
        this.matchName = "";
        this.scanApi = SCAN_API_JELLYBEAN;
        this.isSyncToBleCore = true;
        this.retryTimes = builder.target.retryTimes;
        this.scannerTimes = builder.target.scannerTimes;
        this.uuid = builder.target.uuid;
        this.scanFilters = builder.target.scanFilters;
        this.scanSettings = builder.target.scanSettings;
        this.matchAddress = builder.target.matchAddress;
        this.matchName = builder.target.matchName;
        this.isSyncToBleCore = builder.target.isSyncToBleCore;
        this.scanApi = builder.target.scanApi;


    }

    /**
     * onScannerResult receives each forwarded device. onScannerState receives STARTSCAN, SCANING,
     * TIMEOUTSTOPSCAN, STOPSCAN and SCANTOOFREQUENTLY from this class.
     */
    public interface onScannerListener {
        void onScannerResult(BleDeviceBean deviceBean);

        void onScannerState(BleScannerCode bleScannerCode);
    }

    /**
     * Every setter writes into one hidden BleScanner, and build copies it into a new instance, so
     * repeated builds yield independent scanners with the same settings.
     */
    public static class Builder {
        private BleScanner target = new BleScanner();

        public BleScanner build() {
            return new BleScanner(this);
        }

        public Builder matchAddress(String matchAddress) {
            this.target.matchAddress = matchAddress;
            return this;
        }

        public Builder matchName(String matchName) {
            this.target.matchName = matchName;
            return this;
        }

        public Builder retryTimes(int retryTimes) {
            this.target.retryTimes = retryTimes;
            return this;
        }


        /**
         * Read only when scanApi is SCAN_API_LOLLIPOP on Lollipop or later.
         */
        public Builder scanFilters(List<ScanFilter> mScanFilters) {
            this.target.scanFilters = mScanFilters;
            return this;
        }

        /**
         * Read only on the ScanCallback path. Without filters it is passed with a null filter
         * list; with filters but no settings, default settings are built.
         */
        public Builder scanSettings(ScanSettings scanSettings) {
            this.target.scanSettings = scanSettings;
            return this;
        }

        public Builder scannerTimes(long scannerTimes) {
            this.target.scannerTimes = scannerTimes;
            return this;
        }

        /**
         * Only SCAN_API_JELLYBEAN is tested for, so on Lollipop and later any other value behaves
         * like SCAN_API_LOLLIPOP.
         */
        public Builder setScanApi(int scanApi) {
            this.target.scanApi = scanApi;
            return this;
        }

        public Builder setSyncToBleCore(boolean syncToBleCore) {
            this.target.isSyncToBleCore = syncToBleCore;
            return this;
        }

        /**
         * Passed to the legacy startLeScan to limit results to devices advertising these service
         * UUIDs; the ScanCallback path ignores it.
         */
        public Builder uuid(UUID[] uuid) {
            this.target.uuid = uuid;
            return this;
        }
    }

}
