/*
 * Lets the current user edit their own name, height, age and short brief, then saves the changes
 * to the server and to UserInfoManager. onCreate must run setupLayout, initView and initData in
 * that order, because initData fills the views that initView looks up. Edits go into editedUser, a
 * clone of the current user, and menberSave compares it with originalUser. If nothing changed, the
 * screen closes; otherwise submitChange sends the update under a 5-second timeout. The back key
 * and the close button both go through menberSave, so leaving the screen always passes its checks.
 */
package com.fenvatia.scaleen.ui.activity.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.TextLengthWatcher;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.net.MemberStore;
import com.fenvatia.scaleen.net.ResultCallback;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.picker.AgePickerDialog;
import com.fenvatia.scaleen.ui.picker.HeightPickerDialog;

import java.util.Date;

/**
 * 新的编辑成员
 */
@SuppressLint("ClickableViewAccessibility")
public class NewOwerEditMemberActivity extends FenvatiaBaseActivity implements View.OnClickListener{
	
	/**
	 * Page name passed to StatisticsUtil in onResume and onPause.
	 */
	protected static final String TAG = "NewEditMemberActivity";

	private EditText nameEditText;
	private ImageView clearNameView;
	private TextView heightValueView;
	/**
	 * Set only by cmToFeetInches and used only for the first height label when the unit is feet.
	 */
	private int heightFeet;
	private int heightInches;
	private TextView ageValueView;
	private int currentYear;
	/**
	 * Copied from the user in initData; menberSave rebuilds it only when the age changes.
	 */
	private int birthDate;
	
	private HeightPickerDialog heightDialog;
	private AgePickerDialog ageDialog;
	private RelativeLayout briefLayout;
	private EditText briefEditText;
	private TextView remainNumView;
	
	/**
	 * Set once the brief holds text after an edit; a blank brief then blocks saving in menberSave.
	 */
	private boolean contentEdited;

	/**
	 * Height is always held in centimetres, even when it is shown in feet and inches.
	 */
	private int heightCm = 169;// 初始默认身高

	/**
	 * Unit codes used here: 1 shows centimetres and 2 shows feet and inches, as set by the height
	 * picker callbacks.
	 */
	private int heightUnit = 0;// 初始默认身高单位
	
	private int age = 24;// 初始默认年龄
	/**
	 * Brief limit, shared by TextLengthWatcher and the remaining-count label.
	 */
	private final int maxBriefLength = 12;

	private boolean useCm = true;

	/**
	 * Filled in by initData; if cloning fails it keeps this empty UserBase.
	 */
	private UserBase editedUser = new UserBase();
	private UserBase originalUser = new UserBase();

