/*
 * Sets the order of the two home tabs, scale and rope, from the first saved device: a device type
 * of 3 puts rope first, and anything else puts scale first. Each call creates new fragment
 * instances. Each tab's type field records its position, 0 or 1.
 */
package com.fenvatia.scaleen.ui.activity.main.home;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.db.ScalePrefs;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;
import com.fenvatia.scaleen.ui.rope.home.RopeHomeFragment;
import com.fenvatia.scaleen.ui.scale.home.ScaleHomeFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeTabs {

    /**
     * A null or empty device list keeps the default order. Example: a first device of type 3 gives
     * [rope, scale], while type 1 or 2 gives [scale, rope].
     */
    public static List<HomeTab> buildTabs(Context context){
        List<MainDevicesBean> deviceList = ScalePrefs.getSelectDevices();
        boolean shouldSwitch = false;
        if(deviceList != null && deviceList.size() > 0){
            MainDevicesBean defaultDevice = deviceList.get(0);
            if(defaultDevice.getDeviceType() != 1 && defaultDevice.getDeviceType() == 3){
                shouldSwitch = true;
            }
        }

        List<HomeTab> tabs = new ArrayList<>();
        if(!shouldSwitch){
            HomeTab scale = new HomeTab(0,context.getString(R.string.home_device_scale),new ScaleHomeFragment());
            HomeTab rope = new HomeTab(1,context.getString(R.string.rope_device),new RopeHomeFragment());
            tabs.add(scale);
            tabs.add(rope);
        }else if(shouldSwitch){
            HomeTab rope = new HomeTab(0,context.getString(R.string.rope_device),new RopeHomeFragment());
            HomeTab scale = new HomeTab(1,context.getString(R.string.home_device_scale),new ScaleHomeFragment());
            tabs.add(rope);
            tabs.add(scale);
        }
        return tabs;
    }


    /**
     * Holds a tab's position, title and page fragment; HomeFragment reads the title and the
     * fragment.
     */
    public static class HomeTab{
        private int type;
        private String title;
        private Fragment fragment;

        public HomeTab(int type, String title, Fragment fragment) {
            this.type = type;
            this.title = title;
            this.fragment = fragment;
        }

        public int getType() {
            return type;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }
    }

}
