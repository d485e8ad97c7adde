/*
 * Edits the current user's name, height and age, filling the fields from a clone of the stored
 * user and saving through a presenter. The pickers change heightCm, heightUnit and age in memory
 * and show a tip dialog when a value changes. Nothing is saved until menberSave runs from the
 * close button or from back. menberSave closes at once when nothing differs from originalUser or
 * when there is no network; otherwise submitChange posts a five-second timeout and asks the
 * presenter to upload. The timeout is cancelled on success or destroy, and the timeout, a failure
 * callback or the presenter's data callback then closes the screen.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPActivity;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.dialog.UserInfoPopupAge;
import com.fenvatia.scaleen.ui.dialog.UserInfoPopupHeight;

import java.util.Date;

@SuppressLint("ClickableViewAccessibility")
public class NewOwerEditMemberMvpActivity extends BaseMVPActivity<NewOwerEditMemberPresenter> implements EditMemberContract.EditMemberView{

    protected static final String TAG = "NewOwerEditMemberMvpActivity";

    @BindView(R.id.edit_et_name)
    EditText etName;
    @BindView(R.id.clear_name_img)
    ImageView clearName;
    @BindView(R.id.tv_edit_height_value)
    TextView tvHeight;
    @BindView(R.id.tv_age_value)
    TextView tvAge;

    /**
     * These defaults stay in effect only if initData finds no user to copy from.
     */
    private int heightCm = 169;
    /**
     * Filled only by convertCmToFtIn, and only for the first height label.
     */
    private int heightFt, heightIn;
    private int age = 24;
    private int birthYear;
    private int birthday;

    /**
     * The picker callbacks set 1 for centimetres and 2 for feet; otherwise the value is copied
     * from the user in initData.
     */
    private int heightUnit = 0;

    private UserInfoPopupAge agePicker;
    private UserInfoPopupHeight heightPicker;

    /**
     * Receives the edits. originalUser is the baseline that menberSave compares it with.
     */
    private UserBase editUser = new UserBase() ;
    private UserBase originalUser =  new UserBase() ;

    /**
     * Tells the height picker which unit to open in.
     */
    private boolean useCm = true;

    /**
     * Posted by submitChange and removed by submitSuccess and onDestroy. If it still runs after
     * 5000 ms, it shows the no-network toast and closes the screen.
     */
    final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.noNetwork));
            NewOwerEditMemberMvpActivity.this.finish();
        }
    };

    /**
     * Clamps at the ends: 120 cm or less shows 4'0" and 213 cm or more shows 6'11". For example,
     * 169 cm gives 169 / 30.48 = 5.54, so 5 ft, and (169 - 152.4) / 2.54 = 6.54, which rounds to 7
     * in.
     */
    private void convertCmToFtIn(int cm) {
        if (cm <= 120) {
            heightFt = 4;
            heightIn = 0;
        } else if (cm >= 213) {
            heightFt = 6;
            heightIn = 11;
        } else {
            heightFt = (int) (cm / 30.48);
            heightIn = (int) Math.rint((cm - 30.48 * heightFt) / 2.54);
            // Rounding can reach a full foot. For example, 182 cm gives 5 ft and (182 - 152.4) /
            // 2.54 = 11.65, which rounds to 12, so the value carries to 6'0".
            if (heightIn == 12) {
                heightIn = 0;
                heightFt++;
            }
        }
    }

    private void setContentLayout(){
        setContentView(R.layout.activity_ower_edit_info);
    }

    /**
     * 显示 年龄的提示
     *
     * @param newAge
     */
    private void showAgeTip(int newAge) {
        String message = getString(R.string.settingEditData_change_age_or_height);
        // Ages below 18 get their own message; any other age gets the shared age-or-height
        // message.
        if (newAge < 18) {
            message = getString(R.string.settingEditData_change_age_blow_18);
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this,message);
        confirmDialog.setShowTitle(false).setShowCancel(false)
                .setPositiveButton(getString(R.string.settingEditData_change_tip_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        TextView msgText = confirmDialog.getMessageView();
        msgText.setTextColor(getResources().getColor(R.color.gray_text));
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msgText.setPadding(0, AppDeviceUtils.dpToPxFromApp(15), 0, AppDeviceUtils.dpToPxFromApp(7));
        // The cast assumes the dialog's message view sits in a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) msgText.getLayoutParams();
        lp.width = AppDeviceUtils.dpToPxFromApp(224);
        lp.leftMargin = AppDeviceUtils.dpToPxFromApp(16);
        lp.rightMargin = AppDeviceUtils.dpToPxFromApp(16);
        msgText.setLayoutParams(lp);
        msgText.setLineSpacing(AppDeviceUtils.dpToPxFromApp(8), 1);
        // 设置按钮样式
        TextView okText = confirmDialog.getPositiveButton();
        okText.setTextColor(getResources().getColor(R.color.setting_edit_data_ok));
        okText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The dialog closes only through its OK button, not by touching outside it.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /**
     * 显示 身高的提示
     */
    private void showHeightTip() {
        // Uses the same styling as showAgeTip, but the message is always the shared one.
        String message = getResources().getString(R.string.settingEditData_change_age_or_height);
        ConfirmDialog confirmDialog = new ConfirmDialog(this,message);
        confirmDialog.setShowTitle(false).setShowCancel(false)
                .setPositiveButton(getString(R.string.settingEditData_change_tip_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        TextView msgText = confirmDialog.getMessageView();
        msgText.setTextColor(getResources().getColor(R.color.gray_text));
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        msgText.setPadding(0, AppDeviceUtils.dpToPxFromApp(15), 0, AppDeviceUtils.dpToPxFromApp(7));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) msgText.getLayoutParams();
        lp.width = AppDeviceUtils.dpToPxFromApp(224);
        lp.leftMargin = AppDeviceUtils.dpToPxFromApp(16);
        lp.rightMargin = AppDeviceUtils.dpToPxFromApp(16);
        msgText.setLayoutParams(lp);
        msgText.setLineSpacing(AppDeviceUtils.dpToPxFromApp(8), 1);
        // 设置按钮样式
        TextView okText = confirmDialog.getPositiveButton();
        okText.setTextColor(getResources().getColor(R.color.setting_edit_data_ok));
        okText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    private void showHeightPicker(){
        // Hiding the keyboard first also clears focus from the name field before the picker opens.
        hiddenKeyBoard();
        //身高选择
        heightPicker = new UserInfoPopupHeight();
        heightPicker.setInitialValue(heightCm, useCm);
        heightPicker.setOnHeightSelectedListener(new UserInfoPopupHeight.HeightSelectListener() {
            @Override
            public void onHeightCmSelected(int cmHeight) {
                // The change check compares centimetre values, so choosing the same height in
                // another unit shows no tip.
                if (heightCm != cmHeight) {
                    showHeightTip();
                }
                useCm = true;
                // 1 = 厘米
                heightUnit = 1;
                // heightCm always holds centimetres; the ft and in values from the other callback
                // only build the label.
                heightCm = cmHeight;
                tvHeight.setText(heightCm  +
                        getString(R.string.guideBodyCm));
            }

            @Override
            public void onHeightFtInSelected(int cmHeight, int ft, int in) {
                timber.log.Timber.d("devon selectedFt =  " + heightCm + "  heightCm = " + cmHeight);
                if (heightCm != cmHeight) {
                    showHeightTip();
                }
                useCm = false;
                // 2 = 英尺
                heightUnit = 2;
                heightCm = cmHeight;
                tvHeight.setText(ft + "' " + in + "'' " + getString(R.string.guideBodyFt));
            }
        });
        // Skips showing the dialog fragment once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        heightPicker.show(getSupportFragmentManager(), "userInfoPopupHeight");
    }

    private void showAgePicker(){
        hiddenKeyBoard();
        //年龄选择
        agePicker = new UserInfoPopupAge();
        agePicker.setAge(age);
        agePicker.setOnAgeSelectedListener(new UserInfoPopupAge.AgeSelectListener() {
            @Override
            public void onAgeSelected(int selectedAge) {
                // The tip appears only when the age changes, and an age under 18 gets the other
                // message.
                if (age != selectedAge) {
                    showAgeTip(selectedAge);
                }
                age = selectedAge;
                tvAge.setText("" + age);
            }
        });
        if (isFinishing()) {
            return;
        }
        agePicker.show(getSupportFragmentManager(), "userInfoPopupAge");
    }

    private void initData(){
        //当前年
        birthYear = DateUtils2.formatToInt(new Date(), EnumDateFormatter.DATE_YEAR_NUM);
        originalUser = UserInfoManager.getInstance().getCurrentUserInfo();
        try {
            // If the clone throws, editUser keeps the blank instance created when the field was
            // declared.
            editUser = (UserBase) originalUser.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if(editUser != null) {
            heightCm = editUser.getHeight();
            heightUnit = editUser.getHeightUnit();
            // 该语言下强制使用厘米
            if (CommonUtils.getLanguageIndex() == 4) {
                heightUnit = 1;
            }
            // Only unit 2 shows feet and inches; any other value is shown in centimetres.
            if (heightUnit == 2) {
                useCm = false;
                convertCmToFtIn(heightCm);
                tvHeight.setText(heightFt + "' " + heightIn + "'' " + getString(R.string.guideBodyFt));
            } else {
                tvHeight.setText(heightCm + getString(R.string.guideBodyCm));
            }
            age = editUser.getAge();
            tvAge.setText( age+ "");
            birthday = editUser.getBirthday();

            etName.setText(editUser.getRealName());
        }

        clearName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText("");
            }
        });

    }

    private void initView() {
        // 沉浸式状态栏
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 收键盘
     */
    @Override
    public void hiddenKeyBoard() {
        View view = getWindow().getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    /**
     * The close button saves, with the same checks as menberSave, rather than just closing.
     */
    @OnClick({R.id.ll_close_button, R.id.tv_age_value, R.id.tv_edit_height_value})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_height_value://身高
                showHeightPicker();
                break;
            case R.id.tv_age_value://年龄
                showAgePicker();
                break;
            case R.id.ll_close_button:
                menberSave();
                break;
        }
    }

    public void menberSave(){
        String etvalue = etName.getText().toString();
        // A blank name shows a toast and leaves the activity open without saving anything.
        if(UiHelper.isBlankText(etvalue)){
            showToast(getString(R.string.addmenbertipentername));
        } else {
            // The pending values are copied into editUser only now, so cancelling a picker or
            // reopening it changes nothing stored.
            editUser.setRealName(etvalue);
            editUser.setHeight(heightCm);
            editUser.setHeightUnit(heightUnit);
            editUser.setAge(age);
            birthYear = DateUtils2.formatToInt(new Date(), EnumDateFormatter.DATE_YEAR_NUM);
            // An unchanged age keeps the stored birthday. A changed one is the derived birth year
            // followed by 0101, read as an int: age 24 gives (current year - 24) with 0101 appended.
            birthday = age == originalUser.getAge() ? originalUser.getBirthday()
                    : Integer.valueOf(""+( birthYear - age)+"0101");
            editUser.setBirthday(birthday);
            // When all five fields match the original, the screen closes without any network call.
            if( editUser.getRealName().equals(originalUser.getRealName())
                    && editUser.getHeightUnit() == originalUser.getHeightUnit()
                    && editUser.getHeight() == originalUser.getHeight()
                    && editUser.getAge() == originalUser.getAge()
                    && editUser.getBirthday() == originalUser.getBirthday() ){
                 finish();
            }else{
                // 该用户id无需联网即可保存
                if( !isConntNetWork() && (editUser.getUserId() != 199999999) ){
                    showToast(getString(R.string.noNetwork));
                    finish();
                } else {
                    submitChange();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save path, so a blank name also blocks leaving by back.
        menberSave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes into etName, tvHeight and tvAge, so the layout must be set first.
        setContentLayout();
        initView();
        initData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so it cannot show a toast or call finish after the activity is
        // gone.
        ActivityStack.getInstance().getHandler().removeCallbacks(timeoutRunnable);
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
    public boolean onTouchEvent(MotionEvent event) {
        // Touching outside the views takes focus away from the name field.
        etName.clearFocus();
        return super.onTouchEvent(event);
    }

    // 修改信息，会下发后台
    public void submitChange() {
        // The timeout is posted before the request so that a reply which never arrives still
        // closes the screen.
        ActivityStack.getInstance().getHandler().postDelayed(timeoutRunnable, 5000); // 设置超时时间为5秒
        presenter.saveUser(editUser);
    }

    @Override
    public void submitFail() {
        ActivityStack.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NewOwerEditMemberMvpActivity.this, NewOwerEditMemberMvpActivity.this.getString(R.string.update_menber_fail), Toast.LENGTH_SHORT).show();
            }
        });
        // The pending timeout is not removed here; onDestroy removes it after finish.
        this.editUser = null;
        finish();
    }

    @Override
    public void submitSuccess(Object  resultCode) {
        // This only cancels the timeout; the presenter's data callback is what closes the screen.
        ActivityStack.getInstance().getHandler().removeCallbacks(timeoutRunnable);
    }

    @Override
    public NewOwerEditMemberPresenter createPresenter() {
        return  new NewOwerEditMemberPresenter(this);
    }
}
