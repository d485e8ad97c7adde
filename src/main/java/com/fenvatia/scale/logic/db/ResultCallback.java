/*
 * Receives the result of a queued DbManager task, delivered through ActivityStack.
 */
package com.fenvatia.scale.logic.db;

public interface ResultCallback {
    void onResult(Object result);
}
