package com.fenvatia.scaleen.ui.scale;

import android.app.Activity;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.stub.ble.StubScale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScaleWeighExplore {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void weigh() throws Exception {
        AppDriver app = new AppDriver();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ScaleUser.signUp(app, "wei@mail.example");
        ScaleUser.bluetoothOn();
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "C0:11:22:33:44:55");
        Activity main = ScaleUser.openMain(app);
        app.idle(1000);
        scale.advertise();
        app.idle(2000);
        System.out.println("CONNECTED " + scale.isConnected() + " notifying " + scale.isNotifying() + " user " + scale.getSelectedUser());
        AppDriver.shot(main, new File("target/scale/w1-connected.png"));
        System.out.println("WEIGH " + scale.weigh(70.25f, 480, 22.5f));
        app.idle(3000);
        AppDriver.shot(main, new File("target/scale/w2-weighed.png"));
        System.out.println("HEAD " + ((android.widget.TextView) main.findViewById(com.fenvatia.scaleen.R.id.tv_weight_value)).getText()
            + " latest " + new com.fenvatia.scaleen.service.WeightBaseService(main).getLatestWeightChart(com.fenvatia.scaleen.common.UserInfoManager.getInstance().getCurrentUserInfo().getUserId())
 + " charts " + new com.fenvatia.scaleen.logic.db.MeasureRecordDbManager(main, 16, new Object[]{com.fenvatia.scaleen.common.UserInfoManager.getInstance().getCurrentUserInfo().getUserId()}).listAll(com.fenvatia.scaleen.logic.bean.WeightChart.class)
            + " info " + new com.fenvatia.scaleen.service.WeightBaseService(main).getLatestWeightInfo(com.fenvatia.scaleen.common.UserInfoManager.getInstance().getCurrentUserInfo().getUserId()));
        try {
            com.j256.ormlite.dao.Dao dao = com.fenvatia.scale.logic.db.DbManager.getInstance(main).getDao2(com.fenvatia.scaleen.logic.bean.WeightChart.class);
            com.j256.ormlite.stmt.QueryBuilder qb = dao.queryBuilder();
            qb.where().eq("c_01", com.fenvatia.scaleen.common.UserInfoManager.getInstance().getCurrentUserInfo().getUserId());
            qb.limit(1L).orderBy("c_14", false);
            System.out.println("PROBE " + qb.prepareStatementString() + " -> " + dao.queryForFirst(qb.prepare()));
        } catch (Throwable t) {
            System.out.println("PROBE failed");
            t.printStackTrace(System.out);
        }
        for (Activity a = app.follow(3000); a != null; a = app.follow(3000)) {
            System.out.println("OPENED " + a.getClass().getName());
            app.idle(1000);
            AppDriver.shot(a, new File("target/scale/w3-" + a.getClass().getSimpleName() + ".png"));
            a.finish();
            app.idle(500);
            System.out.println("HEAD " + ((android.widget.TextView) main.findViewById(com.fenvatia.scaleen.R.id.tv_weight_value)).getText());
        }
        System.out.println("SERVER " + AppDriver.server);
    }
}
