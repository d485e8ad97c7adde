/*
 * Holds one Google Play product entry read from a JSON object, kept mostly as strings, and is
 * Serializable. The constructor fills every field except code through the setters. code stays 0
 * until setCode is called, and the getters only return the stored values.
 */
package com.fenvatia.scaleen.pay.ui.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: Google play 的商品信息类
 */
public class GooglePlayBean implements Serializable {

    private String title;
    private String price;
    private String type;
    private String description;
    private String priceAmountMicros;
    private String priceCurrencyCode;
    private String productId;
    /**
     * Not read from JSON; it changes only through setCode.
     */
    private int code;

    /**
     * A null object leaves all string fields null. Missing keys give optString's empty string, so
     * a field is null only when the object is null or an exception stops the setters partway. Any
     * exception is printed and swallowed.
     */
    public GooglePlayBean(JSONObject object) {

        if (object != null) {
            try {
                String tempTile = object.optString("title");
                // The title is cut at the first " (FENVATIA)". For example, "Premium (FENVATIA)"
                // becomes "Premium". A title without that suffix is kept as is.
                if (tempTile != null && tempTile.contains(" (FENVATIA)")) {
                    setTitle(tempTile.substring(0, tempTile.indexOf(" (FENVATIA)")));
                } else {
                    setTitle(tempTile);
                }
                setPrice(object.optString("price"));
                setType(object.optString("type"));
                setDescription(object.optString("description"));
                // The micros count is divided by a float million and stored as text: 4990000 gives
                // 4.99f, stored as "4.99", and a missing key reads as 0 and becomes "0.0". The
                // quotient is a float, so very large amounts lose digits.
                setPriceAmountMicros(object.optLong("price_amount_micros") / (1000f * 1000) + "");
                setPriceCurrencyCode(object.optString("price_currency_code"));
                setProductId(object.optString("productId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDescription(String discription) {
        this.description = discription;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "GooglePlayBean(title = " + title + ", price = " + ", type = " + type + ", description = "
                + description + ", price_amount_micros = " + priceAmountMicros + ", price_currency_code = "
                + priceCurrencyCode + ", productId = " + productId + ")";
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPriceAmountMicros(String priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

}
