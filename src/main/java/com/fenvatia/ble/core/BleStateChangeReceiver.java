/*
 * Listens for Bluetooth adapter state broadcasts and, 200 ms after a broadcast, tells the listener
 * BLEON or BLEOFF through a BleResponse. The receiver gets nothing until registerBleStateChange
 * attaches it to the constructor's context, and unRegisterBleStateChange detaches it again. Each
 * broadcast restarts the delay through the stored timer subscription.
 */
package com.fenvatia.ble.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.fenvatia.ble.bean.BleResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BleStateChangeReceiver extends BroadcastReceiver {

    /**
     * Subscription of the pending delayed report, replaced on every broadcast so a report that has
     * not fired yet can still be cancelled.
     */
    Disposable local = null;

    private Context mContext;
    private BleCore.onBleStateChangeListener listener;

    public BleStateChangeReceiver(Context context, BleCore.onBleStateChangeListener listener){
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Read before the delay and captured as final, so the report uses the state of this
        // broadcast and not a later one.
        final int state= intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);

        // Cancel a report still waiting from an earlier broadcast, so of broadcasts less than 200
        // ms apart only the last one reaches the listener.
        if(local!=null&&!local.isDisposed())
        {
            local.dispose();
        }
        // Observable.timer emits once after 200 ms on RxJava's computation scheduler by default,
        // so onResult runs off the thread that delivered the broadcast.
        Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                local =d;
            }

            @Override
            public void onNext(Long value) {
                BleResponse result = new BleResponse();
                // Turning states, and the 0 read from broadcasts without EXTRA_STATE, report
                // nothing.
                if(state==BluetoothAdapter.STATE_ON){
                    Log.d("fenvatia", "broadcast bluetoothadapter on");

                    result.setCode(BleResponse.BleResponseCode.BLEON);
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }else if(state==BluetoothAdapter.STATE_OFF){

                    result.setCode(BleResponse.BleResponseCode.BLEOFF);

                    Log.d("fenvatia", "broadcast bluetoothadapter off");

                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

        });

    }


    /**
     * Registers for adapter state changes and for device UUID broadcasts; a UUID broadcast also
     * passes through onReceive, so it cancels any pending report and then reports nothing itself.
     */
    @TargetApi(value = 15)
    public void registerBleStateChange(){
        // 注册蓝牙广播
        try {
        IntentFilter filter = new IntentFilter();

        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙状态广播
        filter.addAction(BluetoothDevice.ACTION_UUID);

        if (mContext != null) {
            mContext.registerReceiver(this, filter);
        }
        }catch (Exception e)
        {
            // A failed registration is only printed; the caller is not told.
            e.printStackTrace();
        }


    }


    /**
     * Does nothing without a context; Android throws IllegalArgumentException when unregistering a
     * receiver that is not registered.
     */
    public void unRegisterBleStateChange(){
        if (mContext != null) {
            mContext.unregisterReceiver(this);
        }
    }

}
