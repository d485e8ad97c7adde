/*
 * Adds nothing to ViewPager beyond its two constructors, so layouts can name the pager by this
 * class.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the registration screen (reg_main_layout): email, user and device pages.
 */
public class RegMainViewPage extends ViewPager {

    public RegMainViewPage(Context context) {
        super(context);
    }

    /**
     * A layout inflater calls the AttributeSet constructor.
     */
    public RegMainViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
