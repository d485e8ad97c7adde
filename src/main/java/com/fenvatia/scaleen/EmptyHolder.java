/*
 * Final class with no fields or methods; it cannot be subclassed.
 */
package com.fenvatia.scaleen;

public final class EmptyHolder {
}
