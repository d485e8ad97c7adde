/*
 * Checks StandardRangeService's body-fat rating for one value across sexes and ages. fatRange
 * builds a member and reads the name of the range that comes back.
 */
package com.fenvatia.scaleen.ui.scale;

import static org.junit.Assert.assertEquals;

import com.fenvatia.scaleen.common.EnumStandardDateType;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.StandardRangeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The standard range body detail shows for a value is looked up by the member's sex and age:
 * the same 22.5 % body fat is high for a man of 34, healthy for a man of 65 and for a woman of 34.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyStandardRangeTest {

    /**
     * Height 170 and weight 70 are fixed, so only the sex code and the age differ between calls.
     */
    private static String fatRange(int sex, int age) {
        UserBase member = new UserBase();
        member.setSex((short) sex);
        member.setAge(age);
        member.setHeight(170);
        return new StandardRangeService(RuntimeEnvironment.getApplication())
                .getStandardData(EnumStandardDateType.TYPE_FAT, member, 22.5f, 70f).name;
    }

    @Test
    public void theSameBodyFatIsRatedBySexAndAge() {
        // Only age changes from the first call to the second, and only sex from the first call to
        // the third.
        assertEquals("High", fatRange(1, 34));
        assertEquals("Normal", fatRange(1, 65));
        assertEquals("Normal", fatRange(2, 34));
    }
}
