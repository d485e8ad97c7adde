/*
 * Three separate callbacks let a purchase screen react to a failure, to the product list and to a
 * completed order, with no shared result type.
 */
package com.fenvatia.scaleen.billing;

import com.fenvatia.scaleen.pay.utils.PayOrder;

import java.util.ArrayList;

/**
 * What the purchase screens hear from {@link IabManager}: a purchase that did not go through
 * (status and message), the products the store knows, and a completed purchase.
 */
public interface PayCallback {

    void onPayCallBack(int status, String msg);

    void onPayGoods(ArrayList<String> skuItems);

    void onPayGoodsSuccess(PayOrder order);
}
