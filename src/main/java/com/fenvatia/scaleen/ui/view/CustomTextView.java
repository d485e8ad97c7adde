/*
 * TextView that can show a text with a trailing run of dots that grows on each setCustomText call.
 * dotsAnimationTask repeats that call every second for as long as a text is set.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;

public class CustomTextView extends TextView {
	
	private Context context;
	private String customText;
	private int dotCount = 0;
	private String fallbackText = "hel";
	
	//延迟任务
	private Runnable dotsAnimationTask = new Runnable() {
		// Reposts itself on the ActivityStack handler every 1000 ms, redrawing the same text with
		// the next dot count, and stops once customText is null.
		@Override
		public void run() {
			// 不为null时，继续执行任务
			if(customText != null){
				setCustomText(customText);
				ActivityStack.getInstance().getHandler().postDelayed(this, 1000);
			}
			
		}
	};

	public CustomTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readCustomAttributes(attrs);
        initView();
    }
    
    /**
     * Reads index 0 of R.styleable.CustomTextView into fallbackText, keeping "hel" when the
     * attribute is absent.
     */
    private void readCustomAttributes(AttributeSet attrs) {
    	if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.CustomTextView);
            String t = ta.getString(0);
            if (t != null) {
                fallbackText = t;
            }

            ta.recycle();
    	}
    }
    
    private void initView() {
	}
    
    /**
     * Shows the text followed by a cycling number of dots.
     */
    public void setCustomText(String newCustomText){
    	// With dotCount starting at 0, successive calls show the plain text, then one, two and
    	// three dots. The fifth call matches no branch, so the text stays unchanged, and the count
    	// is reset to 0 and advanced to 1. Later cycles therefore show one, two and three dots and
    	// then no change.
    	customText = newCustomText;
    	StringBuilder sb = new StringBuilder();
    	if (dotCount == 0) {
    		setText(newCustomText);
		}else if (dotCount == 1) {
			setText(sb.append(newCustomText).append(".").toString());
		}else if (dotCount == 2) {
			setText(sb.append(newCustomText).append("..").toString());
		}else if (dotCount == 3) {
			setText(sb.append(newCustomText).append("...").toString());
		}
		
		if (dotCount == 4) {
			dotCount = 0;
		}
		dotCount ++;
		
	}
    
}
