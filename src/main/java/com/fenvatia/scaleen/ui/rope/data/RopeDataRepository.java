/*
 * Reads, groups, uploads, downloads and deletes rope-jump rows for the logged-in user, sending its
 * database and network calls through dataSource. Most reads take rows that started before now and
 * merge consecutive rows of the same day into RopeDailyBean totals using groupByDay and
 * newDailyBean. The results are either returned as an Observable or posted on EventBus as holder
 * objects, sticky for the daily summaries. Write paths chain stages with flatMap; each stage
 * passes a Boolean, and a false turns every later stage into Observable.just(false). A sync time
 * kept in RopeConfigPrefs marks where fetchServerData resumes downloading.
 */
package com.fenvatia.scaleen.ui.rope.data;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.logic.db.ContextObserver;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.bean.RopeDailyBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeDecodeBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeDetailDao;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RopeDataRepository {

    private Context context;
    /**
     * All DAO queries, local saves, uploads and server deletes go through this object, which is
     * created once with the singleton.
     */
    private RopeDataRepository2 dataSource;

    private static volatile RopeDataRepository instance;

    private RopeDataRepository(Context context){
        this.context = context;
        this.dataSource = new RopeDataRepository2();
    }

    /**
     * Double-checked lazy singleton: the Context from the first call is kept, and later arguments
     * are ignored.
     */
    public static RopeDataRepository getInstance(Context context){
        if (instance == null){
            synchronized (RopeDataRepository.class){
                if (instance == null){
                    instance = new RopeDataRepository(context);
                }
            }
        }
        return instance;
    }

    /** 将跳绳记录按天合并 */
    private List<RopeDailyBean> groupByDay(List<RopeRowDetailBean> models){
        List<RopeDailyBean> dayModels = new ArrayList<>();
        // The list must be non-empty, since get(0) would throw otherwise; every caller checks
        // size() > 0 first.
        RopeRowDetailBean firstModel = models.get(0);
        // Each row is compared with the start time of the row just before it, not with the first
        // row of its day, so rows must arrive ordered by start time.
        int originTime = firstModel.getStartTime();
        RopeDailyBean current = newDailyBean(firstModel);
        for (int i = 0; i < models.size(); i++) {
            // Row 0 already seeds current, so it is skipped. For a one-row list it is also the
            // last row and must be added here, because the loop ends right after.
            if (i == 0){
                if (i == models.size() - 1){
                    dayModels.add(current);
                }
                continue;
            }
            RopeRowDetailBean model = models.get(i);
            // Same day: the row joins current and its energy, count and duration are summed, with
            // ropeNum counting rows. For rows at 08:00 and 20:00 on day A and 09:00 on day B, the
            // result is two beans: A with ropeNum 2 and B with 1.
            if(DateHelper.isSameDay(originTime, model.getStartTime())){
                List<RopeRowDetailBean> rowModels = current.getRowDetailModels();
                rowModels.add(model);
                current.setRowDetailModels(rowModels);
                current.setEnergy(current.getEnergy() + model.getEnergy());
                current.setCount(current.getCount() + model.getCount());
                current.setDuration(current.getDuration() + model.getDuration());
                current.setRopeNum(current.getRopeNum() + 1);
            }else{
                // A day change closes current and starts a new bean from this row.
                dayModels.add(current);
                current = newDailyBean(model);
            }

            // The bean still open at the last row is never closed by a day change, so it is added
            // here.
            if (i == models.size() - 1){
                dayModels.add(current);
            }
            originTime = model.getStartTime();
        }
        return dayModels;
    }

    private List<RopeDailyBean> lastDays(List<RopeDailyBean> models, int days){
        List<RopeDailyBean> cdays = new ArrayList<>();
        // Keeps the trailing entries in their existing order, e.g. size 10 with days 7 gives start
        // 3 and indexes 3 to 9; a size of 5 gives start 0 and all five entries.
        int start = models.size() >= days ? models.size() - days : 0;
        for (int i = start; i < models.size(); i++) {
            cdays.add(models.get(i));
        }
        return cdays;
    }

    private List<RopeDailyBean> recentDays(List<RopeDailyBean> models, int days) {
        List<RopeDailyBean> cdays = new ArrayList<>();
        int todayTimestamp = DateHelper.startOfTodaySeconds();
        // The window holds day timestamps greater than today minus days*86400 and up to today's
        // start, e.g. days 6 covers today and the five days before it.
        int lastDays = todayTimestamp - days * 24 * 60 * 60;
        // Walks from the newest bean, so the result is newest first. It stops at the first bean
        // outside the window, so a bean dated after today yields an empty list.
        for (int i = models.size() - 1; i >= 0; i--) {
            RopeDailyBean model = models.get(i);
            if (model.getDayTimestamp() > todayTimestamp || model.getDayTimestamp() <= lastDays){
                Log.d("rope_dbg", "model time:" + model.getDayTimestamp() + " lasttime:" + lastDays + " todayTime:" + todayTimestamp);
                break;
            }else {
                cdays.add(models.get(i));
                Log.d("rope_dbg", "model time 1111111");
            }
        }

        return cdays;
    }

    private RopeDailyBean todayModel(List<RopeDailyBean> cdays){
        int todayTimestamp = DateHelper.startOfTodaySeconds();
        RopeDailyBean todayModel = null;
        Log.d("rope_dbg","taday:" + todayTimestamp);
        // Only the last bean is checked, and it counts as today when its day timestamp equals
        // startOfTodaySeconds. The list must be non-empty.
        if(todayTimestamp == cdays.get(cdays.size() - 1).getDayTimestamp()){
            todayModel = cdays.get(cdays.size() - 1);
        }

        Log.d("rope_dbg","taday:" + (todayModel != null ? todayModel.toString() : ""));
        return todayModel;
    }

    private List<RopeRowDetailBean> filterValidRows(List<RopeDecodeBean> decodes) {
        List<RopeRowDetailBean> rowDetailModels = new ArrayList<>();
        for (RopeDecodeBean bean : decodes) {
            // 过滤次数或时长异常的记录
            if (bean.getCount() >= 2 && bean.getUserTime() >= 10 && bean.getUserTime() <= 86400){
                rowDetailModels.add(bean.toDetailBean());
            }
        }
        return rowDetailModels;
    }

    /**
     * Runs after the local delete emits, with whatever value it emitted; the value the server
     * delete emits becomes the result seen downstream.
     */
    private ObservableSource deleteServerRow(RopeRowDetailBean detailBean, Boolean deleted) throws Exception {
        return dataSource.deleteRopeRow(detailBean);
    }

    /**
     * Converts each row with toUploadBean and serialises the list with fastjson; an empty list
     * gives "[]".
     */
    private String toUploadJson(List<RopeRowDetailBean> models){
        List<Object> uploadModels = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            RopeRowDetailBean detailModel = models.get(i);
            Object uploadBean = detailModel.toUploadBean();
            uploadModels.add(uploadBean);
        }
        return JSON.toJSONString(uploadModels);
    }

    private ObservableSource saveFetchedRows(HttpResponse response) throws Exception {

        // Null or empty response data emits false without touching the database, so
        // fetchServerData's observer neither posts an event nor moves the sync time.
        if (response.getData() != null && ((List)response.getData()).size() > 0){
            return dataSource.saveRopeRows((List) response.getData());
        }else {
            return Observable.just(false);
        }
    }

    /**
     * Posts a sticky DailyRecordsHolder, so subscribers that register later still get the latest
     * result. With no rows both fields are null; errors are only logged and post nothing.
     */
    public void queryWeekData(){
        Log.d("rope_query","queryWeekData 开始查");
        dataSource.createFromContext(context, RopeDetailDao.class)
                .queryBeforeTime(UserInfoManager.getInstance().getLoginUserId(),(int)(System.currentTimeMillis() / 1000L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RopeRowDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<RopeRowDetailBean> models) {
                        if(models != null && models.size() > 0){
                            List<RopeDailyBean> dailyModels = groupByDay(models);

                            Log.d("rope_query","queryWeekData models " + models.toString());
                            Log.d("rope_query","queryWeekData dailyModels " + dailyModels.toString());
                            // Pairs today's bean, or null, with the last seven day buckets that
                            // have records, which need not be seven calendar days.
                            RopeDataHolders.DailyRecordsHolder holder = new RopeDataHolders.DailyRecordsHolder(todayModel(dailyModels), lastDays(dailyModels, 7));
                            EventBus.getDefault().postSticky(holder);
                        }else{
                            EventBus.getDefault().postSticky(new RopeDataHolders.DailyRecordsHolder(null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("rope_query","queryWeekData onError " +  e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Local save, then upload, then marking rows as synced, each run only when the stage before
     * emitted true. With no valid rows nothing is saved and a zero count is posted instead.
     */
    public void uploadRecords(List<RopeDecodeBean> decodes) {
        List<RopeRowDetailBean> rows = filterValidRows(decodes);
        if (rows.size() != 0) {
            dataSource.saveRopeRows(rows).flatMap(rst -> uploadJson(rows, rst))
                    .flatMap(rst -> markRowsUploaded(rows, (Boolean) rst))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else{
            EventBus.getDefault().post(new RopeDataHolders.MutableIntHolder(0));
        }
    }

    private ObservableSource uploadJson(List<RopeRowDetailBean> rows, Boolean rst) throws Exception {
        if (rst){
            // The row count is posted once the local save succeeds, before the upload result is
            // known.
            EventBus.getDefault().post(new RopeDataHolders.MutableIntHolder(rows.size()));
            return dataSource.uploadRopeJson(toUploadJson(rows));
        }
        return Observable.just(false);
    }

    private ObservableSource markRowsUploaded(List<RopeRowDetailBean> rows, Boolean uploaded) throws Exception {
        if (uploaded){
            // Rows are marked STATUS_ALREADY_SYNC only after the upload emits true, so failed
            // uploads stay pending for uploadPendingRows.
            return dataSource.updateUploadStatus(rows, RopeRowDetailBean.STATUS_ALREADY_SYNC);
        }else {
            return Observable.just(false);
        }
    }

    public void clearRows() {
        dataSource.createFromContext(context, RopeDetailDao.class)
                .queryRecentSevenDays(UserInfoManager.getInstance().getLoginUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RopeRowDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<RopeRowDetailBean> models) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The local row is deleted first, then the server row; the posted CountFlagHolder carries the
     * row's start time and the server delete's result.
     */
    public void deleteRow(RopeRowDetailBean detailBean){
        ContextObserver deleteObserver = new ContextObserver<Boolean>(context) {
            @Override
            public void onNext(Boolean rst) {
                super.onNext(rst);
                RopeDataHolders.CountFlagHolder holder = new RopeDataHolders.CountFlagHolder(detailBean.getStartTime(), rst);
                EventBus.getDefault().post(holder);
            }
        };
        dataSource.createFromContext(context, RopeDetailDao.class).delete(detailBean)
                .flatMap(deleted -> deleteServerRow(detailBean, deleted))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(deleteObserver);
    }

    /**
     * Downloads rows newer than the stored sync time and saves them locally; the sync time moves
     * to now only when that save emits true.
     */
    public void fetchServerData() {
        ContextObserver fetchObserver = new ContextObserver<Boolean>(context) {
            @Override
            public void onNext(Boolean rst2) {
                super.onNext(rst2);
                if (rst2){
                    RopeDataHolders.FlagHolder holder = new RopeDataHolders.FlagHolder(rst2);
                    EventBus.getDefault().post(holder);
                    // Recording now as the sync time makes the next fetchServerData ask only for
                    // rows after this point.
                    RopeConfigPrefs.setSyncDataTime(DateHelper.nowSeconds());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        };

        dataSource
                .fetchRopeRows(UserInfoManager.getInstance().getLoginUserId(), RopeConfigPrefs.getSyncDataTime())
                .flatMap(resp -> saveFetchedRows(resp))
                .subscribe(fetchObserver);
    }

    /**
     *
     * @return 按天汇总的全部跳绳记录
     */
    public Observable<List<RopeDailyBean>> observeDailyData() {
        // Emits every day bucket from the first to the last recorded day, or an empty list when
        // there are no rows; nothing runs until the caller subscribes.
        return dataSource.createFromContext(context, RopeDetailDao.class)
                .queryBeforeTime(UserInfoManager.getInstance().getLoginUserId(), (int)(System.currentTimeMillis() / 1000L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<RopeRowDetailBean>, ObservableSource<List<RopeDailyBean>>>() {
                    @Override
                    public ObservableSource<List<RopeDailyBean>> apply(List<RopeRowDetailBean> models) throws Exception {
                        if(models != null && models.size() > 0){
                            List<RopeDailyBean> dailyModels = groupByDay(models);
                            return Observable.just(dailyModels);
                        }else{
                            return Observable.just(new ArrayList<>());
                        }
                    }
                });
    }

    /**
     * 仅最近7条按天汇总的跳绳记录
     */
    public Observable<List<RopeDailyBean>> observeWeekDailyData() {
        return dataSource.createFromContext(context, RopeDetailDao.class)
                .queryBeforeTime(UserInfoManager.getInstance().getLoginUserId(),(int)(System.currentTimeMillis() / 1000L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<RopeRowDetailBean>, ObservableSource<List<RopeDailyBean>>>() {
                    @Override
                    public ObservableSource<List<RopeDailyBean>> apply(List<RopeRowDetailBean> models) throws Exception {
                        if(models != null && models.size() > 0){
                            List<RopeDailyBean> dailyModels = groupByDay(models);
                            // Counts buckets, not calendar days: it gives the seven most recent
                            // days that have records, however far apart they are.
                            return Observable.just(lastDays(dailyModels, 7));

                        }else{
                            return Observable.just(new ArrayList<>());
                        }
                    }
                });
    }

    /**
     * Posts a sticky DailySplitHolder with today's bean, the calendar window of today plus the
     * five days before it, and the window of today plus the twenty-eight days before it, both
     * newest first. With no rows all three are null.
     */
    public void postDailyEvents() {
        dataSource.createFromContext(context, RopeDetailDao.class)
                .queryBeforeTime(UserInfoManager.getInstance().getLoginUserId(),(int)(System.currentTimeMillis() / 1000L))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RopeRowDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<RopeRowDetailBean> models) {
                        if(models != null && models.size() > 0){
                            List<RopeDailyBean> dailyModels = groupByDay(models);
                            RopeDataHolders.DailySplitHolder holder = new RopeDataHolders.DailySplitHolder(todayModel(dailyModels), recentDays(dailyModels, 6), recentDays(dailyModels, 29));
                            EventBus.getDefault().postSticky(holder);
                        }else{
                            EventBus.getDefault().postSticky(new RopeDataHolders.DailySplitHolder(null, null, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void uploadPendingRows() {
        ContextObserver updateObserver = new ContextObserver<Boolean>(context) {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                Timber.d(" queryNoUploadToService  updateRopeData " + aBoolean);
            }
        };

        ContextObserver queryObserver = new ContextObserver<List<RopeRowDetailBean>>(context) {
            private ObservableSource markUploaded(List<RopeRowDetailBean> rows, Boolean rst) throws Exception {

                Timber.d(" queryNoUploadToService  uploadRopeRow " + rst);

                if (rst){
                    return dataSource.updateUploadStatus(rows, RopeRowDetailBean.STATUS_ALREADY_SYNC);
                }
                return Observable.just(false);

            }

            @Override
            public void onNext(List<RopeRowDetailBean> models) {

                Timber.d(" queryNoUploadToService  queryNoUpLoad " + models.toString());
                super.onNext(models);
                // Uploads every pending row in one JSON batch; an empty result does nothing.
                if (models.size() > 0){
                    dataSource.uploadRopeJson(toUploadJson(models))
                            .flatMap(rst -> markUploaded(models, rst))
                            .subscribe(updateObserver);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        dataSource.createFromContext(context, RopeDetailDao.class)
                .queryNotUploaded(UserInfoManager.getInstance().getLoginUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryObserver);
    }

    /**
     * Starts a day bucket from one row, with its totals, a ropeNum of 1 and a new row list holding
     * that row.
     */
    private RopeDailyBean newDailyBean(RopeRowDetailBean model) {
        RopeDailyBean current = new RopeDailyBean();
        current.setEnergy(model.getEnergy());
        current.setDuration(model.getDuration());
        current.setRopeNum(1);
        current.setCount(model.getCount());

        // The 1000L operand makes the multiply long; in int arithmetic any start time above about
        // 2,147,483 seconds would overflow.
        Date date = new Date(model.getStartTime() * 1000L);
        String dateStr = DateHelper.formatDateOnly(date);
        current.setDate(dateStr);
        // recentDays and todayModel compare this zero time, not the formatted date, against
        // startOfTodaySeconds.
        current.setDayTimestamp(model.getZeroTime());

        List<RopeRowDetailBean> rows = new ArrayList<>();
        rows.add(model);
        current.setRowDetailModels(rows);
        return current;
    }

}
