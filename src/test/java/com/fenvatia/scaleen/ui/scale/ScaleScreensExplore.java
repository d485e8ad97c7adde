package com.fenvatia.scaleen.ui.scale;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.UserBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScaleScreensExplore {

    static int n;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    static Activity route(AppDriver app, Activity from, int id, String name) {
        try {
            View v = from.findViewById(id);
            if (v == null) {
                System.out.println("ROUTE " + name + ": no view");
                return null;
            }
            app.click(v);
            Activity a = app.follow(2000);
            System.out.println("ROUTE " + name + ": " + (a == null ? "nothing opened" : "OPENED " + a.getClass().getName()));
            if (a != null) {
                app.idle(1000);
                AppDriver.shot(a, new File("target/scale", String.format("%02d-%s.png", ++n, a.getClass().getSimpleName())));
                if (System.getProperty("dump", "").contains(a.getClass().getSimpleName())) {
                    dump(a.getWindow().getDecorView(), "");
                }
            }
            return a;
        } catch (Throwable t) {
            System.out.println("ROUTE " + name + ": CRASH");
            t.printStackTrace(System.out);
            return null;
        }
    }

    static void dump(View v, String indent) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " " + id + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v.getBackground() instanceof android.graphics.drawable.ColorDrawable ? " bg=" + Integer.toHexString(((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor()) : ""));
        if (v instanceof ViewGroup && indent.length() < 16) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    static void close(AppDriver app, Activity a) {
        if (a != null) {
            a.finish();
            app.idle(200);
        }
    }

    @Test
    public void explore() throws Exception {
        AppDriver app = new AppDriver();
        UserBase user = ScaleUser.signUp(app, "sam@mail.example");
        System.out.println("USER " + user.getUserId() + " " + user.getHeight() + " " + user.getRealName());
        Activity main = ScaleUser.openMain(app);
        app.idle(2000);
        AppDriver.shot(main, new File("target/scale/00-main.png"));

        Activity s = route(app, main, R.id.iv_setting, "home setting");
        if (s != null) {
            close(app, route(app, s, R.id.ll_unit, "unit"));
            Activity f = route(app, s, R.id.ll_family, "family");
            if (f != null) {
                close(app, route(app, f, R.id.ll_add_visitor_user, "add member"));
                close(app, f);
            }
            close(app, route(app, s, R.id.ll_weight_reminder, "alert"));
            close(app, s);
        }
        close(app, route(app, main, R.id.iv_message, "wifi messages"));
        Activity r = route(app, main, R.id.ll_report, "report");
        if (r != null) {
            close(app, r);
        }
        close(app, route(app, main, R.id.ll_content, "target"));
        close(app, route(app, main, R.id.ll_curr_weight, "score"));
        close(app, route(app, main, R.id.ll_bmi, "bmi detail"));
        close(app, route(app, main, R.id.cl_body_babymode, "baby"));
        close(app, route(app, main, R.id.tab_me_layout, "me tab"));
        AppDriver.shot(main, new File("target/scale/00-me.png"));
        close(app, route(app, main, R.id.userinfo_layout, "edit me"));
        ViewGroup items = main.findViewById(R.id.setting_normal_itemlist);
        for (int i = 0; items != null && i < items.getChildCount(); i++) {
            View item = items.getChildAt(i).findViewById(R.id.setting_item_layout);
            try {
                app.click(item);
                Activity a = app.follow(2000);
                System.out.println("ROUTE settings row " + i + ": " + (a == null ? "nothing" : "OPENED " + a.getClass().getName()));
                if (a != null) {
                    AppDriver.shot(a, new File("target/scale", String.format("%02d-%s.png", ++n, a.getClass().getSimpleName())));
                }
                close(app, a);
            } catch (Throwable t) {
                System.out.println("ROUTE settings row " + i + ": CRASH");
                t.printStackTrace(System.out);
            }
        }
    }
}
