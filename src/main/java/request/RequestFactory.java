package request;

import com.ixrivio.yunmaihttpsdk.HttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.account.MarkDetailHttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.hotgroup.HotgroupHttpRequest;

/**
 * The numbered requests behind OkHttpManager. The first number a caller hands OkHttpManager is its
 * screen's tag (the request keeps it as getReadTimeout(); OkHttpManager.setLogLevel(tag) cancels
 * the screen's calls by it), the second the action, which picks the request class and the call
 * within it (kept as getPriority()). Actions 50 (mark details) and 54 (fixed-time reminders) are
 * MarkDetailHttpRequest; the community's actions (HotgroupHttpRequest.serves) are
 * HotgroupHttpRequest; any other action gives null, which OkHttpManager drops.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    public static HttpRequest create(int requestType, int actionId, Object body) {
        if (HotgroupHttpRequest.serves(actionId)) {
            return new HotgroupHttpRequest(actionId, requestType, body);
        }
        switch (actionId) {
            case 50:
            case 54:
                return new MarkDetailHttpRequest(actionId, requestType, body);
            default:
                return null;
        }
    }
}
