/*
 * A Robolectric test of the message confirm dialog, shown on a bare Activity under a plain
 * Application so no app startup runs. It checks the message text and that the left button's label
 * is shown with a space on each side. It checks that the other button uses the btnConfirmNo
 * string, and that tapping the confirm view reports BUTTON_POSITIVE to the listener exactly once.
 */
package com.fenvatia.scaleen.ui.dialog;

import com.fenvatia.scaleen.AppDriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialog shows its message and buttons and reports a tap on its confirm button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageConfirmDialogTest {

    @Test
    public void showsMessageAndButtonsAndCallsBackOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        MessageConfirmDialog dialog = new MessageConfirmDialog(activity, "Delete this record?");
        // The listener records its which argument; collecting into a list exposes a second call as
        // a size above one.
        dialog.setLeftButton("Delete", (d, which) -> clicks.add(which));
        dialog.show();

        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.txtDlgShowMsg);
        TextView confirm = dialog.findViewById(R.id.txtDlgBtnYes);
        TextView cancel = dialog.findViewById(R.id.txtDlgBtnNo);
        assertEquals("Delete this record?", message.getText().toString());
        assertEquals(" Delete ", confirm.getText().toString());
        assertEquals(activity.getString(R.string.btnConfirmNo), cancel.getText().toString());

        // The main looper is idled before the tap so that work the dialog queued when shown has
        // run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        AppDriver.tap(confirm);
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
    }
}
