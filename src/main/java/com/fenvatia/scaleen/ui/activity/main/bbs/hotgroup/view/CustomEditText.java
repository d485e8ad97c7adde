/*
 * An EditText that reports every selection or cursor change to an optional listener after the base
 * class has handled it.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {
    
    private OnSelectionChangedListener listener;
    
    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CustomEditText(Context context) {
        super(context);
    }
    
    public OnSelectionChangedListener getOnSelectionChangedListener() {
        return listener;
    }
    
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The check also covers calls that arrive before any listener is set, such as during
        // construction.
        if (listener != null) {
            listener.onSelectionChanged(selStart, selEnd);
        }
    }
    
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }
    
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }
}
