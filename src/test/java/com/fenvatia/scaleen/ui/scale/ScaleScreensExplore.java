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

    static androidx.recyclerview.widget.RecyclerView findRecycler(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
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
        ScaleUser.bluetoothOn();
        com.fenvatia.stub.ble.StubScale scale = new com.fenvatia.stub.ble.StubScale(org.robolectric.RuntimeEnvironment.getApplication(), "C0:11:22:33:44:55");
        Activity main = ScaleUser.openMain(app);
        scale.advertise();
        app.idle(1500);
        scale.weigh(70.25f, 480, 22.5f);
        app.follow(4000).finish();
        app.idle(1000);
        AppDriver.shot(main, new File("target/scale/00-main.png"));
        close(app, route(app, main, R.id.ll_fat, "fat detail"));
        close(app, route(app, main, R.id.iv_avator, "avatar"));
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
                close(app, route(app, main, R.id.tab_me_layout, "me tab"));
        AppDriver.shot(main, new File("target/scale/00-me.png"));
        close(app, route(app, main, R.id.userinfo_layout, "edit me"));
        ViewGroup items = main.findViewById(R.id.setting_normal_itemlist);
        try {
            app.click(items.getChildAt(2).findViewById(R.id.setting_item_layout));
            Activity list = app.follow(2000);
            app.idle(1500);
            androidx.recyclerview.widget.RecyclerView rv = findRecycler(list.getWindow().getDecorView());
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            System.out.println("BINDLIST " + ScaleUser.texts(rv).replace('\n', '|'));
            app.click(rv.getChildAt(0));
            Activity bind = app.follow(2000);
            System.out.println("BIND OPENED " + bind);
            app.idle(3000);
            AppDriver.shot(bind, new File("target/scale/b1-" + bind.getClass().getSimpleName() + ".png"));
            System.out.println("BIND weigh " + scale.weigh(70.5f, 480, 22.4f));
            for (Activity a = app.follow(5000); a != null; a = app.follow(5000)) {
                System.out.println("BIND OPENED " + a.getClass().getName());
                app.idle(2000);
                AppDriver.shot(a, new File("target/scale/b2-" + a.getClass().getSimpleName() + ".png"));
            }
            AppDriver.shot(app.current(), new File("target/scale/b3-" + app.current().getClass().getSimpleName() + ".png"));
            System.out.println("BIND devices " + ScaleUser.texts(app.current().getWindow().getDecorView()).replace('\n', '|'));
            app.click(app.current().findViewById(R.id.goto_bind_btn));
            app.idle(1000);
            AppDriver.shot(app.current(), new File("target/scale/b4-page2.png"));
            System.out.println("PAGE2 texts " + ScaleUser.texts(app.current().getWindow().getDecorView()).replace('\n', '|'));
            app.click(app.current().findViewById(R.id.finish_btn));
            app.idle(1500);
            Activity set2 = route(app, main, R.id.iv_setting, "scale settings after bind");
            androidx.recyclerview.widget.RecyclerView drv = findRecycler(set2.getWindow().getDecorView());
            System.out.println("DEVROWS " + (drv == null ? "none" : drv.getAdapter().getItemCount()));
            drv.measure(0, 0);
            drv.layout(0, 0, 1000, 2000);
            app.click(drv.getChildAt(0));
            Activity info = app.follow(2000);
            System.out.println("INFO OPENED " + info);
            app.idle(1500);
            AppDriver.shot(info, new File("target/scale/i0-" + info.getClass().getSimpleName() + ".png"));
            close(app, route(app, info, R.id.my_device_name_layout, "rename"));
            close(app, route(app, info, R.id.my_device_set_alert, "clock"));
            close(app, route(app, info, R.id.my_device_upgrade, "fota"));
            close(app, route(app, info, R.id.my_device_resetwifi, "wifi"));
            close(app, route(app, info, R.id.my_device_unbind, "unbind"));
            for (Activity a = app.follow(3000); a != null; a = app.follow(3000)) {
                System.out.println("NEXT OPENED " + a.getClass().getName());
                app.idle(2000);
                AppDriver.shot(a, new File("target/scale/n-" + a.getClass().getSimpleName() + ".png"));
                System.out.println("NEXT texts " + ScaleUser.texts(a.getWindow().getDecorView()).replace('\n', '|'));
            }
        } catch (Throwable t) {
            System.out.println("BIND CRASH");
            t.printStackTrace(System.out);
        }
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
