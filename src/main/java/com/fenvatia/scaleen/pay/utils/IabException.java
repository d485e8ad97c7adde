package com.fenvatia.scaleen.pay.utils;

/**
 * A checked exception rather than a RuntimeException, to make clients
 * catch it.
 */
public class IabException extends Exception {
	
    IabResult result;

    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    /**
     * Every constructor ends up here. The message comes from the IabResult, so r must not be null.
     * The int constructors wrap response and message in a new IabResult first.
     */
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IabResult (and status code) that led to this exception. */
    public IabResult getResult() { return result; }
}
