/*
 * A plain enum with no behaviour; DEFAULT is declared first, so its ordinal is 0, and the codes
 * after it carry no numbers of their own.
 */
package com.ixrivio.yunmaihttpsdk;

/**
 * The outcome of one request, mapped from its HTTP status by FenvatiaHttpManager.mapStatusCode:
 * 200 gives Succeed, the listed error statuses their own code, any other status Failed. A response
 * that was never mapped keeps DEFAULT.
 */
public enum ResponseCode {
    DEFAULT,
    Succeed,
    Failed,
    BadRequest,
    UnAuthorized,
    Forbidden,
    NotFound,
    Conflict,
    InternalError,
    BAD_GATEWAY,
    GATEWAY_TIMEOUT
}
