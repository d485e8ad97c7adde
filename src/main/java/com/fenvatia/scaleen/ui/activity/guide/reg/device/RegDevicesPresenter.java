/*
 * Loads the device list and submits the user's choice, reporting through DevicesView and EventBus.
 * loadDevices shows loading, fetches devices, and either passes them to showDevices or shows a
 * message, then hides loading. submitSelection joins the device types of the checked beans into a
 * comma list and saves it. After a successful save it fetches the user's devices and posts them in
 * a DevicesEvent. A checked "no device" bean, or no checked bean at all, posts an empty
 * DevicesEvent without calling the server.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.device;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class RegDevicesPresenter implements RegDevicesContract.Presenter {
    private final RegDevicesContract.DevicesView view;

    public RegDevicesPresenter(RegDevicesContract.DevicesView menuView) {
        this.view = menuView;
    }


    @Override
    public void submitSelection(ArrayList<MainDevicesBean> devices) {
        view.showLoading();
        StringBuffer buffer = new StringBuffer();
        String devicesString = null;
        // The adapter adds only real devices to its list, so a "no device" choice usually arrives
        // as a list with nothing checked and ends at the empty-event branch below.
        for (MainDevicesBean device : devices) {
            if (device.getSelect()) {
                // A checked "no device" bean ends the loop at once and ignores any other checked
                // beans.
                if (device.getDeviceType() == 1000) {  //无设备
                    view.hideLoading();
                    EventBus.getDefault().post(new EventBusMessages.DevicesEvent(new ArrayList<>()));
                    return;
                }
                // Example: checked beans of types 3 and 7 give "3,7".
                if (buffer.length() > 0)
                    buffer.append(",");
                buffer.append(device.getDeviceType());
            }
        }
        if (buffer.length() > 0)
            devicesString = buffer.toString();
        if (devicesString != null) {
            // The save result is held back one second before the follow-up request starts.
            new AccountHttpManager().saveChoicesDevices(devicesString).delay(1, TimeUnit.SECONDS).subscribe(new Observer<HttpResponse>() {
                @Override
                public void onSubscribe(Disposable d)  { }

                @Override
                public void onNext(HttpResponse value) {
                    // A result code of 0 means success; any other code just hides loading without
                    // a message.
                    if (value.getResult().getCode() == 0) {
                        AccountHttpManager accountHttpManager = new AccountHttpManager();
                        accountHttpManager.getMyMainDevices(11).subscribe(new Observer<HttpResponse<List<MainDevicesBean>>>() {
                            @Override
                            public void onSubscribe(Disposable d)  { }

                            @Override
                            public void onNext(HttpResponse<List<MainDevicesBean>> value) {
                                // The user's device list fetched after the save is what gets
                                // posted, not the beans that were submitted.
                                if (value.getResult().getCode() == 0) {
                                    view.hideLoading();
                                    EventBus.getDefault().post(new EventBusMessages.DevicesEvent((ArrayList<MainDevicesBean>)value.getData()));
                                } else {
                                    view.hideLoading();
                                }
                            }

                            @Override
                            public void onError(Throwable e)  {
                                view.hideLoading();
                            }

                            @Override
                            public void onComplete()  { }
                        });
                    } else {
                        view.hideLoading();
                    }
                }

                @Override
                public void onError(Throwable e)  {
                    view.hideLoading();
                }

                @Override
                public void onComplete()  { }
            });
        } else {
            EventBus.getDefault().post(new EventBusMessages.DevicesEvent(new ArrayList<>()));
        }
    }

    @Override
    public void loadDevices() {
        view.showLoading();
        AccountHttpManager accountHttpManager = new AccountHttpManager();
        accountHttpManager.getMainDevices(11).subscribe(new Observer<HttpResponse<List<MainDevicesBean>>>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(HttpResponse<List<MainDevicesBean>> value) {
                // A null response or null data is reported as the no-network message.
                if (value != null && value.getData() != null) {
                    Timber.d("tubage:getDeviceBeanList...." + value.toString());
                    view.showDevices(value.getData());
                } else {
                    Timber.e("tubage:getDeviceBeanList error!....");
                    view.showMsg(view.getContext().getString(R.string.ym_nonet));
                }
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Server-side errors show their own message; any other failure shows the generic
                // no-network text.
                if (e instanceof HttpResultError) {
                    HttpResultError httpResultError = (HttpResultError) e;
                    view.showMsg(httpResultError.getMsg());
                } else {
                    view.showMsg(view.getContext().getString(R.string.ym_nonet));
                }
                view.hideLoading();
            }

            @Override
            public void onComplete() { }
        });
    }

    @Override
    public void clear() {

    }

}
