package com.fenvatia.scaleen;

/**
 * Something that can be started, taking no arguments and returning nothing.
 */
public interface Startable {
    void start();
}
