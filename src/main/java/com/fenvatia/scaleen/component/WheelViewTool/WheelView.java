/*
 * Adapts the WheelPicker library view to an adapter-and-listener API. setViewAdapter copies the
 * adapter's texts and padding into the picker once, the index methods map onto picker positions,
 * and picker callbacks fan out to the registered listener lists. The adapter is not consulted
 * again after setViewAdapter, so changed items need a new call.
 */
package com.fenvatia.scaleen.component.WheelViewTool;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatia.scale.ui.view.wheelpicker.WheelPicker;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel fed by an {@link AbstractWheelAdapter}: the item texts are drawn and scrolled by
 * {@link WheelPicker}. Changed listeners hear of the item the wheel settled on, scroll listeners
 * of the start of a drag and of the wheel coming to rest.
 */
public class WheelView extends WheelPicker {

    private AbstractWheelAdapter viewAdapter;
    /**
     * Listeners are appended without a duplicate check and never removed, so one that is added
     * twice is called twice.
     */
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The picker's data argument is ignored; listeners get only the position.
        setOnItemSelectedListener((picker, data, position) -> {
            // Iterating over a copy lets a listener add listeners during the callback without
            // breaking the loop.
            for (OnWheelChangedListener l : new ArrayList<>(changedListeners)) {
                l.onItemSelected(this, position);
            }
        });
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.viewAdapter = adapter;
        List<CharSequence> texts = new ArrayList<>();
        if (adapter != null) {
            // The adapter's item padding moves the text off the centre (e.g. feet beside inches).
            setPadding(adapter.getItemPaddingLeft(), getPaddingTop(), adapter.getItemPaddingRight(), getPaddingBottom());
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                texts.add(adapter.getItemText(i));
            }
        }
        // A null adapter leaves the padding untouched and shows an empty wheel.
        setData(texts);
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return getCurrentItemPosition();
    }

    public void setCurrentItem(int index) {
        setSelectedItemPosition(index);
    }

    public void setCurrentItem(int index, boolean animated) {
        if (animated) {
            // An animated move scrolls through the items in between, while the other branch jumps
            // straight there.
            smoothScrollToPosition(index);
        } else {
            setSelectedItemPosition(index);
        }
    }

    public void scrollToItem(int index, boolean animated) {
        setCurrentItem(index, animated);
    }

    public void setVisibleItems(int count) {
        setVisibleItemCount(count);
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addScrollListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onWheelScrollStarted() {
        for (OnWheelScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrollStarted(this);
        }
    }

    @Override
    protected void onWheelScrollFinished() {
        for (OnWheelScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrollFinished(this);
        }
    }
}
