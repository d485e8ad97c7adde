/*
 * A plain getter and setter holder shared by both kinds of rows; nothing checks the values.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2;

/**
 * One row of the scale alarm's choices: a ring tone from the server (alarmClock/music.json: id,
 * name and the id the scale knows it by over Bluetooth), or a weekday of the repeat cycle (id =
 * row, name = day, val 1 when chosen).
 */
public class CycleRingsBean {

    private int id;
    private String name;
    private int val;
    private int blueToothId;

    /**
     * Empty constructor for rows filled through the setters.
     */
    public CycleRingsBean() {
    }

    /**
     * Sets everything but blueToothId, which stays 0 until setBlueToothId is called.
     */
    public CycleRingsBean(int id, String name, int val) {
        this.id = id;
        this.name = name;
        this.val = val;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

    public int getBlueToothId() {
        return blueToothId;
    }

    public void setBlueToothId(int blueToothId) {
        this.blueToothId = blueToothId;
    }
}
