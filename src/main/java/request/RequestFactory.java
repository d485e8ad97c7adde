package request;

import com.ixrivio.yunmaihttpsdk.HttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.account.MarkDetailHttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.hotgroup.HotgroupHttpRequest;

/**
 * The numbered requests behind OkHttpManager: the request type picks the request class and the
 * action id (kept by the request as getPriority()) picks the call within it. Request type 0 is
 * MarkDetailHttpRequest (50 mark details, 54 fixed-time reminders); any other type gives null,
 * which OkHttpManager drops. The community's callers pass their own tag as the type, so their
 * action ids (HotgroupHttpRequest.serves) pick HotgroupHttpRequest whatever the type.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    public static HttpRequest create(int requestType, int actionId, Object body) {
        if (HotgroupHttpRequest.serves(actionId)) {
            return new HotgroupHttpRequest(actionId, requestType, body);
        }
        switch (requestType) {
            case 0:
                return new MarkDetailHttpRequest(actionId, requestType, body);
            default:
                return null;
        }
    }
}
