/*
 * Exposes methods that JavaScript in a web page calls through the Android JavascriptInterface
 * bridge, returning hand-built or serialized JSON strings. getToken fills the shared fields
 * (userId, deviceNO, client_time, client_token) with a time-stamped MD5 token; getAppInfo and
 * getUserInfo read those fields, so the page must call getToken on the same instance first.
 * getUserInfo checks a second MD5 against those fields before returning user data with a chained
 * token. startImageUpload picks and uploads an image, saves the new image URL to the user's cloud
 * record and reports success through the optional listener.
 */
package com.fenvatia.scaleen.logic.bean.JSInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.deviceinfo.DeviceInfo;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.Md5Utils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.appImage.EmptyUploadListener;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.service.UserAccountService;

public class ApiJsInterface {
	/**
	 * Only startImageUpload's success path calls this; it stays null with the one-argument
	 * constructor.
	 */
	private ResultCallbackListener callBack;

	public interface ResultCallbackListener{
		void onResult(boolean result);
	}


	/**
	 * Serialized by FDJsonUtil in getUserInfo; every field holds a string, numbers included.
	 */
	public class UserInfoPayload {
		private String loginType;
		private String time;
		private String token;
		private String token1;
		private String token2;
		private String uid;

		public String getLoginType() {
			return loginType;
		}
		public String getTime() {
			return time;
		}
		public String getToken() {
			return token;
		}

		public String getToken1() {
			return token1;
		}
		public String getToken2() {
			return token2;
		}
		public String getUid() {
			return uid;
		}
		public void setLoginType(String loginType) {
			this.loginType = loginType;
		}
		public void setTime(String time) {
			this.time = time;
		}

		public void setToken(String token) {
			this.token = token;
		}
		public void setToken1(String token1) {
			this.token1 = token1;
		}
		public void setToken2(String token2) {
			this.token2 = token2;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
	}

	/**
	 * These fields carry state between bridge calls; until getToken runs, userId is 0 and the
	 * strings are null, which concatenation writes as "null".
	 */
	private Context mContext;
	private int userId;
	private String deviceNO;
	private String client_time;
	private String client_token;
	private String client_key;

	/**
	 * Keeps the context as given, so gotoActivity adds no new-task flag when this is an Activity.
	 */
	public ApiJsInterface(Context context) {
		mContext = context;
	}

	/**
	 * Stores the application context, which is not an Activity, so gotoActivity adds
	 * FLAG_ACTIVITY_NEW_TASK on this path.
	 */
	public ApiJsInterface(Context context,ResultCallbackListener callbackListener) {
        mContext = context.getApplicationContext();
        callBack = callbackListener;
	}

	@JavascriptInterface
	public String test() {
		return "I from Android!!";
	}



	@JavascriptInterface
	public String getAppInfo() {
		String result = "";
		// Token is MD5 of the client_time set by getToken followed by the service key.
		String token = Md5Utils.getStringMd5(client_time + AppConstants.getServiceKey(mContext));
		try {
    		String paddedImei = DeviceInfo.getPaddedImei(mContext);
			String brand = DeviceInfo.getBrand();
			String appver = DeviceInfo.getVersionName(mContext);
    		String sysver = DeviceInfo.getDeviceVersion()  + "";
    		String chanel = DeviceInfo.getChannelName(mContext);
    		String net = ConnectionChangedReceiver.getNetworkType(mContext) + "";

    		result = "{\"code\":\"" + client_time + "\",\"token\":\"" + token + "\",\"mobilemac\":\"" + paddedImei + "\",\"brand\":\"" + brand + "\",\"appver\":\"" + appver + "\","
    				+ "\"sysver\":\"" + sysver + "\",\"channel\":\"" + chanel + "\",\"net\":\"" + net + "\"}";

		} catch (Exception e) {
			LogManager.getInstance().debug("dev", e.toString());
		}
		// Returns "" if any device lookup throws.
		return result;
	}

	@JavascriptInterface
	public String getToken() {
		String result = "";
		try {
    		// A stored id of 0 counts as absent and falls back to the logged-in user's id.
    		userId = UserInfoManager.getInstance().getStoredUserId();
    		if(0 == userId)
    		userId = UserInfoManager.getInstance().getLoginUserId();

    		deviceNO = DeviceInfo.getPaddedImei(mContext);
    		// Seconds, not milliseconds: 1500 ms becomes "1".
    		client_time = System.currentTimeMillis() / 1000 + "";
    		// Example: userId 42, device "D", time "1000" gives key "42D1000" followed by the web
    		// key, whose MD5 becomes client_token.
    		client_key = userId + deviceNO + client_time + AppConstants.getWebKey(mContext);

    		client_token = Md5Utils.getStringMd5(client_key);

    		result = "{\"userId\":\"" + userId + "\",\"deviceNo\":\"" + deviceNO + "\",\"time\":\"" + client_time + "\",\"token\":\"" + client_token + "\"}";

		} catch (Exception e) {

		}

		// Any exception leaves the fields partly set and returns "".
		return result;
	}

