/*
 * Wraps one Android BluetoothGatt connection per instance, exposing connect, disconnect, MTU and
 * PHY requests as RxJava Observables and reads and writes as boolean calls. connect builds a
 * BluetoothGattCallback that turns each GATT event into a BleResponse carrying a code and the
 * device bean. That response goes to the listener in ConnectOptions, and connection, disconnection
 * and characteristic-change responses also go to an optional extra listener set through
 * setFotaConnectlistener. The gatt handle, connection flag, MTU values and the one-shot MTU and
 * PHY listeners are fields shared by the public methods and the callback, so connect must have
 * been subscribed before the other operations can reach a device. The client registers itself with
 * BleCore under the device address on connect and is removed when the link drops.
 */
package com.fenvatia.ble.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.ble.util.HexStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.UUID;

/**
 * Abstract base holding all GATT state for a single device connection; instances are registered in
 * BleCore keyed by BLE address.
 */
public abstract class AbstBlueClient implements IBleClient {
    /**
     * Starting value of currentMtu and targetMtu; requestMtu restores currentMtu to it, and
     * onMtuChanged falls back to it when the exchange reports a failure status.
     */
    private static final int defaultMtu = 23;
    /**
     * Descriptor UUID that enableCharacteristicNotification looks for among a characteristic's
     * descriptors; only a descriptor with this UUID gets the notification or indication value
     * written.
     */
    private static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Created anew on each connect subscription and handed to connectGatt; it closes over that
     * call's bean and emitter.
     */
    private BluetoothGattCallback gattCallback;
    /**
     * Set only by connect; the read, write, notification, close and disconnect methods return
     * early or skip the call while it is null.
     */
    private BluetoothGatt gatt;
    /**
     * True only after a STATE_CONNECTED callback; every other state change, status 133 included,
     * sets it false.
     */
    private boolean isConnected;
    /**
     * Subscription of the latest discoverServices delay timer, disposed on STATE_DISCONNECTED so a
     * pending delayed discovery does not fire after the link drops.
     */
    private Disposable timerDisposable;
    /**
     * Optional second receiver that gets the connect, disconnect and characteristic-change
     * responses in addition to the options listener.
     */
    private BleCore.onConnectListener fotaConnectListener;
    /**
     * One-shot bridge from onPhyUpdate to the emitter of the latest setPreferredPhy subscription;
     * each call replaces it.
     */
    private BleCore.onConnectListener phylistener;
    /**
     * Negotiated MTU: the smaller of targetMtu and the size the stack reports, or defaultMtu after
     * a failed exchange.
     */
    private int currentMtu = defaultMtu;
    /**
     * One-shot bridge from onMtuChanged to the emitter of the latest requestMtu subscription; each
     * call replaces it.
     */
    private BleCore.onConnectListener mtulistener;
    /**
     * Supplies the autoConnect flag, the service discovery delay and the main listener that
     * notifyListener forwards to.
     */
    private final ConnectOptions options;
    private final Context context;
    /**
     * Size last asked for in requestMtu; it caps the value accepted in onMtuChanged.
     */
    private int targetMtu = defaultMtu;

    public AbstBlueClient(Context context, ConnectOptions options) {
        this.options = options;
        this.context = context;
    }

    /**
     * Disconnects and closes the handle, then sends a DISCONNECT response built from the bean to
     * the options listener and, if set, the extra listener.
     */
    protected void clearGatt(BleDeviceBean deviceBean) {
        if (gatt != null) {
            gatt.disconnect();
        }
        if (gatt != null) {
            gatt.close();
        }
        BleResponse response = getResponseBy(BleResponse.BleResponseCode.DISCONNECT, deviceBean);
        notifyListener(response);
        if (fotaConnectListener != null) {
            fotaConnectListener.onResult(response);
        }
    }

    /**
     * Same disconnect and close as clearGatt, but no response is sent to any listener.
     */
    protected void close() {
        if (gatt != null) {
            gatt.disconnect();
        }
        if (gatt != null) {
            gatt.close();
        }
    }

