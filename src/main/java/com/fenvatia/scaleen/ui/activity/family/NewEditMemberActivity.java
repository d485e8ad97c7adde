/*
 * Lets the user edit the current family member's name, avatar, height and age, then saves the
 * changes to the cloud. initData copies the current user into editedUser and keeps originalUser
 * for comparison, then fills the views. The ruler wheels report into the height and age fields
 * through onValueChanged, and a tap on a height ruler swaps between centimetre and feet/inch
 * entry. menberSave writes the fields into editedUser and closes without saving if nothing
 * changed. It asks for confirmation when height or birthday changed, and otherwise calls
 * submitChange. Avatar taps walk a camera-then-storage permission chain through PermissionGen
 * before setAvatar uploads a picked image.
 */
package com.fenvatia.scaleen.ui.activity.family;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.component.RulerWheel;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.logic.appImage.EmptyUploadListener;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.util.Date;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

@SuppressLint("ClickableViewAccessibility")
public class NewEditMemberActivity extends FenvatiaBaseActivity implements RulerWheel.ScrollListener<Integer> {
	public static final String TAG = "NewEditMemberActivity";
	private LinearLayout saveLayout;
	private Button finishButton;
	private RelativeLayout topAvatarLeft;
	private RoundImageView avatarImage;
	private ImageView maleAvatarBg;
	private EditText nameEdit;
	// 当前成员成员身高所选的单位文件

	private RelativeLayout cmLayout;
	private RelativeLayout ftLayout;
	private RelativeLayout inLayout;
	
	private TextView cmValue;
	private TextView ftValue;
	private TextView inValue;
	private RulerWheel cmRuler;
	private RulerWheel ftRuler;
	private RulerWheel inRuler;
	/**
	 * X position of the last ACTION_DOWN on a ruler, compared at ACTION_UP to tell a tap from a
	 * scroll.
	 */
	private int touchDownX;
	private TextView ageValue;
	private RulerWheel ageRuler;
	
	/**************获取成员数据**************/
	private boolean isMale;
	/**
	 * Birthday integer as kept by UserBase; menberSave replaces it only when the age differs from
	 * originalUser.
	 */
	private int birthday;
	/**
	 * The default 175 cm and 5 ft 9 in agree under syncUnitsFromHeight: 175 / 30.48 = 5.74 gives 5
	 * ft, and (175 - 152.4) / 2.54 = 8.9 rounds to 9 in.
	 */
	private int heightCm = 175;
	private int heightFt = 5;
	private int heightIn = 9;
	/**
	 * 1 shows the centimetre ruler and 2 the feet and inch rulers; switchUnitView sets it, and
	 * menberSave converts to centimetres when it is 2.
	 */
	private int unitType = 1;
	private int age = 25;
	/**
	 * Working copy sent to saveUserToCloud; it is set to null when the save fails or errors.
	 */
	private UserBase editedUser = new UserBase();
	/**
	 * Snapshot of the member as loaded, used to detect changes and to keep the stored birthday
	 * when the age is unchanged.
	 */
	private UserBase originalUser = new UserBase();
	/**
	 * Request codes that PermissionGen matches against the PermissionSuccess and PermissionFail
	 * annotations below.
	 */
	public static final int PERMISSION_CARERA = 107;
	public static final int PERMISSION_READ_EXTERNAL_STORAGE = 108;
	/***************Ruler 监听************/
	View.OnTouchListener rulerTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every touch on a ruler takes focus away from the name field.
			nameEdit.clearFocus();
			switch (event.getAction()) {  
		        case MotionEvent.ACTION_DOWN:  
		            touchDownX = (int)event.getX();
		            break;  
		        case MotionEvent.ACTION_UP:  
		            int touchUpX = (int)event.getX(); 
		            // Movement under 10 px between down and up counts as a tap and toggles the
		            // unit; a longer drag is left to the ruler as a scroll. For example, down at
		            // 200 and up at 205 toggles, but up at 230 does not.
		            if(Math.abs(touchDownX - touchUpX) < 10){
		            	switch (v.getId()) {
						case R.id.ruler_cm:
							// Derives feet and inches from the current centimetres before the feet
							// view shows them.
							syncUnitsFromHeight();
							switchUnitView(false);
							break;
						case R.id.ruler_ft:
						case R.id.ruler_in:
							// Turns the current feet and inches back into centimetres before the
							// centimetre view shows them.
							syncHeightFromUnits();
							switchUnitView(true);
							break;
						default:
							break;
						}
		            }
		            
		            break;  
		        default:  
		            break;  
		    }  
			
