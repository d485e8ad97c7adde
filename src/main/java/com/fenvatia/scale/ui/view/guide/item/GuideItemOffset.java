/*
 * Holds the placement settings for one guide item: an enabled flag, a horizontal offset, four
 * margins, an optional click listener, and an X and a Y gravity from EnumOffsetGravity. Every
 * setter except setEnabled returns the same instance, so several values can be set in one chained
 * expression, and the getters return them unchanged.
 */
package com.fenvatia.scale.ui.view.guide.item;

import android.view.View;

import com.fenvatia.scale.ui.view.guide.EnumOffsetGravity;

public class GuideItemOffset {

    private boolean enabled;
    private int offsetX;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    /**
     * Optional; stays null unless setOnClickListener is called.
     */
    private View.OnClickListener onClickListener;
    /**
     * Both gravities stay null until their setters run, while the offset and margins start at 0.
     */
    private EnumOffsetGravity.X gravityX;
    private EnumOffsetGravity.Y gravityY;

    /**
     * Starts disabled; the explicit assignment matches the boolean default and makes the starting
     * state plain.
     */
    public GuideItemOffset() {
        this.enabled = false;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public EnumOffsetGravity.X getGravityX() {

        return gravityX;
    }

    public EnumOffsetGravity.Y getGravityY() {
        return gravityY;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain and must
     * be called as its own statement.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public GuideItemOffset setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public GuideItemOffset setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        return this;
    }

    public GuideItemOffset setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        return this;
    }

    public GuideItemOffset setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public GuideItemOffset setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public GuideItemOffset setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public GuideItemOffset setGravityX(EnumOffsetGravity.X gravityX) {
        this.gravityX = gravityX;
        return this;
    }

    public GuideItemOffset setGravityY(EnumOffsetGravity.Y gravityY) {
        this.gravityY = gravityY;
        return this;
    }
}
