/*
 * Defines how the daily report screen and its presenter talk: the view gives a Context and drops a
 * row by start time, and the presenter refreshes, deletes a row and clears itself.
 */
package com.fenvatia.scaleen.ui.rope.report;

import android.content.Context;

import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;

public class RopeReportDailyContract {
    public interface View extends PresenterHost {
        Context getContext();

        void removeData(int startTime);
    }
    public interface Presenter extends com.fenvatia.scale.ui.base.Presenter{

        void refresh();

        void clear();

        void deleteRow(RopeRowDetailBean model);

    }
}
