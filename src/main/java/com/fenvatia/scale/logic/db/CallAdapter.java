/*
 * Turns a prepared DaoCall into the value that the proxied DAO interface method returns.
 */
package com.fenvatia.scale.logic.db;

public interface CallAdapter {
   <T> T adapt(DaoCall<T> call);
}
