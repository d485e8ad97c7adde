/*
 * Declares an empty class with no members or behaviour.
 */
package com.fenvatia.scaleen

class ScaleenHolder {
}
