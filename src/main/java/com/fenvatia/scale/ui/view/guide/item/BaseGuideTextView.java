/*
 * A fluent description with no view of its own: setters return this so a text is built in one
 * chain, and the getters give the values back to the code that places it. Unset fields keep the
 * defaults below: size 14, type NORMAL, centred horizontally and below the target, with resource
 * ids and offsets at 0.
 */
package com.fenvatia.scale.ui.view.guide.item;

import android.view.View;

import com.fenvatia.scale.ui.view.guide.EnumOffsetGravity;

/**
 * A text of a guide page: what it says and how it looks, where it goes against the target view
 * (gravity and offsets, in dp) and what a tap on it does (NEXT turns the page, CANCEL ends the
 * guide).
 */
public class BaseGuideTextView {

    public enum TypeTag {
        NORMAL, NEXT, CANCEL
    }

    private String text;
    private int textSize = 14;
    /**
     * Resource ids; 0 means none was set.
     */
    private int textColorRes;
    private int backgroundRes;
    private int paddingHorizontal;
    private int paddingVertical;
    private int width;
    private int height;
    /**
     * offsetX is written by setBorderMargin and offsetY by setTopOrBottomMargin or setMargin; each
     * is measured from the side its gravity picks.
     */
    private int offsetX;
    private int offsetY;
    private boolean screenRelative;
    private TypeTag typeTag = TypeTag.NORMAL;
    private View.OnClickListener onClickListener;
    /**
     * CENTER and BOTTOM place the text centred under the target when no gravity is set.
     */
    private EnumOffsetGravity.X gravityX = EnumOffsetGravity.X.CENTER;
    private EnumOffsetGravity.Y gravityY = EnumOffsetGravity.Y.BOTTOM;

    public String getText() {
        return text;
    }

    public BaseGuideTextView setText(String text) {
        this.text = text;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Any int is stored; no range is checked.
     */
    public BaseGuideTextView setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public BaseGuideTextView setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
        return this;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public BaseGuideTextView setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public int getPaddingHorizontal() {
        return paddingHorizontal;
    }

    public int getPaddingVertical() {
        return paddingVertical;
    }

    /**
     * width and height are stored as given and stay 0 when never set.
     */
    public BaseGuideTextView setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseGuideTextView setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /** The horizontal distance from the edge the gravity names. */
    public BaseGuideTextView setBorderMargin(int borderMargin) {
        this.offsetX = borderMargin;
        return this;
    }

    /** The distance above or below the target. */
    public BaseGuideTextView setTopOrBottomMargin(int margin) {
        this.offsetY = margin;
        return this;
    }

    /** The distance above or below the target. */
    public BaseGuideTextView setMargin(int margin) {
        this.offsetY = margin;
        return this;
    }

    public boolean isScreenRelative() {
        return screenRelative;
    }

    public TypeTag getTypeTag() {
        return typeTag;
    }

    /**
     * The tag decides what a tap does; NORMAL, the default, is neither turning the page nor ending
     * the guide.
     */
    public BaseGuideTextView setTypeTag(TypeTag typeTag) {
        this.typeTag = typeTag;
        return this;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public EnumOffsetGravity.X getGravityX() {
        return gravityX;
    }

    public BaseGuideTextView setGravityX(EnumOffsetGravity.X gravityX) {
        this.gravityX = gravityX;
        return this;
    }

    /**
     * Alias of setGravityX; both write the same field.
     */
    public BaseGuideTextView setOffsetGravityX(EnumOffsetGravity.X gravityX) {
        return setGravityX(gravityX);
    }

    public EnumOffsetGravity.Y getGravityY() {
        return gravityY;
    }

    public BaseGuideTextView setGravityY(EnumOffsetGravity.Y gravityY) {
        this.gravityY = gravityY;
        return this;
    }

    /**
     * Alias of setGravityY; both write the same field.
     */
    public BaseGuideTextView setOffsetGravityY(EnumOffsetGravity.Y gravityY) {
        return setGravityY(gravityY);
    }
}
