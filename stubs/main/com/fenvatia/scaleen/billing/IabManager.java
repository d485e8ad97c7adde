/*
 * Answers a purchase on the main looper itself; no store screen is opened and no billing service
 * is bound.
 */
package com.fenvatia.scaleen.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenvatia.scaleen.pay.utils.IabResult;
import com.fenvatia.scaleen.pay.utils.PayOrder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's Google Play in-app billing (the IAB v3 wrapper and Google Play's
 * billing service behind it), which can't be had here. It answers as the store would: a
 * purchase comes back to {@link #handleActivityResult} with the store's response code and, when
 * paid, the purchase data (order id, product, token, time, state); products once bought stay
 * owned. The store's user does not pay: every purchase ends as cancelled by the user unless a
 * test's own call to {@link #setPaymentApproved} says otherwise.
 */
public class IabManager {

    /** Request code of the store's purchase screen. */
    public static final int REQUEST_PURCHASE = 10001;
    /** Status the purchase screens read as a purchase that did not go through. */
    public static final int PAY_FAILED = 200;

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ERROR = 6;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private static IabManager instance;
    private static boolean paymentApproved;

    /** The store's connection; the screens only ask whether there is one. */
    private final Object billingService = new Object();
    /** Products the store's user owns: SKU to purchase data. */
    private final Map<String, String> ownedPurchases = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PayCallback payCallback;
    private String pendingSku;
    private int orderCount;

    public static synchronized IabManager getInstance() {
        if (instance == null) {
            instance = new IabManager();
        }
        return instance;
    }

    /** Only tests call this: whether the store's user pays for what is bought. */
    public static void setPaymentApproved(boolean approved) {
        paymentApproved = approved;
    }

    public void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    public Object getIabHelper() {
        return billingService;
    }

    /** Opens the store's purchase of a product; the answer comes through handleActivityResult. */
    public void purchase(Activity activity, String sku) {
        if (sku == null || sku.length() == 0 || pendingSku != null) {
            fail(new IabResult(RESULT_ERROR, "No product, or a purchase is already running"));
            return;
        }
        pendingSku = sku;
        final Intent data = new Intent();
        final int resultCode;
        if (!paymentApproved) {
            resultCode = Activity.RESULT_CANCELED;
            data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
        } else if (ownedPurchases.containsKey(sku)) {
            resultCode = Activity.RESULT_OK;
            data.putExtra("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
        } else {
            resultCode = Activity.RESULT_OK;
            data.putExtra("RESPONSE_CODE", RESULT_OK);
            // No INAPP_DATA_SIGNATURE extra is added, unlike Google Play, which returns a
            // signature of the purchase data beside it.
            data.putExtra("INAPP_PURCHASE_DATA", purchaseData(activity.getPackageName(), sku));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(REQUEST_PURCHASE, resultCode, data);
            }
        });
    }

    /** Takes the store's answer to a purchase; false when the result is not the store's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PURCHASE || pendingSku == null) {
            return false;
        }
        pendingSku = null;
        int response = data == null ? RESULT_ERROR : data.getIntExtra("RESPONSE_CODE", RESULT_OK);
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        if (resultCode != Activity.RESULT_OK || response != RESULT_OK || purchaseData == null) {
            fail(new IabResult(response == RESULT_OK ? RESULT_USER_CANCELED : response, "Purchase not made"));
            return true;
        }
        try {
            PayOrder order = new PayOrder(purchaseData);
            ownedPurchases.put(order.getProductId(), purchaseData);
            if (payCallback != null) {
                payCallback.onPayGoodsSuccess(order);
            }
        } catch (JSONException e) {
            fail(new IabResult(RESULT_ERROR, "Bad purchase data"));
        }
        return true;
    }

    /**
     * The store's record of a purchase, as the store's purchase check gives it to the app's
     * server: the purchase data of the product bought with this token, or null.
     */
    public String purchaseByToken(String purchaseToken) {
        for (String purchaseData : ownedPurchases.values()) {
            try {
                if (new PayOrder(purchaseData).getPurchaseToken().equals(purchaseToken)) {
                    return purchaseData;
                }
            } catch (JSONException e) {
                // Only well-formed purchase data is kept.
            }
        }
        return null;
    }

    private String purchaseData(String packageName, String sku) {
        try {
            JSONObject o = new JSONObject();
            // Order ids here come from a counter and the clock, not in the form of Google Play's
            // GPA. order ids.
            o.put("orderId", "GPA." + (++orderCount) + "-" + System.currentTimeMillis());
            o.put("packageName", packageName);
            o.put("productId", sku);
            o.put("purchaseTime", System.currentTimeMillis());
            o.put("purchaseState", 0);
            o.put("purchaseToken", UUID.randomUUID().toString());
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void fail(IabResult result) {
        if (payCallback != null) {
            payCallback.onPayCallBack(PAY_FAILED, result.getMessage());
        }
    }
}
