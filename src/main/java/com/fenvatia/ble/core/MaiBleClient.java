/*
 * Subclass of AbstBlueClient in which each override passes its arguments unchanged to the
 * superclass method and returns its result, so connection, GATT reads and writes, MTU and PHY
 * requests, response building and listener notification all behave as inherited. Changing a body
 * here affects only this subclass and its callers, not AbstBlueClient.
 */
package com.fenvatia.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;

import io.reactivex.Observable;

public class MaiBleClient extends AbstBlueClient {
    /**
     * Passes the context and connection options on unchanged; what is kept of them is decided in
     * AbstBlueClient.
     */
    public MaiBleClient(Context context, ConnectOptions connectOptions) {
        super(context, connectOptions);
    }

    @Override
    public Observable<Boolean> connect(final BleDeviceBean ble, BluetoothAdapter mBluetoothAdapter){
        return super.connect(ble,mBluetoothAdapter);
    }

    @Override
    public boolean readDescriptor(BluetoothGattDescriptor descriptor) {
        return super.readDescriptor(descriptor);
    }

    @Override
    public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        return super.writeDescriptor(descriptor);
    }

    @Override
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return super.writeCharacteristic(characteristic);
    }

    @Override
    public Observable<Integer> requestMtu(BleDeviceBean deviceBean,final int mtu){
        return super.requestMtu(deviceBean,mtu);
    }

    @Override
    public String getBleAddress(){
        return super.getBleAddress();
    }

    @Override
    public   boolean readCharacteristic(BluetoothGattCharacteristic gattCharacteristic)
    {
        return super.readCharacteristic(gattCharacteristic);
    }

    @Override
    public  void enableCharacteristicNotification(BluetoothGattCharacteristic gattCharacteristic, boolean enabled)
    {
        super.enableCharacteristicNotification(gattCharacteristic,enabled);

    }

    @Override
    public Observable<BleResponse> setPreferredPhy(BleDeviceBean deviceBean,final int txPhy,final int rxPhy,final int phyOptions) {
        return super.setPreferredPhy(deviceBean,txPhy,rxPhy,phyOptions);
    }

    /**
     * Protected hook kept as a plain pass-through, like notifyListener below.
     */
    @Override
    protected BleResponse getResponseBy(BleResponse.BleResponseCode code, BleDeviceBean deviceBean) {
        return super.getResponseBy(code, deviceBean);
    }

    @Override
    public Observable<Boolean> disconnect(BleDeviceBean deviceBean) {
        return super.disconnect(deviceBean);
    }

    @Override
    protected void notifyListener(BleResponse result) {
        super.notifyListener(result);
    }
}
