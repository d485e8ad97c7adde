/*
 * Three tags with no fields or methods; only which constant is passed matters.
 */
package com.fenvatia.scaleen.common;

/**
 * Where a weighing handed to BodyCompositionFormula came from: the scale while the main screen
 * is open, the user's own input, or the records the scale kept while offline.
 */
public enum EnumFormulaFromType {
    FROM_MAIN,
    FROM_INPUT,
    FROM_OFFLINE
}
