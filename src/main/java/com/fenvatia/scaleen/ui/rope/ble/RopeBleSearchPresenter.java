package com.fenvatia.scaleen.ui.rope.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.ble.core.BleCore;
import com.fenvatia.ble.core.BleScanner;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.common.ToastDisposableObserver;
import com.fenvatia.scale.permission.PermissionRequester;
import com.fenvatia.scale.permission.PermissionResult;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.db.BindedScaleDBManager;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.ui.rope.RopeConnectionManager;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.fenvatia.utils.log.LogManager;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for the rope search screen. It runs the permission check, the scan and the connect,
 * then looks the device up on the server and binds it. It registers on the EventBus when
 * constructed, and clear() is the matching unregister.
 */
public class RopeBleSearchPresenter implements RopeBleSearchContract.Presenter {
    private static final String EMPTY = "";

    private final RopeBleSearchContract.View view;
    /**
     * Set to true on the UI thread once the scanner reports a timeout. It gates the second, logged
     * add in onScannerResult.
     */
    private boolean scanTimedOut;

    private BleScanner.onScannerListener scannerListener;
    private BleCore.onConnectListener connectListener;

    /**
     * Recorded at STARTCONN. clear() uses it together with connected to drop an attempt that
     * started but never reached discovery.
     */
    private BleDeviceBean connectedBean;
    /**
     * True only between BLEDISCOVERED and DISCONNECT.
     */
    private boolean connected;

    private boolean scanning;

    public RopeBleSearchPresenter(RopeBleSearchContract.View view){
        this.view = view;

        EventBus.getDefault().register(this);
    }

