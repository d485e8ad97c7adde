/*
 * A generic holder with a no-argument constructor and setters, so a converter can fill it field by
 * field; T is the payload type each service call declares. Both getters return null until
 * something sets them, so a body without a "result" object leaves getResult() null, not a Result
 * with code 0.
 */
package com.fenvatia.scale.common;

/**
 * A server answer as the Retrofit services return it, filled by FastJsonResponseConverter: the
 * body's "result" object (code 0 means success, msg and msgcn the server's message) and its
 * "data" parsed to T.
 */
public class HttpResponse<T> {

    private Result result;
    private T data;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints result through Result.toString and data through its own toString, with "null" for
        // either when unset.
        return "HttpResponse{result=" + result + ", data=" + data + "}";
    }

    /**
     * The "result" object of a server body. Without one, code stays 0.
     */
    public static class Result {
        private int code;
        private String msg;
        private String msgcn;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsgcn() {
            return msgcn;
        }

        public void setMsgcn(String msgcn) {
            this.msgcn = msgcn;
        }

        @Override
        public String toString() {
            return "Result{code=" + code + ", msg=" + msg + ", msgcn=" + msgcn + "}";
        }
    }
}
