/*
 * Holds the single value produced by one DaoMethod invocation.
 */
package com.fenvatia.scale.logic.db;

public class CallResult<T> {

    public T value;

    <T> T getValue() {
        return (T) value;
    }
}