    /**
     * A rope already bound to the current user with this exact MAC string succeeds at once, with
     * no network call. Otherwise the device is looked up on the server and then bound. A null
     * query result counts as not bound.
     */
    private void checkBoundAndConnect(BleDeviceBean bleDeviceBean){
        BindedScaleDBManager bindedScaleDBManager = new BindedScaleDBManager(3, new Object[]{Integer.valueOf(UserInfoManager.getInstance().getLoginUserId())});
        boolean contains = false;
        ArrayList arrayList = (ArrayList) bindedScaleDBManager.listAll(ScalesBean.class);
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ScalesBean scalesBean = (ScalesBean) it.next();
                if (scalesBean.isRope() && scalesBean.getMacNo().equals(bleDeviceBean.getBleAddr())) {
                    contains = true;
                    break;
                }
            }
        }
        // Both branches end in connectSucc on success, so the view sees the same signal either
        // way.
        if (contains) {
            view.connectSucc();
        } else {
            queryScale(bleDeviceBean);
        }
    }

    /**
     * Binds on the server. Only a non-null response with a non-null result counts as success. A
     * null address is passed to convertMac as an empty string.
     */
    private void bindDeviceHttp(ScalesBean scalesBean, BleDeviceBean bleDeviceBean){
        String decimalMac = CommonUtils.hexColonToDecimalString(bleDeviceBean.getBleAddr() != null ? bleDeviceBean.getBleAddr() : "");

        AccountHttpManager accountHttpManager = new AccountHttpManager();
        accountHttpManager.bindDevice(scalesBean.getDeviceId(), bleDeviceBean.getBleAddr(), decimalMac, UserInfoManager.getInstance().getCurrentUserInfo().getBasisWeight(), scalesBean.getName(), bleDeviceBean.getBleName(), "").subscribe(new ToastDisposableObserver<HttpResponse>(view.getContext()) {
            @Override
            public void onNext(HttpResponse httpResponse) {
                super.onNext(httpResponse);
                if (httpResponse == null || httpResponse.getResult() == null) {
                    view.showLoading(false);
                    view.showToastView(view.getContext().getResources().getString(R.string.bind_weight_button_fail));
                    return;
                }
                LogManager.getInstance().debug("scaleapp", "searchdevice bindDeviceHttp okok!!");
                // The refresh event is posted before connectSucc, so subscribers get it before the
                // view reacts.
                EventBusMessages.RefreshEvent refreshEvent = new EventBusMessages.RefreshEvent();
                refreshEvent.setRefresh(false);
                EventBus.getDefault().post(refreshEvent);
                view.connectSucc();
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                view.showLoading(false);
            }
        });
    }

    /**
     * Offline case: no request is sent. After 500 ms on the UI thread it shows the failure toast
     * and calls bindNetFail(true).
     */
    private void queryScale(BleDeviceBean bleDeviceBean) {
        LogManager.getInstance().debug("scaleapp", " searchdevice bleDeviceBean = " + bleDeviceBean.toString());
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            ActivityStack.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.showToastView(view.getContext().getResources().getString(R.string.bind_weight_button_fail));
                    Timber.d("devtrace:getBleData...clearRopeClient....");
                    view.bindNetFail(true);
                }
            }, 500L);
            Timber.d("devtrace:getBleData...");
            return;
        }
        AccountHttpManager accountHttpManager = new AccountHttpManager();
        accountHttpManager.searchDevice(bleDeviceBean.getBleAddr(), bleDeviceBean.getBleName()).subscribe(new Observer<HttpResponse<ScalesBean>>() {

            @Override
            public void onNext(HttpResponse<ScalesBean> httpResponse) {

                // A response without data is treated like any non-server error: loading is hidden
                // and the generic failure text is shown.
                if (httpResponse == null || httpResponse.getData() == null) {
                    view.showLoading(false);
                    view.showToastView(view.getContext().getResources().getString(R.string.bind_weight_button_fail));
                } else {
                    LogManager.getInstance().debug("scaleapp", "searchdevice = " + httpResponse);
                    ScalesBean data = httpResponse.getData();
                    bindDeviceHttp(data, bleDeviceBean);
                }

            }

            @Override
            public void onError(Throwable th) {

                // A server-side error shows its own message and goes through bindNetFail(true).
                // Any other throwable hides loading and shows the generic text.
                if (th instanceof HttpResultError) {
                    HttpResultError httpResultError = (HttpResultError) th;
                    view.showToastView(httpResultError.getMessage());
                    view.bindNetFail(true);
                } else {
                    view.showLoading(false);
                    view.showToastView(view.getContext().getResources().getString(R.string.bind_weight_button_fail));
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * On API 31 and above the Bluetooth runtime permissions are requested instead of fine
     * location. The result is acted on 1 second late, unlike checkPermissionAndScan.
     */
    private void requestBlePermission() {
        String[] permissionRequest = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionRequest = new String[]{
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_ADVERTISE",
                    "android.permission.BLUETOOTH_CONNECT"};
        }
        new PermissionRequester(view.getContext()).request(permissionRequest).delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableErrorObserver<PermissionResult>() {

            @Override
            public void onNext(PermissionResult permissionResult) {

                if (permissionResult.granted) {
                    // If the adapter is off, this asks for it to be enabled instead of scanning.
                    // The BLEON handler below calls this method again.
                    if (!BleCore.getInstance().isBleOpen()) {
                        BleCore.getInstance().openBleAdapterOnActivityResult(view.getContext());
                    } else {
                        RopeBleManager.Companion companion = RopeBleManager.Companion;
                        String scanName = companion.getScanName();
                        // Scans with the companion's name filter and an empty second filter, for
                        // 30000 ms (30 s).
                        companion.getInstance().startScan(scanName, "", 30000L);
                    }
                } else {
                    // The denial text follows the same API 31 split as the request.
                    int deniedText = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? R.string.rope_nopermission : R.string.rope_no_scan_permission;

                    Toast.makeText(view.getContext(), deniedText, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void connectDevice(BleDeviceBean bleDeviceBean) {
        LogManager.getInstance().debug(EMPTY, "scaleapp:startConnect bean home" + ":" + bleDeviceBean.toString());

        RopeBleManager.Companion.getInstance().connect(bleDeviceBean);
    }

    /**
     * Stops all scale Bluetooth activity first, and initialises BleCore with the application
     * context if it has no adapter yet. Each call makes new listeners. clear() removes only the
     * ones from the latest call.
     */
    @Override
    public void startSearch() {
        ScaleLocalBluetoothInstance.Companion.getInstance().stopAll();

        if (BleCore.getInstance().getAdapter() == null) {
            BleCore.getInstance().initModel(MainApplication.mContext);
        }
        ActivityStack.getInstance().getTopActivity();

        scannerListener = new BleScanner.onScannerListener() {
            @Override
            public void onScannerResult(BleDeviceBean bleDeviceBean) {
                LogManager.getInstance().debug(EMPTY, "scaleapp:onScannerResult....");
                view.addDeviceToList(bleDeviceBean);
                if (!scanTimedOut) {
                    LogManager.getInstance().debug(EMPTY, "scaleapp:onScannerResult adddevice:" + bleDeviceBean.toString());

                    view.addDeviceToList(bleDeviceBean);
                }
            }

            @Override
            public void onScannerState(BleResponse.BleScannerCode bleScannerCode) {
                // Timeout handling touches the view, so it runs on the UI thread. The empty result
                // is shown only if no device was listed.
                if (bleScannerCode == BleResponse.BleScannerCode.TIMEOUTSTOPSCAN) {
                    LogManager.getInstance().debug(EMPTY, "scaleapp:localBluetooth TIMEOUTSTOPSCAN!" + view.hasDeviceList());
                    ActivityStack.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!view.hasDeviceList()) {
                                LogManager.getInstance().debug(EMPTY, "scaleapp:localBluetooth stopscan!");
                                view.showSearchNoDevice();
                            }
                            scanTimedOut = true;
                        }
                    });
                } else if (bleScannerCode == BleResponse.BleScannerCode.STARTSCAN) {
                    scanning = true;
                } else if (bleScannerCode == BleResponse.BleScannerCode.STOPSCAN) {
                    scanning = false;
                }
            }
        };

        connectListener = new BleCore.onConnectListener() {
            @Override
            public void onResult(BleResponse bleResponse) {
                switch (bleResponse.getCode()) {
                    // Services were found. The connection manager is told first, then the bound
                    // check runs, and only then is connected set.
                    case BLEDISCOVERED:
                        RopeConnectionManager.getInstance().onConnectStatusChanged(true, bleResponse);
                        checkBoundAndConnect(bleResponse.getBean());
                        connected = true;
                        break;
                    case STARTCONN:
                        connectedBean = bleResponse.getBean();
                        LogManager.getInstance().debug(EMPTY, "scaleapp:onResult STARTCONN......");
                        break;
                    case DISCONNECT:
                        connected = false;
                        Timber.d(" 蓝牙监听 连接失败 BleSearchPresenter " + bleResponse.getBean());
                        RopeConnectionManager.getInstance().onConnectStatusChanged(false, bleResponse);
                        // The bean is read without a null check. A failure is shown only for a
                        // bean that has a name.
                        if (bleResponse.getBean().getBleName() != null) {
                            ActivityStack.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    view.showConnectfail(bleResponse.getBean());
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Listeners are added before the permission request, so the scan's STARTSCAN and its first
        // results reach this presenter.
        RopeBleManager.Companion companion = RopeBleManager.Companion;
        companion.getInstance().addScannerListener(scannerListener);
        companion.getInstance().addConnectListener(connectListener);

        requestBlePermission();
    }

    @Override
    public void stopScan() {
        if (scanning) {
            RopeBleManager.Companion.getInstance().stopScan();
            scanning = false;
        }
    }

    @Override
    public void clear() {
        // Listeners are removed first, so the callbacks from stopScan and disconnect no longer
        // reach this presenter. A device that finished discovery stays connected.
        RopeBleManager.Companion companion = RopeBleManager.Companion;
        companion.getInstance().removeScannerListener(scannerListener);
        companion.getInstance().removeConnectListener(connectListener);
        if (scanning) {
            companion.getInstance().stopScan();
            scanning = false;
        }
        if (connectedBean != null && !connected) {
            LogManager.getInstance().debug("devlog", " 断开连接");
            companion.getInstance().disconnect(connectedBean);
        }
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onBluetoothStateChanged(EventBusMessages.BleStateEvent bleStateEvent) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null && topActivity.getClass().getSimpleName().contains("BleSearchActivity")) {
            if (bleStateEvent.getCode() == BleResponse.BleResponseCode.BLEOFF) {
                RopeConnectionManager.getInstance().onConnectStatusChanged(false, null);
            } else if (bleStateEvent.getCode() == BleResponse.BleResponseCode.BLEON) {
                Timber.e("devtrace:refresh devices, start register!");

                requestBlePermission();
            }
        }
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void checkPermissionAndScan() {
        String[] permissionRequest = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionRequest = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT"};
        }
        new PermissionRequester(view.getContext()).request(permissionRequest).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableErrorObserver<PermissionResult>() {
            @Override
            public void onNext(PermissionResult permissionResult) {
                if (permissionResult.granted) {
                    if (!BleCore.getInstance().isBleOpen()) {
                        BleCore.getInstance().openBleAdapterOnActivityResult(view.getContext());
                    } else {
                        RopeBleManager.Companion companion = RopeBleManager.Companion;
                        String scanName = companion.getScanName();
                        companion.getInstance().startScan(scanName, "", 30000L);
                    }
                } else {
                    int deniedText = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? R.string.rope_nopermission : R.string.rope_no_scan_permission;
                    Toast.makeText(view.getContext(), deniedText, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
