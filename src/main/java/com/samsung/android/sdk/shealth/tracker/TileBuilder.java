/*
 * Fluent wrapper that collects tile settings in a TileBuilderDelegate held in delegate. Each
 * setter passes its arguments unchanged to the delegate and returns this, so calls can be chained,
 * and any declared exception can only come from that delegate call. TileManager2.addTile reads the
 * delegate through getDelegate, so settings must be applied before the builder is added.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.util.Date;

public final class TileBuilder {

    public static final int STATUS_FIRST = 0;
    public static final int STATUS_SECOND = 1;
    public static final int STATUS_THIRD = 2;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    private static final int DEFAULT_TITLE_LENGTH = 15;
    private static final int DEFAULT_SUMMARY_LENGTH = 14;
    private static final int DEFAULT_ICON_SIZE = 7;
    private static final int DEFAULT_MARGIN = 5;
    /**
     * Set only by a constructor in this class, so every setter and getDelegate work on the same
     * delegate instance.
     */
    protected TileBuilderDelegate delegate;

    /**
     * Builds a delegate with no arguments; being private, it can only be called from inside this
     * class, so outside callers must use the four-argument constructor.
     */
    private TileBuilder() {
        this.delegate = new TileBuilderDelegate();
    }

    /**
     * Package-private so TileManager2 can hand the collected settings to its service connector; it
     * returns the live field, so setter calls made afterwards still reach the same object.
     */
    TileBuilderDelegate getDelegate() {
        return this.delegate;
    }

    public TileBuilder addText(CharSequence paramCharSequence, int paramInt, Intent paramIntent) throws IllegalArgumentException {
        this.delegate.addText(paramCharSequence, paramInt, paramIntent);
        return this;
    }

    public TileBuilder setIconResource(int paramInt) {
        this.delegate.setIconResource(paramInt);
        return this;
    }

    public TileBuilder setIntentAction(int paramInt, Intent paramIntent) throws IllegalArgumentException {
        this.delegate.setIntentAction(paramInt, paramIntent);
        return this;
    }

    public TileBuilder setTag(String paramString) throws IllegalArgumentException {
        this.delegate.setTag(paramString);
        return this;
    }

    public TileBuilder setName(String paramString) throws IllegalArgumentException {
        this.delegate.setName(paramString);
        return this;
    }

    @Deprecated
    public TileBuilder setDate(Date paramDate) throws IllegalArgumentException {
        this.delegate.setDate(paramDate);
        return this;
    }

    public TileBuilder setTitleResource(int paramInt) throws Resources.NotFoundException, IllegalArgumentException {
        this.delegate.setTitleResource(paramInt);
        return this;
    }

    public TileBuilder setSummaryResource(int paramInt) throws Resources.NotFoundException, IllegalArgumentException {
        this.delegate.setSummaryResource(paramInt);
        return this;
    }

    public TileBuilder(final Context paramContext, final String paramString1, final String paramString2, final int paramInt) throws IllegalArgumentException {
        this.delegate = new TileBuilderDelegate(paramContext, paramString1, paramString2, paramInt);
    }
}
