/*
 * Forwards each call to the shared LogManager with a fixed tag, "dev" by default, and that tag
 * becomes the log file's title. setDebug changes the shared manager's flag for every logger and
 * returns this for chaining.
 */
package com.fenvatia.utils.log;

public class TagLogger {
    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public TagLogger() {
        this.tag = "dev";
    }

    public void debug(String msg) {
        LogManager.getInstance().debug(tag, msg);
    }

    public void error(String msg) {
        LogManager.getInstance().error(tag, msg);
    }

    public void info(String msg) {
        LogManager.getInstance().info(tag, msg);
    }

    public TagLogger setDebug(boolean debug) {
        LogManager.getInstance().setDebug(debug);
        return this;
    }

    public void verbose(String msg) {
        LogManager.getInstance().verbose(tag, msg);
    }

    public void warn(String msg) {
        LogManager.getInstance().warn(tag, msg);
    }
}
