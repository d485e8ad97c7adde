package request;

import com.ixrivio.yunmaihttpsdk.HttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.account.MarkDetailHttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.band.BandHttpRequest;

/**
 * The numbered requests behind OkHttpManager: the request type picks the request class and the
 * action id (kept by the request as getPriority()) picks the call within it. Request type 0 is
 * MarkDetailHttpRequest (50 mark details, 54 fixed-time reminders); 406 and 1002 are the
 * wristband's requests (BandHttpRequest); any other type gives null, which OkHttpManager drops.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    public static HttpRequest create(int requestType, int actionId, Object body) {
        switch (requestType) {
            case 0:
                return new MarkDetailHttpRequest(actionId, requestType, body);
            case BandHttpRequest.TYPE_DEVICE:
            case BandHttpRequest.TYPE_SETTING:
                return new BandHttpRequest(actionId, requestType, body);
            default:
                return null;
        }
    }
}