    /**
     * Nothing happens until subscription. On subscribe it stops any running discovery, resolves
     * the device from the bean's address, installs a new callback and opens the GATT connection.
     * The stream then emits true on connect and false on each failure or disconnect; this code
     * never completes it.
     */
    @Override
    public Observable<Boolean> connect(BleDeviceBean bleDeviceBean, final BluetoothAdapter mBluetoothAdapter) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery();
                }
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(bleDeviceBean.getBleAddr());
                if (device == null) {
                    emitter.onError(new Throwable("gatt create error!"));
                }
                // The callback closes over bleDeviceBean and the emitter, so each event updates
                // that same bean before wrapping it in a response; a listener that keeps the bean
                // sees later changes too.
                gattCallback = new BluetoothGattCallback() {
                    @Override
                    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                        super.onCharacteristicChanged(gatt, characteristic);
                        byte[] bytes = characteristic.getValue();
                        if (bytes == null) {
                            return;
                        }
                        // The hex form is only used for the log line.
                        String hex = HexStringUtils.byteToStr(bytes);
                        bleDeviceBean.setCharacteristic(characteristic);
                        if (bleDeviceBean.getBleAddr() == null || bleDeviceBean.getBleAddr().length() == 0) {
                            bleDeviceBean.setBleAddr(gatt.getDevice().getAddress());
                        }
                        if (bleDeviceBean.getBleName() == null || bleDeviceBean.getBleName().length() == 0) {
                            bleDeviceBean.setBleName(gatt.getDevice().getName());
                        }
                        Log.d("fenvatia", "onCharacteristicChanged " + hex);
                        BleResponse response = getResponseBy(BleResponse.BleResponseCode.SUCCESS, bleDeviceBean);
                        notifyListener(response);
                        if (fotaConnectListener != null) {
                            fotaConnectListener.onResult(response);
                        }
                    }

                    @Override
                    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                        super.onCharacteristicRead(gatt, characteristic, status);
                        bleDeviceBean.setCharacteristic(characteristic);
                        Log.d("fenvatia", "onCharacteristicRead");
                        notifyListener(getResponseBy(BleResponse.BleResponseCode.BLECHARREAD, bleDeviceBean));
                    }

                    @Override
                    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                        super.onCharacteristicWrite(gatt, characteristic, status);
                        bleDeviceBean.setCharacteristic(characteristic);
                        Log.d("fenvatia", "onCharacteristicWrite");
                        notifyListener(getResponseBy(BleResponse.BleResponseCode.BLECHARWRITE, bleDeviceBean));
                    }

                    @Override
                    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                        // Status 133 is checked before newState, so it counts as a failure
                        // whatever state the stack reports.
                        if (status == 133) {
                            isConnected = false;
                            Log.d("fenvatia", "ble device status = 133");
                            bleDeviceBean.setDissType(status);
                            clearGatt(bleDeviceBean);
                            // Unregistering after clearGatt means BleCore no longer finds this
                            // client by address.
                            BleCore.getInstance().removeClient(bleDeviceBean.getBleAddr());
                            emitter.onNext(false);
                            return;
                        }
                        if (newState == BluetoothProfile.STATE_CONNECTED) {
                            isConnected = true;
                            Log.d("fenvatia", "ble device connected");
                            emitter.onNext(true);
                            BleResponse response = getResponseBy(BleResponse.BleResponseCode.CONNECTED, bleDeviceBean);
                            notifyListener(response);
                            if (fotaConnectListener != null) {
                                fotaConnectListener.onResult(response);
                            }
                            // A positive discover-service time delays discovery by that many
                            // milliseconds with one retry. With 600, discovery starts at 600 ms,
                            // and if the stack refuses it, once more 200 ms later. Zero or less
                            // starts discovery at once.
                            if (options.getDiscoverServiceTimes() > 0) {
                                discoverServices(options.getDiscoverServiceTimes(), true);
                            } else if (gatt != null) {
                                Log.d("fenvatia", "le device start discoverServices!");
                                gatt.discoverServices();
                            }
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            isConnected = false;
                            // Cancels a pending delayed discovery so its timer cannot call
                            // discoverServices after the handle is closed.
                            if (timerDisposable != null) {
                                if (!timerDisposable.isDisposed()) {
                                    timerDisposable.dispose();
                                }
                            }
                            if (gatt != null) {
                                gatt.close();
                            }
                            emitter.onNext(false);
                            Log.d("fenvatia", "le device disconnected,status:" + status);
                            BleCore.getInstance().removeClient(bleDeviceBean.getBleAddr());
                            bleDeviceBean.setDissType(status);
                            BleResponse response = getResponseBy(BleResponse.BleResponseCode.DISCONNECT, bleDeviceBean);
                            notifyListener(response);
                            if (fotaConnectListener != null) {
                                fotaConnectListener.onResult(response);
                            }
                        } else {
                            isConnected = false;
                            if (gatt != null) {
                                gatt.close();
                            }
                            emitter.onNext(false);
                            Log.d("fenvatia", "le device disconnected,other status:" + status);
                            BleCore.getInstance().removeClient(bleDeviceBean.getBleAddr());
                            bleDeviceBean.setDissType(status);
                            BleResponse response = getResponseBy(BleResponse.BleResponseCode.DISCONNECT, bleDeviceBean);
                            notifyListener(response);
                            if (fotaConnectListener != null) {
                                fotaConnectListener.onResult(response);
                            }
                        }
                    }

                    @Override
                    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                        super.onDescriptorRead(gatt, descriptor, status);
                        bleDeviceBean.setDescriptor(descriptor);
                        Log.d("fenvatia", "onDescriptorRead");
                        notifyListener(getResponseBy(BleResponse.BleResponseCode.BLEDESCREAD, bleDeviceBean));
                    }

                    @Override
                    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                        super.onDescriptorWrite(gatt, descriptor, status);
                        bleDeviceBean.setDescriptor(descriptor);
                        Log.d("fenvatia", "onDescriptorWrite");
                        notifyListener(getResponseBy(BleResponse.BleResponseCode.BLEDESCWRITE, bleDeviceBean));
                    }

                    @Override
                    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                        super.onMtuChanged(gatt, mtu, status);
                        try {
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                int minMtu = Math.min(targetMtu, mtu);
                                bleDeviceBean.setMtu(minMtu);
                                currentMtu = minMtu;
                            } else {
                                bleDeviceBean.setMtu(AbstBlueClient.defaultMtu);
                                currentMtu = AbstBlueClient.defaultMtu;
                            }
                            Log.d("fenvatia", "onMtuChanged" + currentMtu + " this:" + AbstBlueClient.this);
                            if (mtulistener != null) {
                                mtulistener.onResult(getResponseBy(BleResponse.BleResponseCode.MTU, bleDeviceBean));
                            }
                            notifyListener(getResponseBy(BleResponse.BleResponseCode.MTU, bleDeviceBean));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
                        super.onPhyUpdate(gatt, txPhy, rxPhy, status);
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            Log.d("fenvatia", "onPhyUpdate");
                            if (phylistener != null) {
                                bleDeviceBean.setTxPhy(txPhy);
                                bleDeviceBean.setRxPhy(rxPhy);
                                phylistener.onResult(getResponseBy(BleResponse.BleResponseCode.PHYUPDATE, bleDeviceBean));
                            }
                            notifyListener(getResponseBy(BleResponse.BleResponseCode.PHYUPDATE, bleDeviceBean));
                        }
                    }

                    @Override
                    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                        super.onServicesDiscovered(gatt, status);
                        Log.d("fenvatia", "onServicesDiscovered");
                        bleDeviceBean.setServices(gatt.getServices());
                        notifyListener(getResponseBy(BleResponse.BleResponseCode.BLEDISCOVERED, bleDeviceBean));
                    }

                };
                // From API level O on it passes the autoConnect option, LE transport, the LE 1M
                // PHY mask and the handler from BleCore.getHandle(), so callbacks are delivered on
                // that handler. From M it asks for LE transport, and older releases use the plain
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.d("fenvatia", "gatt = device.connectGatt(autoConnect = false, TRANSPORT_LE, LE 1M ");
                    gatt = device.connectGatt(context, options.isAutoConn(), gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK, BleCore.getInstance().getHandle());
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    Log.d("fenvatia", "gatt = device.connectGatt(autoConnect = false, TRANSPORT_LE, LE 1M )");
                    gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d("fenvatia", "gatt = device.connectGatt(autoConnect = false, TRANSPORT_LE)");
                    gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                } else {
                    Log.d("fenvatia", "gatt = device.connectGatt(autoConnect = false)");
                    gatt = device.connectGatt(context, false, gattCallback);
                }
                // Registered as soon as connectGatt returns, before any state callback, so BleCore
                // can find this client by address while the connection is pending; the state
                // callbacks remove it on failure or disconnect.
                BleCore.getInstance().addClient(bleDeviceBean.getBleAddr(), AbstBlueClient.this);
                notifyListener(getResponseBy(BleResponse.BleResponseCode.STARTCONN, bleDeviceBean));
            }
        });
    }

    @Override
    public Observable<Boolean> disconnect(BleDeviceBean bleDeviceBean) {
        Log.d("fenvatia", "dissconnect !");
        return Observable.just(bleDeviceBean).flatMap(new Function<BleDeviceBean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(BleDeviceBean bleDeviceBean) throws Exception {
                if (gatt != null) {
                    gatt.disconnect();
                }
                return Observable.just(true);
            }
        });

    }


    /**
     * Waits delayTime ms, then calls discoverServices on the main thread. If isLoop is true and
     * the stack refuses, it schedules one more try after 200 ms with isLoop false, so there are at
     * most two attempts. Each timer's subscription replaces timerDisposable, and timer errors are
     * ignored.
     */
    protected void discoverServices(long delayTime, boolean isLoop) {
        Observable.timer(delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (gatt != null) {
                            Log.d("fenvatia", "ble device timer timer start discoverServices!");
                            boolean isStart = gatt.discoverServices();
                            if (isLoop && !isStart) {
                                Log.d("fenvatia", "ble device isCheck start,continue discoverServices!");
                                discoverServices(200, false);
                            }
                        }
                    }
                });
    }

    @Override
    public void enableCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (gatt == null || characteristic == null)
            return;
        try {
            if (gatt.setCharacteristicNotification(characteristic, enabled)) {
                // Descriptor
                List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                for (BluetoothGattDescriptor descriptor : descriptors) {
                    if (descriptor != null && clientConfigUuid.equals(descriptor.getUuid())) {
                        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        }
                        // Only the client configuration descriptor is written. When
                        // neither property bit is set, a descriptor is written with whatever value
                        // it already holds.
                        writeDescriptor(descriptor);
                    }
                }
            }
        } catch (SecurityException secErr) {
            if (null != secErr.getLocalizedMessage()) {
                ScanLog.INSTANCE.logE("enableCharacteristicNotification ---->>>>" + secErr.getLocalizedMessage());
            }
        }
    }

    /**
     * Precondition: connect has been subscribed, since the address comes from the gatt handle, not
     * the bean.
     */
    public String getBleAddress() {
        return gatt.getDevice().getAddress();
    }

    /**
     * Holds defaultMtu from a requestMtu call until onMtuChanged arrives.
     */
    public int getCurrentMtu() {
        return currentMtu;
    }

    /**
     * The code is always set; a null bean leaves the response without one.
     */
    protected BleResponse getResponseBy(BleResponse.BleResponseCode code, BleDeviceBean deviceBean) {
        BleResponse response = new BleResponse();
        response.setCode(code);
        if (deviceBean != null)
            response.setBean(deviceBean);
        return response;
    }

    /**
     * Reflects the latest state callback, not a live query of the stack.
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Each callback event reaches the options listener here; with no listener configured,
     * responses are dropped.
     */
    protected void notifyListener(BleResponse response) {
        if (options.getListener() != null) {
            options.getListener().onResult(response);
        }
    }

    @Override
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null)
            return false;
        boolean success = false;
        try {
            success = gatt.readCharacteristic(characteristic);
            Log.i("fenvatia", "readCharacteristic :" + success);
            return success;
        } catch (SecurityException secErr) {
            if (null != secErr.getLocalizedMessage()) {
                ScanLog.INSTANCE.logE("readCharacteristic ---->>>>" + secErr.getLocalizedMessage());
            }
        }
        return success;
    }

    @Override
    public boolean readDescriptor(BluetoothGattDescriptor descriptor) {
        if (gatt == null || descriptor == null)
            return false;
        boolean success = false;
        try {
            success = gatt.readDescriptor(descriptor);
            Log.i("fenvatia", "readDescriptor :" + success);
        } catch (SecurityException secErr) {
            if (null != secErr.getLocalizedMessage()) {
                ScanLog.INSTANCE.logE("readDescriptor ---->>>>" + secErr.getLocalizedMessage());
            }
        }
        return success;
    }

    /**
     * targetMtu and currentMtu are set when the Observable is built, not on subscription. On
     * subscribe it installs a one-shot listener for onMtuChanged and then asks for the size; the
     * stream emits the accepted MTU once and completes. Example: requestMtu(bean, 185) with a
     * reported 247 emits 185, and a failed exchange emits 23.
     */
    @SuppressLint("NewApi")
    @Override
    public Observable<Integer> requestMtu(BleDeviceBean deviceBean, int mtuSize) {
        targetMtu = mtuSize;
        currentMtu = defaultMtu;
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Below Lollipop the stream fails at once with an error and no request is made.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Log.d("fenvatia", "requestMtu...");
                    mtulistener = new BleCore.onConnectListener() {
                        @Override
                        public void onResult(BleResponse response) {
                            if (response.getCode() == BleResponse.BleResponseCode.MTU) {
                                e.onNext(response.getBean().getMtu());
                                Log.d("fenvatia", "requestMtu size:" + response.getBean().getMtu());
                                e.onComplete();
                            }
                        }
                    };
                    gatt.requestMtu(mtuSize);
                } else {
                    Log.d("fenvatia", "requestMtu error");
                    e.onError(new Throwable("requestMtu,Error SDK Version! Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP"));
                }
            }
        }).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer integer) throws Exception {
                return Observable.just(integer);
            }
        });
    }

    /**
     * Replaces any previous extra listener; null stops the extra notifications, since each use is
     * null-checked.
     */
    public void setFotaConnectlistener(BleCore.onConnectListener connectlistener) {
        this.fotaConnectListener = connectlistener;
    }

    @SuppressLint("NewApi")
    @Override
    public Observable<BleResponse> setPreferredPhy(BleDeviceBean deviceBean, int txPhy, int rxPhy, int phyOptions) {
        return Observable.create(new ObservableOnSubscribe<BleResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BleResponse> e) throws Exception {
                Log.d("fenvatia", "requestMtu...");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    phylistener = new BleCore.onConnectListener() {
                        @Override
                        public void onResult(BleResponse response) {
                            if (response.getCode() == BleResponse.BleResponseCode.PHYUPDATE) {
                                e.onNext(response);
                                e.onComplete();
                            }
                        }
                    };
                    gatt.setPreferredPhy(txPhy, rxPhy, phyOptions);
                } else {
                    Log.d("fenvatia", "setPreferredPhy error");
                    e.onError(new Throwable("setPreferredPhy,Error SDK Version! Build.VERSION.SDK_INT < Build.VERSION_CODES.O"));
                }
            }
        });

    }

    @Override
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null)
            return false;
        boolean success = false;
        try {
            success = gatt.writeCharacteristic(characteristic);
            Log.i("fenvatia", "writeCharacteristic :" + success);
            return success;
        } catch (SecurityException secErr) {
            if (null != secErr.getLocalizedMessage()) {
                ScanLog.INSTANCE.logE("writeCharacteristic ---->>>>" + secErr.getLocalizedMessage());
            }
        }
        return success;
    }

    @Override
    public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (gatt == null || descriptor == null)
            return false;
        boolean success = false;
        try {
            success = gatt.writeDescriptor(descriptor);
            Log.i("fenvatia", "writeDescriptor :" + success);
        } catch (SecurityException secErr) {
            if (null != secErr.getLocalizedMessage()) {
                ScanLog.INSTANCE.logE("writeDescriptor ---->>>>" + secErr.getLocalizedMessage());
            }
        }
        return success;
    }
}
