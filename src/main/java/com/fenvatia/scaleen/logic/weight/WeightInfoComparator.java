/*
 * Sorts WeightInfo records ascending by their creation Date, read as milliseconds, for any sort
 * that takes a Comparator.
 */
package com.fenvatia.scaleen.logic.weight;

import com.fenvatia.scaleen.logic.bean.WeightInfo;

import java.util.Comparator;

/**
 * Orders the member's weighings oldest first (a record without a time first of all), so that a
 * batch is saved in the order it was weighed.
 */
public class WeightInfoComparator implements Comparator<WeightInfo> {
    @Override
    public int compare(WeightInfo a, WeightInfo b) {
        // A missing creation time counts as 0 ms, so such a record sorts before every dated one,
        // and two undated records compare equal.
        long ta = a.getCreateTime() == null ? 0 : a.getCreateTime().getTime();
        long tb = b.getCreateTime() == null ? 0 : b.getCreateTime().getTime();
        return Long.compare(ta, tb);
    }
}
