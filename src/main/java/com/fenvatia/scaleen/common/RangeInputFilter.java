package com.fenvatia.scaleen.common;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter {
	
	private float min, max;
	
	public RangeInputFilter(int min, int max) {
		this.min = min;
		this.max = max;
	}
	
	public RangeInputFilter(String min, String max) {
		this.min = Float.parseFloat(min);
		this.max = Float.parseFloat(max);
	}
	
	private boolean isInRange(float bound1, float bound2, float value) {
		// Only the upper bound is checked, so that a value below the lower one can still be typed
		// on towards the range. Bounds are accepted in either order: (10, 1) admits up to 10.
		return value <= Math.max(bound1, bound2);
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// Checks the existing text with the new input put in place. Returning null keeps the edit,
			// and "" rejects it, including text that does not parse as a float.
			String d = dest.toString();
			float inputval = Float.parseFloat(d.substring(0, dstart) + source.subSequence(start, end) + d.substring(dend));
			if (isInRange(min, max, inputval)) {
				return null;
			}
		} catch (NumberFormatException nfe) { 
		} 
		return "";
	}
	
}
