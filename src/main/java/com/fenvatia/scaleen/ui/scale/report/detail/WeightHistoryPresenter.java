/*
 * Loads the logged-in user's weight records for a day, week, month, year or the whole history and
 * turns them into list rows, with a date header before each new day outside the day view. init
 * must run first. getTitle and start resolve the date range once on the executor and wait for it.
 * start then loads the first page of 20 and hands the view the rows plus loadMoreListener, which
 * loads older pages on the executor and posts them back. dateGroups is shared by page building and
 * deletion, and is cleared on destroy.
 */
package com.fenvatia.scaleen.ui.scale.report.detail;

import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.adapterdelegate.loadmore.LoadMoreAdapter;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.utils.common.executors.ExecutorManager;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.logic.report.util.WeightReportList;
import com.fenvatia.scaleen.service.BodyScoreCalculator;
import com.fenvatia.scaleen.ui.scale.report.data.WeightReportRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import com.fenvatia.utils.common.CalendarUtil;

public class WeightHistoryPresenter implements WeightHistoryContract.Presenter {
    // 分页条数
    private final int PAGE_SIZE = 20;
    /*****************************
     *  传入的数据
     ****************************/
    // 日期/周/月/年
    private int anchorIndex;
    // 1: 日, 2: 周, 3: 月, 4: 年, 5: 全部
    private int reportType;
    /*****************************
     * 解析anchorIndex *
     ****************************/


    // 日期范围的一端（DATE_NUM 格式），分页查询从该日结束时向前进行
    private int startDate;
    // 日期范围的另一端（DATE_NUM 格式），分页查询的截止日期
    private int endDate;
    private UserBase user;
    private BodyScoreCalculator scoreService;
    /**
     * Passed to the executor and to the repository's count and list calls; init sets it to 411.
     */
    private int dataType;
    /**
     * Maps a DATE_NUM day key to the records already turned into rows for that day. It lives
     * across pages, so a day split between two pages gets a single header, and deletion reads it
     * to decide whether the header goes too.
     */
    private SparseArray<List<WeightInfo>> dateGroups;

    /**
     * totalCount is set once by start for the whole range, and loadedCount grows by each page's
     * size. With 45 records, pages of 20, 20 and 5 bring loadedCount to 45 and hasMore turns
     * false.
     */
    private int totalCount = 0, loadedCount = 0;
    /**
     * Create time of the last record in the latest page; the next page asks for records before it.
     * It stays null until a page has loaded, and load-more does nothing while it is null.
     */
    private Date lastCreateTime;
    private WeightReportRepository reportData;
    private ExecutorManager executor;
    private final WeightHistoryContract.View view;
    private String failMessage;

