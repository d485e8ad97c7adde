/*
 * Screen that collects a new family member's gender, name, height, age and relation, then saves it
 * either to the server or, when started with userId 88888888, as a local visitor record. initView
 * binds widgets, initData reads intent extras and wires rulers and buttons, and the wheel
 * callbacks keep heightCm, heightFt, heightIn, age and relationType current for menberSave.
 * menberSave validates the input and fills the shared member object. It reports save results as a
 * Message through ActivityStack, so handleMessage decides where to navigate. Avatar picking asks
 * PermissionGen for camera and then storage permission before setAvatar picks the image and shows
 * it.
 */
package com.fenvatia.scaleen.ui.activity.family;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.AppConfig;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.component.RelationRulerWheel;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.component.RulerWheel;
import com.fenvatia.scaleen.database.FamilyMemberCache;
import com.fenvatia.scaleen.database.MemberStore;
import com.fenvatia.scaleen.logic.appImage.AppImageCallback;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.member.MemberSyncHelper;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.activity.main.visitor.VisitorActivity;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Implements ActivityStack.MessageCallback so save results sent with ActivityStack.send come back
 * into handleMessage, and RulerWheel.ScrollingListener so the height and year wheels report their
 * values to onChanged.
 */
@SuppressLint("ClickableViewAccessibility")
public class NewAddMemberActivity extends FenvatiaBaseActivity implements
		ActivityStack.MessageCallback, RulerWheel.ScrollingListener<Integer> {

	/**
	 * Request codes given to PermissionGen; the annotated handlers below are matched to them by
	 * requestCode.
	 */
	public static final int PERMISSION_CARERA = 109;
	public static final int PERMISSION_READ_EXTERNAL_STORAGE = 110;
	/**
	 * What codes for Messages built in menberSave and handled in handleMessage; MSG_SAVE_ERROR
	 * carries the UserBase returned by the server as msg.obj.
	 */
	private static final int MSG_ADD_SUCCESS = 10001;
	private static final int MSG_SAVE_ERROR = 10002;
	private static final int MSG_SAVE_FAILED = 10003;
	private static final int MSG_SHOW_TOAST = 10004;
	protected static final String TAG = "MemberActivity";

	/**
	 * Mirrors gender (true when gender is 1) and picks which avatar view and placeholder setAvatar
	 * uses.
	 */
	private Boolean isMale = true;
	/**
	 * 1 for the left (male) avatar, 2 for the right; written to member as a short on save.
	 */
	private int gender = 1;
	/**
	 * Defaults 175 cm and 5 ft 9 in describe the same height: 5*30.48 + 9*2.54 = 175.26, truncated
	 * to 175.
	 */
	private int heightCm = 175;
	private int heightFt = 5;
	private int heightIn = 9;
	/**
	 * 1 shows the cm ruler and 2 the ft and in rulers; menberSave converts ft/in to cm when it is
	 * 2 and stores this unit with the member.
	 */
	private int heightUnit = 1;
	private int age = 25;
	/**
	 * Default relation code; initData changes it to 11 for language indexes 2, 6 and 10, and
	 * menberSave maps whichever default applies to 88.
	 */
	private int relationType = 13;
	/**
	 * A single object reused for every save attempt, which also keeps the picked avatar URL
	 * between attempts.
	 */
	private UserBase member = new UserBase();
	/**
	 * X of the last ACTION_DOWN on any ruler, compared on ACTION_UP to tell a tap from a drag.
	 */
	private int touchDownX;
	/**
	 * URL of the picked avatar; once set, updateAvatarImages draws it on whichever gender side is
	 * selected.
	 */
	private String avatarUrl;
	/**
	 * Current user captured just before the visitor record replaces it, passed to VisitorActivity
	 * as the exUser extra.
	 */
	private UserBase exUser;

	private int birthYear;
	/**
	 * True only when the intent's userId is 88888888; switches the avatar drawables to the visitor
	 * set.
	 */
	private Boolean isVisitor = false;
	private int userId = 0;

	/**
	 * Read from the fromIntelligentRecognitinon extra; chooses which toast follows a server save.
	 */
	private Boolean fromIntelligent = false;

	private RelativeLayout titleLayout;
	private CustomTitleView titleView;
	private RelativeLayout avatarLeftLayout;
	private RelativeLayout avatarRightLayout;
	private RoundImageView maleAvatar;
	private RoundImageView femaleAvatar;
	private ImageView maleAvatarBg;
	private ImageView femaleAvatarBg;
	private LinearLayout saveLayout;
	private RelativeLayout nameLayout;
	private EditText nameEdit;

	private RelativeLayout heightCmLayout;
	private RelativeLayout heightFtLayout;
	private RelativeLayout heightInLayout;
	private TextView cmValue;
	private TextView ftValue;
	private TextView inValue;
	private RulerWheel rulerCm;
	private RulerWheel rulerFt;
	private RulerWheel rulerIn;
	private TextView yearValue;
	private RulerWheel rulerYear;

	private TextView relationValue;
	private TextView relationName;
	private RelationRulerWheel rulerRelation;

	private Button finishButton;
	private RelativeLayout relationLayout;

	/**
	 * Runs when storage is denied. A false shouldShowRequestPermissionRationale is treated as
	 * never-ask-again: the first such denial only records the flag, and a later one opens this
	 * app's system settings page.
	 */
	@PermissionFail(requestCode = NewAddMemberActivity.PERMISSION_READ_EXTERNAL_STORAGE)
	private void onStorageNeverAskAgain() {
		boolean bIsNeverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		if (bIsNeverAsk) {
			if (AppPreferences.isStorageDeniedBefore()) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(intent);
			}
			// Set after the check above, so the settings page opens only from the second
			// qualifying denial on.
			AppPreferences.setStorageDeniedBefore(true);
		}
	}

	@PermissionSuccess(requestCode = NewAddMemberActivity.PERMISSION_READ_EXTERNAL_STORAGE)
	private void onStoragePermissionGranted() {
		setAvatar();
	}

	/**
	 * Same two-step handling as the storage case, with its own stored flag for the camera.
	 */
	@PermissionFail(requestCode = NewAddMemberActivity.PERMISSION_CARERA)
	private void onCameraNeverAskAgain() {
		boolean bIsNeverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.CAMERA);
		if (bIsNeverAsk) {
			if (AppPreferences.isCameraDeniedBefore()) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(intent);
			}
			AppPreferences.setCameraDeniedBefore(true);
		}
	}

	private void initLayout() {
		setContentView(R.layout.activity_newaddmember);
	}

	/**
	 * Must run after initView, since every view field it touches is assigned there; onCreate keeps
	 * that order.
	 */
	private void initData() {

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getInt("userId");
			// Visitor mode fills the name field with a single space and hides it, so menberSave
			// stores that space as realName. It also hides the relation row, so relationType stays
			// at its default, and hides the back button.
			if (userId == 88888888) {
				nameEdit.setText(" ");
				nameLayout.setVisibility(View.GONE);
				relationLayout.setVisibility(View.GONE);
				titleLayout.setBackgroundColor(getResources().getColor(R.color.title_blue));
				titleView.setBackVisible(false);
				isVisitor = true;
			}
		}
		if (bundle != null) {
			fromIntelligent = bundle.getBoolean("fromIntelligentRecognitinon");
		}

		// Male side is selected at start to match gender 1 and isMale true.
		updateAvatarImages(true);

		// Tapping a side redraws the images before updating gender and isMale, and clearing focus
		// on the name field ends text entry.
		avatarLeftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateAvatarImages(true);
				gender = 1;
				isMale = true;
				nameEdit.clearFocus();
			}
		});

		avatarRightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateAvatarImages(false);
				gender = 2;
				isMale = false;
				nameEdit.clearFocus();
			}
		});

		// ruler height cm
		cmValue.setText(heightCm + "");
		ftValue.setText(heightFt + "");
		inValue.setText(heightIn + "");

		// The three height wheels share touchListener, whose taps switch units, and report their
		// values to onChanged.
		bindRulerWheel(rulerCm);
		bindRulerWheel(rulerFt);
		bindRulerWheel(rulerIn);

		// Unit comes from the current user when there is one, else cm; switchHeightUnit then
		// converts the defaults into that unit and shows only its rulers.
		if (UserInfoManager.getInstance().getCurrentUser() != null) {
			heightUnit = UserInfoManager.getInstance().getCurrentUser().getUnit();
		} else {
			heightUnit = 1;
		}
		switchHeightUnit(heightUnit == 1);

		// age ruler
		yearValue.setText(age + "");
		bindRulerWheel(rulerYear);

		// These language indexes use relation 11 as their default instead of 13; menberSave checks
		// the same three indexes.
		if (CommonUtils.getLanguageIndex() == 2 || CommonUtils.getLanguageIndex() == 6 || CommonUtils.getLanguageIndex() == 10) {
			relationType = 11;
		}
		// relation ruler
		rulerRelation.setLineDivder(AppDeviceUtils.dpToPx(70f));
		relationValue.setTextSize(13);
		rulerRelation.setCurrent(relationType);
		relationValue.setText(UiHelper.getFamilyRelation(relationType, this));
		bindRelationWheel(rulerRelation);

		// The avatar area starts the permission chain rather than picking an image directly.
		saveLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseAvatar();
			}
		});

		finishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menberSave();

			}
		});

	}

	private void initView() {
		titleLayout = (RelativeLayout) findViewById(R.id.titlelayout);
		titleView = (CustomTitleView) findViewById(R.id.title);
		avatarLeftLayout = (RelativeLayout) findViewById(R.id.top_avater_left);
		avatarRightLayout = (RelativeLayout) findViewById(R.id.top_avater_right);
		maleAvatar = (RoundImageView) findViewById(R.id.memberimgAvatar);
		femaleAvatar = (RoundImageView) findViewById(R.id.memberimgAvatar_female);
		maleAvatarBg = (ImageView) findViewById(R.id.avater_bg_male);
		femaleAvatarBg = (ImageView) findViewById(R.id.avater_bg_female);
		nameLayout = (RelativeLayout) findViewById(R.id.add_member_name);
		nameEdit = (EditText) findViewById(R.id.et_name);
		heightCmLayout = (RelativeLayout) findViewById(R.id.height_cm_layout);
		heightFtLayout = (RelativeLayout) findViewById(R.id.height_ft_layout);
		heightInLayout = (RelativeLayout) findViewById(R.id.height_in_layout);
		cmValue = (TextView) findViewById(R.id.cm_value);
		ftValue = (TextView) findViewById(R.id.ft_value);
		inValue = (TextView) findViewById(R.id.in_value);
		rulerCm = (RulerWheel) findViewById(R.id.ruler_cm);
		rulerFt = (RulerWheel) findViewById(R.id.ruler_ft);
		rulerIn = (RulerWheel) findViewById(R.id.ruler_in);
		yearValue = (TextView) findViewById(R.id.tv_year_value);
		rulerYear = (RulerWheel) findViewById(R.id.ruler_year);
		relationLayout = (RelativeLayout) findViewById(R.id.add_member_relation);
		relationValue = (TextView) findViewById(R.id.tv_relation_value);
		rulerRelation = (RelationRulerWheel) findViewById(R.id.ruler_relation);
		relationName = (TextView) findViewById(R.id.tv_relation_name);
		saveLayout = (LinearLayout) findViewById(R.id.imgSave);
		finishButton = (Button) findViewById(R.id.member_finish);
	}

	/**
	 * Camera is granted, but storage is also required before picking, so it is requested next and
	 * setAvatar then runs from its success handler. If storage is already granted, setAvatar runs
	 * at once.
	 */
	@PermissionSuccess(requestCode = NewAddMemberActivity.PERMISSION_CARERA)
	private void onCameraPermissionGranted() {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			PermissionGen.needPermission(this, NewAddMemberActivity.PERMISSION_READ_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE);
		} else {
			setAvatar();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Receives Messages sent through ActivityStack from menberSave and its network callback, so
	 * all navigation after a save happens here.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_ADD_SUCCESS: // add success
			hideLoadDialog();
			// input close
			KeyboardUtil.hideKeyboard(nameEdit);
			// The visitor record is registered as an added user before moving on to the visitor
			// screen.
			AccountLogicManager.getInstance().updateUser(member, AccountLogicManager.USER_ACTION_TYPE.ADD);
			jumpToVisitor();
			break;
		case MSG_SHOW_TOAST:
			showToast(msg.obj + "");
			break;
		// Network or server failure: this screen is not finished, and NewMainActivity is reordered
		// to the front above it.
		case MSG_SAVE_FAILED:
			showToast(AppConfig.REQUEST_FAILED_TIP);
			KeyboardUtil.hideKeyboard(nameEdit);
			Intent intent = new Intent(this, NewMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;
		// Reached when the server returned a created user, held in msg.obj. Navigation runs first,
		// then the toast that matches how this screen was opened.
		case MSG_SAVE_ERROR:
			UserBase user = null;
			if (null != msg.obj) {
				user = (UserBase) msg.obj;
			}
			if (null != user) {
				navigateToMain(user);
			}
			if (fromIntelligent) {
				showToastFromIntelligentRecognition();
			} else {
				showToast(getString(R.string.memberCreated));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order: blank name, 16 or more stored members for the logged-in account, then
	 * no network. Visitor mode (userId 88888888) skips all three. Each failure shows a toast and
	 * returns before the load dialog appears.
	 */
	public void menberSave() {

		if (userId != 88888888
				&& UiHelper.isBlankText(nameEdit.getText().toString())) {
			showToast(getString(R.string.addmenbertipentername));
			return;
		}
		if (new FamilyMemberCache(this).getMembers(UserInfoManager.getInstance().getStoredUserId()).size() >= 16
				&& userId != 88888888) {
			showToast(getResources().getString(R.string.addmenbertipsovermax));
			return;
		}

		if (!isConntNetWork() && userId != 88888888) {
			showToast(getString(R.string.noNetwork));
			return;
		}
		// An age of 0 or less only shows a toast; no dialog is shown and nothing is saved.
		if (age <= 0) {
			showToast(getString(R.string.memberAgeZero));
		} else {
			showLoadDialog(false);

			member.setRealName(nameEdit.getText().toString());
			member.setSex((short) gender);

			// Ft/in input is folded into heightCm first, so the member always gets centimetres as
			// its height, and heightUnit records which unit was shown.
			if (heightUnit == 2) {
				convertFtInToCm();
			}
			member.setHeight(heightCm);
			member.setUnit(heightUnit);

			// the default relation of the current language is stored as 88
			if (CommonUtils.getLanguageIndex() == 2 || CommonUtils.getLanguageIndex() == 6 || CommonUtils.getLanguageIndex() == 10) {
				relationType = relationType == 11 ? 88
						: relationType;
			} else {
				relationType = relationType == 13 ? 88
						: relationType;
			}
			member.setRelation((short) relationType);
			member.setAge(age);
			// The year number minus age has the text 0101 appended before parsing. With age 25
			// this gives that year less 25, followed by 0101, as one integer.
			birthYear = Integer
					.valueOf(DateUtils2.formatToInt(new Date(), EnumDateFormatter.DATE_YEAR_NUM)
							- age + "0101");
			member.setBirthday(birthYear);
			// userId 0 is sent to the server; the visitor path replaces it with 88888888 below.
			member.setUserId(0);
			member.setParentId(UserInfoManager.getInstance().getStoredUserId());
			if (userId != 88888888) {

				// A non-success result or response code sends MSG_SAVE_FAILED. A returned user is
				// stored with RESET and sent as MSG_SAVE_ERROR. A success with no user sends the
				// server's message as MSG_SHOW_TOAST, and an IOException sends MSG_SAVE_FAILED.
				OkHttpManager.getInstance().request(11,
						new ResultCallback<UserBase>() {

							@Override
							protected void onResponse(UserBase t, HttpResponse2 response) {

								hideLoadDialog();
								// Either code being off counts as failure, even if a body was
								// parsed.
								if (response.getResultCode() != 0
										|| response.getResponseCode() != ResponseCode.Succeed) {

									Message msg = new Message();
									msg.what = MSG_SAVE_FAILED;

									ActivityStack.getInstance().send(msg,
											NewAddMemberActivity.this);
									return;
								}
								if (t != null) {

									AccountLogicManager
											.getInstance()
											.updateUser(t,
													AccountLogicManager.USER_ACTION_TYPE.RESET);

									Message msg = new Message();
									msg.what = MSG_SAVE_ERROR;
									msg.obj = t;

									ActivityStack.getInstance().send(msg,
											NewAddMemberActivity.this);

								} else {
									Message msg = new Message();
									msg.what = MSG_SHOW_TOAST;
									msg.obj = response.getResultMessage();
									ActivityStack.getInstance().send(msg,
											NewAddMemberActivity.this);

								}

							}

							@Override
							protected void onFailure(IOException exp) {
								super.onFailure(exp);
								hideLoadDialog();
								Message msg = new Message();
								msg.what = MSG_SAVE_FAILED;
								ActivityStack.getInstance().send(msg,
										NewAddMemberActivity.this);
							}

						}, 350, member);
			} else { // set memeber to sys visitor
				// Captured before the current user is replaced, so VisitorActivity can get it back
				// through the exUser extra.
				exUser = UserInfoManager.getInstance().getCurrentUser();
				// An earlier visitor record under the same id is deleted before the new one is
				// saved.
				new MemberSyncHelper(this).deleteUser(88888888);
				MemberStore memberStore = new MemberStore(this);
				member.setUserId(88888888);
				member.setUserName(String.valueOf(88888888));

				// Needs a current user to be set; its register type is copied onto the visitor
				// record.
				member.setRegisterType(UserInfoManager.getInstance().getCurrentUser().getRegisterType());
				memberStore.save(member);

				// The visitor becomes the current user locally with no network call, so the
				// success message is sent at once.
				UserInfoManager.getInstance().setCurrentUserInfo(88888888, member.getUserName(),
						member.getRealName(), member.getSex(),
						member.getRegisterType());
				UserInfoManager.getInstance().setCurrentUser(member);
				Message msg = new Message();
				msg.what = MSG_ADD_SUCCESS;
				ActivityStack.getInstance().send(msg, this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Page statistics use the same key as TAG, paired with onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.onPageEnd("MemberActivity");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onPageStart("MemberActivity");
	}

	/**
	 * Placeholder drawable and target view are fixed from isMale at call time. An image picked
	 * after switching gender still lands on the side that was selected when picking began.
	 */
	public void setAvatar() {
		final int resId = isMale ? R.drawable.new_add_boy
				: R.drawable.new_add_girl;
		final View avatarView = isMale ? maleAvatar : femaleAvatar;

		AppImageManager.getInstance().pickImage(this, new AppImageCallback() {
			@Override
			public void onImageReady(String masterUrl, String slaveUrl) {
				super.onImageReady(masterUrl, slaveUrl);
				// Stored in avatarUrl, for redraws on gender switch, and in member, so the URL is
				// sent with the next save.
				avatarUrl = masterUrl;
				member.setAvatarUrl(masterUrl);
				hideLoadDialog();
				// Drawing is posted through ActivityStack and uses the view's current width as the
				// load size.
				ActivityStack.getInstance().post(new Runnable() {
					@Override
					public void run() {
						LogManager.getInstance().debug("MemberActivity",
								"setAvatar = " + member.getAvatarUrl());
						AppImageManager.getInstance().loadImage(member.getAvatarUrl(), avatarView,
								avatarView.getWidth(), resId, resId);
					}
				});
			}
		}, AppImageManager.AppImageType.AVATAR);
	}

	/**
	 * Posts a UserSwitchEvent with no user, then shows a centred toast built from the
	 * view_toast_text layout instead of the default toast.
	 */
	public void showToastFromIntelligentRecognition() {
		EventBus.getDefault().post(new EventBusMessages.UserSwitchEvent(null, false, true));
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressWarnings("deprecation")
		View v = inflate.inflate(R.layout.view_toast_text, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_tv);
		tv.setText(getString(R.string.memberAddChange));
		toast.setView(v);
		toast.show();
	}

	/**
	 * Passes the visitor to setCurrentUserByBle, opens VisitorActivity with exUser, finishes this
	 * screen, then applies transition 2.
	 */
	private void jumpToVisitor() {
		super.setCurrentUserByBle(member);
		Intent intent = new Intent(this, VisitorActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("exUser", exUser);
		startActivity(intent);// 启动转下页的事件
		finish();
		ActivityTransitions.startTransition(this, 2);
	}

	/**
	 * Camera is checked before storage, and each missing permission is requested on its own. The
	 * handlers continue the chain, so setAvatar runs only after both are granted.
	 */
	private void chooseAvatar() {

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			PermissionGen.needPermission(NewAddMemberActivity.this, NewAddMemberActivity.PERMISSION_CARERA,
					Manifest.permission.CAMERA);
		} else {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				PermissionGen.needPermission(NewAddMemberActivity.this,
						NewAddMemberActivity.PERMISSION_READ_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE);
			} else {
				setAvatar();
			}
		}

	}

	/**
	 * Matches the wheel by identity and updates both its label and the field menberSave reads.
	 * heightCm is not recalculated from ft/in here; that happens on save or on a unit switch.
	 */
	@Override
	public void onChanged(RulerWheel wheel, Integer oldValue, Integer newValue) {
		if (wheel.equals(rulerCm)) {
			cmValue.setText("" + newValue);
			heightCm = newValue;
		} else if (wheel.equals(rulerFt)) {
			ftValue.setText("" + newValue);
			heightFt = newValue;
		} else if (wheel.equals(rulerIn)) {
			inValue.setText("" + newValue);
			heightIn = newValue;
		} else if (wheel.equals(rulerYear)) {
			yearValue.setText("" + newValue);
			age = newValue;
		} else if (wheel.equals(rulerRelation)) {
			relationValue.setText(UiHelper.getFamilyRelation(newValue, this));
			relationType = newValue;
		}
	}

	@Override
	public void onScrollingStarted(RulerWheel wheel) {
	}

	@Override
	public void onScrollingFinished(RulerWheel wheel) {
	}

	/**
	 * Truncates the result: 5 ft 11 in gives 152.4 + 27.94 = 180.34, stored as 180.
	 */
	private void convertFtInToCm() {
		heightCm = (int) (heightFt * 30.48 + heightIn * 2.54);
	}

	/**
	 * Heights from 121 to 212 cm are converted. For 182 cm, 182/30.48 = 5.97 gives 5 ft, and the
	 * 29.6 cm left is 11.65 in, rounded to 12, so it rolls over to 6 ft 0 in. Outside that range
	 * the values are pinned to 4 ft 0 in or 6 ft 11 in.
	 */
	private void convertCmToFtIn() {
		if (heightCm > 120 && heightCm < 213) {
			heightFt = (int) (heightCm / 30.48);
			heightIn = (int) Math.rint((heightCm - heightFt * 30.48) / 2.54);
			if (heightIn == 12) {
				heightIn = 0;
				heightFt += 1;
			}
		} else if (heightCm <= 120) {
			heightFt = 4;
			heightIn = 0;
		} else {
			heightFt = 6;
			heightIn = 11;
		}
	}

	/**
	 * true shows cm and false shows ft/in; language index 4 always forces cm. Each branch converts
	 * from the other unit's fields, so the shown height carries across the switch.
	 */
	private void switchHeightUnit(boolean unit) {
		if (CommonUtils.getLanguageIndex() == 4) {
			unit = true;
		}
		if (unit) {// translate to Cm
			heightUnit = 1;
			convertFtInToCm();
			// Clamped at 100 cm: an ft/in reading of 3 ft 0 in would give 91 and is raised to 100.
			if (heightCm < 100) {
				heightCm = 100;
			}
			cmValue.setText(heightCm + "");
			rulerCm.setDefault(heightCm);
			heightCmLayout.setVisibility(View.VISIBLE);
			heightFtLayout.setVisibility(View.GONE);
			heightInLayout.setVisibility(View.GONE);
		} else {// translate to Ft/in
			heightUnit = 2;
			convertCmToFtIn();
			ftValue.setText(heightFt + "");
			rulerFt.setDefault(heightFt);
			inValue.setText(heightIn + "");
			rulerIn.setDefault(heightIn);
			heightCmLayout.setVisibility(View.GONE);
			heightFtLayout.setVisibility(View.VISIBLE);
			heightInLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void preMessage(Message message) {

	}

	private void bindRulerWheel(RulerWheel ruler) {
		ruler.setOnTouchListener(touchListener);
		ruler.setScrollingListener(NewAddMemberActivity.this);
	}

	/**
	 * The relation wheel has its own listener type. Only onChanged acts, keeping relationValue and
	 * relationType in step like the other wheels.
	 */
	private void bindRelationWheel(RelationRulerWheel ruler) {
		ruler.setOnTouchListener(touchListener);
		ruler.setScrollingListener(new RelationRulerWheel.RelationScrollingListener() {
			@Override
			public void onScrollingStarted(RelationRulerWheel wheel) {

			}

			@Override
			public void onScrollingFinished(RelationRulerWheel wheel) {

			}

			@Override
			public void onChanged(RelationRulerWheel wheel, int oldValue, int newValue) {
				relationValue.setText(UiHelper.getFamilyRelation(newValue, NewAddMemberActivity.this));
				relationType = newValue;
			}
		});
	}

	// a tap without horizontal movement on a height ruler toggles cm and ft/in
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		// Returns false so the wheel still receives the events and scrolls. Movement under 10 px
		// between down and up counts as a tap: tapping the cm wheel switches to ft/in, and tapping
		// the ft or in wheel switches to cm. The year and relation wheels share this listener and
		// only clear the name focus.
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			nameEdit.clearFocus();
			switch (e.getAction()) {
			case MotionEvent.ACTION_UP: {
				int touchUpX = (int) e.getX();
				if (Math.abs(touchDownX - touchUpX) < 10) {
					switch (v.getId()) {
					case R.id.ruler_cm:
						switchHeightUnit(false);
						break;
					case R.id.ruler_ft:
					case R.id.ruler_in:
						switchHeightUnit(true);
						break;
					default:
						break;
					}
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				touchDownX = (int) e.getX();
				break;
			}
			}
			return false;
		}
	};

	/**
	 * left true selects the male side, which gets its normal drawable and avatar_circle_boy
	 * background, while the other side gets its alternate drawable and f_avatarbg. Visitor mode
	 * uses the visitor drawables and never draws avatarUrl.
	 */
	@SuppressLint("NewApi")
	private void updateAvatarImages(Boolean left) {
		if (left) {
			if (!isVisitor) {
				maleAvatar.setImageResource(R.drawable.new_add_boy);
				femaleAvatar.setImageResource(R.drawable.new_add_girl2);
				// A picked avatar is drawn only on the selected side, at 82 dp, with that side's
				// drawable as placeholder and error image.
				if (avatarUrl != null) {
					AppImageManager.getInstance().loadImage(avatarUrl, maleAvatar,
							AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 82f),
							R.drawable.new_add_boy, R.drawable.new_add_boy);
				}
			} else {
				maleAvatar.setImageResource(R.drawable.new_add_visitor_boy);
				femaleAvatar.setImageResource(R.drawable.new_add_visitor_girl2);
			}
			maleAvatarBg.setImageResource(R.drawable.avatar_circle_boy);
			femaleAvatarBg.setImageResource(R.drawable.f_avatarbg);
		} else {
			if (!isVisitor) {
				maleAvatar.setImageResource(R.drawable.new_add_boy2);
				femaleAvatar.setImageResource(R.drawable.new_add_girl);
				if (avatarUrl != null) {
					AppImageManager.getInstance().loadImage(avatarUrl, femaleAvatar,
							AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 82f),
							R.drawable.new_add_girl, R.drawable.new_add_girl);
				}
			} else {
				maleAvatar.setImageResource(R.drawable.new_add_visitor_boy2);
				femaleAvatar.setImageResource(R.drawable.new_add_visitor_girl);
			}
			maleAvatarBg.setImageResource(R.drawable.f_avatarbg);
			femaleAvatarBg.setImageResource(R.drawable.avatar_circle_girl);
		}
	}

	/**
	 * Sets the chosen user and posts switch and update events with it. It then starts
	 * NewMainActivity with CLEAR_TOP, which closes any screens above it if it is already in the
	 * task, passes the from and isNeedReload extras as they stand, and finishes this screen.
	 */
	private void navigateToMain(UserBase user) {
		if (user != null) {
			super.setCurrentUserByBle(user);
		} else {
			if (member != null) {
				super.setCurrentUserByBle(member);
			}
		}
		EventBus.getDefault().post(
				new EventBusMessages.UserSwitchEvent(user, false, true));
		EventBus.getDefault().post(
				new EventBusMessages.UserUpdateEvent(user));
		Intent intent = new Intent(NewAddMemberActivity.this, NewMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", "fromAlarm");
		intent.putExtra("isNeedReload", true);
		startActivity(intent);
		finish();
	}
}
