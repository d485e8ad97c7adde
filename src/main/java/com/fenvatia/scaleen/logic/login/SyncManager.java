/*
 * Runs weight-data synchronization as a chain of three steps on a new background thread: local,
 * then cloud, then other uploads, followed by the reset model's check. Each step reads the current
 * user again and stops the chain when there is none. Every startSync call starts its own thread.
 */
package com.fenvatia.scaleen.logic.login;

import android.content.Context;

import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.scale.ble.ResetUserBasicWeightModel;
import com.fenvatia.utils.log.LogManager;

public class SyncManager {

	private static final String TAG = "a";
	private Context context;
	private SyncTask yunTask;
	private SyncTask localTask;
	private SyncTask otherTask;
	private WeightBaseService weightService;
	ResetUserBasicWeightModel resetModel ;

	public SyncManager(Context context) {
		super();
		this.context = context;
		localTask = new SyncTask(SyncTask.ACTION_SYNC_LOCAL);
		yunTask = new SyncTask(SyncTask.ACTION_SYNC_YUN);
		otherTask = new SyncTask(SyncTask.ACTION_SYNC_OTHER);
		
		// 本地 -> 云端 -> 其他 依次执行
		localTask.setNext(yunTask);
		// Only the local and cloud tasks get a next step, and execute calls getNext for exactly
		// those two actions, so this wiring must stay in place.
		yunTask.setNext(otherTask);
		weightService = new WeightBaseService(context);
		resetModel = new ResetUserBasicWeightModel(context);
	}
	public void startSync(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (localTask != null) {
					localTask.execute();
				}
			if(resetModel != null){
				// Runs on the same thread after the whole chain has returned.
				resetModel.checkAndReset();
			}
			}
		}).start();
	}
	
	public interface SyncStep{
		void execute();
	}
	abstract class SyncTaskBase{
		SyncStep next;

		public SyncStep getNext() {
			return next;
		}

		public void setNext(SyncStep next) {
			this.next = next;
		}
	}
	public class SyncTask extends SyncTaskBase implements SyncStep{
		public static final int ACTION_SYNC_LOCAL = 100;
		public static final int ACTION_SYNC_YUN = 101;
		public static final int ACTION_SYNC_OTHER = 102;
		
		private final String tag = SyncTask.class.getSimpleName();
		private int action;
		
		private UserBase userBase;
		
		public SyncTask(int action) {
			super();
			this.action = action;
		}

		private void syncLocalData(){
			if(userBase == null){
				return ;
			}
			weightService.syncLoginWeightData(userBase.getUserId());
		}
		private void syncOtherData(){
			if(userBase == null){
				return ;
			}
			weightService.uploadPendingRecords(userBase.getUserId());
		}
		
		private void syncYunData(){
			if(userBase == null){
				return ;
			}
            // Charts are synced before the weight info list is refreshed.
            weightService.syncChartsFromCloud(userBase.getUserId());
			weightService.refreshWeightInfoList(userBase.getUserId());
		}
		
		@Override
		public void execute() {
			userBase = UserInfoManager.getInstance().getCurrentUserInfo();
			// A missing user, or the user id 199999999, ends the chain here, because later steps
			// are reached only through execute.
			if(userBase == null || 199999999 == userBase.getUserId()){
				return;
			}
			switch (action) {
			case ACTION_SYNC_LOCAL:
				LogManager.getInstance().debug(tag, "ACTION_SYNC_LOCAL.....");
				syncLocalData();
				// Calls the next step synchronously, so the steps run one after another on the
				// startSync thread.
				getNext().execute();
				break;
			case ACTION_SYNC_YUN:
				LogManager.getInstance().debug(tag, "ACTION_SYNC_YUN.....");
				syncYunData();
				getNext().execute();
				break;
			case ACTION_SYNC_OTHER:
				LogManager.getInstance().debug(tag, "ACTION_SYNC_OTHER.....");
				// Last step, so no next step is called.
				syncOtherData();
				break;

			default:
				break;
			}

		}
		
	}
}
