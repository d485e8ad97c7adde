/*
 * The report screen implements this interface. ReportPresenter reaches the screen only through
 * these calls, so anything the presenter needs from the screen, its Context included, must be on
 * this interface.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;

import java.util.Date;

/**
 * The band report screen as its presenter drives it: title bar, date bar, the list and its
 * pull-to-refresh, the loading view, the calendar.
 */
public interface ReportView {

    Context getContext();

    void setTitle(String title);

    void setTitleBackgroundColor(int color);

    void setTitleViewBg(int color);

    void setStatusBarColor(int color);

    void setDate(String date);

    void setRightButton(int resId, View.OnClickListener clickListener);

    void setRightSecondButton(int resId, View.OnClickListener clickListener);

    void setAdapter(RecyclerView.Adapter adapter);

    void setRecyclerViewMode(PullToRefreshBase.Mode mode);

    /**
     * ReportPresenter calls this after every server answer, whether the request succeeded or
     * failed.
     */
    void setRefreshComplete();

    void showLoadingView(View loadingView);

    void removeLoadingView(View loadingView);

    void showCalenderDialog(Date date);
}
