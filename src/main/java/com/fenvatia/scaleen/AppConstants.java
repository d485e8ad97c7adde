/*
 * Holds one shared integer constant, ZERO, equal to 0.
 */
package com.fenvatia.scaleen;

public class AppConstants {
    public static final int ZERO = 0;

}
