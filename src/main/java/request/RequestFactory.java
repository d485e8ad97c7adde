/*
 * Turns a tag and action pair into the request object for that action. HotgroupHttpRequest.serves
 * is asked before the switch, so an action it claims goes to the community request even if a case
 * below also lists it. Each constructor gets the action first and the tag second; body is passed
 * through untouched.
 */
package request;

import com.ixrivio.yunmaihttpsdk.HttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.account.MarkDetailHttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.band.BandHttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.hotgroup.HotgroupHttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.pay.PayHttpRequest;
import com.fenvatia.scaleen.logic.httpmanager.weighingsign.WeighingSignHttpRequest;

/**
 * The numbered requests behind OkHttpManager. The first number a caller hands OkHttpManager is its
 * screen's tag (the request keeps it as getRequestType(); OkHttpManager.cancelByTag(tag) cancels
 * the screen's calls by it), the second the action, which picks the request class and the call
 * within it (kept as getActionId()). Actions 50 (mark details) and 54 (fixed-time reminders) are
 * MarkDetailHttpRequest; the community's actions (HotgroupHttpRequest.serves) are
 * HotgroupHttpRequest; 903 (unbind), 1701, 1702 (alarms), 2009 (firmware record) and 1201 to
 * 1204 (synced days) are the wristband's (BandHttpRequest); 16 (premium state), 1301, 1303,
 * 1305 and 1306 (plans, orders, purchases, premium e-mail) are the premium screens'
 * (PayHttpRequest); 852 (check-in settings) is WeighingSignHttpRequest; any other action gives
 * null, which OkHttpManager drops.
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    public static HttpRequest create(int requestType, int actionId, Object body) {
        // Checked first, outside the switch, so the compiler does not catch a clash between the
        // actions it claims and the case labels below.
        if (HotgroupHttpRequest.serves(actionId)) {
            return new HotgroupHttpRequest(actionId, requestType, body);
        }
        switch (actionId) {
            // Case labels must be distinct, so a new action number equal to any label here fails
            // to compile rather than silently going to the wrong request class.
            case 50:
            case 54:
                return new MarkDetailHttpRequest(actionId, requestType, body);
            case BandHttpRequest.ACTION_UNBIND:
            case BandHttpRequest.ACTION_SAVE_ALARM:
            case BandHttpRequest.ACTION_ALARM_STATUS:
            case BandHttpRequest.ACTION_FIRMWARE_RECORD:
            case BandHttpRequest.ACTION_STEP_DAYS:
            case BandHttpRequest.ACTION_SLEEP_DAYS:
            case BandHttpRequest.ACTION_HEART_RATE_DAYS:
            case BandHttpRequest.ACTION_SPORT_DAYS:
                return new BandHttpRequest(actionId, requestType, body);
            case PayHttpRequest.ACTION_PREMIUM_INFO:
            case PayHttpRequest.ACTION_GOODS:
            case PayHttpRequest.ACTION_POST_ORDER:
            case PayHttpRequest.ACTION_HISTORY:
            case PayHttpRequest.ACTION_SEND_EMAIL:
                return new PayHttpRequest(actionId, requestType, body);
            case WeighingSignHttpRequest.ACTION_SAVE_SETTING:
                return new WeighingSignHttpRequest(actionId, requestType, body);
            // No exception for an unknown action: a new action reaches the server only once it is
            // added to serves or to one of the case lists above.
            default:
                return null;
        }
    }
}
