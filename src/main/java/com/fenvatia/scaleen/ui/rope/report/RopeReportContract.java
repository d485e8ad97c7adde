/*
 * Declares both sides of the rope report screen: the view is told which type to show through
 * change, and the presenter supplies daily and period lists, one daily bean, the current type, row
 * deletion and cleanup.
 */
package com.fenvatia.scaleen.ui.rope.report;

import android.content.Context;

import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.ui.rope.bean.RopeDailyBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;

import java.util.List;

public class RopeReportContract {
    public interface View  extends PresenterHost {
        void change(int type);

        Context getContext();

    }
    public interface Presenter extends com.fenvatia.scale.ui.base.Presenter{

        List<RopeDailyBean> getDailyModels();

        List<RopeDailyBean> getPeriodModels();

        void refresh();

        int getType();

        void deleteRow(RopeRowDetailBean model);

        void setType(int type);

        void clear();

        RopeDailyBean getDailyBean();
    }
}
