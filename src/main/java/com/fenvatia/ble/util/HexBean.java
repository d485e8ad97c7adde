/*
 * Holds one encoded field, its hex text plus the settings copied from its HexProvider annotation,
 * which BeanToHexUtil uses to place it in the frame.
 */
package com.fenvatia.ble.util;

// 十六进制字符串信息
class HexBean {
    private String value;
    private int length;
    /**
     * Map key for the field, offset for list elements.
     */
    private int index;
    private boolean isList;
    private boolean isAuto;
    /**
     * Number of trailing bytes kept from a multi-byte int.
     */
    private int limit;

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    public String getValue() {
        return value;
    }

    public boolean isList() {
        return isList;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setList(boolean list) {
        isList = list;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
