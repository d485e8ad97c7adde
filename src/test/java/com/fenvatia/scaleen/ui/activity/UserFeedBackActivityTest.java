/*
 * Checks UserFeedBackActivity end to end under Robolectric. Text typed into the page's edit field
 * and sent with its button must appear as the first reply row. The FeedbackAgent must then hold
 * exactly one reply in its newest conversation.
 */
package com.fenvatia.scaleen.ui.activity;

import com.fenvatia.scaleen.AppDriver;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The feedback screen sends the user's reply into the last conversation and lists it. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedBackActivityTest {

    @Test
    public void sentReplyIsListedInTheConversation() {
        UserFeedBackActivity activity = Robolectric.setupActivity(UserFeedBackActivity.class);
        // The page is reached by position, not by id: child 0 of the container, whose children are
        // the reply ScrollView (0), the EditText (1) and the send button (2). Reordering that
        // layout breaks these casts.
        LinearLayout page = (LinearLayout) ((ViewGroup) activity.findViewById(com.fenvatia.scaleen.R.id.container)).getChildAt(0);

        ((EditText) page.getChildAt(1)).setText("The scale shows kg only");
        AppDriver.tap(page.getChildAt(2));

        LinearLayout replies = (LinearLayout) ((ScrollView) page.getChildAt(0)).getChildAt(0);
        assertEquals("The scale shows kg only", ((TextView) replies.getChildAt(0)).getText().toString());
        List<String> ids = new FeedbackAgent(activity).getAllConversationIds();
        assertEquals(1, new FeedbackAgent(activity).getReplies(ids.get(ids.size() - 1)).size());
    }
}
