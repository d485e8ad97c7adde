/*
 * Declares an empty final class with no constants or methods.
 */
package com.fenvatia.scale.common;

public final class AppConstants {

}
