/*
 * Keeps stored WifiWeightInfo rows in step with an in-memory message list. mergeWeightList adds
 * incoming entries whose key is not already present and sorts the list. It then hands the new
 * entries to syncWeightList, which saves weights and may push them to Fitbit, Google Fit and
 * Samsung Health, and to saveDimWeights, which runs updateAll. removeSameDay, removeTarget and
 * updateLocalInfo edit the list and rows for the current user, cleaning up duplicates through
 * lookups by user id and key. The two methods that start threads return before their writes
 * finish.
 */
package com.fenvatia.scaleen.logic.weightmessage;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.db.UserRecordQuery;
import com.fenvatia.scaleen.logic.fitbit.FitbitManager;
import com.fenvatia.scaleen.logic.googlefit.GoogleFitManager;
import com.fenvatia.scaleen.logic.shealth.SHealthDataController;
import com.fenvatia.scaleen.logic.shealth.SHealthRequestManager;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.fenvatia.utils.log.LogManager;

public class WeightMessageDataHelper {
    private final String logTag = "WeightMessageDataHelper";

    /**
     * Writes the list with updateAll on a new thread and returns at once; the thread reads the
     * same list object, so the caller must not change it afterwards.
     */
    private void saveDimWeights(final ArrayList<WifiWeightInfo> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogManager.getInstance().debug(logTag, "tttt: toSaveDimWeightList......");
                UserRecordQuery userRecordQuery = new UserRecordQuery();
                userRecordQuery.updateAll(list, WifiWeightInfo.class);
            }
        }).start();
    }

    public void saveLocalInfo(WifiWeightInfo info) {
        UserRecordQuery userRecordQuery = new UserRecordQuery();
        // The inserted count is only logged; a failed insert is not reported to the caller.
        int insertedCount = userRecordQuery.insert(info);
        LogManager.getInstance().info(logTag, "weightmessage 加进本地的称重消息数据库 " + info.getKey() + "  " + info.getCreateTime() + " " + info.getWeight()+insertedCount);
    }


    /**
     * Merges incoming entries into originInfoList in place and persists only the ones it added.
     * Does nothing when the incoming list is null or empty or the origin list is null.
     */
    public void mergeWeightList(ArrayList<WifiWeightInfo> weightInfoList , ArrayList<WifiWeightInfo> originInfoList){
        if (weightInfoList == null || weightInfoList.size() == 0 || originInfoList == null) {
            return;
        }

        ArrayList<WifiWeightInfo> needAddInfoList = new ArrayList<>();

        // With an empty origin list every incoming entry is new, so needAddInfoList becomes the
        // incoming list itself rather than a copy.
        if (originInfoList.size() == 0) {
            originInfoList.addAll(weightInfoList);
            needAddInfoList = weightInfoList;
        } else {
            // 只比对前30条记录
            int recordMaxCount = originInfoList.size() > 30 ? 30 : originInfoList.size();
            // The bound is fixed before any additions: for an origin of 45 entries keys are
            // compared against indexes 0 to 29 only, for 12 against all 12. Entries appended in
            // this loop lie past that bound, so incoming items are never compared with each other.
            for (WifiWeightInfo weightInfo : weightInfoList) {
                boolean hasSameInfo = false;
                for (int i = 0; i < recordMaxCount; i++) {
                    WifiWeightInfo orginInfo = originInfoList.get(i);
                    // Entries match on equal keys alone; a comparison involving a null entry on
                    // either side counts as no match.
                    if (weightInfo != null && orginInfo != null && weightInfo.getKey().equals(orginInfo.getKey()) ) {
                        //当前详情包含此条信息
                        LogManager.getInstance().debug(logTag, "needAddInfo.getKey() = " +weightInfo.getKey() + " orginInfo.getKey() = " + orginInfo.getKey());
                        hasSameInfo = true;
                        break;
                    }
                }
                if (!hasSameInfo) {
                    originInfoList.add(weightInfo);
                    needAddInfoList.add(weightInfo);
                }
            }
        }

        if (originInfoList.size() > 1) {
            Collections.sort(originInfoList, new WifiWeightComparator());
        }

        ArrayList<WifiWeightInfo> tempList = new ArrayList<>();
        ArrayList<WifiWeightInfo> tempdimList = new ArrayList<WifiWeightInfo>();
        LogManager.getInstance().debug(logTag, "tttt: start save WifiWeightInfo......");
        for (WifiWeightInfo weightInfo:needAddInfoList) {
            LogManager.getInstance().debug(logTag, " weightinfo Type = " + weightInfo.getLocalCardType());
            // Only card type 10 goes to syncWeightList, but every new entry, type 10 included,
            // also goes to the updateAll batch below.
            if (weightInfo.getLocalCardType() == 10) {
                tempList.add(weightInfo);
            }
            LogManager.getInstance().debug(logTag, "weightInfo = "+ weightInfo.toString());
            tempdimList.add(weightInfo);
        }
        if (tempList.size() > 0) {
            syncWeightList(tempList);
            //本地保存体重数据
        }

        if (tempdimList.size() > 0) {
            //本地保存模糊数据
            LogManager.getInstance().debug(logTag, "tempdimList size = "+tempdimList.size());
            for (WifiWeightInfo weightInfo:tempdimList) {
                LogManager.getInstance().debug(logTag, "保存模糊数据 weightInfo = "+ weightInfo.toString());
            }
            // syncWeightList has already started its own thread, so the two background writes may
            // run in either order.
            saveDimWeights(tempdimList);
        }
    }

    /**
     * Drops every entry whose DateUtils2 day number equals that of createTime, deleting its stored
     * rows by key as it goes; removal goes through the iterator so the loop can continue without a
     * ConcurrentModificationException.
     */
    public void removeSameDay(int targetPosition,Date createTime, ArrayList<WifiWeightInfo> targetList) {
        int day = DateUtils2.getDateNum(createTime);
        Iterator iterator = targetList.iterator();
        while (iterator.hasNext()) {
            WifiWeightInfo w1 = (WifiWeightInfo) iterator.next();
            if (DateUtils2.getDateNum(w1.getCreateTime()) == day) {
                LogManager.getInstance().debug(logTag, "cccc:del info:"+w1.getLocalCardType()+" infoweight:"+w1.getWeight()+" info.getCreate:"+w1.getCreateTime());
                deleteDuplicateByKey(w1);
                iterator.remove();
            }
        }
    }

    /**
     * Looks up the current user's stored rows with the user id and this entry's key, then deletes
     * each match by its id, logging how many rows remain. A null entry or no match does nothing.
     */
    public void deleteDuplicateByKey(WifiWeightInfo info) {
        if (info == null) {
            return;
        }
        UserBase user = UserInfoManager.getInstance().getCurrentUser();

        ArrayList<WifiWeightInfo> infos = (ArrayList<WifiWeightInfo>) new UserRecordQuery(2, new String[]{user.getUserId() + "", info.getKey() + ""}).listAll(WifiWeightInfo.class);
        if (infos == null || infos.size() <= 0) {
            return;
        }
        for (WeightInfo info1 : infos) {
            UserRecordQuery dataDbManager = new UserRecordQuery(3, new Object[]{info1.getId()});
            int deletedCount = dataDbManager.deleteAllOf(WifiWeightInfo.class);
            long remainingCount = new UserRecordQuery().count(WifiWeightInfo.class);
            LogManager.getInstance().error(logTag, "weightmessage deleteByKey 删除本地重复数据" + info1.getId() + " " + deletedCount + " " + remainingCount);
        }

    }

    public void removeTarget(int targetposition,WifiWeightInfo info,ArrayList<WifiWeightInfo> targetList) {
        int day = DateUtils2.getDateNum(info.getCreateTime());
        int nextDay = day;
        WifiWeightInfo preInfo = info;

        // The preceding entry is read only when targetposition is at least 2, so position 1 never
        // looks at index 0; otherwise preInfo stays the target itself.
        if (targetposition - 1 >0) {
            preInfo = targetList.get(targetposition - 1);
        }
        // The next entry's day is read only when that entry is not the last element: with 5
        // entries, position 2 reads index 3, while position 3 leaves nextDay equal to the target's
        // day, which keeps a preceding type-15 entry.
        if (targetposition+1 < targetList.size()-1) {
            nextDay = DateUtils2.getDateNum(targetList.get(targetposition + 1).getCreateTime());
        }

        if (preInfo.getLocalCardType() == 15
                && nextDay != day) {
            //上一条是警告语 下一条消息不同一天 或下一条天数不同
            targetList.remove(preInfo);

        }

        LogManager.getInstance().debug(logTag, "targetList.remove "+info.toString());

        targetList.remove(info);
        deleteDuplicateByKey(info);
    }


    /**
     * Null input is ignored, and a SQLException from saving is printed and swallowed, so callers
     * see no failure.
     */
    public void saveBodyWeight(WeightInfo info) {
        if (info == null) {
            return;
        }
        try {
            LogManager.getInstance().info(logTag, "weightmessage 保存体重 " + info.getCreateTime() + " " + info.getWeight());
            new OfflineWeightModel(MainApplication.mContext).saveWeightInfo(info, false);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Captures the current user on the calling thread. A new thread then saves the list via
     * saveWifiWeightNoSync and pushes it to Fitbit and Google Fit when the user's flag for each is
     * 1 and getPUId is 0.
     */
    public  void syncWeightList(final ArrayList<WifiWeightInfo> list) {
        final UserBase user = UserInfoManager.getInstance().getCurrentUser();
        final FitbitManager fitbitManager = new FitbitManager(MainApplication.mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogManager.getInstance().debug(logTag, "tttt: toSaveWeightList......");
                OfflineWeightModel offlineWeightModel = new OfflineWeightModel(MainApplication.mContext);
                offlineWeightModel.saveWifiWeightNoSync(list);
                if (FitbitPrefs.getOpenFitbit(user.getUserId()) == 1 && user.getPUId() == 0) {
                    LogManager.getInstance().debug(logTag, "post data to fitbit");
                    for (WifiWeightInfo weightInfo : list) {
                        fitbitManager.syncWeight(weightInfo.changeToWeightInfo());
                    }
                }
                if (FitbitPrefs.getOpenGoogleFit(user.getUserId()) == 1 && user.getPUId() == 0) {
                    LogManager.getInstance().debug(logTag, "post Manually data to google fit");
                    List<WeightInfo> weightInfoList = new ArrayList<>();
                    for (WifiWeightInfo weightInfo : list) {
                        weightInfoList.add(weightInfo.changeToWeightInfo());
                    }
                    GoogleFitManager.getInstance(MainApplication.mContext).syncDataToGoogleFit(weightInfoList);
                }
            }
        }).start();
        // The Samsung Health request runs on the calling thread right after the thread starts, so
        // it does not wait for the local save.
        if (SHealthDataController.isSamsungDevice() && user.getPUId() == 0) {
            List<WeightInfo> weightInfoList = new ArrayList<>();
            for (WifiWeightInfo weightInfo : list) {
                weightInfoList.add(weightInfo.changeToWeightInfo());
            }
            SHealthRequestManager.requestPermission(1, weightInfoList);
        }
    }


    /**
     * Overwrites the first stored row matching the current user and the entry's key by copying
     * that row's id onto info before update, then deletes every further match, so one row per key
     * remains. Null input or no match leaves storage unchanged.
     */
    public  void updateLocalInfo(WifiWeightInfo info) {
        if (info == null) {
            return;
        }
        UserBase user = UserInfoManager.getInstance().getCurrentUser();

        ArrayList<WifiWeightInfo> infos = (ArrayList<WifiWeightInfo>) new UserRecordQuery(2, new String[]{user.getUserId() + "", info.getKey() + ""}).listAll(WifiWeightInfo.class);
        if (infos == null || infos.size() <= 0)
            return;

        WifiWeightInfo tempInfo = infos.get(0);
        info.setId(tempInfo.getId());
        UserRecordQuery dataDbManager = new UserRecordQuery();
        int updatedCount = dataDbManager.update(info);
        LogManager.getInstance().info(logTag, "weightmessage 本地消息更新" + tempInfo.getKey() + "  " + tempInfo.getCreateTime() + " " + tempInfo.getWeight() + " " + tempInfo.getLocalCardType() + " " + updatedCount);

        for (int n = 0; n < infos.size(); n++) {
            if (n > 0) {
                WifiWeightInfo duplicateInfo = infos.get(n);
                UserRecordQuery query = new UserRecordQuery(3, new Object[]{duplicateInfo.getId()});
                int deletedCount = query.deleteAllOf(WifiWeightInfo.class);
                long remainingCount =  new UserRecordQuery().count(WifiWeightInfo.class);
                LogManager.getInstance().error(logTag, "weightmessage updateByKey 删除本地重复数据"+duplicateInfo.getId()+" "+deletedCount+" "+remainingCount);
            }
        }

    }
}
