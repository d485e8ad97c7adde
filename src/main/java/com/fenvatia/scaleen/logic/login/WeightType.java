/*
 * Identifies whether a weight chart or a weight info change triggered onWeightChanged.
 */
package com.fenvatia.scaleen.logic.login;

public enum WeightType {
   weightChar,weightInfo
}
