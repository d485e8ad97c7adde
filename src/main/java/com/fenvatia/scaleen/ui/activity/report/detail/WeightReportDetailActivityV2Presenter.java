/*
 * Turns a date number and report type into start and end date numbers, computed on the shared
 * TaskExecutor and waited for synchronously, and builds the header title from them using year,
 * month and day markers. getTitle is the entry point: it loads the range only while either bound
 * is still 0, and falls back to the history string when no range is found. checkPremiumEmail
 * chains two OkHttpManager requests, an email check and then the export, and drives the view's
 * export button and loading dialog through casts of the view.
 */
package com.fenvatia.scaleen.ui.activity.report.detail;

import android.text.TextUtils;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.task.TaskExecutor;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.query.ServerRequest;
import com.fenvatia.scaleen.ui.activity.report.data.ReportDataManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Works out the date range and title for a report type: 1 day, 2 week, 3 month, 4 year, 5 history.
 * Also runs the premium export request. The view must be a FenvatiaBaseActivity for the casts below.
 */
public class WeightReportDetailActivityV2Presenter implements BasePresenter{

    /**
     * Date numbers are ints read by ReportDataManager.toDate and produced by DateUtils2 with
     * EnumDateFormatter.DATE_NUM; a dateNum of 0 means no date was passed.
     */
    private final int dateNum;
    private final int showDetailType;
    /**
     * Both bounds stay 0 until loadDateRange fills them, and getTitle treats a pair of non-zero
     * values as already loaded.
     */
    private int startDateNum;
    private int endDateNum;
    /**
     * Key passed with each task submitted to TaskExecutor.
     */
    private int requestCode;
    private ReportDataManager reportDataManager;

    private TaskExecutor taskExecutor;

    private WeightReportDetailContract.View view;

    public WeightReportDetailActivityV2Presenter(WeightReportDetailContract.View view, int dateNum,
                                                 int showDetailType) {
        this.view = view;
        this.dateNum = dateNum;
        this.showDetailType = showDetailType;
        this.requestCode = 411;
        reportDataManager = ReportDataManager.getInstance();
        taskExecutor = TaskExecutor.getInstance();
    }

