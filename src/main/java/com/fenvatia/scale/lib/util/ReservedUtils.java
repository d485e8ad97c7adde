/*
 * Declares an empty final class with no members or behavior.
 */
package com.fenvatia.scale.lib.util;

public final class ReservedUtils {

}
