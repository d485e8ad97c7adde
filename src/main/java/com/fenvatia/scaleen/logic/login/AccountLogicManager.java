/*
 * Coordinates account state through one process-wide instance that holds the sync manager, the
 * active register handler and three static listener lists. It turns database observer events into
 * listener callbacks. init builds the lists, registers three EntityObservers with DatabaseHelper
 * and loads the latest weight chart asynchronously; release unregisters those observers, drops
 * listeners and clears the instance field. Chart and info inserts reach onWeightChanged, and user
 * inserts and updates reach onUserAction. login and startRegisterFor pick a register handler by
 * register type.
 */
package com.fenvatia.scaleen.logic.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvatia.scale.logic.db.EntityObserver;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.AlarmScheduler;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.DatabaseHelper;
import com.fenvatia.scaleen.logic.account.AccountLoginProcessCallback;
import com.fenvatia.scaleen.logic.account.AccountNoopHandler;
import com.fenvatia.scaleen.logic.account.AccountRegisterBase;
import com.fenvatia.scaleen.logic.account.DefaultAccountRegister;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.utils.log.LogManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountLogicManager {
	private static final String TAG = "AccountLogicManager";
	private static AccountLogicManager instance;
	private SyncManager syncManager =null;
	private AccountRegisterBase accountRegister = null;
	private Context context;
	private UserBase userBase;
	private EnumRegisterType registerType =null;
	/**
	 * Replaced by init, which builds a new WeightBaseService from the application context.
	 */
	WeightBaseService weightService = new WeightBaseService(MainApplication.mContext);
	private UserDbListener userDbListener;
	private WeightChart latestChart;
	private ResultCallback resultCallback;
	private AccountLoginProcessCallback loginProcessCallback;
	public enum USER_ACTION_TYPE{RESET,ADD,DETELE,UPDATE,RESETDATA,DELETE_WEIGHT_DATA};
	 /**
	  * Static, and rebuilt by init. While a list is null, the add methods silently drop new
	  * listeners and the notify methods do nothing.
	  */
	 private static CopyOnWriteArrayList<AccountActionListener> actionListeners;
	 private static CopyOnWriteArrayList<RefreshCallback> refreshCallbacks;
	 private static CopyOnWriteArrayList<DataChangeListener> dataChangeListeners;
	 /**
	  * List inserts and updates always notify. A single-row update notifies only when its create
	  * time is later than lastChart's, or when no lastChart is recorded yet. Exceptions from that
	  * comparison are swallowed.
	  */
	 EntityObserver<WeightChart> chartDbListener = new EntityObserver<WeightChart>() {
			private WeightChart lastChart;
			@Override
			public void onInsertList(List<WeightChart> results) {
				super.onInsertList(results);
				notifyWeightChanged(WeightType.weightChar);
			}
			
			@Override
			public void onUpdateList(List<WeightChart> results) {
				super.onUpdateList(results);
				notifyWeightChanged(WeightType.weightChar);
			}
			@Override
			public void onInsert(WeightChart t) {
				super.onInsert(t);
			}
			@Override
			public void onUpdate(WeightChart t) {
				super.onUpdate(t);
				try{
					if(t!= null){
						// Needs a strictly later create time: an update whose create time equals
						// lastChart's, for example both at 10:00, does not notify.
						if(lastChart == null || lastChart.getCreateTime().getTime() < t.getCreateTime().getTime()){
							LogManager.getInstance().debug("robin", "weightchartdbChangeCallback onUpdate(WeightChart t)  .......");
							lastChart= t;
							notifyWeightChanged(WeightType.weightChar);
						}
					}
				}catch(Exception e){
						e.printStackTrace();
					}
			}
		};
		EntityObserver<WeightInfo> infoDbListener = new EntityObserver<WeightInfo>() {

			@Override
			public void onInsertList(List<WeightInfo> results) {
				super.onInsertList(results);
				// Null or empty lists do not notify; a non-empty insert list notifies once, not
				// once per row.
				if(results != null && results.size() > 0){
					notifyWeightChanged(WeightType.weightInfo);
				}
			}
		};

	/**
	 * Runs init, so the first getInstance call already registers the database observers.
	 */
	public AccountLogicManager() {
		 init();
		
	}
	public interface ResultCallback{
		public void onResult(boolean success);
		}
	private void clearDataChangeListeners()
	    {
	    	// Empty lists are kept. Only a non-empty list is cleared and set to null, so after
	    	// release a list may be either empty or null until init runs again.
	    	if (null!=dataChangeListeners&&dataChangeListeners.size()>0) {
	            dataChangeListeners.clear();
	            dataChangeListeners = null;
	        }     
	    }
	 private void clearRefreshCallbacks()
	    {
	    	if (null!=refreshCallbacks&&refreshCallbacks.size()>0) {
	            refreshCallbacks.clear();
	            refreshCallbacks = null;
	        }     
	    }
	    private void clearActionListeners()
	    {
	    	if (null!=actionListeners&&actionListeners.size()>0) {
	            actionListeners.clear();
	            actionListeners = null;
	        }     
	    }
		public static AccountLogicManager getInstance(){
			// The static field caches the holder's object. After release sets it to null, the next
			// call reads the same holder object again, so the singleton object itself is never
			// replaced.
			if (instance == null) {
				instance = getHolderInstance();
			}
			return instance;
		}
		private static class InstanceHolder{
			/**
			 * Created when the holder class is first used; the JVM initializes it only once.
			 */
			private static AccountLogicManager instance = new AccountLogicManager();
		}
		private static AccountLogicManager getHolderInstance(){
			return InstanceHolder.instance;
		}
	public void setResultCallback(ResultCallback resultCallback){
		this.resultCallback =resultCallback;
	}
	public void onActivityResult(int requestCode ,int resultCode, Intent data) {
	            	// Forwards only when login or startRegisterFor has already chosen a register
	            	// handler.
	            	if(accountRegister != null){
	            	accountRegister.onActivityResult(requestCode,resultCode,data);
	   		        }
	}
	public void syncUserWeightData(){
		if(syncManager != null){
			LogManager.getInstance().debug("robin", "syncUserWeightData .......");
			// SyncManager runs the chain on its own new thread, so this returns at once.
			syncManager.startSync();
       }
	}
	public void setLoginProcessCallback(AccountLoginProcessCallback loginProcessCallback){
		this.loginProcessCallback = loginProcessCallback;
	}
	public void addDataChangeListener(DataChangeListener listener)
	    {
	        // Duplicates are ignored because contains uses equals.
	        if (null!=dataChangeListeners&&!dataChangeListeners.contains(listener)) 
	            	dataChangeListeners.add(listener);
	    }
	    public void addRefreshCallback(RefreshCallback listener)
	    {
	        if (null!=refreshCallbacks&&!refreshCallbacks.contains(listener)) 
	        refreshCallbacks.add(listener);
	    }
	    public void addActionListener(AccountActionListener listener)
	    {
	        if (null!=actionListeners&&!actionListeners.contains(listener)) 
	            actionListeners.add(listener);
	    }
    public void release(){
    	clearActionListeners();
    	clearRefreshCallbacks();
    	clearLoginProcessCallback();
    	// The observers are removed through context before it is set to null below.
    	DatabaseHelper.getInstance(context).removeListener(userDbListener);
        DatabaseHelper.getInstance(context).removeListener(chartDbListener);
        DatabaseHelper.getInstance(context).removeListener(infoDbListener);
        // userDbListener is set by init, which the constructor runs, so it is non-null here.
        userDbListener.reset();
    	context=null;
    	// Clears only the cached field; the holder still keeps this object.
    	instance =null;
    	accountRegister = null;
    }
    
	public AccountLoginProcessCallback getLoginProcessCallback() {
		return loginProcessCallback;
	}
	public ResultCallback getResultCallback() {
		return resultCallback;
	}
	 public  int getStoredOrLoginUserId(){
			if (UserInfoManager.getInstance().getStoredUserId() != 0) {
				return UserInfoManager.getInstance().getStoredUserId();
			} else {
				return UserInfoManager.getInstance().getLoginUserId() ;
			}
		}
	 
	  public void logoutAndReset(){
	    	UserInfoManager.getInstance().logout();
	    	AlarmScheduler.cancelAllAlarms(context);
	    	// Order matters: release removes the old UserDbListener and the listeners before init
	    	// registers a fresh observer and empty lists.
	    	release();
	    	init();
	    	accountRegister = null;
	  }
	  
	  public  void login(Activity activity,String userName,String passWord,EnumRegisterType registerType,boolean isPush,boolean isAsync){
			this.registerType = registerType;
			// Phone login needs a non-empty user name and password and returns silently otherwise.
			// Email login has no such check. Any other register type only stores the type and does
			// nothing else.
			if(registerType == EnumRegisterType.PHONE_REGITSTER){
				if(CommonUtils.isNullOrEmpty(userName) || CommonUtils.isNullOrEmpty(passWord)){
					LogManager.getInstance().debug("robin", "login userName or passWord is null!");
					return;
				}
				 accountRegister = new AccountNoopHandler();
				 accountRegister.registerAccount(userName, passWord, registerType);
			}else if(registerType == EnumRegisterType.EMAIL_REGITSTER){
				accountRegister  = new DefaultAccountRegister();
				accountRegister.registerAccount(userName, passWord, registerType);
			}
		}
	  public void notifyDataChanged(boolean isDataAsyncByLogin){
	        
	        if (null!=dataChangeListeners&&dataChangeListeners.size()>0) 
	        {
	          
	                // Iterates a CopyOnWriteArrayList snapshot, so a listener may add or remove
	                // listeners inside its callback without a ConcurrentModificationException.
	                for (DataChangeListener dataChangeListener : dataChangeListeners) 
	                {
	                	dataChangeListener.onDataChanged(isDataAsyncByLogin);;
	                }
	                
	            }
	        }
	   public void notifyRefresh()
	    {
	        if (null!=refreshCallbacks) {
	            for (RefreshCallback refreshCallback : refreshCallbacks) 
	            {
	            	// Null entries are skipped here, while the other notify methods call every
	            	// entry directly.
	            	if(refreshCallback != null)
	            		refreshCallback.onRefresh();
	            }
	        }
	    }
	   public void notifyUserAction(UserBase user,USER_ACTION_TYPE type)
	    {
	        // user must be non-null; users with status 3 are never reported.
	        if (user.getStatus() == 3) {
	            return;
	        }
	        if (null!=actionListeners) {
	            for (AccountActionListener userActionListener : actionListeners) 
	            {
	                userActionListener.onUserAction(user,type);
	            }
	            
	        }
	        
	    }
	   public void notifyWeightChanged(WeightType type){
		   if (null!=actionListeners) {
	            for (AccountActionListener userActionListener : actionListeners) 
	            {
	                userActionListener.onWeightChanged(type);
	            }
	            
	        }
	   }
	public void startRegisterFor(UserBase userBase){
		// A type matching neither branch keeps whatever handler an earlier call set, and that
		// older handler then receives startAccountRegister.
		if(userBase.getRegisterType() == EnumRegisterType.PHONE_REGITSTER.getVal()){
			 accountRegister = new AccountNoopHandler();
		}else if(userBase.getRegisterType() == EnumRegisterType.EMAIL_REGITSTER.getVal()){
			accountRegister = new DefaultAccountRegister();
		}
		if(accountRegister != null){
			accountRegister.startAccountRegister(userBase);
		}
	}
	 public void clearLoginProcessCallback(){
		if(loginProcessCallback != null){
			loginProcessCallback = null;
		}
	 }
	    public void removeDataChangeListener(DataChangeListener listener)
	    {
	        if (null!=dataChangeListeners&&dataChangeListeners.contains(listener)) 
	        	dataChangeListeners.remove(listener);
	    }
	  
	    public void removeRefreshCallback(RefreshCallback listener)
	    {
	        if (null!=refreshCallbacks&&refreshCallbacks.contains(listener)) 
	            refreshCallbacks.remove(listener);
	    }
	 
	    public void removeActionListener(AccountActionListener listener)
	    {
	        if (null!=actionListeners&&actionListeners.contains(listener)) 
	            actionListeners.remove(listener);
	    }
	    
	    public static interface  DataChangeListener{
	        public void onDataChanged(boolean isDataAsyncByLogin);
	        
	    }
	    
	    public static interface RefreshCallback{
	        public void onRefresh();
	    }

	    public static interface AccountActionListener{
	    	public void onUserAction(UserBase user,USER_ACTION_TYPE actionType);
	    	public void onWeightChanged(WeightType type);
	        
	    }
	    /**
	     * Reports user inserts as ADD and updates as UPDATE; list events and deletes only reach
	     * the base observer.
	     */
	    class UserDbListener extends EntityObserver<UserBase> {
			private int addCount = 0;
			private int updateCount = 0;
			private int deleteCount = 0;
			private int resetCount = 0;
			private int reloadCount = 0;
			private String pendingKey = null;
			private String lastHint = "";
			public void reset() {
				addCount = 0;
				updateCount = 0;
				deleteCount = 0;
				resetCount = 0;
				reloadCount = 0;
				pendingKey = null;
				lastHint = "";
			}


			@Override
			public void onInsertList(List<UserBase> results) {
				super.onInsertList(results);
			}

			@Override
			public void onUpdateList(List<UserBase> results) {
				super.onUpdateList(results);
			}

			@Override
			public void onInsert(UserBase t) {
				super.onInsert(t);
				notifyUserAction(t, USER_ACTION_TYPE.ADD);
				LogManager.getInstance().debug("robin", "user onCreate add add add add user:" + t.toString());
			}

			@Override
			public void onDelete(UserBase t) {
				super.onDelete(t);
			}

			@Override
			public void onUpdate(UserBase t) {
				// Null updates and users with status 3 are dropped before any listener is called.
				if(t == null){
					return;
				}
				if(t.getStatus() == 3){
					return;
				}
				if(t.getStatus() == 3)
					return ;
						notifyUserAction(t, USER_ACTION_TYPE.UPDATE);
			}
		}
	    public void init(){
	    	context = MainApplication.mContext;
	    	// Read once here, so the latest-chart query uses the user who is current when init
	    	// runs.
	    	userBase = UserInfoManager.getInstance().getCurrentUserInfo();
	    	weightService = new WeightBaseService(context);
	    	syncManager = new SyncManager(context);
	    	actionListeners=new CopyOnWriteArrayList<AccountActionListener>();
	        refreshCallbacks=new CopyOnWriteArrayList<RefreshCallback>();
	        dataChangeListeners=new CopyOnWriteArrayList<DataChangeListener>();
	    	userDbListener = new UserDbListener();
	    	DatabaseHelper.getInstance(context).addListener(userDbListener);
	    	DatabaseHelper.getInstance(context).addListener(chartDbListener);
	    	DatabaseHelper.getInstance(context).addListener(infoDbListener);
	    	// The result arrives later through the callback; latestChart keeps its previous value
	    	// until then.
	    	weightService.queryLatestChart(userBase, new WeightBaseService.WeightCallback<WeightChart>() {
				@Override
				public void onResult(WeightChart t, boolean success) {
					latestChart = t;
				}
	    	});
	    }
}
