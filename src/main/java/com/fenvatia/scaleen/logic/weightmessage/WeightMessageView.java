/*
 * Four view callbacks: two take an accurate flag, a list position and a WifiWeightInfo, one takes
 * a WeightChart, and one takes a position and an entry.
 */
package com.fenvatia.scaleen.logic.weightmessage;

import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;

public interface WeightMessageView {
    void comfirmFuzzy(boolean accurate, int position, WifiWeightInfo info);
    void comfirmAccurate(boolean accurate, int position, WifiWeightInfo info);
    void goToBodyDetail(WeightChart weightChart);
    void clearOneDayMessage(int position, WifiWeightInfo info);
}
