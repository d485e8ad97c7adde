/*
 * Receives the OAuth redirect, takes the token fields from its data string and stores them in
 * FitbitPrefs. onCreate hands the launching intent to onNewIntent, so a first launch and a later
 * redirect follow the same path. A missing data string or one without "access_token" shows a toast
 * and finishes. Otherwise the string is split on '&', saved, and the activity finishes.
 */
package com.fenvatia.scaleen.ui.activity.fitbit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.fitbit.FitbitManager;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;

public class FitbitOauthActivity extends FenvatiaBaseActivity {

	/** Logcat tag */
	public static final String TAG = "FitbitOauthActivity";
	
	String oauthUrl ;
	
	private void startOauth() {
		final FitbitManager manager = new FitbitManager(this);
		
		manager.fetchUserProfile();
			
		
	}
	
	
	
	private void syncWeight(){
		UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
		// Stays null when there is no current user, and the null is still passed to postWeight.
		WeightInfo newWeightinfo=null;
		if (userBase != null){
			newWeightinfo =	new WeightBaseService(this).getLatestWeightInfo(userBase.getUserId());
		}
		FitbitManager manager = new FitbitManager(FitbitOauthActivity.this);
		manager.postWeight(newWeightinfo, false);
	}
	
	private void saveOauthData(String[] data) {
		if (data == null || data.length == 0) {
			LogManager.getInstance().debug(TAG, "saveFitbitOauthData data null");
			return;
		}
		
		// Fields are positional: 0 token, 1 user id, 3 token type, 4 expiry. Each value is the
		// text after the first '=', so "x#access_token=abc" gives "abc", and a field with no '='
		// is kept whole because indexOf returns -1 and the substring starts at 0.
		String accessTokenLable =data[0];
		String accessToken = accessTokenLable.substring(accessTokenLable.indexOf("=")+1);
		
		String userIdLable =data[1];
		String userId = userIdLable.substring(userIdLable.indexOf("=")+1);
		
		String expiresInLable =data[4];
		String expiresIn = expiresInLable.substring(expiresInLable.indexOf("=")+1);
		
		String tokenTypeLable =data[3];
		String tokenType = tokenTypeLable.substring(tokenTypeLable.indexOf("=")+1);
		
		FitbitPrefs.setAccessToken(accessToken);
		FitbitPrefs.setUserId(userId);
		FitbitPrefs.setExpiresIn(expiresIn);
		FitbitPrefs.setTokenType(tokenType);
		
		// The save time is stored in milliseconds as text.
		FitbitPrefs.setAccessTime(String.valueOf(System.currentTimeMillis()));
		// A timeout flag of 1 is reset and an OauthSuccessEvent is posted; for any other value the
		// data is only stored.
		if(FitbitPrefs.getTimeOut() == 1){
			FitbitPrefs.setTimeOut(0);
			EventBus.getDefault().post(new EventBusMessages.OauthSuccessEvent());
		}
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fitbit_oauth);
		
		onNewIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		oauthUrl = intent.getDataString();
		if (oauthUrl == null || oauthUrl.length() == 0) {
			LogManager.getInstance().debug(TAG, "oauthStr == null || oauthStr.length() == 0");
			Toast.makeText(FitbitOauthActivity.this, "Fitbit oauth failed", Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		if (!oauthUrl.contains("access_token")) {
			LogManager.getInstance().debug(TAG, "oauthStr not contains access token");
			Toast.makeText(FitbitOauthActivity.this, "Fitbit oauth cancel", Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		
		String[] params =	oauthUrl.split("&");
		saveOauthData(params);
		finish();
	}




	@Override
	protected void onResume() {
		super.onResume();

	}
	


	
}
