/*
 * Pulls the user's reminder list from the server and writes each morning, midday and afternoon
 * entry's hour, minute and flag into AlertFlagStore. It then fills in a default for any slot still
 * empty and schedules the alarms. syncAlarmsFromServer does all of this inside the onNext of an
 * asynchronous subscription, so the store writes and AlarmScheduler.initAlarms happen only after a
 * response arrives, not before the method returns. saveAlertToServer posts one slot back and is
 * called for each slot that receives a default. The stored boolean is the inverse of the server's
 * isOpen, and saveAlertToServer inverts it again on upload.
 */
package com.fenvatia.scaleen.service;

import static com.fenvatia.scaleen.common.EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN;
import static com.fenvatia.scaleen.common.EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN;
import static com.fenvatia.scaleen.common.EnumAlertBooleanType.ALERT_MONING_BOOLEAN;
import static com.fenvatia.scaleen.common.EnumAlertTimesType.ALERT_AFTERNOON_HOUR;
import static com.fenvatia.scaleen.common.EnumAlertTimesType.ALERT_AFTERNOON_MINUTE;
import static com.fenvatia.scaleen.common.EnumAlertTimesType.ALERT_MIDDAY_HOUR;
import static com.fenvatia.scaleen.common.EnumAlertTimesType.ALERT_MIDDAY_MINUTE;
import static com.fenvatia.scaleen.common.EnumAlertTimesType.ALERT_MONING_HOUR;
import static com.fenvatia.scaleen.common.EnumAlertTimesType.ALERT_MONING_MINUTE;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.common.AlarmScheduler;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.AlertFlagStore;
import com.fenvatia.scaleen.logic.account.AccountSyncHelper;
import com.fenvatia.scaleen.logic.bean.AlertFlagBean;
import com.fenvatia.scaleen.logic.bean.AlertInfo;
import app.repository.AppDataRepository;
import com.fenvatia.utils.log.LogManager;

import java.util.Collections;
import java.util.List;

public class AlertService {

    private static final String TAG = "AlertService";

