/*
 * Moves jump-rope session rows between the HTTP service, a local DAO and a cache of challenge
 * counters, returning Observables that run on the io scheduler and deliver on the Android main
 * thread. uploadRope is the main write path. It stores the row locally as not synced, updates the
 * challenge cache and posts EventBus notices, uploads the row as a JSON array, and marks the local
 * row as synced only after a successful upload. saveRopeRows and updateUploadStatus each run one
 * DAO call per row and merge them with combineLatest, and refreshHomeRopeStatus keeps its result
 * in RopeConfigPrefs.
 */
package com.fenvatia.scaleen.ui.rope.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.ui.base.BasePresenter;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.RopeHttpService;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeStateBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeDetailDao;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeUploadBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RopeDataRepository2 extends BasePresenter {

    public Observable<HttpResponse<List<RopeRowDetailBean>>> fetchRopeRows(int userId,
                                                                          int startTime) {
        return getService(RopeHttpService.class).getRopeRowList(startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The server identifies the row by its start time, sent as a string; success here means the
     * response carried a non-null result.
     */
    public Observable<Boolean> deleteRopeRow(RopeRowDetailBean bean) {
        return getService(RopeHttpService.class).deleteRopeRow(bean.getStartTime() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> hasResult(response));
    }

    private static Boolean hasResult(HttpResponse response) throws Exception {
        return response.getResult() != null;
    }

    /**
     * Returns nothing and swallows errors; the only outcome is the flag stored through
     * RopeConfigPrefs.setComingDialogOpen for the current user.
     */
    public void refreshHomeRopeStatus() {

        if (RopeConfigPrefs.isRopeComingDialogShown()) {
            return;
        }

        getService(RopeHttpService.class).getHomeRopeStatus().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResponse<JSONObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResponse<JSONObject> listHttpResponse) {
                        // A null response, null data or a missing status key leaves the stored
                        // flag unchanged.
                        if(listHttpResponse!=null && listHttpResponse.getData()!=null && listHttpResponse.getData().containsKey("status"))
                        {
                            if(listHttpResponse.getData().getInteger("status") == 1){
                                RopeConfigPrefs.setComingDialogOpen(true);
                            }else{
                                RopeConfigPrefs.setComingDialogOpen(false);
                            }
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

    /**
     * Nothing runs until the result is subscribed. The bean is wrapped in a one-item list because
     * the upload sends a JSON array.
     */
    public Observable<Boolean> uploadRope(RopeUploadBean bean) {
        RopeDetailDao dao = createFromContext(MainApplication.mContext, RopeDetailDao.class);
        List<RopeUploadBean> list = new ArrayList<>();
        list.add(bean);
        RopeRowDetailBean row = bean.toRopeRowDetailModel();
        // The row is marked not synced before the insert, so if the upload fails or is never
        // reached, the local row keeps that status.
        row.setIsUpload(RopeRowDetailBean.STATUS_NOT_SYNC);

        // Emits false when the insert or the upload fails, and otherwise the DAO update result.
        return dao.insert(row)
                .flatMap(result -> onRowsInserted(bean, list, result))
                .flatMap(result -> saveUploadedRow(row, dao, (Boolean) result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Rows that share a start time are collapsed and the last one wins: start times 100, 200, 100
     * keep the third row for 100 plus the row for 200. Because a HashMap is used, output order
     * does not follow input order.
     */
    public Observable<Boolean> saveRopeRows(List<RopeRowDetailBean> rows) {

        RopeDetailDao dao = createFromContext(MainApplication.mContext, RopeDetailDao.class);
        List<RopeRowDetailBean> deduped = new ArrayList<>();
        // keep one row per start time
        Map<Integer, RopeRowDetailBean> map = new HashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            map.put(rows.get(i).getStartTime(), rows.get(i));
        }

        Set<Integer> set = map.keySet();
        for (Iterator<Integer> iterator = set.iterator(); iterator.hasNext(); ) {
            int startTime = iterator.next();
            RopeRowDetailBean value = map.get(startTime);
            deduped.add(value);
        }

        Observable[] observables = new Observable[deduped.size()];

        for (int i = 0; i < deduped.size(); i++) {
            RopeRowDetailBean row = deduped.get(i);
            // Sets zeroTime to the day start computed from the row's start time in seconds, which
            // changes the caller's bean.
            row.setZeroTime(DateHelper.dayStartFromSeconds(row.getStartTime()));
            observables[i] = dao.queryByStartTime(row.getUserId(), row.getStartTime())
                    .flatMap(existing -> insertIfAbsent(dao, row, existing));
        }
        // combineLatest emits only after every per-row source has emitted, and then gives the
        // latest value of the last source rather than an all-rows result. An empty input list
        // gives no sources, so it completes without emitting.
        return Observable.combineLatest(observables, os -> lastResult(os));
    }

    public Observable<Boolean> updateUploadStatus(List<RopeRowDetailBean> rows, int status) {

        RopeDetailDao dao = createFromContext(MainApplication.mContext, RopeDetailDao.class);

        // Each passed row's isUpload is set in place before its update is queued, so callers see
        // the new status even if the update fails.
        Observable[] observables = new Observable[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            RopeRowDetailBean row = rows.get(i);
            row.setIsUpload(status);
            observables[i] = dao.update(row);
        }

        // Uses the same combining rule as saveRopeRows, so the emitted Boolean reflects only the
        // last row's update.
        return Observable.combineLatest(observables, os -> lastValue(os));
    }

    public Observable<Boolean> uploadRopeJson(String json) {
        return getService(RopeHttpService.class).uploadRopeRow(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> hasResultBody(response));
    }

    /**
     * The challenge cache update for challenge status 1 and the two EventBus posts run whether or
     * not the insert succeeded. Only a successful insert leads on to the network upload.
     */
    private ObservableSource onRowsInserted(RopeUploadBean bean,
                                            List<RopeUploadBean> rows,
                                            Boolean inserted) throws Exception {
        if (bean.getChallengeStatus() == 1) {
            updateChallengeCache(bean);
        }

        LogManager.getInstance().debug("dev", " End  insert " + inserted);
        EventBus.getDefault().post(new RopeDataHolders.FlagHolder(true));
        EventBus.getDefault().post(new RopeDataHolders.EmptyMarker());

        if (inserted) {
            return uploadRopeJson(JSON.toJSONString(rows));
        }

        return Observable.just(Boolean.FALSE);
    }

    private static ObservableSource saveUploadedRow(RopeRowDetailBean row,
                                                    RopeDetailDao dao,
                                                    Boolean uploaded) throws Exception {
        // After a successful upload the same row object is re-marked as synced and written back; a
        // failed upload leaves the local not-synced row in place.
        if (uploaded) {
            Timber.d(" End  uploadRopeRow " + uploaded);
            LogManager.getInstance().debug("dev", " End  uploadRopeRow " + uploaded);
            row.setIsUpload(RopeRowDetailBean.STATUS_ALREADY_SYNC);
            return dao.update(row);
        }
        return Observable.just(Boolean.FALSE);
    }

    private static ObservableSource insertIfAbsent(RopeDetailDao dao,
                                                   RopeRowDetailBean row,
                                                   List existingRows) throws Exception {
        // Inserts only when no stored row exists for this user and start time; a duplicate gives
        // false and leaves the stored row untouched.
        if (existingRows == null || existingRows.size() <= 0) {
            return dao.insert(row);
        }
        return Observable.just(Boolean.FALSE);
    }

    /**
     * Serves as the combineLatest combiner and drops every element except the last.
     */
    private static Object lastResult(Object[] values) throws Exception {
        if (values == null) {
            return null;
        }
        return values[values.length - 1];
    }

    private static Object lastValue(Object[] values) throws Exception {
        if (values == null) {
            return null;
        }
        return values[values.length - 1];
    }

    private static Boolean hasResultBody(HttpResponse response) throws Exception {
        return response.getResult() != null;
    }

    //更新挑战赛
    private boolean updateChallengeCache(RopeUploadBean model)
    {
        // Increments the run count for the bean's challenge id, or appends a new entry with a
        // count of 1. Example: cache [{id 7, times 2}] with challenge id 7 gives times 3, and
        // challenge id 9 appends {id 9, times 1}. The status checks inside repeat the caller's
        // check, so a new entry is only added when the status is 1.
        List<RopeChallengeStateBean> dataList = ChallengeStatCache.getInstance(
                MainApplication.mContext).loadStates();
        if (dataList == null || dataList.size() == 0) {
            dataList = new ArrayList<>();
            RopeChallengeStateBean data = new RopeChallengeStateBean();
            data.setId(model.getChallengeId());
            if (model.getChallengeStatus() == 1) {
                data.setTimes(1);
                dataList.add(data);
                LogManager.getInstance().debug("tester", "ropeEndUpdateData data:" + dataList.size() +
                        " bean:" + data.toString());
            }
        } else {
            boolean isEmpty = true;
            for (RopeChallengeStateBean statModel : dataList) {
                if (statModel.getId() == model.getChallengeId()) {
                    isEmpty = false;
                    statModel.setTimes(statModel.getTimes() + 1);
                    LogManager.getInstance().debug("tester", "ropeEndUpdateData data refresh bean:" +
                            statModel.toString());
                    break;
                }
            }
            if (isEmpty) {
                RopeChallengeStateBean data = new RopeChallengeStateBean();
                data.setId(model.getChallengeId());
                if (model.getChallengeStatus() == 1) {
                    data.setTimes(1);
                    dataList.add(data);
                }
            }
        }

        // The list is serialized to a JSON string, parsed into a JSONArray and serialized again,
        // and that whole array replaces the stored cache.
        JSONArray array = JSON.parseArray(JSON.toJSONString(dataList));
        LogManager.getInstance().debug("tester", "ropeEndUpdateData parseArray:" + array.toJSONString() +
                " array:" + array.toString());
        ChallengeStatCache.getInstance(MainApplication.mContext)
                .saveData(array.toJSONString());

        return true;
    }
}
