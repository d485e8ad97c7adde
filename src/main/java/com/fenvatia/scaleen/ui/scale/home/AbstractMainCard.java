/*
 * Base for home-screen cards. The three-argument constructor, which the other two chain to,
 * inflates the layout from the subclass's getLayoutId into the card, binds its views with
 * ButterKnife and then calls onViewReady. Because all of this runs inside the superclass
 * constructor, overrides of getLayoutId and onViewReady run before the subclass's field
 * initializers.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class AbstractMainCard extends FrameLayout {

    abstract int getLayoutId();

    public AbstractMainCard(@NonNull Context context) {
        this(context, null);
    }

    public AbstractMainCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractMainCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = getLayoutId();
        View rootView = LayoutInflater.from(context).inflate(layout, this);
        ButterKnife.bind(this, rootView);
        onViewReady();
    }

    public void onViewReady(){

    }

    /**
     * Empty hook for subclasses that need to free resources; nothing in this class calls it.
     */
    public void onRelease(){

    }
}
