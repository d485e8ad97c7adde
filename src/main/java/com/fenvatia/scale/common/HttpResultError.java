/*
 * Unchecked exception that FastJsonResponseConverter throws when a server reply has a non-zero
 * result code. It carries the code, msgcn and the message, which is also the exception's own
 * message.
 */
package com.fenvatia.scale.common;

public class HttpResultError extends RuntimeException {

    private int code;
    private String msg;
    private String msgcn;

    public HttpResultError(String msg, String msgcn, int code) {
        super(msg);
        this.msg = msg;
        this.msgcn = msgcn;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgcn() {
        return msgcn;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgcn(String msgcn) {
        this.msgcn = msgcn;
    }


}
