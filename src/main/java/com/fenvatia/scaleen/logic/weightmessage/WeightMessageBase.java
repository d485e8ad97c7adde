/*
 * Abstract ResultCallback for WeightInfo results that also carries a list position, a
 * WifiWeightInfo entry and an accurate flag. All three are given to the constructor and can be
 * replaced through setters, and subclasses supply the handling of the result.
 */
package com.fenvatia.scaleen.logic.weightmessage;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;

public abstract class WeightMessageBase extends ResultCallback<WeightInfo> {
    /**
     * Stored as given; nothing here checks it against the bounds of any list.
     */
    private int position;
    private WifiWeightInfo info;
    private boolean accurate;
    public WeightMessageBase(boolean accurate, int position, WifiWeightInfo info) {
        this.accurate = accurate;
        this.position = position;
        this.info = info;
    }

    public int getPosition() {
        return position;
    }

    public WifiWeightInfo getInfo() {
        return info;
    }

    public boolean isAccurate() {
        return accurate;
    }

    public void setAccurate(boolean accurate) {
        this.accurate = accurate;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setInfo(WifiWeightInfo info) {
        this.info = info;
    }
}
