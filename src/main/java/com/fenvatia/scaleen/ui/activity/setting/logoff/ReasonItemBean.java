/*
 * Holds one reason's id and name, either created empty and filled through setters or set at once
 * through the two-argument constructor.
 */
package com.fenvatia.scaleen.ui.activity.setting.logoff;

/**
 * One account closing reason as the server lists it ("reasons": [{"id":..,"name":..}]). The
 * screen adds its own "Others" row with id -1.
 */
public class ReasonItemBean {

    private int id;
    private String name;

    public ReasonItemBean() {
    }

    public ReasonItemBean(int id, String name) {
        this.id = id;
        this.name = name;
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
}
