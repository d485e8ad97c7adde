/*
 * Pairs the band's exercise type codes with the number of them it can show at once; toString
 * prints both, the codes through Arrays.toString.
 */
package com.melsavia.android_melsavia_ble.model;

import java.util.Arrays;

/**
 * The exercises a band supports, as it tells them: the codes of the exercise types, and how many
 * of them it can show at once.
 */
public class SportType {

    /**
     * Kept as given, not copied: getTypes returns this same array, so a caller's change to it
     * shows in this object.
     */
    private final int[] types;
    private final int maxSuport;

    public SportType(int[] types, int maxSuport) {
        this.types = types;
        this.maxSuport = maxSuport;
    }

    public int[] getTypes() {
        return types;
    }

    public int getMaxSuport() {
        return maxSuport;
    }

    @Override
    public String toString() {
        return "SportType{types=" + Arrays.toString(types) + ", maxSuport=" + maxSuport + "}";
    }
}