	/****字符串数字们全部都是string类型***/
	@JavascriptInterface
	public String getUserInfo(String time, String url, String token) {
		String result = "";
		// Returns "" unless the time argument equals the client_token stored by getToken.
		if (null != time && null != token && time.equals(client_token)) {
			try {
				// The page proves it knows the web key by sending MD5(userId + deviceNO + url +
				// time + webKey); this local client_token shadows the field and leaves it
				// unchanged.
				client_key = userId + deviceNO + url + time + AppConstants.getWebKey(mContext);
        		String client_token = Md5Utils.getStringMd5(client_key);

        		if (client_token.equals(token)) {
        			UserBase user = UserInfoManager.getInstance().getCurrentUserInfo();

        			UserInfoPayload o = new UserInfoPayload();
        			o.setUid(userId + "");
        			// Register type is cast to int before becoming a string.
        			o.setLoginType((int) user.getRegisterType() + "");
        			o.setTime(System.currentTimeMillis() / 1000 + "");
        			o.setToken(time);
        			o.setToken1(token);

        			// token2 chains the login type, the fresh time and both received tokens, so
        			// the page can check the payload with the same key.
        			client_key = userId + deviceNO + o.getLoginType() + o.getTime() +
        					o.getToken() + o.getToken1() +AppConstants.getWebKey(mContext);
        			o.setToken2(Md5Utils.getStringMd5(client_key));

        			result = FDJsonUtil.toJsonString(o);
        		}
			} catch (Exception e) {
				LogManager.getInstance().debug("dev", e.toString());
			}
		}
		return result;
	}

	@JavascriptInterface
	public String getClientName() {
    	return "Android";
    }
	/**
	 * Empty body; calls from the page have no effect.
	 */
	@JavascriptInterface
	public void shareToWeibo(String url, String txt, String title) {
	}

	/**
	 * Empty body; calls from the page have no effect.
	 */
	@JavascriptInterface
	public void shareCircle(String url, String txt, String title, String shareModel) {

	}

	@JavascriptInterface
	public void shareWeiBo(String url, String txt, String title, String nextPage) {
    	// Posts a Runnable whose body is empty, so nothing visible happens.
    	ActivityStack.getInstance().post(new Runnable() {
    		@Override
    		public void run() {
    		}
    	});
    }

	/**
	 * Empty body; calls from the page have no effect.
	 */
	@JavascriptInterface
	public void shareWeiXin(String url, String txt, String title, String nextPage) {

	}

	@JavascriptInterface
	public void gotoActivity(String url) {
    	// The page's string is used as the Intent action, not parsed as a URI.
    	Intent intet = new Intent(url);
    	// Web content may only open this app's own screens.
    	intet.setPackage(mContext.getPackageName());
    	// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
    	// startActivity throws.
    	if (!(mContext instanceof Activity)) {
    		intet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	}
    	mContext.startActivity(intet);
	}

	@JavascriptInterface
	public void startImageUpload() {
		// The top activity hosts the picker and supplies the localized strings for the toasts.
		Activity activity = ActivityStack.getInstance().getTopActivity();
		AppImageManager.getInstance().pickAndUploadImage(activity, new EmptyUploadListener(){
			@Override
			public void onUploaded(String path, String url) {
				super.onUploaded(path, url);
				UserAccountService service = new UserAccountService();
				final UserBase base = UserInfoManager.getInstance().getCurrentUser();
				base.setIndexImgUrl(url);
				service.saveUserToCloud(base, new ResultCallback<HttpResponse>() {

					@Override
					public void onEmpty() {
						// onEmpty and onNext both show the same failure message, posted through
						// the ActivityStack handler.
						ActivityStack.getInstance().getHandler().post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MainApplication.mContext, activity.getString(R.string.update_menber_fail), Toast.LENGTH_SHORT).show();
							}
						});
					}

					@Override
					public void onNext(Object o) {
						ActivityStack.getInstance().getHandler().post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MainApplication.mContext, activity.getString(R.string.update_menber_fail), Toast.LENGTH_SHORT).show();
							}
						});
					}

					@Override
					public void onData(Object o) {
						super.onData(o);
						HttpResponse res = (HttpResponse) o;
						if (res != null
								&& res.getResult().getCode() == 0
								) {
							// Persists the saved user's settings locally and replaces the current
							// user before showing the success toast.
							UserInfoManager.getInstance().saveUserSettings(base.getUserId(), base.getPUId(),
									base.getUserName(), base.getRealName(), base.getUnit());
							UserInfoManager.getInstance().setCurrentUser(base);

							ActivityStack.getInstance().getHandler().post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(MainApplication.mContext, "更新成功！", Toast.LENGTH_SHORT).show();
								}
							});

							if (callBack != null){
								callBack.onResult(true);
							}
						}
					}
				});
			}
		}, AppImageManager.AppImageType.USERINFOBG);
	}
}
