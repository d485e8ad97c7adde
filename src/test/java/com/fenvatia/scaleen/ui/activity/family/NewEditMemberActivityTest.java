package com.fenvatia.scaleen.ui.activity.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing the current member: a new name saved with Done is stored for that member. */
@RunWith(RobolectricTestRunner.class)
public class NewEditMemberActivityTest {

    @Test
    public void doneSavesTheNewName() {
        UserBase member = new UserBase();
        member.setUserId(7001);
        member.setRealName("Cara");
        member.setHeight(160);
        member.setAge(30);
        member.setBirthday(Integer.parseInt((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30) + "0101"));
        member.setSex((short) 2);
        ScaleDataDbManager db = new ScaleDataDbManager(RuntimeEnvironment.getApplication());
        db.insert(member);
        UserInfoManager.getInstance().saveUserSettings(7001, 7001, "cara@mail.example", "Cara", 1);
        UserInfoManager.getInstance().setCurrentUser(null);

        NewEditMemberActivity activity = Robolectric.setupActivity(NewEditMemberActivity.class);
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("Cara", name.getText().toString());
        name.setText("Carla");
        activity.findViewById(R.id.member_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        UserBase stored = new ScaleDataDbManager(RuntimeEnvironment.getApplication(), 1, new Object[]{7001})
                .findSingle(UserBase.class);
        assertEquals("Carla", stored.getRealName());
        assertEquals(160, stored.getHeight());
    }
}
