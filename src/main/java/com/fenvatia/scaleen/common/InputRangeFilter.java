/*
 * Called by the text field for each edit, it rebuilds the text as it would read afterwards and
 * judges that whole value, keeping or dropping the edit as one piece.
 */
package com.fenvatia.scaleen.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets into a number field only what keeps its value at or below max, so that a value below min
 * can still be typed on towards min..max; deleting is always let
 * through, and so is a text that is not a number yet (an empty field, a lone point).
 */
public class InputRangeFilter implements InputFilter {

    private final float min;
    private final float max;

    public InputRangeFilter(float min, float max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The old text before the edit, then the inserted text, then the old text after it.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (source.length() == 0 || result.isEmpty() || result.equals(".")) {
            // Returning null keeps the edit as typed.
            return null;
        }
        try {
            float value = Float.parseFloat(result);
            // Example with max 300: typing 0 after 25 gives 250 and is kept; typing 9 after 35
            // gives 359 and is dropped by the empty replacement.
            return value <= max ? null : "";
        } catch (NumberFormatException e) {
            // Text that does not parse, such as a lone minus sign or two points, is dropped as
            // well.
            return "";
        }
    }
}
