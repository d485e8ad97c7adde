/*
 * Loads weight records for a day, week, month, year or server-given range, turns them into list
 * rows grouped by day, and pages further records in on demand for WeightReportDetailContract.View.
 * loadData resolves the date range on the executor, fetches a first page of up to 20 records and
 * hands it to the view with loadMoreCallback. Each later page starts from the create time of the
 * last loaded record, runs on the executor, and returns to the main thread via ActivityStack.
 * groupCache, loadedCount and lastCreateTime are shared by both paths, so a day split across pages
 * gets one date header.
 */
package com.fenvatia.scaleen.ui.activity.report.detail;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.util.SparseArray;

import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.executor.TaskExecutor;
import com.fenvatia.scaleen.common.view.loadmore.LoadMoreHelper;
import com.fenvatia.scaleen.data.WeightTipProvider;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.query.ServerRequest;
import com.fenvatia.scaleen.logic.report.sync.ReportCacheManager;
import com.fenvatia.scaleen.ui.activity.report.data.ReportDataManager;
import com.fenvatia.scale.ui.ActivityStack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

public class WeightReportDetailFragmentV2Presenter implements BasePresenter {
    /**
     * Executor task category, also passed to the record count queries; fixed in the constructor.
     */
    private int bizType;
    private WeightTipProvider calculator;
    /**
     * Date number of the day the report is about; 0 means no day was given, which resolveDateRange
     * accepts only in mode 5.
     */
    private int dateOffset;
    private String failMessage;
    // records already shown, grouped by their day number
    private SparseArray<List<WeightInfo>> groupCache;
    /**
     * Cursor for load-more: the create time of the last record in the newest page; while it is
     * null, load-more does nothing.
     */
    private Date lastCreateTime;
    private LoadMoreHelper.OnLoadMoreListener loadMoreCallback;
    /**
     * Report span as resolveDateRange reads it: 1 a single day, 2 a Monday-to-Sunday week, 3 a
     * month, 4 a year, 5 a range taken from two server queries.
     */
    private int mode;
    private TaskExecutor executor = null;
    private WeightReportDetailContract.View view = null;
    private ReportDataManager dataRepo = null;
    private UserBase user = null;
    /**
     * Inclusive range as date numbers; 0 means unresolved, and loadData only proceeds when both
     * are non-zero.
     */
    private int startDate = 0;
    private int endDate = 0;
    /**
     * totalCount comes from the data manager's count for the range; loadedCount sums the sizes of
     * the pages received, and hasMore compares the two.
     */
    private int totalCount = 0;
    private int loadedCount = 0;
    private final int pageSize = 20;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // After this, buildItems treats every record as the first of its day without grouping it,
        // and deleteRecord skips the view update, since both check for a null cache.
        this.groupCache.clear();
        this.groupCache = null;
    }

    private boolean hasMore() {
        // With 45 records in range, pages of 20, 20 and 5 raise loadedCount to 20, 40 and then 45,
        // and only the last page makes this false.
        return this.loadedCount < this.totalCount;
    }

    private boolean resolveDateRange() {
        // Runs on the executor, but future.get() below blocks the caller until it finishes, so
        // loadData continues with the range already set.
        Future<Boolean> future = this.executor.submit(this.bizType, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Modes 1 to 4 need a reference day, so a zero dateOffset is accepted only for
                // mode 5.
                if (WeightReportDetailFragmentV2Presenter.this.mode == 5 || WeightReportDetailFragmentV2Presenter.this.dateOffset != 0) {
                    if (WeightReportDetailFragmentV2Presenter.this.mode == 1) {
                        WeightReportDetailFragmentV2Presenter.this.startDate = WeightReportDetailFragmentV2Presenter.this.endDate = WeightReportDetailFragmentV2Presenter.this.dateOffset;
                        return true;
                    } else if (WeightReportDetailFragmentV2Presenter.this.mode == 2) {
                        // week starting on Monday
                        Date targetDate = WeightReportDetailFragmentV2Presenter.this.dataRepo.getDateByDateNum(WeightReportDetailFragmentV2Presenter.this.dateOffset);
                        Calendar curCalendar = Calendar.getInstance();
                        curCalendar.setTime(targetDate);
                        curCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                        curCalendar.setTime(targetDate);
                        // (DAY_OF_WEEK + 5) % 7 counts the days since Monday: Monday (2) gives 0,
                        // Wednesday (4) gives 2 and Sunday (1) gives 6, so stepping back that far
                        // lands on Monday, and the end is set six days later, on Sunday.
                        curCalendar.add(Calendar.DAY_OF_WEEK, -((curCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                        WeightReportDetailFragmentV2Presenter.this.startDate = DateUtils2.formatToInt(curCalendar.getTime(), EnumDateFormatter.DATE_NUM);
                        curCalendar.add(Calendar.DAY_OF_WEEK, 6);
                        WeightReportDetailFragmentV2Presenter.this.endDate = DateUtils2.formatToInt(curCalendar.getTime(), EnumDateFormatter.DATE_NUM);
                        return true;
                    } else if (WeightReportDetailFragmentV2Presenter.this.mode == 3) {
                        // whole month
                        Date targetDate = WeightReportDetailFragmentV2Presenter.this.dataRepo.getDateByDateNum(WeightReportDetailFragmentV2Presenter.this.dateOffset);
                        Calendar curCalendar = Calendar.getInstance();
                        curCalendar.setTime(targetDate);
                        curCalendar.set(Calendar.MILLISECOND, 0);
                        curCalendar.set(Calendar.SECOND, 0);
                        curCalendar.set(Calendar.MINUTE, 0);
                        curCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        curCalendar.set(Calendar.DAY_OF_MONTH, 1);
                        WeightReportDetailFragmentV2Presenter.this.startDate = DateUtils2.formatToInt(curCalendar.getTime(), EnumDateFormatter.DATE_NUM);
                        // Adds one less than the month's length: for a 28-day February, day 1 plus
                        // 27 days is the 28th, the last day.
                        curCalendar.add(Calendar.DAY_OF_YEAR, curCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                        WeightReportDetailFragmentV2Presenter.this.endDate = DateUtils2.formatToInt(curCalendar.getTime(), EnumDateFormatter.DATE_NUM);
                        return true;
                    } else if (WeightReportDetailFragmentV2Presenter.this.mode == 4) {
                        // whole year
                        Date targetDate = WeightReportDetailFragmentV2Presenter.this.dataRepo.getDateByDateNum(WeightReportDetailFragmentV2Presenter.this.dateOffset);
                        Calendar curCalendar = Calendar.getInstance();
                        curCalendar.setTime(targetDate);
                        curCalendar.set(Calendar.MILLISECOND, 0);
                        curCalendar.set(Calendar.SECOND, 0);
                        curCalendar.set(Calendar.MINUTE, 0);
                        curCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        curCalendar.set(Calendar.DAY_OF_YEAR, 1);
                        WeightReportDetailFragmentV2Presenter.this.startDate = DateUtils2.formatToInt(curCalendar.getTime(), EnumDateFormatter.DATE_NUM);
                        // Adding 364 or 365 days to January 1 lands on December 31 in a common or
                        // a leap year.
                        curCalendar.add(Calendar.DAY_OF_YEAR, curCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - 1);
                        WeightReportDetailFragmentV2Presenter.this.endDate = DateUtils2.formatToInt(curCalendar.getTime(), EnumDateFormatter.DATE_NUM);
                        return true;
                    } else if (WeightReportDetailFragmentV2Presenter.this.mode != 5) {
                        return false;
                    } else {
                        // End and start come from the create times of two single-record queries
                        // for the logged-in user; a null result throws inside the task, which
                        // surfaces as an ExecutionException and makes the method return false.
                        ServerRequest endRequest = new ServerRequest(MainApplication.mContext, 9, new Object[]{Integer.valueOf(UserInfoManager.getInstance().getLoginUserId())});
                        WeightInfo endInfo = endRequest.queryOne(WeightInfo.class);
                        ServerRequest startRequest = new ServerRequest(MainApplication.mContext, 22, new Object[]{Integer.valueOf(UserInfoManager.getInstance().getLoginUserId())});
                        WeightInfo startInfo = startRequest.queryOne(WeightInfo.class);
                        WeightReportDetailFragmentV2Presenter.this.endDate = DateUtils2.formatToInt(endInfo.getCreateTime(), EnumDateFormatter.DATE_NUM);
                        WeightReportDetailFragmentV2Presenter.this.startDate = DateUtils2.formatToInt(startInfo.getCreateTime(), EnumDateFormatter.DATE_NUM);
                        return true;
                    }
                }
                return false;
            }
        });
        try {
            // An interruption, or any exception thrown inside the task, counts as an unresolved
            // range.
            return future.get().booleanValue();
        } catch (InterruptedException | ExecutionException e) {
            return false;
        }
    }

    private void updateLastCreateTime(List<WeightInfo> list) {
        if (list != null && list.size() != 0) {
            // The final element becomes the cursor for the next query; a null or empty page leaves
            // the previous cursor in place.
            this.lastCreateTime = list.get(list.size() - 1).getCreateTime();
        }
    }

    public WeightReportDetailFragmentV2Presenter(WeightReportDetailContract.View view, ReportDataManager dataManager, TaskExecutor executor, int dateOffset, int mode) {
        // Called by the adapter's scroll handling; it acts only after a first page has set
        // lastCreateTime and while records remain.
        this.loadMoreCallback = new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (WeightReportDetailFragmentV2Presenter.this.lastCreateTime != null && WeightReportDetailFragmentV2Presenter.this.hasMore()) {
                    WeightReportDetailFragmentV2Presenter.this.view.setLoading(true);
                    WeightReportDetailFragmentV2Presenter.this.executor.execute(WeightReportDetailFragmentV2Presenter.this.bizType, new Runnable() {
                        @Override
                        public void run() {
                            // The query and the row building run off the main thread; only the
                            // view calls and the counter updates are posted back.
                            final List<WeightInfo> list = WeightReportDetailFragmentV2Presenter.this.dataRepo.queryRecordsBefore(WeightReportDetailFragmentV2Presenter.this.lastCreateTime, WeightReportDetailFragmentV2Presenter.this.startDate, 20);
                            final List<ReportDetailItem> items = WeightReportDetailFragmentV2Presenter.this.buildItems(list);
                            ActivityStack.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    WeightReportDetailFragmentV2Presenter.this.view.showItems(items);
                                    // The counters and the cursor change only on the main thread,
                                    // after the rows are shown, and the loading flag is cleared
                                    // last.
                                    WeightReportDetailFragmentV2Presenter.this.addLoadedCount(list);
                                    WeightReportDetailFragmentV2Presenter.this.updateLastCreateTime(list);
                                    WeightReportDetailFragmentV2Presenter.this.view.setEmptyVisible(WeightReportDetailFragmentV2Presenter.this.hasMore());
                                    WeightReportDetailFragmentV2Presenter.this.view.setLoading(false);
                                }
                            });
                        }
                    });
                }
            }
        };
        this.view = view;
        this.dataRepo = dataManager;
        this.executor = executor;
        this.dateOffset = dateOffset;
        this.mode = mode;
        this.bizType = 411;
        // The current user is read once here and used to score every record in createItem.
        this.user = UserInfoManager.getInstance().getCurrentUser();
        this.groupCache = new SparseArray<>();
        this.failMessage = CommonUtils.getString(R.string.weight_detail_fail);
    }

    public void loadData() {
        // Skips resolution once both ends are known, so repeated calls reuse the range; a true
        // result that still leaves a zero end stops at the check below.
        if ((this.endDate != 0 && this.startDate != 0) || resolveDateRange()) {
            if (this.endDate == 0 || this.startDate == 0) {
                return;
            }
            // The count and the first page both run on the calling thread; the first query is
            // bounded by the end of endDate's day and by startDate and takes at most 20 records.
            this.totalCount = this.dataRepo.getRecordCount(this.bizType, this.endDate, this.startDate);
            List<WeightInfo> weightInfos = this.dataRepo.queryRecords(this.bizType, this.dataRepo.getEndDateByDateNum(this.endDate), this.startDate, 20);
            addLoadedCount(weightInfos);
            updateLastCreateTime(weightInfos);
            List<ReportDetailItem> items = buildItems(weightInfos);
            // An empty first page gives null, so the view then receives neither a page nor the
            // load-more listener.
            if (items != null) {
                this.view.showPageData(items, hasMore(), this.loadMoreCallback);
            }
        }
    }

    private void addLoadedCount(List<WeightInfo> items) {
        if (items != null && items.size() != 0) {
            this.loadedCount += items.size();
        }
    }

    private List<ReportDetailItem> buildItems(List<WeightInfo> items) {
        if (items == null || items.size() == 0) {
            return null;
        }
        // Mode 1 covers a single day, so its records get no date headers, are all marked same-day,
        // and may show a fat value.
        boolean showFat = this.mode == 1;
        List<ReportDetailItem> baseItems = new ArrayList<>();
        int len = items.size();
        for (int i = 0; i < len; i++) {
            WeightInfo data = items.get(i);
            int date = DateUtils2.formatToInt(data.getCreateTime(), EnumDateFormatter.DATE_NUM);
            // The first record seen for a day number opens a new group and, outside mode 1,
            // follows a date title row; later records for that day, even from a later page, only
            // join the group and are marked same-day.
            if (this.groupCache == null || this.groupCache.get(date) == null) {
                List<WeightInfo> sameDayItems = new ArrayList<>();
                // With the cache already released, the record is still listed but not grouped, so
                // the size check below sees 0 and no fat is shown.
                if (this.groupCache != null) {
                    this.groupCache.put(date, new ArrayList<>());
                    sameDayItems = this.groupCache.get(date);
                    sameDayItems.add(data);
                }
                if (this.mode != 1) {
                    DateTitleItem dateItem = new DateTitleItem();
                    dateItem.setDate(DateUtils2.getSinceDateStr(data.getCreateTime(), MainApplication.mContext));
                    baseItems.add(dateItem);
                }
                WeightRecordItem recordItem = createItem(data);
                if (this.mode == 1) {
                    recordItem.setSameDay(true);
                }
                // In mode 1, the first record of a day with a fat of 18.5 gets showFat, while a
                // first record with a fat of 0 does not.
                if (showFat && sameDayItems.size() == 1 && data.getFat() != 0.0f) {
                    recordItem.setShowFat(true);
                }
                baseItems.add(recordItem);
            } else {
                List<WeightInfo> sameDayItems = this.groupCache.get(date);
                sameDayItems.add(data);
                WeightRecordItem recordItem = createItem(data);
                recordItem.setSameDay(true);
                if (showFat && sameDayItems.size() == 1 && data.getFat() != 0.0f) {
                    recordItem.setShowFat(true);
                }
                baseItems.add(recordItem);
            }
        }
        return baseItems;
    }

    private WeightRecordItem createItem(WeightInfo weightInfo) {
        WeightRecordItem recordItem = new WeightRecordItem();
        // A new provider is built for every record, so the calculator field holds only the one for
        // the most recently built row.
        this.calculator = new WeightTipProvider(MainApplication.mContext, weightInfo, this.user);
        ScoreReportVo vo = this.calculator.getScoreReport();
        recordItem.setWeightInfo(weightInfo);
        recordItem.setScoreReport(vo);
        return recordItem;
    }

    public void deleteRecord(final WeightRecordItem baseItem, final int index) {
        if (baseItem == null) {
            return;
        }
        final WeightInfo delWeight = baseItem.getWeightInfo();
        if (delWeight == null) {
            return;
        }
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(Long.valueOf(delWeight.getId()));
        // Deletion goes through ReportCacheManager with a one-element id list, and the outcome is
        // handled in the callback.
        ReportCacheManager.getInstance(MainApplication.mContext).deleteWeights(ids, new ReportCacheManager.DeleteCallback() {
            @Override
            public void onResult(HttpResponse2 httpResponse, List<Integer> successedList) {
                if (httpResponse.getMessage() != null) {
                    if (httpResponse.getResponseCode() == ResponseCode.Succeed) {
                        if (httpResponse.getResultCode() == 0) {
                            int date = DateUtils2.formatToInt(delWeight.getCreateTime(), EnumDateFormatter.DATE_NUM);
                            // The number of records still left for that day after the deletion
                            // decides how the row is handled.
                            int countOfDay = (int) WeightReportDetailFragmentV2Presenter.this.dataRepo.getDayRecordCount(WeightReportDetailFragmentV2Presenter.this.bizType, date);
                            if (WeightReportDetailFragmentV2Presenter.this.groupCache != null && WeightReportDetailFragmentV2Presenter.this.groupCache.get(date) != null) {
                                List<WeightInfo> cachedDataList = WeightReportDetailFragmentV2Presenter.this.groupCache.get(date);
                                // When the day has no records left, the row at index is refreshed
                                // rather than removed; otherwise the record leaves its day group
                                // and its row is removed.
                                if (countOfDay == 0) {
                                    WeightReportDetailFragmentV2Presenter.this.view.updateItem(index);
                                } else {
                                    cachedDataList.remove(delWeight);
                                    WeightReportDetailFragmentV2Presenter.this.view.onItemRemoved(index);
                                }
                            }
                            // Posted on every successful deletion, even when the day is not in the
                            // cache and the view is left untouched.
                            EventBus.getDefault().post(new EventBusMessages.RecordDeletedEvent());
                        } else if (httpResponse.getResultCode() != 0 || httpResponse.getData() == null) {
                            WeightReportDetailFragmentV2Presenter.this.view.showError(httpResponse.getResultMessage());
                        }
                    } else {
                        // A response code other than Succeed shows the generic failure text, as
                        // does a missing message below.
                        WeightReportDetailFragmentV2Presenter.this.view.showError(WeightReportDetailFragmentV2Presenter.this.failMessage);
                    }
                } else {
                    WeightReportDetailFragmentV2Presenter.this.view.showError(WeightReportDetailFragmentV2Presenter.this.failMessage);
                }
            }
        });
    }
}
