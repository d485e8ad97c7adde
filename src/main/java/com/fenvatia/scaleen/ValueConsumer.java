package com.fenvatia.scaleen;

/**
 * Callback that receives one value of type T and returns nothing.
 */
public interface ValueConsumer<T> {
    void accept(T obj);
}
