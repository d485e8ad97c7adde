/*
 * Walks the user through connecting a smart scale over BLE and shows one of four states: Bluetooth
 * off, connecting, not found, or connected. onResume starts a connection and shows the first
 * state, and BleManager events reach onResponse, which posts UI updates through the ActivityStack
 * handler. Entering the connecting state registers the listener and sets a 30-second timeout that
 * switches to the not-found state, where a retry button runs the check again. On success the
 * screen marks the user as owning a scale, saves that in RegisterCache, and uploads it, setting
 * the synced flag only once the server call succeeds.
 */
package com.fenvatia.scaleen.ui.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.bluetooh.bean.ConnType;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.cache.RegisterCache;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.net.MemberStore;
import com.fenvatia.scaleen.net.ResultCallback;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class SettingDecActivity extends FenvatiaBaseActivity  implements BleResponseListener{

	private static final String TAG = "SettingDecActivity";
	
	private HotgroupCardColorBlockLayout connectLayout;
	private TextView titleTv;
	private TextView contentTv;
	private ImageView stateImage;
	private TextView connectingTv;
	private Activity activity;
	
	/**
	 * connecting is true only while the connecting state is shown, so repeated scan or connect
	 * events are ignored. connected stops onResume from starting another connection.
	 */
	private boolean connecting;
	private boolean connected;
	
	/**
	 * The state values index the three arrays below, so every array must keep the same order: off,
	 * connecting, miss, connected.
	 */
	private static final int STATE_OFF = 0;
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_MISS = 2;
	private static final int STATE_CONNECTED = 3;
	
	private int[] stateTitles = {
		R.string.settingDecBleOff,
		R.string.connecting,
		R.string.settingDecMiss,
		R.string.settingDecOk};
	private int[] stateTexts = {
		R.string.settingDecBleOffText,
		R.string.settingDecDistance,
		R.string.settingDecMissText,
		R.string.settingDecOkText};
	
	private int[] stateImages = {
		R.drawable.dec_ble_off,
		R.drawable.dec_connecting,
		R.drawable.dec_miss,
		R.drawable.dec_connected};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_dec);
		activity = this;
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending runnables are removed so the timeout cannot call showState on this screen after
		// it has been destroyed.
		BleManager.getInstance().unregisterListener(this);
		ActivityStack.getInstance().getHandler().removeCallbacks(timeoutRunnable);
		ActivityStack.getInstance().getHandler().removeCallbacks(finishCheckRunnable);
		StatisticsUtil.onPageEnd(TAG);
	}
	
	@Override
	public void onResponse(BleResponse response) {
		switch (response.getState()) {
		case BLEOFF:
			ActivityStack.getInstance().post(createStateRunnable(STATE_OFF));
			
			break;
		case STARTSCAN:
		case STARTCONN:
			// Without this guard, every scan or connect event would restart the spinner, register
			// again, and post another 30-second timeout.
			if(!this.connecting){
				ActivityStack.getInstance().post(createStateRunnable(STATE_CONNECTING));
			}
			break;
		case SUCCESS:
			// This is set before the UI update, so a later onResume does not start a new
			// connection.
			connected = true;
			// Unregistering here means later BLE events cannot replace the connected state.
			BleManager.getInstance().unregisterListener(this);
			ActivityStack.getInstance().post(createStateRunnable(STATE_CONNECTED));
			
			ActivityStack.getInstance().getHandler().postDelayed(finishCheckRunnable, 2000);
			RegisterCache.setType(1);
			// synced stays false until the update below succeeds, and RegisterCache records type 1
			// for this scale.
			RegisterCache.setSynced(false);
			UserBase user = UserInfoManager.getInstance().getCurrentUser();
			user.setScaleFlag((short) 1);
			MemberStore store = new MemberStore(this);
			store.updateUser(user, new ResultCallback<HttpResponse2>(){

				@Override
				public void onSuccess(Object data) {
					super.onSuccess(data);
					RegisterCache.setSynced(true);
					
				}});
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Once connected, returning to this screen neither reconnects nor logs the page start
		// again.
		if (!connected) {
			BleManager.getInstance().startConnect(activity, ConnType.BLESmartScale);
			refreshState();
			StatisticsUtil.onPageStart(TAG);
		}
	}
	
	private void refreshState() {
		//判断蓝牙开关
		if(BleManager.getInstance().isBluetoothOpen()){
			// The connecting state also registers the listener and sets the timeout. The off state
			// does neither.
			showState(STATE_CONNECTING);
		}else{
			showState(STATE_OFF);
		}
	}

	private Runnable createStateRunnable(final int state) {
		return new Runnable() {

			@Override
			public void run() {
				showState(state);
			}
		};
	}
	
	/**
	 * state must be 0 to 3, because it indexes the title, text and image arrays directly.
	 */
	private void showState(int state) {
		// Clearing first stops the spinner from the connecting state, and only the connecting
		// branch starts it again.
		stateImage.clearAnimation();
		titleTv.setText(getString(stateTitles[state]));
		contentTv.setText(getString(stateTexts[state]));
		stateImage.setImageResource(stateImages[state]);
		switch (state) {
		case STATE_CONNECTED:
		case STATE_OFF:
			// Cancelling the pending timeout keeps it from later overwriting the connected or off
			// state with the not-found state.
			ActivityStack.getInstance().getHandler().removeCallbacks(timeoutRunnable);
			connecting = false;
			connectingTv.setVisibility(View.GONE);
			connectLayout.setVisibility(View.GONE);
			break;
		case STATE_CONNECTING:
			connecting = true;
			connectingTv.setVisibility(View.VISIBLE);
			connectLayout.setVisibility(View.GONE);
			
			// Rotates the image about its own centre (0.5 of its width and height), one full turn
			// every 1000 ms. A repeat count of -1 means it repeats forever, and the linear
			// interpolator keeps the speed steady.
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f); 
			anim.setDuration(1000); 
			anim.setRepeatCount(-1); 
			anim.setInterpolator ( new LinearInterpolator());
			stateImage.startAnimation(anim);
			
			BleManager.getInstance().registerListener(this);
			// Each entry into this state posts a new 30 000 ms timeout, which is why the guard in
			// onResponse stops repeated entries.
			ActivityStack.getInstance().getHandler().postDelayed(timeoutRunnable, 30000);
			break;
		case STATE_MISS:
			connecting = false;
			// The screen stops listening after a timeout, and retrying goes back through the
			// connecting state, which registers again.
			BleManager.getInstance().unregisterListener(this);
			
			connectingTv.setVisibility(View.GONE);
			connectLayout.setVisibility(View.VISIBLE);
			
			break;
		default:
			break;
		}
	}

	private void initView() {
		titleTv=(TextView)findViewById(R.id.dec_title_tv);
		contentTv=(TextView)findViewById(R.id.dec_content);
		connectingTv=(TextView)findViewById(R.id.dec_connecting_tv);
		stateImage=(ImageView)findViewById(R.id.img_state);
		connectLayout = (HotgroupCardColorBlockLayout)findViewById(R.id.dec_connect);
		connectLayout.setPressAlpha(0.8f);
		connectLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry re-checks whether Bluetooth is on, so from the not-found state it
				// re-registers the listener and sets a new 30-second timeout.
				refreshState();
			}
		});
		
	}
	
	//组件搜索30秒超时
	private Runnable timeoutRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Switching to the not-found state also unregisters the listener and shows the retry
			// button.
			showState(STATE_MISS);
		}
	};
	
	//连接成功2秒后执行
	private Runnable finishCheckRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(activity != null && activity.isFinishing()){
			}
		}
	};
}
