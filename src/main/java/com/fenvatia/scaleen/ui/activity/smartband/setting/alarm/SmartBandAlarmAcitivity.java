/*
 * Shows the logged-in user's band alarms in a single-column list and keeps that list, the local
 * AlarmDao rows and the band in step. On create it loads the stored alarms and registers a band
 * sync listener. The listener's add, update and whole-list callbacks change the adapter and push
 * each affected alarm to the band. AlarmOperationEvent messages (the edit screen posts status 3
 * for a delete) are applied through handleAlarmResult: straight away when the alarm has no server
 * id, otherwise after a server request. The event's id is used as the adapter position, so it must
 * index the current list.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.task.TaskExecutor;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.device.BandSyncManager;
import com.fenvatia.scaleen.device.listener.BandSyncListener;
import com.fenvatia.scaleen.logic.bean.band.BandAlarmClockBean;
import com.fenvatia.scaleen.logic.login.WeightType;
import com.fenvatia.scaleen.logic.query.band.AlarmDao;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.smartband.command.ExerciseCodes;
import com.fenvatia.scaleen.ui.activity.smartband.setting.SmartBandBasicActivity;
import com.fenvatia.scale.ui.ActivityStack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 闹钟，主界面.
 */
public class SmartBandAlarmAcitivity extends SmartBandBasicActivity {

	/**
	 * Set in initView and nulled in onDestroy.
	 */
	private RecyclerView alarmRecyclerView; // 闹钟列表
	/**
	 * Holds the beans that handleAlarmResult reads by position; the listener callbacks check it
	 * for null because onDestroy releases and nulls it.
	 */
	private AlarmListAdapter alarmAdapter;

