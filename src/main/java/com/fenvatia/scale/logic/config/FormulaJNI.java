/*
 * Wraps native float computations from the "config" library, loaded in the static initialiser.
 * formFat returns one float from age, height, sex, impedance, weight, mode and model strings,
 * while formValue passes its arguments unchanged to the private native getValue and returns its
 * array.
 */
package com.fenvatia.scale.logic.config;

public class FormulaJNI {
    public static native float formFat(int age, int height, int sex, float impedance, float weight,int cadenceSelect,int minorVersion,String productModel,String productModels);

    private static native float[] getValue(int age, int height, int sex, float weight, float fatPercentage, float fatKg,int cadenceSelect,int minorVersion,String productModel,String productModels);

    public static float[] formValue(int age, int height, int sex, float weight, float fatPercentage, float fatKg,int cadenceSelect,int minorVersion,String productModel,String productModels) {
        return getValue(age, height, sex, weight, fatPercentage, fatKg,cadenceSelect,minorVersion,productModel,productModels);
    }

    static {
        System.loadLibrary("config");
    }
}
