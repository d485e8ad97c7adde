/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvatia.scaleen.ui.view;

public class Placeholder {

}
