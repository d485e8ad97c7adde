/*
 * Drives the Wi-Fi binding flow by listening on the default EventBus from construction until
 * destroy(). Password-entered and Wi-Fi-selected events both move the view forward one page, and a
 * finish request closes it. A permission-rationale event opens the location dialog after 200 ms,
 * and a Bluetooth-off state stops the scale after 200 ms. Construction also sets the scale user
 * index to 0 and, 150 ms later, to 1. The static wifiInfo is read by BindPingwifiPresenter to name
 * the chosen network.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi;

import android.app.Activity;

import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.ui.scale.ble.WifiBasicInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ble.scale.ScaleBle;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.BleStateEvent;
import timber.log.Timber;

/**
 * Presenter for the Wi-Fi binding flow. It stays registered on the default EventBus from
 * construction until destroy(), and turns bus events into page changes or finishing on View.
 */
public class BindWifPresenter implements BindWifiContract.Presenter {

    private final BindWifiContract.View view;
    /**
     * Static, so every presenter instance shares one value; BindPingwifiPresenter.start reads it
     * and leaves the prompt unchanged when it is null.
     */
    public static WifiBasicInfo wifiInfo;

    public BindWifPresenter(BindWifiContract.View view) {
        this.view = view;
        init();
    }

    private void init( ) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already done.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ScaleBle.setUserIndex(0);
        // The index goes to 0 at once and to 1 only after the 150 ms delay, so code that reads it
        // in between sees 0.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ScaleBle.setUserIndex(1);
            }
        }, 150);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationRequired(EventBusMessages.PermissionRationaleEvent event) {
        if(event != null) {
            // A null event is ignored; otherwise the dialog opens after a 200 ms delay.
            ActivityStack.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.showWifiLocationDialog();
                }
            }, 200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleStateEvent(BleStateEvent event) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // Only BLEOFF leads to an action; every other code is only logged.
        if(event.getCode() == BleResponse.BleResponseCode.BLEOFF) {
            Timber.d("devuser:BLEOFF BLEOFF BLEOFF BLEOFF BLEOFF");
            ActivityStack.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScaleBle.stopScale();
                }
            }, 200);
        }
        Timber.d("devuser:onBleStateEvent is home!"+activity.getClass().getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordEntered(EventBusMessages.PasswordEnteredEvent event) {
        view.gotoNextPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnected(EventBusMessages.WifiSelectEvent event) {
        view.gotoNextPage();
    }

    @Override
    public void destroy() {
        if ( EventBus.getDefault().isRegistered( this ) ) {
            EventBus.getDefault().unregister( this );
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread; BleOffPopup posts
     * it from a click handler.
     */
    @Subscribe
    public void onFinishRequested(EventBusMessages.FinishRequestedEvent event) {
        if(event != null) {
            view.finishActivity();
        }
    }
}