	// 依次发送闹钟到手环，每条间隔200毫秒
	private void resendAlarms(final List<BandAlarmClockBean> alarms) {
		// Runs on a background thread and sleeps 200 ms before each send, so three alarms go out
		// at roughly 200, 400 and 600 ms; an interrupt only prints the trace and the loop carries
		// on.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for(BandAlarmClockBean bean:alarms) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					sendAlarmToBand(bean);
				}
			}
		}).start();
	}
	/**
	 * Needs initView first, since it uses alarmRecyclerView.
	 */
	private void initData() {
		alarmAdapter = new AlarmListAdapter(this);
		alarmRecyclerView.setAdapter(alarmAdapter);
		alarmRecyclerView.setItemAnimator(new DefaultItemAnimator());
		alarmRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
				StaggeredGridLayoutManager.VERTICAL));

		// Registered here and removed in onDestroy, so sync callbacks reach this screen only while
		// it exists.
		BandSyncManager.getInstance(MainApplication.mContext)
				.addListener(bandSyncListener);

		// Query mode 2 with the login user id as its only argument; a null or empty result shows
		// the adapter's empty state.
		AlarmDao dao = new AlarmDao(2,
				new String[] { UserInfoManager.getInstance().getLoginUserId() + "" });
		ArrayList<BandAlarmClockBean> mBeans = (ArrayList<BandAlarmClockBean>) dao.query(BandAlarmClockBean.class);
		if(mBeans != null && mBeans.size() > 0){
			alarmAdapter.setItems(mBeans);
		}else {
			alarmAdapter.showEmpty();
		}
		
	}

	private void initView() {
		alarmRecyclerView = (RecyclerView) findViewById(R.id.band_alarm_recyclerview);
	}

	/**
	 * 打开闹钟界面.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, SmartBandAlarmAcitivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smartband_alarm_info);
		// initView must run before initData, which configures the RecyclerView it looks up.
		initView();
		initData();

		// From here until onDestroy, AlarmOperationEvent posts are delivered to onEvent.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

		if(alarmRecyclerView != null){
			alarmRecyclerView = null;
		}
		if(alarmAdapter != null){
			alarmAdapter.release();
			alarmAdapter = null;
		}
		BandSyncManager.getInstance(this)
				.removeListener(bandSyncListener);
		// Also cancels TaskExecutor task 1003 so it cannot run after the screen is gone.
		TaskExecutor.getInstance().cancel(1003);
	}
	
	@Subscribe
	public void onEvent(EventBusMessages.AlarmOperationEvent event) {

		if(event==null){
			return;
		}
		// A server id of 0 or less means the alarm never reached the server, so the change is
		// applied locally with serverStatus 0.
		int position = event.getId();
		int serviceId = event.getServerId();
		LogManager.getInstance().debug("owen", "onEvent serviceid :" + serviceId);
		if (serviceId <= 0) {
			handleAlarmResult(event.getStatus(),0, position);
		} else {
			// 操作闹钟到服务器
			Map<String,String> params = new HashMap<String,String>();
			params.put("id", serviceId + "");
			params.put("status", event.getStatus() + "");
			showLoadDialog(true);

			// Sends the server id and the new status; serverStatus becomes 1 only when the
			// response code is Succeed and the result code is 0.
			OkHttpManager.getInstance().request(1002,
					new ResultCallback() {
						@Override
						protected void onResponse(Object t, HttpResponse2 response) {
							int serverStatus = 0;
							if (response.getResponseCode() == ResponseCode.Succeed) {
								
								if(response.getResultCode() == 0){
									serverStatus = 1;
								}
							}

							handleAlarmResult(event.getStatus(),serverStatus, position);
							
							// The result is applied first, then the dialog is hidden 300 ms later.
							ActivityStack.getInstance()
							.postDelayed(new Runnable() {
								@Override
								public void run() {
									hideLoadDialog();
								}
							}, 300);
						}
						
						@Override
						protected void onFailure( IOException exception) {
							LogManager.getInstance().debug(
									"owen",
									"修改闹钟到服务器失败 onFailure.....");
							// A network failure is handled like a server refusal: the change is
							// applied locally with serverStatus 0.
							handleAlarmResult(event.getStatus(),0, position);
							ActivityStack.getInstance()
									.postDelayed(new Runnable() {
										@Override
										public void run() {
											hideLoadDialog();
										}
									}, 300);
						}
					}, 1702, params);
		}
	}

	private void sendAlarmToBand(BandAlarmClockBean bean){
		// 发送到手环
		ExerciseCodes.getInstance().sendAlarm(bean);
	}
	
	// 从服务器 和 同步到手环 返回；status 1 打开 2 关闭 3 删除
	private void handleAlarmResult(int status, int serverStatus, int position) {
		// status 1开启，2关闭，3删除
		if (status == 3) {
			// 删除操作后台返回成功
      if(serverStatus == 1) {
        // The server confirmed the delete, so the row is deleted and the item leaves the list.
        BandAlarmClockBean bean = alarmAdapter.getItem(position);

        bean.setStatus(3);
        AlarmDao.delete(bean);

        if (bean != null) {
          LogManager.getInstance().debug("owen", "删除闹钟到服务器成功，删除本地:" + (bean != null ? bean.getId() + "" : " null"));

          if (alarmAdapter != null) {
            alarmAdapter.removeItem(position);
          }
        }


      } else {
        // 删除失败 或 未保存到服务器 则只在本地删除
        BandAlarmClockBean bean = alarmAdapter.getItem(position);
        // If the alarm has no server id, the row is deleted outright. Otherwise it is kept with
        // status 3 and serverStatus 0, so a failed delete of server alarm 12 leaves a local row
        // marked deleted. In both cases the item leaves the list.
        if(bean.getServerClockId() <= 0) {
          bean.setStatus(3);
          AlarmDao.delete(bean);
        } else {
          bean.setStatus(status);
          bean.setServerStatus(serverStatus);
          // Update times are stored in seconds (milliseconds / 1000).
          bean.setUpdateTime(System.currentTimeMillis() / 1000);
          AlarmDao dao = new AlarmDao();
          dao.update(bean);
        }

        if (alarmAdapter != null) {
          alarmAdapter.removeItem(position);
        }
        LogManager.getInstance().debug("owen", "删除闹钟服务器失败 ，更新本地为删除状态！");
      }

		} else {
			// Status 2 (off) and 1 (on) take the same steps: store status, serverStatus and a
			// seconds timestamp. Any other status changes nothing.
			if (status == 2) {
				LogManager.getInstance().debug("owen", "修改闹钟:" + (status != 2 ? "打开......" : "关闭....."));
				BandAlarmClockBean bean = alarmAdapter.getItem(position);

				bean.setStatus(status);
        bean.setServerStatus(serverStatus);
				bean.setUpdateTime(System.currentTimeMillis() / 1000);

				AlarmDao dao = new AlarmDao();
				dao.update(bean);
			} else if (status == 1) {
				LogManager.getInstance().debug("owen", "修改闹钟 1 :" + (status == 2 ? "关闭....." : "打开......"));
				BandAlarmClockBean bean = alarmAdapter.getItem(position);
				
				bean.setStatus(status);
        bean.setServerStatus(serverStatus);
				bean.setUpdateTime(System.currentTimeMillis() / 1000);

				AlarmDao dao = new AlarmDao();
				dao.update(bean);
			}
		}
	

	}

	/**
	 * 手环同步监听器.
	 */
	private BandSyncListener bandSyncListener = new BandSyncListener<BandAlarmClockBean>() {

		@Override
		public void onFinish() {
			super.onFinish();
		}


		@Override
		public void onSend(BandAlarmClockBean t) {
			// Pushes the alarm supplied by the sync manager to the band.
			sendAlarmToBand(t);
		}

		@Override
		public void onAdd(BandAlarmClockBean data) {
			// Adds to the list and sends to the band only while the adapter still exists.
			if (alarmAdapter != null) {
				alarmAdapter.addItem(data);
				sendAlarmToBand(data);
			}
		}

		@Override
		public void onUpdate(BandAlarmClockBean data, WeightType type) {
			if (alarmAdapter != null) {
				alarmAdapter.updateItem(data);
				sendAlarmToBand(data);
			}
		}

		@Override
		public void onListUpdate(List<BandAlarmClockBean> data, WeightType type) {
			if (alarmAdapter != null) {
				// Replaces the whole list, then resends every alarm at 200 ms intervals.
				alarmAdapter.setItems((ArrayList<BandAlarmClockBean>) data);
				resendAlarms(data);
			}
		}

	};


}
