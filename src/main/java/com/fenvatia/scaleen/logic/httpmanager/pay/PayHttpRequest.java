/*
 * Follows the same pattern as the other numbered requests. getUrl maps the action to an address
 * under the API base, getHttpMethod posts only the order and e-mail calls, and getFormParams pairs
 * a positional String[] with the names from paramNames. The account action and the two lists send
 * only the base parameters, since paramNames names nothing for them. Lists are read from the
 * answer's top-level data array rather than from a nested rows field.
 */
package com.fenvatia.scaleen.logic.httpmanager.pay;

import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scaleen.logic.httpmanager.basic.BaseHttpRequest;
import com.fenvatia.scaleen.pay.ui.bean.PayGoodsBean;
import com.fenvatia.scaleen.pay.ui.bean.PayHistoryBean;
import com.ixrivio.yunmaihttpsdk.MultipartParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The premium screens' requests (pay/**). The action id (getActionId()) picks the call: 1301 lists
 * the plans on sale (PayGoodsBean), 1303 posts a store purchase {product, order number, purchase
 * token}, 1305 lists the user's purchases (PayHistoryBean), 1306 sends the premium e-mail a
 * confirmation {e-mail, time}, 16 reads the account with its premium state (the member screen reads
 * the answer's own text). The lists and the account are read with GET, the rest posted.
 */
public class PayHttpRequest extends BaseHttpRequest {

    public static final int ACTION_PREMIUM_INFO = 16;
    public static final int ACTION_GOODS = 1301;
    public static final int ACTION_POST_ORDER = 1303;
    public static final int ACTION_HISTORY = 1305;
    public static final int ACTION_SEND_EMAIL = 1306;

    private static final String BASE = AppConstants.API_BASE_URL;

    public PayHttpRequest(int actionId, int requestType, Object body) {
        super(actionId, requestType, body);
    }

    @Override
    public String getUrl() {
        switch (getActionId()) {
            case ACTION_PREMIUM_INFO:
                return BASE + "user/get.json";
            case ACTION_GOODS:
                return BASE + "pay/goods/list.json";
            case ACTION_POST_ORDER:
                return BASE + "pay/order/save.d";
            case ACTION_HISTORY:
                return BASE + "pay/order/list.json";
            case ACTION_SEND_EMAIL:
                return BASE + "pay/email/send.d";
            default:
                // An action outside this set gets the base class's address.
                return super.getUrl();
        }
    }

    /** 0 sends the parameters in the query (reading), 1 in a POST body (writing). */
    @Override
    public int getHttpMethod() {
        int action = getActionId();
        // Everything else, the account action 16 included, is read with GET.
        return action == ACTION_POST_ORDER || action == ACTION_SEND_EMAIL ? 1 : 0;
    }

    /** The names of the String[] body's entries, in the order the callers put them. */
    private String[] paramNames() {
        switch (getActionId()) {
            case ACTION_POST_ORDER:
                return new String[]{"productId", "orderNo", "purchaseToken"};
            case ACTION_SEND_EMAIL:
                return new String[]{"email", "time"};
            default:
                return new String[0];
        }
    }

    @Override
    public MultipartParams getFormParams() {
        MultipartParams params = buildParamsWithDefaultUserId();
        Object body = getBody();
        // Any body other than a String[] sends no extra parameters. The user id from
        // buildParamsWithDefaultUserId is always sent.
        String[] values = body instanceof String[] ? (String[]) body : new String[0];
        String[] names = paramNames();
        // Values pair with names by index, and nulls are left out. For example, {"plan","A1",null}
        // posts productId and orderNo without purchaseToken; extra values are dropped.
        for (int i = 0; i < names.length && i < values.length; i++) {
            if (values[i] != null) {
                params.addParam(names[i], values[i]);
            }
        }
        return params;
    }

    /**
     * The plans or the purchases for the lists (null when the answer holds none), the answer's
     * text for the account; the order and the e-mail calls are read by their result code only.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getTypedValue(String content, int responseCode) {
        switch (getActionId()) {
            case ACTION_PREMIUM_INFO:
                // The text is handed back unparsed, so the screen does its own reading.
                return (T) content;
            case ACTION_GOODS:
            case ACTION_HISTORY:
                try {
                    // If data is an object or missing, optJSONArray gives null, and so does this
                    // call. An empty array gives an empty list.
                    JSONArray rows = new JSONObject(content).optJSONArray("data");
                    if (rows == null) {
                        return null;
                    }
                    // Both list actions share the parsing; only the bean type differs.
                    if (getActionId() == ACTION_GOODS) {
                        ArrayList<PayGoodsBean> goods = new ArrayList<>();
                        for (int i = 0; i < rows.length(); i++) {
                            goods.add(new PayGoodsBean(rows.optJSONObject(i)));
                        }
                        return (T) goods;
                    }
                    ArrayList<PayHistoryBean> history = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        history.add(new PayHistoryBean(rows.optJSONObject(i)));
                    }
                    return (T) history;
                } catch (JSONException e) {
                    return null;
                }
            default:
                return null;
        }
    }
}
