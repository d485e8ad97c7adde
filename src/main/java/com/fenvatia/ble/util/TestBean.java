/*
 * Sample frame of five annotated ints; getHexData prints the string
 * BeanToHexUtil.toHexStrAndCrcCheck builds from it.
 */
package com.fenvatia.ble.util;

import com.fenvatia.ble.field.HexProvider;

public class TestBean {
    @HexProvider(index=0 , length =1)
    private int startCode = 0x0d;
    /**
     * Marked isAuto at index 1, so its stored 00 is replaced by the frame's byte count.
     */
    @HexProvider(index=1 , length =1,isAuto = true)
    private int length;
    @HexProvider(index=2 , length =1)
    private int cmd = 0x07;
    @HexProvider(index=3 , length =1)
    private int type = 0x02;
    /**
     * Four bytes are encoded and the last two kept: 0x00012345 gives "2345".
     */
    @HexProvider(index=4 , length =4,limit = 2)
    private int timeSteamp ;

    public void getHexData()
    {
        String value=BeanToHexUtil.toHexStrAndCrcCheck(this);
        System.out.println("getHexData:"+value);
    }

    public int getCmd() {
        return cmd;
    }

    public int getLength() {
        return length;
    }

    public int getStartCode() {
        return startCode;
    }

    public int getTimeSteamp() {
        return timeSteamp;
    }

    public int getType() {
        return type;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStartCode(int startCode) {
        this.startCode = startCode;
    }

    public void setTimeSteamp(int timeSteamp) {
        this.timeSteamp = timeSteamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
