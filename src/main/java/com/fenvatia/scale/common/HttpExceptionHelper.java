/*
 * Maps an error from a network call to a ResponseThrowable with one of four codes. The observers
 * use that code to decide whether to show a message.
 */
package com.fenvatia.scale.common;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class HttpExceptionHelper {


    /**
     * Carries one of the codes below. toResponseThrowable() always builds it with an empty msg.
     */
    public static class ResponseThrowable extends RuntimeException {

        public final static int UNKNOWN = 1000;//未知错误
        public static final int SERVER_ERROR = 1001;// 服务器返回错误
        public final static int HTTP_ERROR = 1002;//HTTP数据请求错误
        public final static int NETWORK_ERROR = 1003;//网络错误

        private int code;
        private String msg;

        ResponseThrowable(String msg, int code) {
            super(msg);
            this.msg = msg;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }


    /**
     * The checks run in order. ConnectException and SocketTimeoutException are IOExceptions, so
     * they get NETWORK_ERROR before the general IOException case is reached. A retrofit
     * HttpException gets HTTP_ERROR, and an HttpResultError gets SERVER_ERROR.
     */
    public static ResponseThrowable toResponseThrowable(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpResultError) {
            ex = new ResponseThrowable("", ResponseThrowable.SERVER_ERROR);
        } else if (e instanceof HttpException) {
            ex = new ResponseThrowable("", ResponseThrowable.HTTP_ERROR);

        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable("", ResponseThrowable.NETWORK_ERROR);

        } else {
            if (e instanceof IOException) {
                ex = new ResponseThrowable("", ResponseThrowable.UNKNOWN);

            } else {
                // Errors that are not IOExceptions also map to UNKNOWN. When AppDebugConfig
                // reports a debuggable build, they are instead rethrown wrapped in a
                // RuntimeException, and the caller gets no ResponseThrowable.
                ex = new ResponseThrowable("", ResponseThrowable.UNKNOWN);
                if (AppDebugConfig.isDebug()) {
                    throw new RuntimeException(e);
                }
            }
        }
        return ex;
    }
}
