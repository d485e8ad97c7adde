/*
 * A screen that shows a rope device's firmware version, tells whether a newer firmware is cached
 * for it, and drives the update with progress and result feedback. On creation it reads the
 * ScalesBean passed by to(), registers on EventBus and asks BindFirmwareUpdatePresenter to check
 * for an upgrade. The presenter answers through refreshUpgradeState and refreshUpgradeText.
 * Tapping the update text starts the upgrade, and FotaTaskHolder events from the bus are routed to
 * refreshFotaProgress or refreshFotaState. The show*State methods switch between the newest,
 * has-update and updating layouts.
 */
package com.fenvatia.scaleen.ui.rope.upgrade;

import androidx.annotation.Nullable;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.permission.PermissionRequester;
import com.fenvatia.scale.permission.PermissionResult;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.ble.PowerLowDialog;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager;
import com.fenvatia.scaleen.ui.rope.data.RopeConfigPrefs;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class BindFirmwareUpdateActivity extends BaseMVPActivity implements UpgradeView {
	public static final String TAG= "BindFirmwareUpdateActivity";

	@BindView(R.id.firmware_update_progress_view)
	UpdateProgressView progressView;
	
	@BindView(R.id.firmware_update_text)
	AppCompatTextView updateTextView;
	
	@BindView(R.id.version)
	AppCompatTextView versionTv;
	
	@BindView(R.id.firmware_update_info_layout)
	LinearLayout firmwareInfoLayout;
	
	@BindView(R.id.firmware_updating_layout)
	LinearLayout updatingLayout;
	
	@BindView(R.id.firmware_update_already_newest_layout)
	LinearLayout newestLayout;
	
	@BindView(R.id.firmware_update_has_new_layout)
	LinearLayout hasUpdateLayout;
	
	@BindView(R.id.firmware_update_already_newest)
	AppCompatTextView newestTextView;
	
	@BindView(R.id.firmware_update_image)
	ImageDraweeView firmwareImage;
	
	@BindView(R.id.firmware_update_text_layout)
	LinearLayout updatetextLayout;
	
	@BindView(R.id.firmware_update_text_addlayout)
	LinearLayout updatetextaddlayout;
	
	private ScalesBean scaleBean;
	
	private static final String SCALE_BEAN_KEY = "scaleBean";
	
	/**
	 * Created on the first failure and reused for every later one.
	 */
	private UpdateFailWindow confirmDialog;
	private BindFirmwareUpdatePresenter updatePresenter;
	private boolean isUpdateCancelled;
	private boolean isUpdating;
	
	private LocalDevicesBean localDevice;
	
	private String firmwareVersion;
	/**
	 * The last percentage drawn on progressView, starting at 0; refreshFotaProgress skips values
	 * equal to it.
	 */
	private int currentProgress;
	private int retryCount;
	
	/**
	 * onCreate reads the bean back under SCALE_BEAN_KEY and dereferences it at once, so any other
	 * launcher must supply a ScalesBean the same way.
	 */
	public static void to(Context context, ScalesBean scaleBean) {
		Intent intent = new Intent(context, BindFirmwareUpdateActivity.class);
		intent.putExtra(SCALE_BEAN_KEY, scaleBean);
		context.startActivity(intent);
	}
	
	/**
	 * The presenter is also kept in updatePresenter because onCreate, onDestroy and the retry path
	 * call it directly. It must be set before onCreate reaches checkUpgrade.
	 */
	@Override
	public Presenter createPresenter() {
		updatePresenter = new BindFirmwareUpdatePresenter(this, this);
		return updatePresenter;
	}

	@Override
	public ScalesBean getScaleBean() {
		return scaleBean;
	}

	@Override
	public FragmentActivity getActivity() {
		return this;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_rope_firmware_update;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake while this screen is open, so it does not sleep during a long
		// transfer.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		scaleBean = (ScalesBean) getIntent().getExtras().getSerializable(SCALE_BEAN_KEY);
		Timber.d("fotadev:scalebean :"+scaleBean.isRope2()+" scaleBean:"+scaleBean.toString());
		SystemBarUtils.setTranslucentStatus(this);
		SystemBarUtils.setSystemUiFlags(this, true);
		
		//通过EventBus来传递监听
		if(!EventBus.getDefault().isRegistered(this))
		{
			// Registering before checkUpgrade lets FotaTaskHolder events posted once an upgrade
			// begins reach onUpGradeFileEvent. The isRegistered guard avoids the exception
			// EventBus raises on a second registration.
			EventBus.getDefault().register(this);
		}
		// Assumes the cache holds a record for this MAC, because versionName is read from it
		// straight away.
		localDevice = RopeUpgradeManager.cache.getLocalDevicesBean(this, scaleBean.getMacNo());
	    Timber.i("ropedev:version :"+localDevice.getVersionName());
	    
		// The label is only filled when the cached name is non-empty, with a V prefix; for
		// example, 1.2 is appended as V1.2.
		if(StringHelper.isNotNullOrEmpty(localDevice.getVersionName())) {
			showVer("V"+localDevice.getVersionName());
		}
		
		firmwareImage.setResourceId(R.drawable.rope_skipping);
		// Runs after scaleBean and the bus registration are in place, because the presenter reads
		// the bean through getScaleBean and may switch layouts immediately.
		updatePresenter.checkUpgrade();
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the presenter release both upgraders, then stops bus delivery to this destroyed
		// screen.
		updatePresenter.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Progress events go to refreshFotaProgress, which posts itself to the UI thread. Every other
	 * state is posted from here, since the event may arrive off the main thread. An updating event
	 * with negative progress takes the state path, where BT_UPDATE_ING is ignored.
	 */
	@Subscribe
	public void onUpGradeFileEvent(final RopeDataHolders.FotaTaskHolder event) {
    	//EventBus event 监听事件
        if(event==null){
            return;
        }
        LogManager.getInstance().debug("ropedev", "current11:"+Thread.currentThread().getName()+"event.getProgress():"+event.getProgress()+" event.getUpgradeState():"+event.getState());
		if(event.getState()== FotaState.BT_UPDATE_ING&&event.getProgress()>=0){
			refreshFotaProgress(event.getProgress());
		}else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshFotaState(event.getProgress(),event.getState());
				}
			});
		}
    }
	
	@Override
	public void refreshFotaProgress(final int progress){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Repeated percentages are dropped, so the ring redraws only when the value
				// changes. The max is set to 100 again on each redraw.
				if(progress!=currentProgress){
					currentProgress = progress;
					progressView.setMax(100).setProgress(progress).setText(String.valueOf(progress)).reset();
				}
			}
		});
	}

	@Override
	public void refreshFotaState(int progress,FotaState state) {
		// There is no default branch: BT_UPDATE_ING and any unlisted state do nothing here, and
		// BT_SEND_SUCCESS and BT_UPDATEING_ERROR are empty as well.
		switch (state) {
			case BT_UPDATE_SUCCESS:
            	Timber.d("fotadev:BT_UPDATE_SUCCESS activity");
                // Success acts only with a final progress of 100; it then shows the newest layout
                // and a success toast.
                if (progress == 100) {
                	showUpdateSucc();
                }
                break;
            case BT_SEND_SUCCESS:  
                break;  
            case BT_UPDATEING_ERROR:
                break;  
            case BT_CONN_LOST:
            	Timber.d("fotadev:BT_CONN_LOST activity "+progress);
                // A link drop reported at 100 is ignored; only a drop below 100, such as 57, opens
                // the failure dialog.
                if(progress<100){
                	showUpdateFailWindow();
                }
                break;
            case BT_UPGRADE_CONN_LOST:
            	Timber.d("fotadev:BT_UPGRADE_CONN_LOST activity");
            	// Android 12+ needs the Bluetooth permissions, older versions need location
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					// Permissions are requested against whatever activity is on top of the stack.
					// On a grant, the current device's BLE address from RopeBleManager is
					// reconnected; on a denial, a toast reports the missing scan permission.
					new PermissionRequester((FragmentActivity)ActivityStack.getInstance().getTopActivity())
							.requestEach("android.permission.BLUETOOTH_SCAN","android.permission.BLUETOOTH_ADVERTISE",Manifest.permission.BLUETOOTH_CONNECT)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<PermissionResult>() {
								@Override
								public void accept(PermissionResult permissionResult) throws Exception {
									if(permissionResult.granted){
										String macNo = RopeBleManager.Companion.getInstance().getCurrentDevice().getBleAddr();
										Timber.d("ropedev:BT_UPGRADE_CONN_LOST reconnect mac:"+macNo);
										RopeBleManager.Companion.getInstance().reconnect("", macNo, 30*1000, 5);
									}else {
										Toast.makeText(BindFirmwareUpdateActivity.this, R.string.rope_no_scan_permission, Toast.LENGTH_LONG).show();
									}
								}
							});
				}else {
					// Below Android 12 the same reconnect needs fine location instead, with a
					// different denial message.
					new PermissionRequester((FragmentActivity)ActivityStack.getInstance().getTopActivity())
							.request(Manifest.permission.ACCESS_FINE_LOCATION)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<PermissionResult>() {
								@Override
								public void accept(PermissionResult permissionResult) throws Exception {
									if(permissionResult.granted){
										String macNo = RopeBleManager.Companion.getInstance().getCurrentDevice().getBleAddr();
										Timber.d("ropedev:BT_UPGRADE_CONN_LOST reconnect mac:"+macNo);
										RopeBleManager.Companion.getInstance().reconnect("", macNo, 30*1000, 5);
									}else {
										Toast.makeText(BindFirmwareUpdateActivity.this, R.string.rope_nopermission, Toast.LENGTH_LONG).show();
									}
								}
							});
				}
                break;
            case INIT_TIMOUT:
            	// A timeout during initialisation goes to the failure dialog, which still does
            	// nothing unless the updating layout is visible.
            	showUpdateFailWindow();
            	break;
		}
	}
	
	@Override
	public void refreshUpgradeState(UpgradeState state) {
		// Called from checkUpgrade during onCreate, already on the main thread, so nothing is
		// posted here.
		if(state==UpgradeState.HASUPGRADE) {
			showHasUpdateState();
		}else if(state== UpgradeState.UPGRADED) {
			showNewestState();
		}else if(state==UpgradeState.UPGRADEING) {
			showUpdatingState();
		}
	}
	
	@Override
	public void refreshUpgradeText(final String[] updateText) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Null or empty text hides the notes section. Rows are appended to
				// updatetextaddlayout without clearing it, so a second call adds more rows.
				if(updateText!=null&&updateText.length!=0) {
					updatetextLayout.setVisibility(View.VISIBLE);
					for (int i=0;i<updateText.length;i++) {
						addUpdateTextItem(updateText[i]);
						// The condition is false only for a single line (i 0, length 1). With
						// three lines, a divider follows each of them, including the last, while a
						// lone line gets none.
						if(i+1!=updateText.length||i!=0) {
							addDividerLine();
						}
					}
				}else {
					updatetextLayout.setVisibility(View.GONE);
				}
			}
		});
	}
	
	public void showPowerLowDialog(int power){
		Log.d("ropedev","showPowerLowDialog");
		PowerLowDialog fragment =new PowerLowDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("power", power);
		fragment.setArguments(bundle);
		// Shown only for power under 50 while the activity is not finishing; startUpdate checks
		// the same threshold before calling.
		if(!fragment.isShown()&& !getActivity().isFinishing()&&power<50) {
			fragment.show(getSupportFragmentManager(),"RopePowerLowDialog");
        }
	}
	
	 @Override
	 public void showUpdateFailWindow(){
	    runOnUiThread(new Runnable() {
			@Override
			public void run() {
				 // Failure reports that arrive while the updating layout is hidden are ignored, so
				 // the dialog cannot appear over the info screens.
				 if (updatingLayout.getVisibility() != View.VISIBLE)
				     return;
				 isUpdating = false;
				 isUpdateCancelled = false;
				 if(confirmDialog==null){
				 	confirmDialog = new UpdateFailWindow(BindFirmwareUpdateActivity.this);
				 }
				 // Retry resumes through the presenter for rope2 devices and through a fresh BLE
				 // connect for the others, then returns to the updating layout. Cancel goes back
				 // to the has-update layout.
				 confirmDialog.show(new UpdateFailWindow.Callback(){
					@Override
					public void onRetry() {
						confirmDialog.dismiss();
						if(scaleBean != null && scaleBean.isRope2()) {
							updatePresenter.startUpdate();
						}else {
							RopeBleManager.Companion.getInstance().connect(scaleBean.getDeviceName(), scaleBean.getMacNo(), 30*1000);
						}
						showUpdatingState();
						isUpdating = true;
					}
					
					@Override
					public void cancel(){
						confirmDialog.dismiss();
						
						showHasUpdateState();
					}
				});
			}
	    });
    }
	 
	private void showNewestState() {
		firmwareInfoLayout.setVisibility(View.VISIBLE);
		hasUpdateLayout.setVisibility(View.GONE);
		updatingLayout.setVisibility(View.GONE);
		updatetextLayout.setVisibility(View.GONE);
		newestLayout.setVisibility(View.VISIBLE);

	}
	
	private void showHasUpdateState() {
		firmwareInfoLayout.setVisibility(View.VISIBLE);
		hasUpdateLayout.setVisibility(View.VISIBLE);
		updatingLayout.setVisibility(View.GONE);
		updatetextLayout.setVisibility(View.VISIBLE);
		newestLayout.setVisibility(View.GONE);
	}
	
	private void showUpdatingState() {
		// Resets the ring before the layout appears. Because refreshFotaProgress skips unchanged
		// values, this only redraws when the last percentage shown was not 0.
		refreshFotaProgress(0);
		
		firmwareInfoLayout.setVisibility(View.GONE);
		hasUpdateLayout.setVisibility(View.GONE);
		updatingLayout.setVisibility(View.VISIBLE);
		updatetextLayout.setVisibility(View.VISIBLE);
		newestLayout.setVisibility(View.GONE);

	}
	
	private void showUpdateSucc() {
		// Forces the ring to 100 even if the last event reported less, before switching to the
		// newest layout.
		refreshFotaProgress(100);
		showNewestState();
		UpgradeToastWindow toastWindow = new UpgradeToastWindow(BindFirmwareUpdateActivity.this);
		toastWindow.setIcon(getResources().getDrawable(R.drawable.ts_common_tips_success));
		toastWindow.setContentText(getString(R.string.rope_bind_firmware_updating_succ));
		toastWindow.show();
	}

	@Override
	public void showVer(String ver) {
		versionTv.setText(getResources().getString(R.string.rope_bind_firmware_version) + ver);
	}
	
	@OnClick(R.id.firmware_update_text)
	void startUpdate() {
		// The battery level comes from saved preferences for this MAC. Below 50, the low-power
		// dialog is shown instead of starting the update.
		int power = RopeConfigPrefs.getRopePower(scaleBean.getMacNo());
		if (power < 50) {
			showPowerLowDialog(power);
			return;
		}
		// If BLE is not ready, the tap is ignored without any message.
		if(!RopeBleManager.Companion.isBleReady()){
		    return;
		}
		// The updating layout must be visible before the upgrade starts, because
		// showUpdateFailWindow ignores failures while it is hidden.
		showUpdatingState();
		isUpdating = true;
		updatePresenter.startUpdate();
	
	}
	
	private void addUpdateTextItem(String item) {
        AppCompatTextView textView = new AppCompatTextView(getBaseContext());//创建TextView
        textView.setText(item);//设置内容
        textView.setTextColor(getResources().getColor(R.color.app_text_black_40));//设置文字颜色
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // Rows are 44 dp tall with 15 dp side margins, converted to pixels for the current
        // display.
        int leftRightPadding = AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 15);
        int rowHeight = AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 44);
        
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        layout.setMargins(leftRightPadding, 0, leftRightPadding, 0);
        updatetextaddlayout.addView(textView,layout);
    }

    private void addDividerLine(){
        int margin = AppDeviceUtils.dpToPxWithContext(getApplicationContext(), 15);
        View divider = new View(getBaseContext());
        divider.setBackgroundColor(getResources().getColor(R.color.bg_color));//分割线颜色
        // The divider is 1 pixel tall and full width, with a 15 dp inset on the left only.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layout.setMargins(margin, 0, 0, 0);
        updatetextaddlayout.addView(divider,layout);
    }
}
