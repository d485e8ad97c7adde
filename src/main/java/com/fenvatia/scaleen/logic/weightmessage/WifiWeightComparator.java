/*
 * Sorts WifiWeightInfo records descending by their creation Date in milliseconds.
 */
package com.fenvatia.scaleen.logic.weightmessage;

import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;

import java.util.Comparator;

/**
 * Orders the Wi-Fi weight messages newest first, as the message list shows them (a record without
 * a time goes last).
 */
public class WifiWeightComparator implements Comparator<WifiWeightInfo> {
    @Override
    public int compare(WifiWeightInfo a, WifiWeightInfo b) {
        long ta = a.getCreateTime() == null ? 0 : a.getCreateTime().getTime();
        long tb = b.getCreateTime() == null ? 0 : b.getCreateTime().getTime();
        // The arguments are swapped to reverse the order: with ta 1000 and tb 2000 it returns 1,
        // so b comes first; a missing time is 0 and so sorts last.
        return Long.compare(tb, ta);
    }
}