	private void initData() {
		currentYear = DateUtils2.formatToInt(new Date(), EnumDateFormatter.DATE_YEAR_NUM);
		// originalUser is the manager's current user, and edits go only to the clone, so
		// menberSave can detect changes by comparing the two.
		originalUser = UserInfoManager.getInstance().getCurrentUser();
		
		try {
			editedUser = (UserBase) originalUser.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		if (editedUser != null) {
			heightCm = editedUser.getHeight();
			heightUnit = editedUser.getUnit();
			// Language index 4 forces unit 1 (centimetres) here, and initView also shows the brief
			// field for that index.
			if(CommonUtils.getLanguageIndex() == 4){
				heightUnit = 1;
			}

			if(heightUnit == 2){
				useCm = false;
				// Example: 170 cm gives 5 feet, and (170 - 152.4) / 2.54 = 6.93 rounds to 7, so
				// the label reads 5' 7''.
				cmToFeetInches(heightCm);
				heightValueView.setText(heightFeet + "' " + heightInches+ "'' " + getString(R.string.guideBodyFt));
			}else{
				heightValueView.setText(heightCm + getString(R.string.guideBodyCm));
			}

			age = editedUser.getAge();
			ageValueView.setText(age + "");

			birthDate = editedUser.getBirthday();

			nameEditText.setText(editedUser.getUserName());
			String brief = editedUser.getDescription();
			if (brief != null) {
				briefEditText.setText(brief);
				int num = brief.length();
				// The remaining count is the limit minus the current length; for example, "hello"
				// leaves 7.
				remainNumView.setText((maxBriefLength - num) + "");
			}
		}
		
		briefEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
					// Replacing the text calls this watcher again, and that second pass finds no
					// emoji, so it stops; the cursor is then moved to the end.
					if(CommonUtils.containsEmoji(s.toString())){
						CommonUtils.showPublishFailToast();
						String strippedText = CommonUtils.removeEmoji(s.toString());
						briefEditText.setText(strippedText);
						briefEditText.invalidate();
						briefEditText.setSelection(briefEditText.length());
					}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (briefEditText.length() > 0) {
					contentEdited = true;
				}
				
			}
		});

		// 给清除按钮设置监听
		clearNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nameEditText.setText("");
			}
		});
	}

	private void initView() {
        
		LinearLayout edit_close_button = (LinearLayout) findViewById(R.id.ll_close_button); 
		nameEditText = (EditText) findViewById(R.id.edit_et_name);
		heightValueView = (TextView) findViewById(R.id.tv_edit_height_value);
		ageValueView = (TextView) findViewById(R.id.tv_age_value);
		
		briefLayout = (RelativeLayout) findViewById(R.id.brief_layout);
		briefEditText = (EditText) findViewById(R.id.tv_brif_value);
	
		// remainNumView is looked up below, before any text change can fire this callback, since
		// initData sets the brief only after initView returns.
		briefEditText.addTextChangedListener(new TextLengthWatcher(briefEditText, true, maxBriefLength, new TextLengthWatcher.LengthListener(){
			@Override
			public void onRemainChanged(int markNum) {
				remainNumView.setText(markNum+"");
			}

			@Override
			public void onTextEdited() {
				if (briefEditText.length() > 0) {
					contentEdited = true;
				}
				
			}}));
		
		// For any other language index, the brief row keeps the visibility set in the layout.
		if(CommonUtils.getLanguageIndex() == 4){
			briefLayout.setVisibility(View.VISIBLE);
		}
		
		clearNameView = (ImageView) findViewById(R.id.clear_name_img);
		remainNumView = (TextView) findViewById(R.id.remain_num_tv);

		edit_close_button.setOnClickListener(this);
		heightValueView.setOnClickListener(this);
		ageValueView.setOnClickListener(this);

	}

	/**
	 * 友盟数据上报
	 */
	public void UmengReport() {

		// Sends one event for each changed field. It is called from onSuccess before updateUser,
		// so originalUser still holds the values from before the save. Name and brief changes are
		// only reported when the original value is non-null.
		if (editedUser != null && originalUser != null) {
			// 修改时填写了名字,则上报名字
			if (originalUser.getUserName() != null) {
				if (!editedUser.getUserName().equals(originalUser.getUserName())) {
					StatisticsUtil.onEvent("c_set_ziliao_name");
				}
			}
			// 修改了身高
			if (editedUser.getHeight() != originalUser.getHeight()) {
				StatisticsUtil.onEvent("c_set_ziliao_height");
			}
			// 修改了生日
			if (editedUser.getBirthday() != originalUser.getBirthday()) {
				StatisticsUtil.onEvent("c_set_ziliao_age");
			}

			// 修改了签名
			if (originalUser.getDescription() != null) {
				if (!editedUser.getDescription().equals(
						originalUser.getDescription())) {
					StatisticsUtil.onEvent("c_set_ziliao_qianming");
				}
			}
		}

	}

	@Override
	public void finish() {
	
		super.finish();
	}

	@Override
	public void hiddenKeyBoard() {
		// 如果获取了焦点就去将焦点失去
		View currentFocus = getWindow().getCurrentFocus();
		// Runs before each picker opens so the keyboard does not cover the popup.
		if (currentFocus != null) {
			((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
			currentFocus.clearFocus();
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so leaving the screen depends on menberSave either finishing the
		// activity or staying on it with a toast.
		menberSave();
	}

	public void menberSave() {
	
		String userName = nameEditText.getText().toString();

		String userInfo = briefEditText.getText().toString();
		// A blank name keeps the screen open without saving.
		if (UiHelper.isBlankText(userName)) {
			showToast(getString(R.string.addmenbertipentername));
			return;
		}
		
		// A blank brief blocks saving only after the user has typed in it; a brief that was never
		// touched may stay empty.
		if (UiHelper.isBlankText(userInfo)) {
			if(contentEdited){
				showToast(getString(R.string.addmenber_empty_info));
				return;
			}
			
		}

		editedUser.setUserName(userName);
		editedUser.setDescription(userInfo);

		editedUser.setHeight(heightCm);
		editedUser.setUnit(heightUnit);
		editedUser.setAge(age);
		if (age != originalUser.getAge()) {
			// The year is read again at save time rather than reusing the value from initData.
			currentYear = DateUtils2.formatToInt(new Date(), EnumDateFormatter.DATE_YEAR_NUM);
			int birthYear = currentYear - age;
			// When the age changes, the birthday is rebuilt from age alone as an int of the form
			// yyyy0101, so any stored month and day is replaced by January 1.
			birthDate = Integer.valueOf(birthYear + "0101");
			editedUser.setBirthday(birthDate);
		}

		// When no compared field differs, the screen closes without a network call.
		if (editedUser.getUserName().equals(originalUser.getUserName())
				&& editedUser.getHeight() == originalUser.getHeight()
				&& editedUser.getAge() == originalUser.getAge()
				&& editedUser.getBirthday() == originalUser.getBirthday()
				&& editedUser.getDescription().equals(
						originalUser.getDescription())) {
			finish();
			return;
		}

		if (!isConntNetWork()) {
			// When offline, only the user id 88888888 still goes on to submitChange; any other
			// user gets a toast and the screen closes unsaved.
			if (editedUser.getUserId() != 88888888) {
				showToast(getString(R.string.noNetwork));
				finish();
				return;
			}
		}
		submitChange();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.tv_edit_height_value:
			hiddenKeyBoard();
			// The picker starts from the current centimetre value and the unit that is currently
			// shown.
			heightDialog = new HeightPickerDialog(this, heightCm,useCm);
			heightDialog.getPopup().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			heightDialog.setOnHeightSelectListener(new HeightPickerDialog.HeightSelectListener() {

				@Override
				public void onCmSelected(int heightCm) {
					useCm = true;
					// Picking in centimetres switches the saved unit to 1, and picking in feet
					// switches it to 2; heightCm stays in centimetres either way.
					heightUnit = 1;
					NewOwerEditMemberActivity.this.heightCm = heightCm;
					heightValueView.setText(NewOwerEditMemberActivity.this.heightCm+ getString(R.string.guideBodyCm));
				}

				@Override
				public void onFeetSelected(int heightCm, int heightFeet, int heightInches) {
					useCm = false;
					heightUnit = 2;
					NewOwerEditMemberActivity.this.heightCm = heightCm;
					heightValueView.setText(heightFeet + "' " + heightInches + "'' "
							+ getString(R.string.guideBodyFt));
				}
			});
			heightDialog.getPopup().show();

			break;

		case R.id.tv_age_value:
			hiddenKeyBoard();
			ageDialog = new AgePickerDialog(this, age);
			ageDialog.getPopup().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			ageDialog.setOnAgeSelectListener(new AgePickerDialog.AgeSelectListener() {

				@Override
				public void onAgeSelected(int age) {
					NewOwerEditMemberActivity.this.age = age;
					ageValueView.setText(NewOwerEditMemberActivity.this.age + "");
				}
			});
			ageDialog.getPopup().show();
			break;
			
		case R.id.ll_close_button:
			// Same path as the back key.
			menberSave();
			break;
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first so that findViewById in initView finds the views.
		setupLayout();
		initView();
		initData();
	}

	/**
	 * Posted by submitChange with a 5000 ms delay, so a request with no reply shows the no-network
	 * toast and closes the screen. onSuccess and onDestroy remove it.
	 */
	final Runnable timeoutRunnable = new Runnable() {

		@Override
		public void run() {
			showToast(getString(R.string.noNetwork));
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the runnable keeps the timeout from firing toast and finish after the activity
		// is gone.
		ActivityStack.getInstance().getHandler().removeCallbacks(timeoutRunnable);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.onPageEnd(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onPageStart(TAG);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Touches that no child view consumes clear focus from both text fields.
		nameEditText.clearFocus();
		briefEditText.clearFocus();
		return super.onTouchEvent(event);
	}

	/**
	 * 设置会员信息
	 */
	public void submitChange() {
		// 5秒内无返回就提示并结束

		ActivityStack.getInstance().getHandler().postDelayed(timeoutRunnable, 5000);
		// The failure and error paths post a toast, null editedUser and finish. The success path
		// removes the timeout and reports statistics. It stores the user in UserInfoManager only
		// when the result code is 0, then sends the user over BLE and finishes on the UI thread,
		// even when the code is not 0.
		new MemberStore(this).updateMember(editedUser,
				new ResultCallback<HttpResponse2>() {

					@Override
					public void onFailure() {
						// 更新失败
						ActivityStack.getInstance().getHandler().post(new Runnable() {
							public void run() {
								Toast.makeText(NewOwerEditMemberActivity.this,getString(R.string.update_menber_fail), Toast.LENGTH_SHORT).show();
							}
						});
						editedUser = null;
						finish();
					}

					@Override
					public void onSuccess(Object model) {
						super.onSuccess(model);
						ActivityStack.getInstance().getHandler().removeCallbacks(timeoutRunnable);
						HttpResponse2 response = (HttpResponse2) model;
						UmengReport();
						if (response != null) {
							if (response.getResultCode() == 0) {
								UserInfoManager.getInstance().updateAccount(editedUser.getUserId(),
										editedUser.getAccountName(),
										editedUser.getAvatarUrl(),
										editedUser.getUserName(),
										editedUser.getNickName());// 保存修改后的用户信息
								UserInfoManager.getInstance().updateUser(editedUser);
							}
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// 发送编辑改变成员命令
								setCurrentUserByBle(editedUser);
								finish();
							}
						});

					}

					@Override
					public void onError(Object model) {
						// 更新失败
						ActivityStack.getInstance().getHandler().post(new Runnable() {
							public void run() {
								Toast.makeText(
										NewOwerEditMemberActivity.this,
										getString(R.string.update_menber_fail),
										Toast.LENGTH_SHORT).show();
							}
						});
						editedUser = null;
						finish();
					}
				}

		);
	}

	private void setupLayout() {
		// Must run before initView, which reads views from this layout.
		setContentView(R.layout.activity_ower_edit_info);
	} 
	
	/**
	 * 厘米 转换为 feet 和 inches
	 * @param cm
	 */
	private void cmToFeetInches(int cm){
		// Heights at or below 120 cm show as 4' 0'', and heights at or above 213 cm show as 6'
		// 11''.
		if(cm<=120){
			heightFeet = 4;
			heightInches = 0;
			return;
		}
		if(cm>=213){
			heightFeet = 6;
			heightInches = 11;
			return;
		}
		
		heightFeet = (int) (cm / 30.48);
		heightInches = (int) Math.rint((cm - heightFeet * 30.48)/2.54);
		// Rounding can produce 12 inches. For example, 182 cm gives 5 feet and (182 - 152.4) /
		// 2.54 = 11.65, which rounds to 12, so it carries over to 6' 0''.
		if(heightInches==12){
			heightInches=0;
			heightFeet += 1;
		}
	}
}