			// Returning false leaves the event to the ruler itself, so scrolling still works.
			return false;
		}
	};
	
	/**
	 * 设置大的内容界面
	 */
	private void setLayout() {
		setContentView(R.layout.activity_neweditmember);
	}
	
	/**
	 * 
	 * 打开图库无权限回调
	 * 
	 */
	@PermissionFail(requestCode = PERMISSION_READ_EXTERNAL_STORAGE)
	private void onStoragePermissionDenied() {
		// Only acts when no rationale is to be shown. AppPreferences.isStorageDeniedBefore() decides whether the app
		// settings screen opens. AppPreferences.setStorageDeniedBefore(true) is recorded either way.
		if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			// While the flag is still false, this denial only records it; a later denial opens
			// this app's details screen in system settings.
			if (AppPreferences.isStorageDeniedBefore()) {
				// 请用户打开SD卡权限
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
			}
			AppPreferences.setStorageDeniedBefore(true);
		}
	}

	/**
	 * 
	 * 打开图库有权限回调
	 * 
	 */
	@PermissionSuccess(requestCode = PERMISSION_READ_EXTERNAL_STORAGE)
	private void onStoragePermissionGranted() {
		// Re-runs the storage check, which leads on to setAvatar once storage is granted.
		checkStoragePermissionAndSetAvatar();
	}

	/**
	 * 
	 * 拍照无权限回调
	 * 
	 */
	@PermissionFail(requestCode = PERMISSION_CARERA)
	private void onCameraPermissionDenied() {
		// Same rule as the storage case, using AppPreferences.isCameraDeniedBefore() and AppPreferences.setCameraDeniedBefore(true).
		if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
			if (AppPreferences.isCameraDeniedBefore()) {
				// 请用户打开相机权限
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
			}
			AppPreferences.setCameraDeniedBefore(true);
		}
	}
	
	/**
	 * 
	 * 拍照有权限回调
	 * 
	 */
	@PermissionSuccess(requestCode = PERMISSION_CARERA)
	private void checkStoragePermissionAndSetAvatar() {
		// Runs both as the camera grant callback and from the storage grant callback: it asks for
		// storage if that is still missing, otherwise it opens the avatar picker.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				 != PackageManager.PERMISSION_GRANTED) {
			PermissionGen.needPermission(this, PERMISSION_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		} else {
			setAvatar();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setLayout();
		// initView must run before initData, which fills the views it looks up.
		initView();
		initData();
	}
	
	/**
	 * 设置默认数据
	 */
	private void initData() {
		// editedUser is a clone, so edits leave originalUser intact for the comparisons in
		// menberSave; if clone throws, editedUser keeps the UserBase from its field initializer.
		originalUser = UserInfoManager.getInstance().getCurrentUserInfo();
		try {
			editedUser = (UserBase)originalUser.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// 获取当前成员数据
		if (editedUser != null) {
			heightCm = editedUser.getHeight();
			unitType = editedUser.getHeightUnit();
			// When CommonUtils.getLanguageIndex() is 4, the stored unit is ignored and centimetres are always
			// shown.
			if (CommonUtils.getLanguageIndex() == 4) {
				unitType = 1;
			}
			// 设置默认的身高单位
			if (unitType == 1) {
				switchUnitView(true);
			} else {
				syncUnitsFromHeight();
				switchUnitView(false);
			}
			birthday = editedUser.getBirthday();
			age = editedUser.getAge();
			// Sex 1 selects the boy placeholder and sets isMale; any other value uses the girl
			// placeholder and background.
			if( editedUser.getSex() == Short.valueOf("1")){
				AppImageManager.getInstance().displayImageWithSize(editedUser.getAvatarUrl(), avatarImage, R.drawable.new_add_boy, R.drawable.new_add_boy);
				isMale = true;
			}else{
				AppImageManager.getInstance().displayImageWithSize(editedUser.getAvatarUrl(), avatarImage, R.drawable.new_add_girl, R.drawable.new_add_girl);
				isMale = false;
				maleAvatarBg.setImageResource(R.drawable.avatar_circle_tab_girl);
			}
			nameEdit.setText(editedUser.getRealName());
		}
		// The avatar area and saveLayout both start the same permission chain.
		topAvatarLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkAvatarPermissions();
			}
		});
		
		// Each height wheel already has its default from switchUnitView before bindRulerWheel
		// attaches the touch and scroll listeners.
		bindRulerWheel(cmRuler);
		bindRulerWheel(ftRuler);
		bindRulerWheel(inRuler);
				
		ageValue.setText("" + age);
		ageRuler.setDefault(age);
		bindRulerWheel(ageRuler);
		saveLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkAvatarPermissions();
			}
		});
		
		finishButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menberSave();
				
			}
		});
	}
	
	/**
	 * 
	 * 判断头像权限
	 * 
	 */
	private void checkAvatarPermissions() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			PermissionGen.needPermission(this, PERMISSION_CARERA, Manifest.permission.CAMERA);
		} else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
				 != PackageManager.PERMISSION_GRANTED) {
			PermissionGen.needPermission(this, PERMISSION_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		} else {
			setAvatar();
		}
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		topAvatarLeft = (RelativeLayout)findViewById(R.id.top_avater_left);
		avatarImage = (RoundImageView)findViewById(R.id.memberimgAvatar);
		maleAvatarBg = (ImageView)findViewById(R.id.avater_bg_male);
		nameEdit = (EditText)findViewById(R.id.et_name);
		cmLayout = (RelativeLayout)findViewById(R.id.height_cm_layout);
		ftLayout = (RelativeLayout)findViewById(R.id.height_ft_layout);
		inLayout = (RelativeLayout)findViewById(R.id.height_in_layout);
		cmValue = (TextView)findViewById(R.id.cm_value);
		ftValue = (TextView)findViewById(R.id.ft_value);
		inValue = (TextView)findViewById(R.id.in_value);
		cmRuler = (RulerWheel)findViewById(R.id.ruler_cm);
		ftRuler = (RulerWheel)findViewById(R.id.ruler_ft);
		inRuler = (RulerWheel)findViewById(R.id.ruler_in);
		ageValue = (TextView)findViewById(R.id.tv_year_value);
		ageRuler = (RulerWheel)findViewById(R.id.ruler_year);
		saveLayout = (LinearLayout)findViewById(R.id.imgSave);
		finishButton = (Button)findViewById(R.id.member_finish);
	}
	
	/**
	 * 
	 * 保存用户信息
	 * 
	 */
	public void menberSave() {

		String name = nameEdit.getText().toString();
		// A blank name stops the save with a toast.
		if (UiHelper.isBlankText(name)) {
			showToast(getString(R.string.addmenbertipentername));
			return;
		}
		// Without a network, only the user with id 88888888 may be saved; this check returns
		// before any field of editedUser changes.
		if (!isConntNetWork() && editedUser.getUserId() != 88888888) {
			showToast(getString(R.string.noNetwork));
			return;
		}
		editedUser.setRealName(name);
		// Feet and inches are truncated to whole centimetres: 5 ft 9 in gives 152.4 + 22.86 =
		// 175.26, stored as 175.
		if (unitType == 2) {
			heightCm = (int) (heightFt * 30.48 + heightIn * 2.54);
		} 
		// Height is stored in centimetres whichever unit is shown, and the chosen unit is saved
		// alongside it.
		editedUser.setHeight(heightCm);
		editedUser.setHeightUnit(unitType);
		editedUser.setAge(age);
		// An unchanged age keeps the stored birthday. A changed one builds a yyyymmdd integer whose
		// year is the current year minus age, with month and day fixed to 0101.
		birthday = age == originalUser.getAge() ? originalUser.getBirthday()
				: Integer.valueOf((DateUtils2.formatToInt(new Date(), EnumDateFormatter.DATE_YEAR_NUM) - age) + "0101");
		editedUser.setBirthday(birthday);
		
		// When name, height, age and birthday are unchanged and the avatar is null or equal, the screen
		// closes without saving. A change of unit alone does not count as a change.
		if (editedUser.getRealName().equals(originalUser.getRealName())
				&& editedUser.getHeight() == originalUser.getHeight()
				&& editedUser.getAge() == originalUser.getAge()
				&& editedUser.getBirthday() == originalUser.getBirthday()	) {
			if(editedUser.getAvatarUrl() == null) {
				finish();
				return;
			} else {
				if(editedUser.getAvatarUrl().equals(originalUser.getAvatarUrl())) {
					finish();
					return;
				}
			}
		}
		// A birthday change with an age under 18 gets its own warning. Any other height or birth
		// change needs confirmation. Name or avatar-only changes are submitted at once.
		if (birthday != originalUser.getBirthday()
				&& editedUser.getAge() < 18) {
			
			// The dialog has only an OK button, and that button calls submitChange.
			showDialog((String)getText(R.string.settingEditData_change_age_blow_18));
			
		} else if (heightCm != originalUser.getHeight()
				|| birthday != originalUser.getBirthday()) {
			
			showDialog((String)getText(R.string.settingEditData_change_age_or_height));
		} else {
			submitChange();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
		

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		/**
		 * 启动 Activity 页面 统计
		 */
	    StatisticsUtil.onPageStart(TAG);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	    StatisticsUtil.onPageEnd(TAG);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	
	public void setAvatar() {
		// Placeholder drawable for the uploaded image, chosen by isMale as set in initData.
		final int avatarRes = isMale ? R.drawable.new_add_boy : R.drawable.new_add_girl;

		AppImageManager.getInstance().pickAndUploadImage(NewEditMemberActivity.this, new EmptyUploadListener() {
			@Override
			public void onUploaded(final String path, String thumbPath) {
				super.onUploaded(path, thumbPath);
				hideLoadDialog();
				// Storing the new path in editedUser makes menberSave treat the avatar as changed
				// when the path differs from originalUser's.
				editedUser.setAvatarUrl(path);
				// Display is posted through ActivityStack and sized to avatarImage's current
				// width.
				ActivityStack.getInstance().post(new Runnable() {
					@Override
					public void run() {
						AppImageManager.getInstance().displayImageResized(editedUser.getAvatarUrl(), avatarImage, avatarImage.getWidth(), avatarRes, avatarRes);
					}
				});
			}
		}, AppImageManager.AppImageType.AVATAR);
	}
	
	/**
	 * 
	 * 弹出提示框
	 * <b>方法名：</b>：showDialog<br>
	 *
	 * @param message
	 */
	public void showDialog(String message) {
		
		// Builds a confirm dialog with no title and no cancel button; touching outside does not
		// close it.
		ConfirmDialog builder = new ConfirmDialog (NewEditMemberActivity.this, message);
		builder.setShowTitle(false).setShowCancel(false)
		.setPositiveButton(getString(R.string.settingEditData_change_tip_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//ok
						submitChange();
						dialog.dismiss();
					}
				});
		
		// Restyles the message view: grey 14 sp text, 224 dp wide with 16 dp side margins, 15 and
		// 7 dp top and bottom padding, and 8 dp extra line spacing.
		TextView title = builder.getMessageView();
		title.setTextColor(getResources().getColor(R.color.gray_text));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		title.setPadding(0, AppDeviceUtils.dpToPxWithContext(this, 15), 0, AppDeviceUtils.dpToPxWithContext(this, 7));

		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)title.getLayoutParams();
		param.width = AppDeviceUtils.dpToPxWithContext(this, 224);
		param.leftMargin = AppDeviceUtils.dpToPxWithContext(this, 16);
		param.rightMargin = AppDeviceUtils.dpToPxWithContext(this, 16);
		title.setLayoutParams(param);
		title.setLineSpacing(AppDeviceUtils.dpToPxWithContext(this, 8), 1);
		
		TextView text_button_ok = builder.getPositiveButton();//Ok
		text_button_ok.setTextColor(getResources().getColor(R.color.setting_edit_data_ok));
		text_button_ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		
		builder.setCanceledOnTouchOutside(false);
		builder.show();
	}

	/**
	 * 
	 * 保存用户修改信息
	 * <b>方法名：</b>：submitChange<br>
	 *
	 */
	public void submitChange() {
		// Sends editedUser to the cloud; every outcome below ends by finishing the screen.
		UserAccountService memberStore = new UserAccountService();
		memberStore.saveUserToCloud(editedUser, new ResultCallback<HttpResponse>() {
			
			@Override
			public void onData(Object object) {
				super.onData(object);
				HttpResponse resHttp = (HttpResponse) object;
				// Local settings and the current user are updated only for a non-null response
				// with result code 0.
				if (resHttp != null && resHttp.getResult().getCode() == 0) {

					UserInfoManager.getInstance().saveUserSettings(editedUser.getUserId(),
							editedUser.getPUId(), editedUser.getUserName(),
							editedUser.getRealName(), editedUser.getUnit());
					UserInfoManager.getInstance().setCurrentUser(editedUser);
				}

				// setCurrentUserByBle and finish run on the UI thread whatever the result code
				// was.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						setCurrentUserByBle(editedUser);
						finish();
					}
				});
			}
			
			@Override
			public void onFailure(Object object) {
				// Failure and error are handled alike: a toast is posted through ActivityStack's
				// handler, editedUser is dropped and the screen closes without retrying.
				ActivityStack.getInstance().getHandler().post(new Runnable() {

					public void run() {
						Toast.makeText(NewEditMemberActivity.this, getString(R.string.update_menber_fail), Toast.LENGTH_SHORT).show();
					}
				});
				editedUser = null;
				finish();
			}
			
			@Override
			public void onError(String message) {
				ActivityStack.getInstance().getHandler().post(new Runnable() {

					public void run() {
						Toast.makeText(NewEditMemberActivity.this, getString(R.string.update_menber_fail), Toast.LENGTH_SHORT).show();
					}
				});
				editedUser = null;
				finish();
			}
		});
	}
	
	private void syncUnitsFromHeight() {
		// Only values from 121 to 212 cm are converted; for example, 175 cm gives 175 / 30.48 =
		// 5.74, so 5 ft, then (175 - 152.4) / 2.54 = 8.9, which rint rounds to 9 in.
		if(heightCm > 120 && heightCm < 213) {
			heightFt = (int) (heightCm / 30.48);
			heightIn = (int) Math.rint((heightCm - heightFt * 30.48) / 2.54);
			// Rounding can produce 12 inches, which carries into feet: 182 cm gives 5 ft and 11.65
			// in, which rounds to 12, so it is stored as 6 ft 0 in.
			if(heightIn == 12) {
				heightFt++;
				heightIn = 0;
			}
		} else {
			// Out-of-range heights clamp to the ends: 120 cm or less gives 4 ft 0 in, and 213 cm
			// or more gives 6 ft 11 in.
			if(heightCm <= 120) {
				heightFt = 4;
				heightIn = 0;
			} else {
				heightFt = 6;
				heightIn = 11;
			}
		}
	}
	
	private void syncHeightFromUnits() {
		// Truncating inverse of syncUnitsFromHeight: 6 ft 0 in gives 182.88, stored as 182, so a
		// round trip from 182 cm returns 182.
		heightCm = (int) (heightFt * 30.48 + heightIn * 2.54);
	}
	

	@Override
	public void onValueChanged(RulerWheel wheel, Integer oldValue, Integer newValue) {
		// Wheels are told apart by identity; each one updates its label and the matching field
		// that menberSave reads.
		if(wheel.equals(cmRuler)) {
			cmValue.setText("" + newValue);
			heightCm = newValue;
		} else if(wheel.equals(ftRuler)) {
			ftValue.setText("" + newValue);
			heightFt = newValue;
		} else if(wheel.equals(inRuler)) {
			inValue.setText("" + newValue);
			heightIn = newValue;
		} else if(wheel.equals(ageRuler)) {
			ageValue.setText("" + newValue);
			age = newValue;
		}
	}

	@Override
	public void onScrollStarted(RulerWheel wheel) {
	}

	@Override
	public void onScrollFinished(RulerWheel wheel) {
	}
	
	private void switchUnitView(boolean b) {
		// When CommonUtils.getLanguageIndex() is 4, the feet/inches view is never shown.
		if (CommonUtils.getLanguageIndex() == 4) {
			b = true;
		}
		// The centimetre view raises heightCm to at least 100 before showing it, so a stored 0
		// appears as 100.
		if (b) {
			unitType = 1;
			if (heightCm < 100) {
				heightCm = 100;
			}
			cmValue.setText("" + heightCm);
			cmRuler.setDefault(heightCm);

			cmLayout.setVisibility(View.VISIBLE);
			ftLayout.setVisibility(View.GONE);
			inLayout.setVisibility(View.GONE);
		} else {
			// The feet view shows heightFt and heightIn as they stand, so callers run
			// syncUnitsFromHeight first when heightCm is the source.
			unitType = 2;
			ftValue.setText("" + heightFt);
			ftRuler.setDefault(heightFt);
			inValue.setText("" + heightIn);
			inRuler.setDefault(heightIn);

			cmLayout.setVisibility(View.GONE);
			ftLayout.setVisibility(View.VISIBLE);
			inLayout.setVisibility(View.VISIBLE);
		}
	}
	


	private void bindRulerWheel(RulerWheel ruler) {
		// The touch listener toggles units on a tap, and the scroll listener feeds onValueChanged.
		ruler.setOnTouchListener(rulerTouchListener);
		ruler.setScrollingListener(this);
	}
}
