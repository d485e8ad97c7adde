/*
 * Edits three weighing sign-in settings: the main switch, the compare switch and a display type
 * shown by its name. All three start from values read in WeighingSignPrefs. The display type is
 * picked in WeighingSignSettingTypeActivity and comes back through onActivityResult. On back press
 * the current choices are compared with the saved ones. If any differ, they are sent in one
 * request, and only a success result writes them to prefs and posts change events. The screen
 * finishes on every outcome.
 */
package com.fenvatia.scaleen.ui.activity.weighingsign;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.component.CustomerSwitchButton;
import com.fenvatia.scaleen.preferences.WeighingSignPrefs;
import com.fenvatia.scaleen.logic.bean.weighingsign.SettingBean;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 称重签到div
 */
public class WeighingSignSettingActivity extends FenvatiaBaseActivity implements
		View.OnClickListener {
	private CustomerSwitchButton weighingSwitch;
	private CustomerSwitchButton compareSwitch;
	private LinearLayout dataShowLayout;
	private TextView settingTypeText;
	
	public static final int TYPE_REQUESTCODE=106;
	
	public static final String TAG="WeighingSignSettingActivity";
	
	private View rootView;
	
	private boolean savedSwitchOn;
	private int savedType;
	private boolean savedCompareOn;
	private int currentType;
	//各个类型对应的 显示内容
	private int[] typeNameIds={R.string.weighingsign_setting_type_three,R.string.weighingsign_setting_type_one,R.string.weighingsign_setting_type_two};
	
	/**
	 * Full height of the type row in pixels, converted once from 170dp when the activity is
	 * constructed; the grow animation ends at this value.
	 */
	private final int expandedHeight=AppDeviceUtils.dpToPx(170.0F);
	

	/**
	 * Must run after initView, because it reads the views that initView looks up.
	 */
	private void initData() {
		savedSwitchOn = WeighingSignPrefs.isWeighingSignOn();
		savedType = WeighingSignPrefs.getShowType();
		savedCompareOn=WeighingSignPrefs.isCompareOn();
		
		currentType=savedType;
		//设置类型内容
		settingTypeText.setText(getString(typeNameIds[savedType]));
		
		// Waits for the first layout with nonzero width and removes itself so it runs only once.
		// It then collapses the row to height 0 if the saved switch was off. The SDK check picks
		// the removal method available on the running version.
		dataShowLayout.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@SuppressWarnings("deprecation")
							@Override
							public void onGlobalLayout() {
								if (dataShowLayout.getWidth() > 0) {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
										dataShowLayout
												.getViewTreeObserver()
												.removeOnGlobalLayoutListener(
														this);
									} else {
										dataShowLayout
												.getViewTreeObserver()
												.removeGlobalOnLayoutListener(
														this);
									}
									
									if(!savedSwitchOn){
										ViewGroup.LayoutParams pa = dataShowLayout
												.getLayoutParams();
										pa.height = 0;
										dataShowLayout.setLayoutParams(pa);
									}
								}

							}
						});
		
		
		weighingSwitch.setSwitchOff(!savedSwitchOn);
		compareSwitch.setSwitchOff(!savedCompareOn);
		
		dataShowLayout.setOnClickListener(this);
	}

	private void initView() {
		weighingSwitch = (CustomerSwitchButton) findViewById(R.id.weighingsign_switch);
		compareSwitch=(CustomerSwitchButton) findViewById(R.id.compare_switch);
		setExceptViews(new int[]{R.id.weighingsign_switch,R.id.compare_switch});
		dataShowLayout = (LinearLayout) findViewById(R.id.weighing_data_show_layout);
		settingTypeText = (TextView) findViewById(R.id.weighingsign_setting_type);

		/*
		 * 点击浮层是否显示
		 */
		weighingSwitch
				.setOnChangeListener(new CustomerSwitchButton.SwitchChangeListener() {

					@Override
					public void onChanged(CustomerSwitchButton switchButton,
							boolean isOn) {
						// The row stays disabled until the animation reaches fraction 1, so taps
						// cannot open the type picker in the middle of a resize.
						dataShowLayout.setEnabled(false);

						// The compare switch is set to the opposite of isOn and is clickable only
						// while isOn is false. For example, isOn true shows compare as off and
						// locks it.
						if(isOn){
							compareSwitch.setEnableClick(false);
						}else{
							compareSwitch.setEnableClick(true);
						}
						compareSwitch.setSwitchOff(isOn);
						
						int startValue = 0;
						int endViaue = 0;

						if (!isOn) {
							// With isOn false the row grows from 0 to expandedHeight. With isOn
							// true it shrinks to 0.
							endViaue = expandedHeight;
							startValue = 0;
						} else {
							endViaue = 0;
							startValue = expandedHeight;
						}
						// Runs for 400 ms and writes each animated int into the row's layout
						// height. For example, isOn true goes from expandedHeight down to 0.
						ValueAnimator animation = ValueAnimator.ofInt(
								startValue, endViaue).setDuration(400);
						animation
								.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
									@Override
									public void onAnimationUpdate(
											ValueAnimator animation) {

										ViewGroup.LayoutParams pa = dataShowLayout
												.getLayoutParams();
										pa.height = (Integer) animation
												.getAnimatedValue();
										dataShowLayout.setLayoutParams(pa);

										if(animation.getAnimatedFraction() == 1){
											dataShowLayout.setEnabled(true);
										}
									}
								});

						animation.start();

					}
				});

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing type extra defaults to 1. Only currentType and the label change here; nothing
		// is stored until back is pressed.
		if(requestCode==TYPE_REQUESTCODE){
			if(resultCode==RESULT_OK&&data!=null){
				int type=data.getIntExtra("type", 1);
				currentType=type;
				settingTypeText.setText(getString(typeNameIds[type]));
			}
		}
		
	};
	@Override
	public void onBackPressed() {
		// Example: the switch is saved on with type 1, and the user picks type 2. Then savedType
		// differs from currentType, so the request is sent even though neither switch moved.
		final boolean switchOn = !weighingSwitch.isSwitchOff();
		final boolean isSwitchOn=!compareSwitch.isSwitchOff();

		// 是否修改值
		if (savedSwitchOn != switchOn 
				||savedCompareOn != isSwitchOn
				||savedType!=currentType) {

			//更新数据
			String[] params = new String[4];
			// Parameter order is a constant "1", then the type, then the main and compare switches
			// as "true" or "false" strings.
			params[0] = new String("1");
			params[1] = new String(""+currentType);
			params[2] = new String(""+switchOn);
			params[3] = new String(""+isSwitchOn);
			OkHttpManager.getInstance().requestWithBodyAndCacheType(
					311,
					new ResultCallback<SettingBean>() {

						@Override
						protected void onResponse(SettingBean r, HttpResponse2 hr) {
							if (hr.getResponseCode() == ResponseCode.Succeed) {
								if (hr.getResultCode() == 0) {
									WeighingSignPrefs.setWeighingSignOn(switchOn);
									// This comparison must come before setCompareOn at the lines
									// below, or it would always find the values equal. Event 1 is
									// posted only when the compare value changes. Event 2 is
									// posted when the main switch differs from the value loaded at
									// start.
									if(WeighingSignPrefs.isCompareOn()!=isSwitchOn){
										EventBus.getDefault().post(new EventBusMessages.SettingChangedEvent(1));
									}
									if(savedSwitchOn!=switchOn){
										EventBus.getDefault().post(new EventBusMessages.SettingChangedEvent(2));
									}
									WeighingSignPrefs.setCompareOn(isSwitchOn);
									WeighingSignPrefs.setShowType(currentType);
									finish();
								} else {
									// On a failure result nothing is saved, so reopening the
									// screen shows the old values again.
									showToast(getString(R.string.hotgroup_attent_fail));
									finish();
								}
							} else {
								showToast(getString(R.string.hotgroup_attent_fail));
								finish();
							}
						}

						@Override
						protected void onFailure(IOException exception) {
							showToast(getString(R.string.hotgroup_attent_fail));
							finish();
						}

					}, 852, params,
					CacheType.fromcached_network);

		}else{
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_weighingsign_setting,
				null);
		setContentView(rootView);
		initView();
		initData();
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
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.weighing_data_show_layout){
			Intent intent=new Intent(this,WeighingSignSettingTypeActivity.class);
			// Passes currentType so the picker opens with the current choice already selected.
			intent.putExtra("type", currentType);
			startActivityForResult(intent, TYPE_REQUESTCODE);
		}
		
	}

}
