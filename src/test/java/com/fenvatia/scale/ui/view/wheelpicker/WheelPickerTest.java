/*
 * Exercises WheelPicker with the ages 1 to 10. It checks clamping of an out-of-range selected
 * position, the height the wheel picks when measured with an unspecified height, and a slow drag
 * whose release settles on an item and reports that item's data and position to the listener.
 */
package com.fenvatia.scale.ui.view.wheelpicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The age and height pickers read the wheel's selected position: a position past the list is
 * clamped, and a drag that ends between items settles on the nearest one and reports it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelPickerTest {

    @Test
    public void clampsThePositionAndSettlesADragOnTheNearestItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelPicker picker = new WheelPicker(activity);
        List<String> ages = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            ages.add(String.valueOf(i));
        }
        picker.setData(ages);
        // Ten items have indices 0 to 9, so 25 is clamped to the last index, 9.
        picker.setSelectedItemPosition(25);
        assertEquals(9, picker.getSelectedItemPosition());

        picker.setSelectedItemPosition(2);
        // The width is exact and the height unspecified, so the wheel decides its own height.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With no height given, the measured height is the item height times the visible item
        // count.
        assertEquals(picker.getItemHeight() * picker.getVisibleItemCount(), picker.getMeasuredHeight());
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());

        List<Object> reported = new ArrayList<>();
        picker.setOnItemSelectedListener((p, data, position) -> reported.addAll(Arrays.asList(data, position)));
        // Drag up by 2.4 items, slowly (no fling): the wheel settles 2 items further on.
        int h = picker.getItemHeight();
        // The finger starts at the vertical middle, where the selected row is drawn.
        float y = picker.getMeasuredHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Twelve moves of 0.2 item heights, 100 ms apart, add up to 2.4 items; the release at 2000
        // ms repeats the last position, so no extra speed is added at the end.
        for (int step = 1; step <= 12; step++) {
            picker.onTouchEvent(MotionEvent.obtain(t, t + step * 100, MotionEvent.ACTION_MOVE, 100, y - step * h * 0.2f, 0));
        }
        picker.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, y - 2.4f * h, 0));
        // A second of looper time lets the settling scroll run to its end, and computeScroll then
        // applies the scroller's final offset.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        picker.computeScroll();

        // Starting at 2, a drag of 2.4 items settles 2 items on, at 4, so the listener receives
        // the item "5" at index 4.
        assertEquals(4, picker.getCurrentItemPosition());
        assertEquals(4, picker.getSelectedItemPosition());
        assertEquals(Arrays.asList("5", 4), reported);
    }
}
