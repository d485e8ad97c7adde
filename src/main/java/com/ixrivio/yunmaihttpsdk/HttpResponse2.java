package com.ixrivio.yunmaihttpsdk;

/**
 * Defaults: success false, responseCode DEFAULT, and url and requestUrl empty strings rather than
 * null.
 */
public class HttpResponse2       {
    private int code;
    private String message;
    private byte[] body;
    private Object data;
    private ResponseCode responseCode = ResponseCode.DEFAULT;
    /**
     * Package-private so classes in this package can set it without the setter.
     */
    int attempts;
    String requestUrl = "";
    String url = "";
    private boolean success = false;



    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public Object getData() {
        return data;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public int getAttempts() {
        return attempts;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The body has a setter but no getter here.
     */
    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
