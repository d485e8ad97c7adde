/*
 * Parses one purchase's JSON once, in the constructor, into final fields and keeps the raw text
 * for toString. A missing key reads as "" for texts and 0 for numbers, so an absent state reads as
 * purchased.
 */
package com.fenvatia.scaleen.pay.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store returns it (its purchase data JSON): order number, product (SKU),
 * purchase token, state (0 purchased, 1 cancelled, 2 refunded) and time of payment.
 */
public class PayOrder {

    private final String orderNo;
    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;
    private final long purchaseTime;
    private final String originalJson;

    /**
     * Throws JSONException when the text is not a JSON object, so a partly built order is never
     * returned.
     */
    public PayOrder(String purchaseJson) throws JSONException {
        originalJson = purchaseJson;
        JSONObject o = new JSONObject(purchaseJson);
        orderNo = o.optString("orderId");
        productId = o.optString("productId");
        // Takes "token" when it is present and falls back to "purchaseToken", so either key fills
        // the token.
        purchaseToken = o.optString("token", o.optString("purchaseToken"));
        purchaseState = o.optInt("purchaseState");
        purchaseTime = o.optLong("purchaseTime");
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /** The time of payment, in seconds since 1970. */
    public String getPayTime() {
        // The store's time is in milliseconds, and integer division drops them: 1500000000999
        // becomes "1500000000".
        return String.valueOf(purchaseTime / 1000);
    }

    @Override
    public String toString() {
        return "PayOrder:" + originalJson;
    }
}
