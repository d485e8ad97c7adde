package com.fenvatia.scaleen.ui.scale.ble.base.factory;

/**
 * Tag: 99 扫描, 200 默认BLE, 100 称重阶段, 101 WIFI, 102 对时, 103 用户, 104 其他
 */
public enum ScaleTag {

    /**
     * getVal returns the tag number, not the declared order. For example, Default is 200 although
     * it is declared second.
     */
    Scan(99), Default(200), Weight(100), Wifi(101),
    Clock(102), Userbase(103), Other(104);

    private final int val;

    private ScaleTag(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
