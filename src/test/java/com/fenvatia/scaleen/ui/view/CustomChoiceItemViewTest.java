/*
 * Builds CustomChoiceItemView from an attribute set inside a Robolectric activity and checks that
 * the text, colour and divider attributes reach its child views, then measures, lays out and draws
 * it into a bitmap.
 */
package com.fenvatia.scaleen.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The choice row applies the text, colour and divider that its XML attributes give, and draws. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomChoiceItemViewTest {

    @Test
    public void appliesItsAttributesAndDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "Monday")
                .addAttribute(R.attr.cChText_color, "#FFE53935")
                .addAttribute(R.attr.showDivider, "true")
                .build();
        CustomChoiceItemView view = new CustomChoiceItemView(activity, attrs);

        TextView name = view.findViewById(R.id.cycle_rings_name_tv);
        assertEquals("Monday", name.getText().toString());
        // The attribute string #FFE53935 is read as the ARGB int 0xFFE53935.
        assertEquals(0xFFE53935, name.getCurrentTextColor());
        // With showDivider true, the view shows cycle_rings_divide2 and hides cycle_rings__divide.
        assertEquals(View.VISIBLE, view.findViewById(R.id.cycle_rings_divide2).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.cycle_rings__divide).getVisibility());

        // The width is fixed at 400 pixels and the height is left unspecified, so the view picks
        // its own height.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max keeps the bitmap at least one pixel tall, since Bitmap.createBitmap throws for
        // a height of zero.
        view.draw(new Canvas(Bitmap.createBitmap(400, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
        assertEquals(400, view.getWidth());
    }
}
