/*
 * Pairs the device-choice screen's view and presenter: the presenter loads devices and submits the
 * choice, while the view shows devices, loading, messages and the Next state that the adapter
 * drives.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.device;

import android.content.Context;

import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;

import java.util.ArrayList;
import java.util.List;

public class RegDevicesContract {
    public interface DevicesView extends PresenterHost {

        /**
         * Receives the adapter's current list of checked real devices; the view enables Next.
         */
        void setSelectedDevices(List<MainDevicesBean> devices);

        void showDevices(List<MainDevicesBean> beans);

        void showLoading();

        void hideLoading();

        void enableNext();

        void disableNext();

        void showMsg(String msg);

        Context getContext();
    }

    public interface Presenter extends com.fenvatia.scale.ui.base.Presenter {

        /**
         * Only beans whose select flag is set are used.
         */
        void submitSelection(ArrayList<MainDevicesBean> devices);

        void loadDevices();

        void clear();
    }

}
