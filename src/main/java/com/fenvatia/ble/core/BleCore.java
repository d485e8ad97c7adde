/*
 * Keeps one process-wide BleCore holding the Bluetooth adapter, a main-thread Handler, the
 * application context, the scanner that last registered itself, and a map of BLE clients keyed by
 * device address. initModel must run first, because the adapter and handler stay null until it
 * does. Disconnect, clear, MTU and PHY calls look up the client by the bean's address and hand the
 * work to it as an RxJava Observable, while connectDevice builds a new MaiBleClient instead. A
 * missing bean or client becomes either an error Observable or a thrown Exception, depending on
 * the method.
 */
package com.fenvatia.ble.core;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BleCore {
    /**
     * Passed to startActivityForResult by openBleAdapterOnActivityResult, so the caller's
     * onActivityResult can match the reply from the enable-Bluetooth prompt.
     */
    public static final int REQUEST_CODE = 9999;
    /**
     * Cached copy of the holder's object: getInstance fills it lazily, and both references point
     * to the same BleCore.
     */
    private static BleCore instance;
    private Handler handle;
    private BleScanner mBleScanner;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The application context initModel was given; the managers that connect without a context
     * of their own (scale, rope) use it.
     */
    private Context context;
    /**
     * Clients keyed by Bluetooth address. A second addClient for the same address replaces the
     * first entry. A null address makes ConcurrentHashMap throw NullPointerException.
     */
    ConcurrentHashMap<String, AbstBlueClient> clients = new ConcurrentHashMap<>();

    /**
     * The nested holder creates its BleCore when the holder class is first initialized, which the
     * JVM does once and thread-safely.
     */
    private static BleCore getBleCoreInstance() {
        return BleCore.SingletonFactory.instance;
    }

    /**
     * The null check only caches the holder's object, so callers that race here still receive the
     * same instance.
     */
    public static BleCore getInstance() {
        if (instance == null) {
            instance = getBleCoreInstance();
        }
        return instance;
    }

    /**
     * If the address is already present and that client reports isConnected, its GATT is cleared
     * first, using a placeholder bean that carries only the address (empty name, rssi 0, one-byte
     * record). The new client then overwrites the entry. A disconnected old entry is replaced
     * without any cleanup.
     */
    protected void addClient(String addres, AbstBlueClient bleClient) {
        if (!clients.containsKey(addres)) {
            clients.put(addres, bleClient);
        } else {
            AbstBlueClient client = clients.get(addres);
            if (client != null && client.isConnected()) {
                client.clearGatt(new BleDeviceBean("", addres, 0, new byte[1]));
            }
            clients.put(addres, bleClient);
        }
    }

    /**
     * The null and lookup checks run at call time, so a bad bean or an unknown address gives an
     * error Observable rather than an exception. Close and removal happen only when the result is
     * subscribed, and then true is emitted once. The context argument is not read.
     */
    public Observable<Boolean> clearDevice(Context context_, final BleDeviceBean deviceBean) throws Exception {


        if (deviceBean == null) {
            return Observable.error(new Throwable("ClearDevice deviceBean is null!error!!"));
        }

        final AbstBlueClient client = getClient(deviceBean.getBleAddr());
        if (client == null) {
            return Observable.error(new Throwable("MaiBle client is null!error!!"));
        }

        return Observable.just(client).flatMap(new Function<AbstBlueClient, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(AbstBlueClient client) throws Exception {
                client.close();
                getInstance().removeClient(deviceBean.getBleAddr());
                return Observable.just(true);
            }
        });
    }

    /**
     * Follows the same flow as clearDevice, but calls clearGatt with the caller's bean instead of
     * close before the entry is removed.
     */
    public Observable<Boolean> clearDeviceAndNotify(Context context_, final BleDeviceBean deviceBean) throws Exception {


        if (deviceBean == null) {
            return Observable.error(new Throwable("ClearDevice deviceBean is null!error!!"));
        }

        final AbstBlueClient client = getClient(deviceBean.getBleAddr());
        if (client == null) {
            return Observable.error(new Throwable("MaiBle client is null!error!!"));
        }


        return Observable.just(client).flatMap(new Function<AbstBlueClient, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(AbstBlueClient client) throws Exception {
                client.clearGatt(deviceBean);
                getInstance().removeClient(deviceBean.getBleAddr());
                return Observable.just(true);
            }
        });

    }

    /**
     * Closes every registered client, skipping null values, then empties the map. Synchronized, so
     * two teardowns cannot run at the same time.
     */
    public synchronized void clientDestory() {
        for (Map.Entry<String, AbstBlueClient> entry : clients.entrySet()) {
            AbstBlueClient mBleClient = entry.getValue();
            if (mBleClient != null) {
                mBleClient.close();
            }
        }
        clients.clear();
    }

    public synchronized void clientDestoryByMac(String mac) {

    }

    /**
     * Unlike the disconnect and clear methods, a null bean throws at once instead of returning an
     * error Observable. Stopping the registered scanner first halts a scan that a BleScanner with
     * setSyncToBleCore(true) started.
     */
    public Observable<Boolean> connectDevice(Context context, final BleDeviceBean bean, ConnectOptions option) throws Exception {


        if (bean == null) {
            throw new Exception("device null!");
        }

        //连接前停止扫描
        if (mBleScanner != null) {
            mBleScanner.stopScanner();
            android.util.Log.d("fenvatia", "mBleScanner stopScanner");
        }

        // Each call creates a fresh anonymous MaiBleClient with the caller's context and options.
        // The connection attempt itself runs only on subscription, using the adapter that
        // initModel stored.
        return Observable.just(new MaiBleClient(context, option) {
        }).flatMap(new Function<AbstBlueClient, ObservableSource<Boolean>>() {

            @Override
            public ObservableSource<Boolean> apply(AbstBlueClient mBleClient) throws Exception {
                return mBleClient.connect(bean, mBluetoothAdapter);
            }
        });


    }

    /**
     * This method does not remove the map entry itself; it only defers to the client's disconnect
     * once the result is subscribed.
     */
    public Observable<Boolean> disConnectDevice(Context context, final BleDeviceBean bean) throws Exception {
        //1 检测参数是否正常
        if (bean == null) {
            return Observable.error(new Throwable("DisConnect deviceBean is null!error!"));
        }
        //2 获取MaiBle
        final AbstBlueClient mAbsBleClient = getClient(bean.getBleAddr());
        if (mAbsBleClient == null) {
            return Observable.error(new Throwable("MaiBle client is null!error!!"));
        }

        return Observable.just(mAbsBleClient).flatMap(new Function<AbstBlueClient, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(AbstBlueClient client) throws Exception {
                return client.disconnect(bean);
            }
        });
    }

    public BluetoothAdapter getAdapter() {
        return this.mBluetoothAdapter;
    }

    /**
     * Returns null for an unknown address.
     */
    public AbstBlueClient getClient(String address) {
        if (clients.containsKey(address)) {
            return this.clients.get(address);
        }
        return null;
    }

    public Context getContext() {
        return this.context;
    }

    public Handler getHandle() {
        return this.handle;
    }

    /**
     * Keeps the application context rather than the one given, so an Activity passed in is not
     * retained. Any exception is printed and swallowed, and fields after the failing step keep
     * their previous values.
     */
    public void initModel(Context context) {
        try {
            this.context = context.getApplicationContext();
            this.mBluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            // Work posted to this handler runs on the UI thread.
            this.handle = new Handler(Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false, instead of throwing, when no adapter was stored.
     */
    public boolean isBleOpen() {
        if (this.mBluetoothAdapter != null) {
            return this.mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * Turns Bluetooth on without prompting the user. It reads the adapter without a null check, so
     * initModel must have succeeded first.
     */
    public void openBleAdapter() {
        if (!this.mBluetoothAdapter.isEnabled()) {
            this.mBluetoothAdapter.enable();
        }

    }


    /**
     * Does nothing when Bluetooth is already on. Otherwise the system dialog's answer arrives in
     * the activity's onActivityResult with REQUEST_CODE.
     */
    public void openBleAdapterOnActivityResult(Activity activity) {
        if (!this.mBluetoothAdapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_CODE);
        }
    }

    protected void removeClient(String address) {
        if (clients.containsKey(address)) {
            clients.remove(address);
        }
    }

    /**
     * A null bean throws, while an unknown address gives an error Observable. The mtu value is
     * passed to the client unchanged.
     */
    public Observable<Integer> requestMtu(BleDeviceBean bean, final int mtu) throws Exception {
        if (bean == null) {
            throw new Exception("device null!");
        }

        final AbstBlueClient mBleClient = getClient(bean.getBleAddr());

        if (mBleClient != null) {

            android.util.Log.d("fenvatia", "getClient(bean.getBleAddr()):" + mBleClient + " beanaddress:" + mBleClient.getBleAddress());

            return mBleClient.requestMtu(bean, mtu);
        } else {
            return Observable.error(new Throwable("client null error!"));
        }


    }

    protected void setScanner(BleScanner bleScanner) {
        this.mBleScanner = bleScanner;
    }

    /**
     * Uses the same lookup and error rules as requestMtu. The tx/rx PHY and option values are
     * passed through to the client untouched.
     */
    public Observable<BleResponse> setPreferredPhy(BleDeviceBean bean, int txPhy, int rxPhy, int phyOptions) throws Exception {
        if (bean == null) {
            throw new Exception("device null!");
        }

        final AbstBlueClient mBleClient = getClient(bean.getBleAddr());

        if (mBleClient != null) {

            android.util.Log.d("fenvatia", "getClient(bean.getBleAddr()):" + mBleClient + " beanaddress:" + mBleClient.getBleAddress());

            return mBleClient.setPreferredPhy(bean, txPhy, rxPhy, phyOptions);
        } else {
            return Observable.error(new Throwable("client null error!"));
        }

    }

    public interface onBleStateChangeListener {
        void onResult(BleResponse bleResponse);
    }

    public interface onConnectListener {
        void onResult(BleResponse bleResponse);
    }

    /**
     * Holder idiom: instance is built when getBleCoreInstance first touches this class.
     */
    private static final class SingletonFactory {

        private static BleCore instance = new BleCore();

        private SingletonFactory() {
        }
    }


}
