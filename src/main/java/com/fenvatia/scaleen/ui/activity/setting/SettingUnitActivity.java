/*
 * Lets the user choose a length unit (km or mile) and a weight unit (kg or lb), marks the choice
 * with one checkmark image per option, and saves it. onCreate binds the views in initView before
 * initData uses them. initData hides the length section unless the login user has a smart band,
 * and it registers unitCallback with UnitSyncManager. onResume redraws the weight choice from
 * stored settings and fetches the length unit asynchronously. A length click writes to a connected
 * band first and then saves through UnitSyncManager; a weight click updates the current user
 * locally, posts a UnitChangeEvent and sends the user to the server, syncing the scale on success.
 */
package com.fenvatia.scaleen.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.fenvatia.blesdk.bluetooh.ModelTypeHelper;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.UserUnitChangedEvent;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.data.MemberStore;
import com.fenvatia.scaleen.data.ResultCallback;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.UnitBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.band.BandUserSettingBean;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.data.sync.unit.DataListener;
import com.fenvatia.scaleen.logic.data.sync.unit.UnitSyncManager;
import com.fenvatia.scaleen.logic.query.BandDataCleaner;
import com.fenvatia.scaleen.logic.query.UnitDataRequest;
import com.fenvatia.scaleen.logic.query.band.BandSettingManager;
import com.fenvatia.scaleen.logic.smartband.ble.ElectricQuantityCallback;
import com.fenvatia.scaleen.logic.smartband.ble.task.setting.UserSettingTask;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.util.DeviceUtils;
import com.fenvatia.scaleen.util.callback.BandGoalCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SettingUnitActivity extends FenvatiaBaseActivity implements
		View.OnClickListener {

	public static final String TAG = "TrueLies" + SettingUnitActivity.class.getName();
	private LinearLayout lengthLayout, weightLayout;
	private RelativeLayout lengthKmLayout, lengthMileLayout, weightKgLayout,
			weightPoundsLayout;
	private ImageView lengthKmImage, lengthMileImage, weightKgImage,
			weightPoundsImage;
	private UserBase userBase;
	private short weightUnit = 1;
	/**
	 * Length unit code: 1 is km and 2 is mile, as onClick sets it and updateLengthUnitView reads
	 * it.
	 */
	private int lengthUnit = 1;
	/**
	 * Created in initData; setWeightUnit depends on it, so a weight click before initData has run
	 * would find it null.
	 */
	private MemberStore presenter = null;

	@Override
	public void onClick(View v) {
		// Each branch switches the two checkmark images at once, so the screen shows the choice
		// before any save finishes.
		switch (v.getId()) {
		case R.id.setting_length_km:
			lengthKmImage.setVisibility(View.VISIBLE);
			lengthMileImage.setVisibility(View.GONE);
			lengthUnit = 1;
			saveUnitSetting();
			break;
		case R.id.setting_length_mile:
			lengthKmImage.setVisibility(View.GONE);
			lengthMileImage.setVisibility(View.VISIBLE);
			lengthUnit = 2;
			saveUnitSetting();
			break;
		case R.id.setting_weight_kg:
			weightKgImage.setVisibility(View.VISIBLE);
			weightPoundsImage.setVisibility(View.GONE);
			// The assignment keeps the field equal to the value handed to setWeightUnit.
			setWeightUnit(weightUnit = (short) EnumWeightUnit.UNIT_KG.getVal());
			break;
		case R.id.setting_weight_pounds:
			weightKgImage.setVisibility(View.GONE);
			weightPoundsImage.setVisibility(View.VISIBLE);
			setWeightUnit(weightUnit = (short) EnumWeightUnit.UNIT_LB.getVal());
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_unit);
		initView();
		initData();
	}

	private void initData() {
		// setWeightUnit writes into this same object, so it must be set before any weight click.
		userBase = UserInfoManager.getInstance().getCurrentUser();

		// If any returned scale reports a smart band, the length section stays visible; a null or
		// empty list leaves isHasBand false and hides it.
		List<ScalesBean> scalesBeans = new BandDataCleaner(3,
				new Object[] { UserInfoManager.getInstance().getLoginUserId() }).queryList(ScalesBean.class);
		boolean isHasBand = false;
		if (scalesBeans != null) {
			if (scalesBeans.size() > 0) {
				for (ScalesBean bean : scalesBeans) {
					if (bean.isSmartBand()) {
						isHasBand = true;
					}
				}
			}
		}
		if (isHasBand == false) {
			findViewById(R.id.setting_length_layout).setVisibility(View.GONE);
		}

		presenter = new MemberStore(this);
		// Korean locale: kilograms only
		if (Locale.getDefault().getLanguage().equals("ko")
				&& Locale.getDefault().getCountry().equals("KR")) {
			weightPoundsLayout.setVisibility(View.GONE);
			weightKgImage.setVisibility(View.VISIBLE);
		}

		// Later pushes reach unitCallback, which overwrites lengthUnit and redraws the length
		// images.
		UnitSyncManager.getInstance().addListener(unitCallback);
	}

	private void initView() {
		// Must run before initData, which touches weightPoundsLayout and weightKgImage.
		lengthLayout = (LinearLayout) findViewById(R.id.setting_length_layout);
		weightLayout = (LinearLayout) findViewById(R.id.setting_weight_layout);
		lengthKmLayout = (RelativeLayout) findViewById(R.id.setting_length_km);
		lengthMileLayout = (RelativeLayout) findViewById(R.id.setting_length_mile);
		weightKgLayout = (RelativeLayout) findViewById(R.id.setting_weight_kg);
		weightPoundsLayout = (RelativeLayout) findViewById(R.id.setting_weight_pounds);

		lengthKmImage = (ImageView) findViewById(R.id.setting_length_km_img);
		lengthMileImage = (ImageView) findViewById(R.id.setting_length_mile_img);
		weightKgImage = (ImageView) findViewById(R.id.setting_weight_kg_img);
		weightPoundsImage = (ImageView) findViewById(R.id.setting_weight_pounds_img);

		weightKgLayout.setOnClickListener(this);
		lengthMileLayout.setOnClickListener(this);
		lengthKmLayout.setOnClickListener(this);
		weightPoundsLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The weight unit is read synchronously; the length unit only arrives later, in
		// loadUnitFromServer's callback.
		updateWeightUnitView();

		loadUnitFromServer();
	}

	private void saveUnitSetting() {
		// The band setting is read in both branches but used only when a band is connected.
		BandUserSettingBean user = BandSettingManager.getBandUserSetting();

		if (BleManager.getInstance().isBandConnected()) {
			// A time system of 1 sends is24 as false; any other value sends true.
			boolean time_system = user.getTimeSystem() == 1 ? false
					: true;
			// lengthUnit 1 sends unit=false and 2 sends true.
			boolean meter_system = lengthUnit == 1 ? false
					: true;

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("unit", meter_system);
			map.put("is24", time_system);
			LogManager.getInstance().debug("dev", "时间为：" + (time_system ? "24" : "12") + "  unit:"
					+ (meter_system ? "英尺" : "公里"));
			new UserSettingTask(new ElectricQuantityCallback() {

				@Override
				public void onResult(final int result) {
					// Only result 0 leads to saveUnit; any other result saves nothing, although
					// the images have already changed.
					if (result == 0) {
						LogManager.getInstance().debug("dev", "保存单位到设备成功！");
						UnitSyncManager.getInstance().saveUnit(lengthUnit,
								1004);
					}
				}
			}, map).send();
		} else {
			// With no band connected, the unit is saved directly without a device round trip.
			UnitSyncManager.getInstance().saveUnit(lengthUnit,
					1004);
		}
	}

	private DataListener<UnitBean> unitCallback = new DataListener<UnitBean>() {

		@Override
		public void onDataChanged(UnitBean data) {
			// The event carries true and the bean here, while setWeightUnit posts false with the
			// user.
			if (data != null) {
				lengthUnit = data.getUnitType();
				final UnitChangeEvent event = new UnitChangeEvent(true, data);
				EventBus.getDefault().post(event);
				updateLengthUnitView();
			}
		}
	};

	private void updateLengthUnitView() {
		// Any value other than 1 or 2 is shown as km.
		switch (lengthUnit) {
		case 1:
			lengthKmImage.setVisibility(View.VISIBLE);
			lengthMileImage.setVisibility(View.GONE);
			break;
		case 2:
			lengthKmImage.setVisibility(View.GONE);
			lengthMileImage.setVisibility(View.VISIBLE);
			break;
		default:
			lengthKmImage.setVisibility(View.VISIBLE);
			lengthMileImage.setVisibility(View.GONE);
			break;
		}
	}

	private void loadUnitFromServer() {
		// Queries by login user id and device id; the result arrives in onResult.
		UnitDataRequest request = new UnitDataRequest(1,
				new Object[] { UserInfoManager.getInstance().getLoginUserId(),
				DeviceUtils.getDeviceId() });
		request.queryAsync(UnitBean.class,
				new BandGoalCallback() {

					@Override
					public void onResult(final Object data) {
						if (data != null) {
							final UnitBean bean = (UnitBean) data;
							lengthUnit = bean.getUnitType();
						} else {
							// nothing stored: fall back to miles
							lengthUnit = 2;
						}
						// Both branches redraw, so the images match lengthUnit after every
						// response.
						updateLengthUnitView();
					}
				});
	}

	private void updateWeightUnitView() {
		// Any other enum value falls to the default branch and is shown as kg.
		EnumWeightUnit weightState = CommonUtils.getWeightUnit(this);
		switch (weightState) {
		case UNIT_KG:
			weightKgImage.setVisibility(View.VISIBLE);
			weightPoundsImage.setVisibility(View.GONE);
			break;
		case UNIT_LB:
			weightKgImage.setVisibility(View.GONE);
			weightPoundsImage.setVisibility(View.VISIBLE);
			break;

		default:
			weightKgImage.setVisibility(View.VISIBLE);
			weightPoundsImage.setVisibility(View.GONE);
			break;
		}
	}


	/**
	 * The parameter shadows the field; onClick passes the field's new value. Steps run in order:
	 * the user is updated and marked unsynced, saved locally and to the scale user, the event is
	 * posted, and then the server update runs. The scale's weight unit is synced only in
	 * onSuccess, using the unit stored in userBase.
	 */
	private void setWeightUnit(short weightUnit) {
		userBase.setUnit((short) weightUnit);
		userBase.setSynced(false);
		UserInfoManager.getInstance().saveUserSettings(userBase.getUserId(), userBase.getPUId(), userBase.getUserName(), userBase.getRealName(), userBase.getUnit());
		UserInfoManager.getInstance().updateScaleUser(userBase.getUserId(), UserInfoManager.getInstance().getStoredUserId(), userBase.getHeight(),
				userBase.getAge(), userBase.getSex());
		final UnitChangeEvent event = new UnitChangeEvent(false, userBase);
		EventBus.getDefault().post(event);
		presenter.updateUser(userBase,
				new ResultCallback<HttpResponse2>() {

					@Override
					public void onSuccess(Object result) {
						super.onSuccess(result);
						ModelTypeHelper.syncWeightUnit(SettingUnitActivity.this, null,
								userBase.getUnit());
					}
				});

	}
}
