/*
 * Scans for a smart band over BLE, binds the first one whose service is discovered to the current
 * scale and user on the server, and then pulls device lists and band settings in the background.
 * onCreate attaches the BLE, scale-database and EventBus listeners, then arms a 50-second search
 * timeout. onResponse collects band MACs while the searching flag is set and, on the first service
 * discovery, shows the "found" view (type 2) after 4.5 s. From there the click listener either
 * asks for a basis weight or calls savebindband, which stores that weight locally, posts the bind
 * request and, on success, marks the band bound and starts BandSyncer. Every delayed runnable goes
 * through the shared ActivityStack handler, so onDestroy removes each of them.
 */
package com.fenvatia.scaleen.ui.activity.main.band;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpRequest;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleResponseData;
import com.fenvatia.blesdk.core.device.BleDeviceController;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumDataSource;
import com.fenvatia.scaleen.common.EnumFormulaFromType;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import org.apache.commons.lang.StringUtils;
import com.fenvatia.scaleen.common.WeightInfoBuilder;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.data.MemberStore;
import com.fenvatia.scaleen.device.BandSyncManager;
import com.fenvatia.scaleen.device.DeviceUtils;
import com.fenvatia.scaleen.device.ScaleManager;
import com.fenvatia.scaleen.device.listener.ScalesDbListener;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.BodyData;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.band.BandUserSettingBean;
import com.fenvatia.scaleen.logic.clock.ClockManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.http.request.RequestBuilder;
import com.fenvatia.scaleen.logic.http.task.band.SyncCoordinator;
import com.fenvatia.scaleen.logic.http.task.band.SyncTask;
import com.fenvatia.scaleen.logic.login.WeightType;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.query.BandDataCleaner;
import com.fenvatia.scaleen.logic.query.band.BandSettingManager;
import com.fenvatia.scaleen.logic.smartband.core.BandAdder;
import com.fenvatia.scaleen.logic.smartband.command.ExerciseCodes;
import com.fenvatia.scaleen.logic.weight.MemberSyncHelper;
import com.fenvatia.scaleen.ui.activity.main.band.widget.BindFlowLayout;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindBandDeviceActivity extends FenvatiaBaseActivity implements BleResponseListener {
	private final String tag = "TrueLies" + BindBandDeviceActivity.class.getName();

	private BindFlowLayout flowLayout = null;
	/**
	 * Milliseconds (50 s) from startSearch until noDevicesRunnable shows the timeout dialog.
	 */
	private int searchTimeout = 50000;
	/**
	 * 独立搜索到的所有设备
	 */
	private HashMap<String, Object> deviceResponses = null;
	/**
	 * Current scale; its device id and name go into the bind request.
	 */
	private ScalesBean scale;
	private UserBase userBase;
	private MemberStore userUpdater;
	private MemberSyncHelper weightInfoDao;
	/**
	 * Set only from the first accepted BLEDISCOVERED response; savebindband sends its MAC and
	 * name.
	 */
	private BleResponseData bleDevice;
	/**
	 * 是否在搜索
	 */
	private boolean searching = true;
	/**
	 * True while the too-many-devices dialog is up, so further FOUNDDEVICES responses do not stack
	 * more dialogs.
	 */
	private boolean dialogShowing;
	/**
	 * True while the timeout dialog is up; BLEDISCOVERED responses are ignored meanwhile, and the
	 * dialog's dismiss listener clears it.
	 */
	private boolean noDeviceDialogShowing;
	/**
	 * Set by a true BleReturnEvent and cleared by STARTSCAN; if still set at onResume,
	 * bleNotOpenRunnable is posted.
	 */
	private boolean hasBleReturn;
	
	public static int discoveryCount;

	/**
	 * Posted 2.5 s after onResume; a STARTSCAN within that time removes it, otherwise the screen
	 * toasts and closes.
	 */
	private Runnable bleNotOpenRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isFinishing()) {
				Toast.makeText(MainApplication.mContext, MainApplication.mContext.getString(R.string.bind_not_open_ble), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	/**
	 * Reacts to scale-database callbacks by adding a band through BandAdder, posted through
	 * ActivityStack to run on its handler.
	 */
	private ScalesDbListener<ScalesBean> scalesListener = new ScalesDbListener<ScalesBean>() {

		@Override
		public void onScalesLoaded(List<ScalesBean> scales, WeightType type) {
			ActivityStack.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					if (scales != null) {
						for (Iterator<ScalesBean> iterator = scales.iterator(); iterator.hasNext();) {
							ScalesBean scalesBean = iterator.next();
							// Returns on the first smart band, so one callback triggers at most
							// one BandAdder.add however many bands the list holds.
							if (scalesBean.isSmartBand()) {
								LogManager.getInstance().info("bandlog", "数据库回调 list，新增手环......：");
								BandAdder adder = new BandAdder();
								adder.add(getApplicationContext(), false);
								return;
							}
						}
						
					}
				}
			});
		}

		@Override
		public void onScaleAdded(ScalesBean scale) {
			ActivityStack.getInstance().post(new Runnable() {
				
				@Override
				public void run() {
					if (scale.isSmartBand()) {
						LogManager.getInstance().info("bandlog", "数据库回调，新增手环......");
						BandAdder adder = new BandAdder();
						adder.add(getApplicationContext(), false);
					}
				}
			});
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// View type 2 is the "found" view shown by connectSuccessRunnable, and 0 is the
			// weight-entry view.
			switch (v.getId()) {
			// 下一步或者搜不到，重新搜索
			case R.id.id_learn_more_layout:
				if (flowLayout.getViewType() == 2) {
					// A basis weight of 0 means the user has none yet, so the weight view is shown
					// first; pressing again from that view binds with skip=true.
					if (userBase != null&&userBase.getBasisWeight()== 0) {
						flowLayout.switchBandView(0, "weight");
						LogManager.getInstance().info("bandlog", "1.输入体重！");
					}else{
						savebindband(false);
						LogManager.getInstance().info("bandlog", "绑定咯！");
					}
				} else if (flowLayout.getViewType() == 0) {
					savebindband(true);
				}
				break;
			case R.id.id_skip_tv:

				// Retry from the found view goes back to view 1 and re-arms the search timeout.
				if (flowLayout.getViewType() == 2) {
					flowLayout.switchBandView(1, "band");
					LogManager.getInstance().error("bandlog", "重新搜索");
					startSearch();
				}
				break;
			}
		}
	};

	/**
	 * EventBus is registered before startSearch, so a BleReturnEvent posted during the search is
	 * not missed.
	 */
	private void initData() {
		deviceResponses = new HashMap<String, Object>();
		scale = ScaleManager.getCurrentScale();
		userBase = UserInfoManager.getInstance().getCurrentUserInfo();
		userUpdater = new MemberStore(getApplicationContext());
		EventBus.getDefault().register(this);
		startSearch();
	}

	/**
	 * Each listener added here is removed again in onDestroy.
	 */
	private void initView() {
		flowLayout = (BindFlowLayout) this.findViewById(R.id.id_flow_layout);
		flowLayout.setOnClickListener(clickListener);
		BleManager.getInstance().addListener(this);
		BandSyncManager.get(this).addCallback(scalesListener);

	}

	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, BindBandDeviceActivity.class);
		context.startActivity(intent);
	}

	public void NetError(String text) {
		Toast.makeText(MainApplication.mContext, text, Toast.LENGTH_LONG).show();
		// Also cancels handRunnable, so a pending switch to the found view does not follow an
		// error toast.
		ActivityStack.getInstance().getHandler().removeCallbacks(handRunnable);
	}
	
	public void clearDevices() {
		// Only cancels the pending search timeout; deviceResponses is left as it is.
		ActivityStack.getInstance().getHandler().removeCallbacks(noDevicesRunnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_band_device);
		// initView runs first, so the BLE listener is attached and flowLayout exists before
		// startSearch arms the timeout.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		BleManager.getInstance().removeListener(this);
		BandSyncManager.get(this).removeCallback(scalesListener);
		// Removing every runnable matters because the handler belongs to ActivityStack and would
		// otherwise run them against a destroyed screen.
		BleManager.getInstance().stopScan(2);
		ActivityStack.getInstance().getHandler().removeCallbacks(noDevicesRunnable);
		ActivityStack.getInstance().getHandler().removeCallbacks(connectSuccessRunnable);
		ActivityStack.getInstance().getHandler().removeCallbacks(bleNotOpenRunnable);
		ActivityStack.getInstance().getHandler().removeCallbacks(handRunnable);
	}

	@Subscribe
	public void onEvent(EventBusMessages.BleReturnEvent event) {

		LogManager.getInstance().info(tag, "tttt: onevent  BleReturn post!" + event.isReturned());
		// Only true values are stored; a false event never clears the flag, which only STARTSCAN
		// resets.
		if (event != null && event.isReturned()) {
			this.hasBleReturn = event.isReturned();
		}
	}

	@Override
	public void onResponse(BleResponse bleResponse) {
		// Once searching is false (found view or too-many dialog), every response is dropped,
		// including the CONNECTED/FAIL/DISCONNECT reset below.
		if (!searching) {
			return;
		}

		switch (bleResponse.getType()) {
		/** 开始扫描 */
		case STARTSCAN:
			ActivityStack.getInstance().getHandler().removeCallbacks(bleNotOpenRunnable);
			this.hasBleReturn = false;

			break;
		/** 发现设备 */
		case FOUNDDEVICES:
			BleResponseData bleDevice = bleResponse.getData();
			if (bleDevice != null && bleDevice.isBandDevice()) {
				// Keyed by MAC, so repeated advertisements of one band count once and the first
				// response is kept.
				if (!deviceResponses.containsKey(bleResponse.getData().getMac())) {
					deviceResponses.put(bleResponse.getData().getMac(), bleResponse);
				}
				// Exceeding MAX_DEVICE_COUNT distinct bands stops the search through
				// showTooManyDevicesDialog.
				if (deviceResponses.size() > BleDeviceController.MAX_DEVICE_COUNT) {
					LogManager.getInstance().info("bandlog", "绑定手环 发现设备大于两个");
					showTooManyDevicesDialog();
				}
				break;
			}
			break;

		case CONNECTED:
		case FAIL:
		case DISCONNECT:
			// Any connect, fail or disconnect wipes the collected bands, cancels a pending switch
			// to the found view and re-opens discovery by zeroing discoveryCount.
			deviceResponses.clear();
			ActivityStack.getInstance().getHandler().removeCallbacks(connectSuccessRunnable);
			discoveryCount =0;
			LogManager.getInstance().info("bandlog", "绑定手环 ，清理设备");
			break;

		case BLEDISCOVERED:
			if (bleResponse.getData().isBandDevice() && !noDeviceDialogShowing) {
				// discoveryCount is static, so only the first discovery after a reset is taken, across all
				// instances of this screen, until a connect, fail or disconnect sets it back to 0.
				if(discoveryCount ==0) {
					discoveryCount++;
					this.bleDevice = bleResponse.getData();
					LogManager.getInstance().info("bandlog", "绑定手环 发现服务 " + noDeviceDialogShowing + " num:" + discoveryCount);
					// The 4.5 s delay lets a following CONNECTED, FAIL or DISCONNECT cancel this
					// runnable before the found view appears.
					ActivityStack.getInstance().getHandler().postDelayed(connectSuccessRunnable, 4500);
					LogManager.getInstance().info("bandlog", "绑定手环 可以写手环暑假咯 数据。。。。。。。。。。。。。。");
				}
				
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		LogManager.getInstance().info(tag, "tttt:bindSerachDevice Fragment onResume!");
		// A band-return event seen before resume, and not cleared by a new scan, leads to the
		// close-after-2.5-s path.
		if(hasBleReturn == true){
			ActivityStack.getInstance().getHandler().postDelayed(bleNotOpenRunnable, 2500);
		}

	}

	/**
	 * Cancels the timeout and stops searching before switching to view 2, so no later scan result
	 * can change the chosen band.
	 */
	private Runnable connectSuccessRunnable = new Runnable() {
		public void run() {

			LogManager.getInstance().info("bandlog", "绑定手环 连接成功设备11，到下一个界面");
			clearDevices();
			searching = false;
			flowLayout.switchBandView(2, "band");
		}
	};

	/**
	 * 绑定设备
	 */
	public void savebindband(final boolean skip) {
		// The network check comes first, so without a connection nothing is saved locally and no
		// loading dialog is shown.
		if (!NetworkUtils.isNetworkAvailable(MainApplication.mContext)) {
			NetError(getString(R.string.bind_weight_button_fail));
			return;
		}
		showLoadDialog(false);
		// Called before the request so that getBasisWeight can read the weight just stored on the
		// user.
		saveBasisWeight();
		String deviceSN = bleDevice.getMac() != null ? bleDevice.getMac() : "";
		// The MAC is also sent converted to a decimal string; a null MAC becomes an empty string
		// first.
		deviceSN = CommonUtils.hexColonToDecimalString(deviceSN);

		LogManager.getInstance().info("bandlog", "设备绑定,获取输入的基准体重" + getBasisWeight());
		// The server receives, in order, scale device id, raw band MAC, decimal serial, basis
		// weight, scale name and band name.
		String[] keyvalues = new String[] { "" + scale.getDeviceId(), "" + bleDevice.getMac(), deviceSN, "" + getBasisWeight(), "" + scale.getName(), bleDevice.getName() };

		if (!isFinishing() && deviceSN != null) {
			OkHttpManager.getInstance().requestWithBodyAndCacheType(407, new ResultCallback() {

				@Override
				protected void onFailure(IOException exception) {
					hideLoadDialog();
					NetError(getString(R.string.bind_weight_button_fail));

				}

				@Override
				protected void onResponse(Object object, HttpResponse2 response) {
					hideLoadDialog();

					// A call fails if the transport code isn't Succeed or the server result code
					// is nonzero; the server's message is shown when present.
					if ((response.getResponseCode() != ResponseCode.Succeed) || (response.getResultCode() != 0)) {
						if (StringUtils.isNotBlank(response.getResultMessage()))
							NetError(response.getResultMessage());
						else
							NetError(getString(R.string.bind_weight_button_fail));

						return;
					} else {
						StatisticsUtil.onEvent("c_set_device_bind_smarthand_succ");
						LogManager.getInstance().info("bandlog3", "页面去绑定设备，设备绑定成功！");

						// On success the band MAC and bound flag are stored, background sync
						// starts and a successful SyncEvent is posted before the view changes.
						ExerciseCodes.getInstance().update(false, null);
						DeviceUtils.setBoundMac(bleDevice.getMac());
						DeviceUtils.setBound(true);
						
						new BandSyncer().startSync();

						final EventBusMessages.SyncEvent event = new EventBusMessages.SyncEvent();
						event.setSuccess(true);

						EventBus.getDefault().post(event);

						// skip=true comes from the weight view, which shows the success screen;
						// the normal path shows view 3.
						if (!skip)
							flowLayout.switchBandView(3, "band");
						else
							flowLayout.showBindSuccess();
					}
				}
			}, 902, keyvalues, CacheType.forcenetwork);
		}

	}

	/**
	 * Runs only when the user has no basis weight. It takes the first input field as the weight,
	 * saves it as both basis and current weight, and stores a manual WeightInfo with an estimated
	 * BMR. Any exception, such as Float.parseFloat failing on the input text, is logged and ends
	 * the method early.
	 */
	private void saveBasisWeight() {

		try {
			if (userBase.getBasisWeight() != 0)
				return;

			userBase.setBasisWeightFlag(false);
			float basisWeight = 0;
			String[] inputWeight = flowLayout.getInputWeight();
			// With no input fields the weight stays 0 and is still saved.
			if (inputWeight.length > 0) {
				String strWeight = inputWeight[0];
				basisWeight = Float.parseFloat(strWeight);
			}
			
			LogManager.getInstance().info(tag, "saveWeightAndUpdateUser no basisweight  。。。。。。。：" + basisWeight);
			userBase.setBasisWeight(basisWeight);
			
			userBase.setWeight(basisWeight);

			userUpdater.update(userBase,null);
			LogManager.getInstance().info(tag, "saveWeightAndUpdateUser no basisweight  。。。。。。。");
			BodyData bodyData = com.fenvatia.scaleen.common.DeviceUtils.createDefaultDevice(userBase.getUserId(), basisWeight);
			// A null body record stops here, after the user update has already been written.
			if (bodyData == null) {
				return;
			}

			WeightInfo info = WeightInfoBuilder.build(userBase, bodyData, EnumFormulaFromType.FROM_INPUT);
			
			info.setDataSource(EnumDataSource.TYPE_MANUALLY_ADD.getVal());
			info.setDeviceName("FENVATIA-UNKNOWN");

			if (info != null) {
				float hight = userBase.getHeight();
				float age = userBase.getAge();
				// 1 为男性，其余按女性计算基础代谢
				if (userBase.getSex() == 1) {
					// Example: 70 kg, 175 cm, age 30 gives 700 + 1093.75 − 150 + 5 = 1648.75,
					// truncated to 1648 and floored to 1600.
					int bmr = (int) (10 * basisWeight + 6.25 * hight - 5 * age + 5);
					// Values above 100 are floored to a whole hundred, e.g. 1482 becomes 1400;
					// values of 100 or below are kept.
					if (bmr > 100) {
						bmr = bmr / 100 * 100;
					}
					info.setBmr(bmr);
				} else {
					// Same example for any other sex value: 700 + 1093.75 − 150 − 161 = 1482.75,
					// giving 1482 and then 1400.
					int bmr = (int) (10 * basisWeight + 6.25 * hight - 5 * age - 161);
					if (bmr > 100) {
						bmr = bmr / 100 * 100;
					}
					info.setBmr(bmr);
				}

			}

			try {
				weightInfoDao = new MemberSyncHelper(MainApplication.mContext);
				weightInfoDao.save(info,true);
			} catch (SQLException e) {
				// A database failure is logged only; the user update above stays in place.
				LogManager.getInstance().error(tag, "save weight fail " + e.getMessage());
			}
		} catch (Exception e) {
			LogManager.getInstance().info(tag, "saveWeightAndUpdateUser exception : " + e.toString());
		}
	}

	private void showTooManyDevicesDialog() {
		if (dialogShowing) {
			return;
		}
		// Searching stops as soon as the dialog opens, so further scan results are ignored until
		// Retry calls startSearch.
		searching = false;
		new ConfirmDialog(this, getString(R.string.hint), getString(R.string.band_screen_and_distance_device)).setPositiveButton(getString(R.string.not_bind), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deviceResponses.clear();
				dialogShowing = false;
				dialog.dismiss();
				finish();
			}
		}).setNegativeButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deviceResponses.clear();
				dialogShowing = false;
				startSearch();
			}
		}).show();
		// Cancels the pending timeout so the timeout dialog cannot open on top of this one.
		clearDevices();
		dialogShowing = true;
	}

	private String getBasisWeight() {
		// Prefers a positive weight stored on the user and otherwise falls back to the first input
		// field; it returns null only when there is no layout.
		UserBase uBase = UserInfoManager.getInstance().getCurrentUserInfo();
		if (uBase != null && uBase.getBasisWeight() > 0) {
			LogManager.getInstance().info("bandlog", "设备绑定,获取输入的基准q1111 :" + uBase.getBasisWeight());
			return String.valueOf(uBase.getBasisWeight());
		} else {
			if (flowLayout != null)
				return flowLayout.getInputWeight()[0];
			else
				return null;
		}
	}

	private void startSearch() {
		searching = true;
		// Removing before re-posting keeps a single pending timeout, so repeated retries restart
		// the 50 s count instead of adding timers.
		ActivityStack.getInstance().getHandler().removeCallbacks(noDevicesRunnable);
		ExerciseCodes.getInstance().update(true, null);
		// Updates ExerciseCodes with true and disables ClockManager while the search runs.
		ClockManager.getInstance().setEnabled(false);
		ActivityStack.getInstance().getHandler().postDelayed(noDevicesRunnable, searchTimeout);
	}

	public Runnable noDevicesRunnable = new Runnable() {
		public void run() {
			if (isFinishing()) {
				return;
			}
			// The flag is set after show() and cleared by the dismiss listener, so a second
			// timeout while the dialog is up does nothing.
			if (noDeviceDialogShowing) {
				return;
			}
			ConfirmDialog dialog = new ConfirmDialog(BindBandDeviceActivity.this, BindBandDeviceActivity.this.getString(R.string.time_out), BindBandDeviceActivity.this.getString(R.string.search_time_out));
			dialog.setPositiveButton(BindBandDeviceActivity.this.getString(R.string.search_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			}).setNegativeButton(BindBandDeviceActivity.this.getString(R.string.search_reset), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					searching = true;
					startSearch();
				}
			}).show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					noDeviceDialogShowing = false;
				}
			});
			noDeviceDialogShowing = true;
		}
	};
	
	private Runnable handRunnable = new Runnable() {

		@Override
		public void run() {
			flowLayout.switchBandView(2, "hand");

		}

	};

	/**
	 * Does its network calls on a new background thread, because OkHttpManager.execute blocks
	 * until a response is received.
	 */
	class BandSyncer {
		
		private void syncDevicesFromServer() {
			HttpRequest request = RequestBuilder.create(1001, 901, true);
			HttpResponse2 response = OkHttpManager.getInstance().execute(request);
			if (response.getResponseCode() == ResponseCode.Succeed) {
				LogManager.getInstance().info("synclog1", "syncMyDevice data。。。。");
				// On success the server's device list is handed to BandDataCleaner.replaceAll; a
				// failed response leaves local data untouched.
				ArrayList scales = (ArrayList) request.getHandleData(response.getData(), 0);
				BandDataCleaner.replaceAll(scales);
			}
		}
		
		public void startSync() {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					syncDevicesFromServer();
					HttpRequest request = RequestBuilder.create(1001, 1250, null);
					HttpResponse2 response = OkHttpManager.getInstance().execute(request);
					
					BandUserSettingBean setting = BandSettingManager.getLocalSetting();
					BandUserSettingBean createDefaultSetting = BandSettingManager.createDefaultSetting();
					// Merge rule: server settings newer than local ones (for example 1700 > 1600)
					// overwrite them, equal or older ones are ignored, a missing local copy takes
					// the server's, and with nothing on either side defaults are saved stamped in
					// seconds.
					if (response.getData() != null) {
						
						BandUserSettingBean data = (BandUserSettingBean) request.getHandleData(response.getData(), 0);
						
						if (data != null) { // 远程服务器存在手环设置，判断是否和本地一致。
							
							if (setting != null) {
								if (data.getUpdateTime() > setting.getUpdateTime()) {
									updateSetting(data, setting);
								}
							} else { // 新设备，直接保存
								saveNewSetting(data);
							}
							
						} else if (setting == null) { // 保存默认的配置
							createDefaultSetting.setUpdateTime(System.currentTimeMillis()/1000);
							saveNewSetting(createDefaultSetting);
						}
						
					} else if (setting == null) { // 服务器没数据
						createDefaultSetting.setUpdateTime(System.currentTimeMillis()/1000);
						saveNewSetting(createDefaultSetting);
					}
					
					// These run only after the settings merge, on the same thread; SyncTask.run is
					// called directly, not started separately.
					SyncCoordinator.getInstance().sync();
					new SyncTask().run();
					ExerciseCodes.getInstance().sync();

				}
			}).start();
		}
		
		private void saveNewSetting(BandUserSettingBean data) {
			// A server record without a MAC gets DeviceUtils.getMac(); each saved record is marked
			// synced and assigned to the logged-in user.
			if (CommonUtils.isNullOrEmpty(data.getMacNumber())) {
				data.setMacNumber(DeviceUtils.getMac());
			}
			data.setSyncCloud(true);
			data.setUserId(UserInfoManager.getInstance().getLoginUserId());
			BandSettingManager bandSettingManager = new BandSettingManager();
			bandSettingManager.save(data);
			LogManager.getInstance().info("bandlog3", "同步，保存,更新最原始数据,直接创建....."+data.toString());
		}
		
		private void updateSetting(BandUserSettingBean serverData, BandUserSettingBean localData) {
			// Keeps the local row id, MAC and user id so the update replaces the existing row with
			// the server values instead of adding a new row.
			serverData.setId(localData.getId());
			serverData.setSyncCloud(true);
			serverData.setMacNumber(localData.getMacNumber());
			serverData.setUserId(localData.getUserId());
			new BandSettingManager().update(serverData);
		}
	}
	
	public interface OnSyncFinishedListener {
		public void onSyncFinished();
	}

}
