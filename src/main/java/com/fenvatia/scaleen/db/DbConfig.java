/*
 * Keeps one process-wide flag in a static field; it resets to false when the process restarts.
 */
package com.fenvatia.scaleen.db;

/**
 * Whether the app's database setup for the current start has run; the welcome screen clears it
 * before routing.
 */
public class DbConfig {

    private static boolean initFlag;

    public static void setInitFlag(boolean flag) {
        initFlag = flag;
    }
}
