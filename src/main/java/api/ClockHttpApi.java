/*
 * Each method asks BasePresenter's getService for ScaleHttpService, takes the Observable of the
 * matching alarm call and returns it wrapped by onMain. The caller subscribes and disposes;
 * nothing here holds a subscription or caches a result. All four calls share the same threading:
 * the work runs on the scheduler from getObservable, and the results reach the Android main
 * thread.
 */
package api;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.ui.base.BasePresenter;
import com.fenvatia.scaleen.ui.scale.net.ScaleHttpService;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.CycleRingsBean;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The Wi-Fi scale's alarm on the server (ScaleHttpService's alarm calls): the alarm of a scale,
 * the rings it can play, switching it on or off and saving it. Results arrive on the main thread.
 */
public class ClockHttpApi extends BasePresenter {

    /**
     * The one threading rule for every call: subscribing and disposing run on getObservable's
     * scheduler, while results and errors arrive on the main thread, so onNext and onError may
     * touch views.
     */
    private <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse<DeviceClockBean>> getDeviceClock(String macNo) {
        return onMain(getService(ScaleHttpService.class).getMyWifiClock(macNo));
    }

    public Observable<HttpResponse<List<CycleRingsBean>>> getCycleRings(String macNo) {
        return onMain(getService(ScaleHttpService.class).getWifiClockRing(macNo));
    }

    /** status 1 switches the alarm with this id on, 0 off. */
    public Observable<HttpResponse> openOrCloseClock(int clockId, int status) {
        // Switching goes through delClock, with status passed first and clockId second.
        return onMain(getService(ScaleHttpService.class).delClock(status, clockId));
    }

    /** weekRpt: seven 0/1 characters, one a week day. */
    public Observable<HttpResponse> saveClockInfo(String macNo, int musicId, String alertTime, String weekRpt) {
        // alertTime and weekRpt are passed on as given; nothing here checks their format.
        return onMain(getService(ScaleHttpService.class).saveClock(macNo, musicId, alertTime, weekRpt));
    }
}