    /**
     * 根据展示类型计算起止日期.
     *
     * @return 是否得到日期范围
     */
    private boolean loadDateRange() {
        // Submits the calculation to the TaskExecutor and then blocks on future.get, so the caller
        // waits until it finishes; that is the UI thread when getTitle runs from onCreate.
        Future<Boolean> future = taskExecutor.submit(requestCode, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Types 1 to 4 need a non-zero date number, and type 5 ignores it. Type 1 uses the
                // day itself for both bounds, and any type outside 1 to 5 returns false with the
                // bounds left at 0.
                if (showDetailType == 5 || dateNum != 0) {
                    if (showDetailType == 1) {
                        startDateNum = endDateNum = dateNum;
                    } else if (showDetailType == 2) {
                        Date date = reportDataManager.toDate(dateNum);
                        // 第一天为星期一
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.setFirstDayOfWeek(Calendar.MONDAY);
                        calendar.setTime(date);
                        // Steps back to the Monday of the same week. Wednesday is DAY_OF_WEEK 4,
                        // so (4 - 2 + 7) % 7 = 2 days back; Sunday is 1, so (1 - 2 + 7) % 7 = 6
                        // days back to the Monday before it. Adding 6 below gives the Sunday that
                        // ends the week.
                        calendar.add(Calendar.DAY_OF_WEEK,
                                -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.MONDAY + 7) % 7));
                        startDateNum = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                        calendar.add(Calendar.DAY_OF_WEEK, 6);
                        endDateNum = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                    } else if (showDetailType == 3) {
                        Date date = reportDataManager.toDate(dateNum);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Clears the time of day and moves to the first of the month before the
                        // start bound is taken.
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        startDateNum = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                        // Adds the month's length minus one: a 30-day month moves from day 1 to
                        // day 30, and a 29-day February from day 1 to day 29.
                        calendar.add(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                        endDateNum = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                    } else if (showDetailType == 4) {
                        Date date = reportDataManager.toDate(dateNum);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        // Same as the month case but anchored on the first day of the year; adding
                        // 365 in a leap year or 364 otherwise lands on the year's last day.
                        calendar.set(Calendar.DAY_OF_YEAR, 1);
                        startDateNum = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                        calendar.add(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - 1);
                        endDateNum = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                    } else if (showDetailType == 5) {
                        // Type 5 takes the end bound from the record returned by server query 9
                        // and the start bound from query 22, both for the logged-in user. Any
                        // exception thrown inside call reaches future.get as an ExecutionException
                        // and yields false.
                        WeightInfo weightInfo = (WeightInfo) new ServerRequest(MainApplication.mContext,
                                9, new Object[]{UserInfoManager.getInstance().getLoginUserId()}).queryOne(WeightInfo.class);
                        WeightInfo lastWeightinfo = (WeightInfo) new ServerRequest(MainApplication.mContext,
                                22, new Object[]{UserInfoManager.getInstance().getLoginUserId()}).queryOne(WeightInfo.class);
                        endDateNum = DateUtils2.formatToInt(
                                weightInfo.getCreateTime(), EnumDateFormatter.DATE_NUM);
                        startDateNum = DateUtils2.formatToInt(lastWeightinfo.getCreateTime(),
                                EnumDateFormatter.DATE_NUM);
                    } else {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });

        // An interrupted wait and a calculation that threw both count as no range, which getTitle
        // turns into the history title.
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            return false;
        }
    }

    private void exportData() {
        // Sends the current time in whole seconds and the user id as string parameters.
        String[] param = {System.currentTimeMillis() / 1000 + "", UserInfoManager.getInstance().getCurrentUser().getUserId() + ""};
        OkHttpManager.getInstance().request(608, new ResultCallback() {
            @Override
            protected void onResponse(Object flag, HttpResponse2 response) {
                ((FenvatiaBaseActivity)view).hideLoadDialog();
                if (response.getResponseCode() == ResponseCode.Succeed
                        && response.getResultCode() == 0) {
                    Toast.makeText((FenvatiaBaseActivity)view, "Export Data Success", Toast.LENGTH_SHORT).show();
                    StatisticsUtil.onEvent("c_briefreport_export_succ");
                }
            }
        }, 1308, param);
    }

    public void checkPremiumEmail() {
        // Disables export and shows the dialog before the request; the button is turned back on
        // when a response arrives.
        view.enableTvExportData(false);
        ((FenvatiaBaseActivity)view).showLoadDialog(false);
        OkHttpManager.getInstance().request(609, new ResultCallback() {
            @Override
            protected void onResponse(Object flag, HttpResponse2 response) {
                view.enableTvExportData(true);
                if (response.getResponseCode() == ResponseCode.Succeed &&
                        response.getResultCode() == 0) {
                    // Parses {"data": {"premiumEmail": ...}}. A non-empty email starts the export
                    // with the dialog still up, and an empty one hides the dialog and opens email
                    // verification. A missing key, a null message or a parse error only hides the
                    // dialog.
                    try {
                        String result = response.getMessage();
                        if (result == null) {
                            ((FenvatiaBaseActivity) view).hideLoadDialog();
                            return;
                        }
                        JSONObject emailObj = new JSONObject(result);
                        emailObj = emailObj.getJSONObject("data");
                        if (emailObj.has("premiumEmail")) {
                            String email = emailObj.optString("premiumEmail");
                            if (!TextUtils.isEmpty(email)) {
                                exportData();
                            } else {
                                ((FenvatiaBaseActivity) view).hideLoadDialog();
                                view.toPayVerifyEmailActivity();
                            }
                        } else {
                            ((FenvatiaBaseActivity)view).hideLoadDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((FenvatiaBaseActivity) view).hideLoadDialog();
                    }
                } else {
                    ((FenvatiaBaseActivity) view).hideLoadDialog();
                }
            }

            @Override
            protected void onFailure(IOException e) {
                ((FenvatiaBaseActivity) view).hideLoadDialog();
            }
        }, 1309, null);
    }

    public String getTitle() {
        // Non-zero bounds skip the reload; otherwise loadDateRange runs, and a false result means
        // the history title. Types 1, 3 and 4 format dateNum itself, while type 2 uses the
        // computed bounds.
        if ((endDateNum != 0 && startDateNum != 0) || loadDateRange()) {
            if (showDetailType == 1) {
                return formatDate(reportDataManager.toDate(dateNum), true);
            } else if (showDetailType == 2) {
                Date endDate = reportDataManager.toDate(endDateNum);
                Date startDate = reportDataManager.toDayDate(startDateNum);
                // Joins the end date with its year, a dash, and the start date without a year,
                // read through toDayDate.
                return formatDate(endDate, true) + "-" + formatDate(startDate, false);
            } else if (showDetailType == 3) {
                // Year and month only: the year with its marker, then the month number with its
                // marker.
                return formatDateFields(reportDataManager.toDate(dateNum), true, true, false);
            } else if (showDetailType == 4) {
                return formatDateFields(reportDataManager.toDate(dateNum), true, false, false);
            } else if (showDetailType == 5) {
                return CommonUtils.getString(R.string.weight_report_detail_history);
            }
        } else {
            // 历史体重
            return CommonUtils.getString(R.string.weight_report_detail_history);
        }
        return "";
    }

    private String formatDate(Date date, boolean showYear) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        StringBuilder builder = new StringBuilder();
        if (showYear == true) {
            // Calendar.MONTH counts from 0, hence the +1, so January reads as 1; the day of the
            // month and its marker come last.
            builder.append(calendar.get(Calendar.YEAR)).append("年");
        }
        return builder.append(calendar.get(Calendar.MONTH) + 1).append("月")
                .append(calendar.get(Calendar.DATE)).append("日").toString();
    }

    /**
     * Each flag appends one field with its marker, in year, month, day order; with all three flags
     * false the result is empty.
     */
    private String formatDateFields(Date date, boolean showYear, boolean showMonth, boolean showDaye) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        StringBuilder builder = new StringBuilder();
        if (showYear == true) {
            builder.append(calendar.get(Calendar.YEAR)).append("年");
        }
        if (showMonth == true) {
            builder.append(calendar.get(Calendar.MONTH) + 1).append("月");
        }
        if (showDaye == true) {
            builder.append(calendar.get(Calendar.DATE)).append("日");
        }
        return builder.toString();
    }
}
