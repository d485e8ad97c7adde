/*
 * Mutable result holder filled through setters: an HTTP code and message, raw body bytes, decoded
 * data, a ResponseCode value, and an application result code with messages in two forms.
 */
package com.ixrivio.yunmaihttpsdk;

/**
 * Defaults: success false, responseCode DEFAULT, and resultMessageEn and resultMessage empty strings
 * rather than null.
 */
public class HttpResponse2       {
    private int code;
    private String message;
    private byte[] body;
    private Object data;
    private ResponseCode responseCode = ResponseCode.DEFAULT;
    /**
     * Package-private, so code in this package can set resultCode and both messages directly as
     * well as through the setters.
     */
    int resultCode;
    String resultMessage = "";
    String resultMessageEn = "";
    private boolean success = false;



    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResultMessageEn() {
        return resultMessageEn;
    }

    public Object getData() {
        return data;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps the array reference as given, with no copy, so later changes to the array show
     * through.
     */
    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultMessageEn(String resultMessageEn) {
        this.resultMessageEn = resultMessageEn;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setResponseCode(ResponseCode responseCode) {
        this.responseCode = responseCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
