/*
 * Tests NewEditMemberActivity editing a stored member while offline. The helper inserts the member
 * row through ScaleDataDbManager and saves the same id as the user settings. It then clears the
 * current user and the active network, and only then starts the activity. Each test changes the
 * name, taps member_finish and idles the main looper, so work posted there runs before the row is
 * read back by id.
 */
package com.fenvatia.scaleen.ui.activity.family;

import com.fenvatia.scaleen.AppDriver;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Editing the current member offline (the visitor): a new name saved with Done is stored. */
@RunWith(RobolectricTestRunner.class)
public class NewEditMemberActivityTest {

    private static final int VISITOR = 88888888;

    @After
    public void forgetMember() {
        // The current user lives in a singleton that outlives the test; clearing it keeps the next
        // test from starting with Cara selected.
        UserInfoManager.getInstance().setCurrentUser(null);
    }

    /** Opens the edit screen, with no network, for Cara: the stored visitor, 30, born on birthday. */
    private NewEditMemberActivity editCaraOffline(int birthday) {
        UserBase member = new UserBase();
        member.setUserId(VISITOR);
        member.setRealName("Cara");
        member.setHeight(160);
        member.setAge(30);
        member.setBirthday(birthday);
        member.setSex((short) 2);
        new ScaleDataDbManager(RuntimeEnvironment.getApplication()).insert(member);
        UserInfoManager.getInstance().saveUserSettings(VISITOR, VISITOR, "", "Cara", 1);
        // Left null, so the screen starts with no current UserBase cached and has only the saved
        // settings and the database row to go on.
        UserInfoManager.getInstance().setCurrentUser(null);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection, which is what
        // makes this edit an offline one.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return Robolectric.setupActivity(NewEditMemberActivity.class);
    }

    @Test
    public void doneSavesTheNewName() {
        // The birthday is an int of the form yyyyMMdd: the year 30 back followed by 0101, matching
        // the age of 30 the helper stores.
        NewEditMemberActivity activity = editCaraOffline(Integer.parseInt((Calendar.getInstance().get(Calendar.YEAR) - 30) + "0101"));
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("Cara", name.getText().toString());
        name.setText("Carla");
        AppDriver.tap(activity.findViewById(R.id.member_finish));
        shadowOf(Looper.getMainLooper()).idle();

        UserBase stored = new ScaleDataDbManager(RuntimeEnvironment.getApplication(), 1, new Object[]{VISITOR})
                .findSingle(UserBase.class);
        assertEquals("Carla", stored.getRealName());
        assertEquals(160, stored.getHeight());
    }

    @Test
    public void doneWithTheAgeUnchangedKeepsTheBirthday() {
        ScaleDataDbManager visitorRows = new ScaleDataDbManager(RuntimeEnvironment.getApplication(), 1, new Object[]{VISITOR});
        // Deleted first so findSingle sees only this test's row; doneSavesTheNewName inserts under
        // the same id and leaves its row behind.
        visitorRows.deleteAllOf(UserBase.class);
        // A mid-June birthday could differ from one rebuilt from the age of 30 alone, so this
        // checks that the stored value is kept when only the name changes.
        int birthday = Integer.parseInt((Calendar.getInstance().get(Calendar.YEAR) - 30) + "0615");
        try {
            NewEditMemberActivity activity = editCaraOffline(birthday);
            ((EditText) activity.findViewById(R.id.et_name)).setText("Carla");
            AppDriver.tap(activity.findViewById(R.id.member_finish));
            shadowOf(Looper.getMainLooper()).idle();

            UserBase stored = visitorRows.findSingle(UserBase.class);
            assertEquals("Carla", stored.getRealName());
            assertEquals(birthday, stored.getBirthday());
        } finally {
            // The finally block removes the row even when an assertion fails, so later tests never
            // find it.
            visitorRows.deleteAllOf(UserBase.class);
        }
    }
}