    /**
     * 解析anchorIndex
     */
    private boolean resolveDateRange() {
        // Runs on the executor and blocks on get(), so the caller waits. It stores the later bound
        // in startDate and the earlier one in endDate. It returns false when anchorIndex is 0 for
        // a type other than 5, for an unknown type, on interruption, or when the task throws,
        // because any exception surfaces through get as ExecutionException.
        Future<Boolean> resultF = executor.submitCallable(dataType, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (reportType == 5 || anchorIndex != 0) {

                    if (reportType == 1) {
                        startDate = endDate = anchorIndex;
                    } else if (reportType == 2) {
                        Date anchorDay = reportData.getStartOfDay(anchorIndex);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(anchorDay);
                        calendar.setFirstDayOfWeek(Calendar.MONDAY);
                        calendar.setTime(anchorDay);
                        // 获取这周里某天是星期几
                        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                        // Steps back to Monday. A Wednesday has DAY_OF_WEEK 4 and MONDAY is 2, so
                        // (4 - 2 + 7) % 7 = 2 days; a Sunday has 1, giving 6 days. Monday goes to
                        // endDate and the Sunday six days later goes to startDate.
                        calendar.add(Calendar.DAY_OF_WEEK, -((dayOfWeek - Calendar.MONDAY + 7) % 7));
                        endDate = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                        calendar.add(Calendar.DAY_OF_WEEK, 6);
                        startDate = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                    } else if (reportType == 3) {
                        Date anchorDay = reportData.getStartOfDay(anchorIndex);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(anchorDay);
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        // endDate is the first of the month. Adding the month's length minus one
                        // lands on its last day, for example 29 days in a 30-day month, and that
                        // day becomes startDate.
                        endDate = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                        // Calendar.DATE是从1开始的
                        calendar.add(Calendar.DAY_OF_YEAR,
                                calendar.getActualMaximum(Calendar.DATE) - 1);
                        startDate = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                    } else if (reportType == 4) {
                        Date anchorDay = reportData.getStartOfDay(anchorIndex);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(anchorDay);
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.DAY_OF_YEAR, 1);
                        // Same pattern for the year: the first day goes to endDate, then the day
                        // 364 days later in a 365-day year goes to startDate.
                        endDate = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                        // Calendar.DAY_OF_YEAR是从1开始的
                        calendar.add(Calendar.DAY_OF_YEAR,
                                calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - 1);
                        startDate = DateUtils2.formatToInt(calendar.getTime(), EnumDateFormatter.DATE_NUM);
                    } else if (reportType == 5) {
                        // The whole-history range spans the two records these queries return for
                        // the logged-in user: startDate comes from first and endDate from last.
                        WeightInfo first = new WeightRecordQuery(MainApplication.mContext,
                                9,
                                new Object[]{UserInfoManager.getInstance().getLoginUserId()}).findSingle(WeightInfo.class);
                        WeightInfo last = new WeightRecordQuery(MainApplication.mContext,
                                22,
                                new Object[]{UserInfoManager.getInstance().getLoginUserId()}).findSingle(WeightInfo.class);
                        startDate = DateUtils2.formatToInt(first.getCreateTime(), EnumDateFormatter.DATE_NUM);
                        endDate = DateUtils2.formatToInt(last.getCreateTime(), EnumDateFormatter.DATE_NUM);
                    } else {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
        try {
            return resultF.get();
        } catch (InterruptedException | ExecutionException e) {
            return false;
        }
    }

    // 确定是否还有更多数据
    private boolean hasMore() {
        return loadedCount < totalCount;
    }

    public WeightHistoryPresenter(WeightHistoryContract.View view) {
        this.view = view;
    }

    /**
     * Returns null for an empty or null page. A record whose day is already in dateGroups gets
     * only a record row with a top divider. A new day is registered and, outside the day view,
     * preceded by a header. Example for a week page with A and B on one day and C on the next:
     * header, A, B with divider, header, C.
     */
    private List<WeightHistoryItem> buildItems(List<WeightInfo> weights) {
        if (weights == null || weights.size() == 0) {
            return null;
        }
        // 是否为按日查看
        boolean oneById = reportType == 1;
        List<WeightHistoryItem> items = new ArrayList<>();
        int size = weights.size();
        int userAge = user.getAge();
        for (int i = 0; i < size; i++) {
            WeightInfo weightInfo = weights.get(i);
            int dateKey = DateUtils2.formatToInt(weightInfo.getCreateTime(), EnumDateFormatter.DATE_NUM);
            if (dateGroups != null && dateGroups.get(dateKey) != null) {
                List<WeightInfo> dayWeights = dateGroups.get(dateKey);
                dayWeights.add(weightInfo);
                WeightRecordItem item = createRecordItem(weightInfo);
                item.setShowTopDivider(true);

                if (oneById
                        && dayWeights.size() == 1
                        && weightInfo.getFat() != 0) {
                    item.setShowFatHint(true);
                }

                item.setShowAgeWarning(userAge <= 7);
                items.add(item);
            } else {
                List<WeightInfo> dayWeights = new ArrayList<>();
                // When dateGroups is null, dayWeights stays empty. Every record then gets its own
                // header and no fat hint.
                if (dateGroups != null) {
                    dateGroups.put(dateKey, new ArrayList<WeightInfo>());
                    dayWeights = dateGroups.get(dateKey);
                    dayWeights.add(weightInfo);
                }
                // Both bounds are the same day in the day view, so no header is added and the row
                // takes the top divider instead.
                if (reportType != 1) {
                    HeaderItem header = new HeaderItem();
                    String createDate = CalendarUtil.formatDate(MainApplication.mContext, CalendarUtil.getCalendarFromDate(weightInfo.getCreateTime()), false);
                    header.setTitle(createDate);
                    items.add(header);
                }
                WeightRecordItem item = createRecordItem(weightInfo);
                boolean showAgeWarning = userAge <= 7;
                if (reportType == 1) {
                    item.setShowTopDivider(true);
                }

                // The fat hint needs the day view, the first record of its day and a non-zero fat
                // value.
                if (oneById
                        && dayWeights.size() == 1
                        && weightInfo.getFat() != 0) {
                    item.setShowFatHint(true);
                }

                item.setShowAgeWarning(showAgeWarning);
                items.add(item);

            }
        }
        return items;
    }

    /**
     * Builds a fresh BodyScoreCalculator for each record, overwriting the scoreService field, and
     * stores its report on the row next to the record.
     */
    private WeightRecordItem createRecordItem(WeightInfo weightInfo) {
        WeightRecordItem item = new WeightRecordItem();
        scoreService = new BodyScoreCalculator(MainApplication.mContext, weightInfo, user);
        ScoreReportVo report = scoreService.getReport();
        item.setWeightInfo(weightInfo);
        item.setScoreReport(report);
        return item;
    }

    /**
     * Shows the footer, then on the executor fetches up to 20 records before lastCreateTime down
     * to endDate and builds their rows. The result is applied on the main thread through
     * ActivityStack.post.
     */
    private final LoadMoreAdapter.LoadMoreListener loadMoreListener = new LoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (lastCreateTime == null) {
                return;
            }
            if (!hasMore()) {
                return;
            }
            view.setAdapterLoading(true);
            executor.execute(dataType, new Runnable() {
                @Override
                public void run() {
                    final List<WeightInfo> weights = reportData.queryWeightsBefore(lastCreateTime, endDate, PAGE_SIZE);
                    final List<WeightHistoryItem> items = buildItems(weights);
                    ActivityStack.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // Rows are appended while the footer is still in the list and the
                            // footer is hidden last. The count and cursor are advanced before
                            // hasMore decides whether loading may continue.
                            view.addDataToAdapter(items);
                            addLoadedCount(weights);
                            updateLastCreateTime(weights);
                            view.setAdapterCanLoadMore(hasMore());
                            view.setAdapterLoading(false);
                        }
                    });
                }
            });
        }
    };

    private void addLoadedCount(List<WeightInfo> weights) {
        if (weights == null || weights.size() == 0) {
            return;
        }
        loadedCount += weights.size();
    }

    private void updateLastCreateTime(List<WeightInfo> weights) {
        if (weights == null || weights.size() == 0) {
            return;
        }
        lastCreateTime = weights.get(weights.size() - 1).getCreateTime();
    }

    @Override
    public void deleteItem(WeightRecordItem item, final int position) {
        if (item == null) {
            return;
        }
        final WeightInfo info = item.getWeightInfo();
        if (info == null) {
            return;
        }
        ArrayList<Long> idList = new ArrayList<>();
        idList.add(info.getId());
        WeightReportList.getInstance(MainApplication.mContext)
                .deleteItems(idList, new WeightReportList.DeleteCallback() {
                    @Override
                    public void onDeleted(HttpResponse httpResponse, List<Integer> failedIdList) {
                        //成功
                        if (httpResponse.getResult().getCode() == 0) {
                            int createDate = DateUtils2.formatToInt(info.getCreateTime(), EnumDateFormatter.DATE_NUM);
                            // 如果当天已无记录，则同时移除adapter中的日期头部
                            int countOnTheDay = (int) reportData.countOnDateAsync(dataType, createDate);
                            // With no group for the day, for example after onDestroy dropped the
                            // map, the list is left as is, but the refresh event is still posted.
                            if (dateGroups != null && dateGroups.get(createDate) != null) {
                                List<WeightInfo> dateGroup = dateGroups.get(createDate);
                                if (countOnTheDay == 0) {
                                    view.deleteItemAndHeaderIfNeedFromAdapter(position);
                                } else {
                                    // Records remain on that day, so the header stays and only
                                    // this record leaves its group and the list.
                                    dateGroup.remove(info);
                                    view.deleteItemFromAdapter(position);/*更新数据刷新页面*/
                                }
                            }
                            EventBus.getDefault().post(new EventBusMessages.RefreshEvent());
                        } else {
                            // A non-zero result code shows the failure text loaded in init.
                            view.showDeleteItemFailTips(failMessage);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an HttpResultError shows a message; any other error gives no
                        // feedback.
                        if (e instanceof HttpResultError) {
                            HttpResultError resultError = (HttpResultError) e;
                            view.showDeleteItemFailTips(resultError.getMsg());
                        }
                    }
                });

    }

    /************************************
     * WeightHistoryContract.Presenter
     ************************************/
    @Override
    public void init(int anchorIndex, int diffType) {
        // Must run before any other presenter call: it fetches the shared singletons, stores the
        // anchor and report type, and creates the empty day map that buildItems fills.
        reportData = WeightReportRepository.getInstance();
        executor = ExecutorManager.getInstance();
        this.anchorIndex = anchorIndex;
        this.reportType = diffType;
        dataType = 411;
        user = UserInfoManager.getInstance().getCurrentUserInfo();
        dateGroups = new SparseArray<>();
        failMessage = CommonUtils.getString(R.string.weight_detail_fail);
    }

    @Override
    public String getTitle() {
        // A bound of 0 means the range is not resolved yet. Whichever of getTitle and start runs
        // first does the work, and the other reuses the fields. A failed resolution gives the
        // generic history title.
        if (startDate == 0 || endDate == 0) {
            if (!resolveDateRange()) {
                return CommonUtils.getString(R.string.weight_report_detail_history);
            }
        }

        if (reportType == 1) {

            return CalendarUtil.formatDate(MainApplication.mContext, CalendarUtil.getCalendarFromDate(reportData.getStartOfDay(anchorIndex)), true);
        } else if (reportType == 2) {

            // The week's earlier bound is endDate, so the title runs from the start of the Monday
            // in endDate to the end of the Sunday in startDate.
            Date start = reportData.getStartOfDay(endDate),
                    end = reportData.getEndOfDay(startDate);
            return CalendarUtil.formatDate(MainApplication.mContext, CalendarUtil.getCalendarFromDate(start), true) + "-"
                    + CalendarUtil.formatDate(MainApplication.mContext, CalendarUtil.getCalendarFromDate(end), false);
        } else if (reportType == 3) {
            return CalendarUtil.formatDateText(MainApplication.mContext, CalendarUtil.getCalendarFromDate(reportData.getStartOfDay(anchorIndex)), true, true, false);
        } else if (reportType == 4) {
            return CalendarUtil.formatDateText(MainApplication.mContext, CalendarUtil.getCalendarFromDate(reportData.getStartOfDay(anchorIndex)), true, false, false);
        } else if (reportType == 5) {
            return CommonUtils.getString(R.string.weight_report_detail_history);
        }
        return "";
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // After this, buildItems and the delete callback see a null map. Late pages still build
        // rows, each with its own header, and late deletions only post the refresh event.
        dateGroups.clear();
        dateGroups = null;
    }

    @Override
    public void start() {
        if (startDate == 0 || endDate == 0) {
            if (!resolveDateRange()) {
                view.showNoData();
                // 显示无数据
                return;
            }
        }
        // A bound still at 0 counts as unresolved, so nothing loads even when resolution returned
        // true.
        if (startDate == 0 || endDate == 0) {
            return;
        }
        // Both the total and the first page are read on the calling thread. The page runs from the
        // end of the later day in startDate back to endDate, at most 20 records.
        totalCount = reportData.countWeightsBetweenAsync(dataType, startDate, endDate);
        List<WeightInfo> weights = reportData.listWeightsBefore(dataType, reportData.getEndOfDay(startDate), endDate, PAGE_SIZE);
        // 装填已加载数
        addLoadedCount(weights);
        // 更新分页时间
        updateLastCreateTime(weights);
        List<WeightHistoryItem> items = buildItems(weights);
        // An empty first page leaves the adapter untouched, so the view gets no rows and no
        // load-more listener.
        if (items != null) {
            view.firstFillAdapter(items, hasMore(), loadMoreListener);
        }
    }
}
