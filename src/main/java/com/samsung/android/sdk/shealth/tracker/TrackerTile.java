/*
 * Builds a tile description through chained setters, each of which forwards its value to the one
 * TileBuilderDelegate held in data and returns this. The public constructor creates that delegate
 * from a Context, two strings and an int. TileManager.addTile later reads the delegate through
 * getData and hands it to TileServiceConnector.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.util.Date;

public final class TrackerTile {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SECONDARY = 1;
    public static final int TYPE_TERTIARY = 2;
    public static final int TYPE_CUSTOM = 98;

    public static final int MODE_NONE = 0;
    public static final int MODE_ALTERNATE = 1;

    private static final int MAX_TITLE_LENGTH = 15;
    private static final int MAX_SUBTITLE_LENGTH = 14;

    private static final int PADDING_DP = 7;
    private static final int MARGIN_DP = 5;

    protected TileBuilderDelegate data;

    /**
     * Private, so outside code can only use the four-argument constructor; this one just gives an
     * empty delegate.
     */
    private TrackerTile() { data = new TileBuilderDelegate(); }

    /**
     * Package-private so only same-package code such as TileManager.addTile reaches the delegate.
     * It returns the field itself, so setter calls made after the hand-over still change the
     * object the connector received.
     */
    TileBuilderDelegate getData() {
        return data;
    }

    /**
     * Like every setter here, this does no validation of its own; a declared
     * IllegalArgumentException can only come from the delegate's matching method.
     */
    public TrackerTile setContent(CharSequence arguent,int id, Intent argument3) throws IllegalArgumentException {
        data.setContent(arguent, id, argument3);
        return this;
    }

    public TrackerTile setIconResId(int arguent) {
        data.setIconResId(arguent);
        return this;
    }

    public TrackerTile setAction(int arguent, Intent value) throws IllegalArgumentException {
        data.setAction(arguent, value);
        return this;
    }

    public TrackerTile setTitle(String argument) throws IllegalArgumentException {
        data.setTitle(argument);
        return this;
    }

    public TrackerTile setSubtitle(String argument) throws IllegalArgumentException {
        data.setSubtitle(argument);
        return this;
    }

    public TrackerTile setContentValue(String value) {
        data.setContentValue(value);
        return this;
    }

    public TrackerTile setContentUnit(String unit) {
        data.setContentUnit(unit);
        return this;
    }

    public TrackerTile setContentColor(int color) {
        data.setContentColor(color);
        return this;
    }

    public TrackerTile setDate(Date arguent) throws IllegalArgumentException {
        data.setDate(arguent);
        return this;
    }

    public TrackerTile setTitleResId(int id) throws Resources.NotFoundException, IllegalArgumentException {
        data.setTitleResId(id);
        return this;
    }

    public TrackerTile setSubtitleResId(int id) throws Resources.NotFoundException, IllegalArgumentException {
        data.setSubtitleResId(id);
        return this;
    }

    /**
     * Replaces the delegate with one built from all four arguments, so any checks on them happen
     * in the TileBuilderDelegate constructor.
     */
    public TrackerTile(Context argument,String argument2,String argument3,int argument3_5) throws IllegalArgumentException {
        data = new TileBuilderDelegate(argument,argument2,argument3,argument3_5);
    }
}
