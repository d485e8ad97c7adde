/*
 * Both calls fetch LogoutService through BasePresenter's getService and return its Observable
 * unsubscribed. Each subscribes and unsubscribes on the scheduler from getObservable and observes
 * on the Android main thread. The screens call getLogoffReasons first to fill the choices, then
 * logoffAccount with what the user picked.
 */
package api;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.ui.base.BasePresenter;
import com.fenvatia.scaleen.logic.httpmanager.logout.LogoutService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Account closing requests of the log-off screens: the reasons to choose from, and the closing
 * itself with the chosen reason ids and free text. Results arrive on the main thread.
 */
public class LogoffApi extends BasePresenter {

    /**
     * The reasons come back as a raw JSONObject, and the caller reads its fields.
     */
    public Observable<HttpResponse<JSONObject>> getLogoffReasons() {
        return getService(LogoutService.class)
                .getLogoffReason()
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * reasonIds arrives as one string that the caller built; nothing here splits it or checks it.
     */
    public Observable<HttpResponse> logoffAccount(String reasonIds, String reasonOther) {
        return getService(LogoutService.class)
                .saveLogoffReason(reasonIds, reasonOther)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