    /**
     * 获取提醒设置
     */
    public void syncAlarmsFromServer(final Context context, int userId) {
        LogManager.getInstance().debug(TAG, "getAlarmData!");
        new AppDataRepository().fetchAlertList()
	        .subscribe(new DisposableErrorObserver<HttpResponse<JSONObject>>() {
		        // An error is dropped here: no flags are written and no alarms are scheduled on
		        // this path.
		        @Override
		        public void onError(Throwable e) {
		        }

		        @Override
		        public void onNext(HttpResponse<JSONObject> responseString) {
			        JSONArray alertJsonArr;
			        // A null response or null data skips everything below, including the defaults
			        // and the alarm scheduling; a response without "rows" does the same.
			        if (responseString != null && responseString.getData() != null) {
				        if (!responseString.getData().containsKey("rows")) {
					        return;
				        }

				        alertJsonArr = responseString.getData().getJSONArray("rows");

				        // The rows array is serialised again and parsed into AlertInfo objects. An
				        // empty result goes straight on to the defaults and scheduling.
				        List<AlertInfo> list = JSON.parseArray(alertJsonArr.toJSONString(), AlertInfo.class);

				        // After this the list is never null, so the loop and the default blocks
				        // can run unconditionally.
				        if (list == null || list.size() == 0) {
					        list = Collections.emptyList();
				        }
				        String time;
				        short typeId;
				        // hour and min are shared by the loop and the three default blocks; each
				        // block reassigns them before use.
				        String hour = "";
				        String min = "";
				        for (AlertInfo info : list) {
					        LogManager.getInstance().debug(TAG, "getAlarmData mAlertInfo:" + info.toString());

					        typeId = info.getmTypeId();
					        time = info.getStartTime();

					        // A time of "0" or shorter than three characters skips only this
					        // entry. Later entries, the defaults below and alarm scheduling
					        // still run.
					        if ("0".equals(time) || time.length() < 3) {
						        continue;
					        }

					        // Three digits get a leading zero on the hour: "830" gives hour "08"
					        // and min "30", while "1745" gives "17" and "45". Any other length
					        // stores empty strings, which the default blocks below treat as unset.
					        if (time.length() == 3) {
						        hour = "0" + info.getStartTime().substring(0, 1);
						        min = info.getStartTime().substring(1, 3);
					        } else if (time.length() == 4) {
						        hour = info.getStartTime().substring(0, 2);
						        min = info.getStartTime().substring(2, 4);
					        } else {
						        hour = "";
						        min = "";
					        }

					        // The store keeps the inverse of isOpen, so an entry the server
					        // reports as open is stored as false.
					        boolean isClose = !info.getIsOpen();
					        // Type ids 1, 2 and 3 select the morning, midday and afternoon keys;
					        // any other id writes nothing.
					        if (typeId == 1) {
						        AlertFlagStore.putFlagPair(ALERT_MONING_HOUR.getName(), hour, ALERT_MONING_MINUTE
								        .getName(), min);
						        AlertFlagStore.putFlag(ALERT_MONING_BOOLEAN.getName(), isClose);
					        } else if (typeId == 2) {
						        AlertFlagStore.putFlagPair(ALERT_MIDDAY_HOUR.getName(), hour, ALERT_MIDDAY_MINUTE
								        .getName(), min);
						        AlertFlagStore.putFlag(ALERT_MIDDAY_BOOLEAN.getName(), isClose);
					        } else if (typeId == 3) {
						        AlertFlagStore.putFlagPair(ALERT_AFTERNOON_HOUR.getName(), hour,
								        ALERT_AFTERNOON_MINUTE.getName(), min);
						        AlertFlagStore.putFlag(ALERT_AFTERNOON_BOOLEAN.getName(), isClose);
					        }
				        }

				        // Each slot is read back after the loop. A null or empty hour or minute,
				        // whether never set or set to "" above, triggers a default that is both
				        // stored and uploaded.
				        AlertFlagBean morning = AlertFlagStore.getFlagPair(ALERT_MONING_HOUR.getName(),
						        ALERT_MONING_MINUTE.getName());
				        hour = morning.getHour();
				        min = morning.getMinute();
				        if (CommonUtils.isNullOrEmpty(hour) || CommonUtils.isNullOrEmpty(min)) {
					        // Morning defaults to 09:00 with stored flag true, which
					        // saveAlertToServer uploads as isOpen false; midday below does the
					        // same at 13:00.
					        hour = "09";
					        min = "00";
					        LogManager.getInstance().debug(TAG, "setMorningInitAlarm:9:00");
					        AlertFlagStore.putFlagPair(ALERT_MONING_HOUR.getName(), hour, ALERT_MONING_MINUTE.getName(),
							        min);
					        AlertFlagStore.putFlag(ALERT_MONING_BOOLEAN.getName(), true);

					        // The time is sent as four digits, e.g. "0900", the same form the loop
					        // parses.
					        saveAlertToServer(hour + min, true, (short) 1);
				        }

				        AlertFlagBean midday = AlertFlagStore.getFlagPair(ALERT_MIDDAY_HOUR.getName(),
						        ALERT_MIDDAY_MINUTE.getName());
				        hour = midday.getHour();
				        min = midday.getMinute();
				        if (CommonUtils.isNullOrEmpty(hour) || CommonUtils.isNullOrEmpty(min)) {
					        hour = "13";
					        min = "00";
					        LogManager.getInstance().debug(TAG, "setMiddayInitAlarm:13:00");
					        AlertFlagStore.putFlagPair(ALERT_MIDDAY_HOUR.getName(), hour, ALERT_MIDDAY_MINUTE.getName(),
							        min);
					        AlertFlagStore.putFlag(ALERT_MIDDAY_BOOLEAN.getName(), true);

					        saveAlertToServer(hour + min, true, (short) 2);
				        }

				        AlertFlagBean afternoon = AlertFlagStore.getFlagPair(ALERT_AFTERNOON_HOUR.getName(),
						        ALERT_AFTERNOON_MINUTE.getName());
				        hour = afternoon.getHour();
				        min = afternoon.getMinute();
				        if (CommonUtils.isNullOrEmpty(hour) || CommonUtils.isNullOrEmpty(min)) {
					        hour = "17";
					        min = "00";
					        LogManager.getInstance().debug(TAG, "setAfternoonInitAlarm:17:00");
					        AlertFlagStore.putFlagPair(ALERT_AFTERNOON_HOUR.getName(), hour,
							        ALERT_AFTERNOON_MINUTE.getName(), min);
					        // Unlike the other two slots, afternoon stores false, so it is
					        // uploaded with isOpen true.
					        AlertFlagStore.putFlag(ALERT_AFTERNOON_BOOLEAN.getName(), false);

					        saveAlertToServer(hour + min, false, (short) 3);
				        }

				        // Scheduling runs only after all three slots hold a value, so it never
				        // reads an empty slot.
				        AlarmScheduler.initAlarms(context);

				        AccountSyncHelper.fetchUseageAlerts(context);
			        }
		        }
	        });

    }

    /**
     * 给服务器发送提醒设置
     *
     * @param time 时间
     * @param flag 开关标志，上传时取反作为 isOpen
     * @param type 1:早晨; 2:中午; 3:下午
     */
    public void saveAlertToServer(String time, boolean flag, short type) {
        LogManager.getInstance().debug(TAG, "saveAlertDataToServer");

        // The user id comes from the logged-in user, not from a parameter. flag is inverted into
        // isOpen, so a stored true uploads as closed.
        AlertInfo mAlertInfo = new AlertInfo();
        mAlertInfo.setUserId(UserInfoManager.getInstance().getLoginUserId());
        mAlertInfo.setIsOpen(!flag);
        mAlertInfo.setmTypeId(type);
        mAlertInfo.setStartTime(time);

        // Nothing observes the result, and callers have already written the local store before
        // calling, whatever this upload's outcome.
        new AppDataRepository().saveAlertInfo(mAlertInfo).subscribe();
    }
}
