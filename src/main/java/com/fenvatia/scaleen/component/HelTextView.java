/*
 * TextView whose constructors both swap its typeface for the one TypefaceLoader.getRobotoThin
 * returns for the given context; later setTypeface calls can still replace it.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenvatia.scale.lib.util.TypefaceLoader;

public class HelTextView extends TextView {

	public HelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHelTypeface(context);
	}

	public HelTextView(Context context) {
		super(context);
		setHelTypeface(context);
	}
	
	private void setHelTypeface(Context context) {
		Typeface helTypeface = TypefaceLoader.getRobotoThin(context);
		super.setTypeface(helTypeface);
	}

}
