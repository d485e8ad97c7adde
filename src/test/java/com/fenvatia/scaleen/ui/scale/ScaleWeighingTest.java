package com.fenvatia.scaleen.ui.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.scale.report.UserReportCurveActivity;
import com.fenvatia.scaleen.ui.scale.report.detail.WeightHistoryActivity;
import com.fenvatia.stub.ble.StubScale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The home's weighing: the stand-in scale is found and connected, a measurement arrives, the
 * result screen shows its score and body values, the weight is stored on the server for the
 * member, the home shows it and the report's history lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleWeighingTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private final AppDriver app = new AppDriver();

    @After
    public void signOut() {
        ScaleUser.signOut(app);
    }

    @Test
    public void aWeightFromTheScaleReachesTheResultTheHomeAndTheHistory() {
        UserBase user = ScaleUser.signUp(app, "weigh@mail.example");
        ScaleUser.bluetoothOn();
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "C0:11:22:33:44:55");
        Activity main = ScaleUser.openMain(app);
        scale.advertise();
        app.idle(1500);
        assertTrue(scale.isNotifying());

        assertTrue(scale.weigh(70.25f, 480, 22.5f));
        Activity result = app.follow(5000);
        assertEquals("BodyScoreActivity", result.getClass().getSimpleName());
        String shown = ScaleUser.texts(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("22.5%") && shown.contains("22.9"));
        assertEquals(Arrays.asList(70.25f), AppDriver.server.weightsOf(user.getUserId()));

        result.finish();
        app.idle(500);
        assertEquals("70.3", ((TextView) main.findViewById(R.id.tv_weight_value)).getText().toString());

        app.click(main.findViewById(R.id.ll_report));
        Activity curve = app.follow(2000);
        assertTrue(curve instanceof UserReportCurveActivity);
        app.idle(1000);
        app.click(R.id.fl_more);
        Activity history = app.follow(2000);
        assertTrue(history instanceof WeightHistoryActivity);
        app.idle(1500);
        String listed = ScaleUser.texts(history.findViewById(R.id.weight_report_detail_list));
        assertTrue(listed, listed.contains("70.3"));
    }
}
