/*
 * Wraps a billing response code together with a readable message, so callers test isSuccess or
 * isFailure instead of comparing the code themselves.
 */
package com.fenvatia.scaleen.pay.utils;

/**
 * The outcome of an in-app billing operation: the store's response code (0 is success) and a
 * message that tells it in words.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        // A null or blank message gives "response 3" for code 3; a message "Item" gives "Item
        // (response: 3)", so the code always appears in the text.
        if (message == null || message.trim().length() == 0) {
            this.message = "response " + response;
        } else {
            this.message = message + " (response: " + response + ")";
        }
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // Only code 0 counts as success; every other value, negative ones included, is a failure.
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
