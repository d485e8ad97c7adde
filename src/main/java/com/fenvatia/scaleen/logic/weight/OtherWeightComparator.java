/*
 * Sorts WeightOthers records ascending by their integer time stamp.
 */
package com.fenvatia.scaleen.logic.weight;

import com.fenvatia.scaleen.logic.bean.WeightOthers;

import java.util.Comparator;

/**
 * Orders other people's weighings oldest first, by their time stamp in seconds.
 */
public class OtherWeightComparator implements Comparator<WeightOthers> {
    @Override
    public int compare(WeightOthers a, WeightOthers b) {
        // Integer.compare gives -1, 0 or 1 without the overflow that subtracting two stamps could
        // give; equal stamps compare as 0.
        return Integer.compare(a.getTimeStamp(), b.getTimeStamp());
    }
}
