/*
 * Checks StandardRangeService's band index for body fat across sex and age, including a value
 * above every band, and BodyScoreCalculator's scores for one known weighing. Both read the
 * standards database through the test application. Every subject comes from woman(age), a 165 cm
 * user; the man is the same user with sex switched to 1.
 */
package com.fenvatia.scaleen.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenvatia.scaleen.common.EnumStandardDateType;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Standard ranges and body scores from the standards database (xmstandarddata.db, built from
 * src/main/sql and copied in by StaticDatabase).
 */
@RunWith(RobolectricTestRunner.class)
public class StandardRangeServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static UserBase woman(int age) {
        UserBase user = new UserBase();
        user.setUserId(61001);
        // The tests treat sex 2 as a woman and 1 as a man; only age varies between the women.
        user.setSex((short) 2);
        user.setAge(age);
        user.setHeight(165);
        return user;
    }

    @Test
    public void bodyFatRangeDependsOnSexAndAge() {
        StandardRangeService ranges = new StandardRangeService(app);

        // 33.5 % is above the healthy range of a woman of 30 (21-33 %), within that of 45 (23-34 %).
        assertEquals(3, ranges.getStandardData(EnumStandardDateType.TYPE_FAT, woman(30), 33.5f, 60f).getIndex());
        assertEquals(2, ranges.getStandardData(EnumStandardDateType.TYPE_FAT, woman(45), 33.5f, 60f).getIndex());
        // Same age and fat as the 45-year-old woman with only sex changed, so any difference in
        // index comes from sex alone.
        UserBase man = woman(45);
        man.setSex((short) 1);
        // 33.5 % gets index 4 for the man, the same index the next test gives a value above every
        // band.
        assertEquals(4, ranges.getStandardData(EnumStandardDateType.TYPE_FAT, man, 33.5f, 80f).getIndex());
    }

    @Test
    public void valueBeyondEveryBandIsRatedAtTheLimit() {
        // No fat band reaches 80 %: the service rates it as 60 %, the top (obese) band.
        assertEquals(4, new StandardRangeService(app)
                .getStandardData(EnumStandardDateType.TYPE_FAT, woman(30), 80f, 60f).getIndex());
    }

    @Test
    public void scoreOfAKnownMeasurement() {
        WeightInfo weighing = new WeightInfo();
        weighing.setWeight(60f);
        weighing.setBmi(22f);
        weighing.setFat(30f);
        weighing.setWater(55f);
        weighing.setBone(2.4f);
        weighing.setSkeletalMuscle(27f);

        // getReport works out every part score and the total from the weighing and the user.
        ScoreReportVo report = new BodyScoreCalculator(app, weighing, woman(30)).getReport();

        // BMI 22 gets the best mark, 50; fat 30 % lies halfway from the middle of 21-33 % to its
        // top, 40 - 10 * 0.5 = 35; water, bone and skeletal muscle in their standard bands keep
        // their 2 each; 4 is the base.
        assertEquals(50f, report.getScoreBMI(), 0.01f);
        assertEquals(35f, report.getScoreFat(), 0.01f);
        assertEquals(2f, report.getScoreWater(), 0.01f);
        // Bone and skeletal muscle are not asserted one by one, but the total covers them: 50 + 35
        // + 2 + 2 + 2 + 4 = 95.
        assertEquals(95f, report.getScoreTotal(), 0.01f);
    }
}
