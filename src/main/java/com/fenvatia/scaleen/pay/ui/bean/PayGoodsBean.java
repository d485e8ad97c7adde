/*
 * Holds one purchasable item parsed from a JSON object: id, name, skuId, amount, amountDesc and a
 * month count. All of them are kept as strings, and the class is Serializable.
 */
package com.fenvatia.scaleen.pay.ui.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 商品信息
 */
public class PayGoodsBean implements Serializable {

    private String id;
    private String name;
    private String skuId;
    private String amount;
    private String amountDesc;
    private String months;

    /**
     * A null object leaves every field null. Missing string keys become empty strings. months goes
     * through optInt, so a missing or non-numeric value is stored as "0", and 12 as "12".
     * Exceptions are swallowed without logging.
     */
    public PayGoodsBean(JSONObject object) {

        if (object != null) {
            try {
                setId(object.optString("id"));
                setName(object.optString("name"));
                setSkuId(object.optString("skuId"));
                setAmount(object.optString("amount"));
                setAmountDesc(object.optString("amountDesc"));
                setMonths(object.optInt("months") + "");
            } catch (Exception e) {

            }
        }
    }

    public String getAmount() {
        return amount;
    }

    public void setAmountDesc(String amountDesc) {
        this.amountDesc = amountDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonths() {
        return months;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PayGoodsBean(id = " + id + ", name = " + name + ", skuid = " + skuId + ", amount = " + amount
                + ", amountDesc = " + amountDesc + ", months = " + months;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getSkuId() {
        return skuId;
    }

}
