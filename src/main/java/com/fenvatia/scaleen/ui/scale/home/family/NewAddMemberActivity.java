/*
 * Lets the user add a family member, or set up a visitor profile when launched with userId
 * 199999999, by choosing sex, age, height, relation and an optional avatar. Click listeners and
 * picker dialogs write the choices into the activity's fields. menberSave validates them and
 * copies them into the reused member object. It then either sends the member to the server through
 * AccountHttpManager or, in visitor mode, stores it locally and makes it the current user. Either
 * path passes the member to syncUserInfoToBle and opens the main or visitor screen, while avatar
 * selection obtains camera and storage permission before uploading through AppImageManager.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.permission.OnPermissionDenied;
import app.permission.OnPermissionGranted;
import app.permission.PermissionRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.common.ToastDisposableObserver;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.EnumLangType;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.common.UiHelper;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.appImage.EmptyUploadListener;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.service.UserService;
import com.fenvatia.scaleen.ui.activity.guide.reg.HintAnimTextLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.activity.main.visitor.VisitorActivity;
import com.fenvatia.scaleen.ui.dialog.UserInfoPopupAge;
import com.fenvatia.scaleen.ui.dialog.UserInfoPopupHeight;
import com.fenvatia.scaleen.ui.dialog.UserSelectRelationDialog;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;

import com.fenvatia.utils.log.LogManager;

import timber.log.Timber;

import java.util.Date;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class NewAddMemberActivity extends BaseMVPActivity {
    public static final int PERMISSION_CARERA = 109;
    public static final int PERMISSION_READ_EXTERNAL_STORAGE = 110;
    protected static final String logTag = "MemberActivity";
    @BindView(R.id.title)
    CustomTitleView titleView;
    @BindView(R.id.titlelayout)
    LinearLayout layoutTitle;
    @BindView(R.id.top_avater_left)
    LinearLayout layoutMale;
    @BindView(R.id.top_avater_right)
    LinearLayout layoutFemale;
    @BindView(R.id.memberimgAvatar)
    RoundImageView avaterMale;
    @BindView(R.id.memberimgAvatar_female)
    RoundImageView avaterFemale;
    @BindView(R.id.nickname_layout)
    RegInputLayout mNameLayout;
    @BindView(R.id.height_layout)
    HintAnimTextLayout mHeightLayout;
    @BindView(R.id.age_layout)
    HintAnimTextLayout mAgeLayout;
    @BindView(R.id.relation_layout)
    HintAnimTextLayout mRelationLayout;
    /**
     * isMale and sex are changed together by the two sex click listeners: true pairs with 1 and
     * false with 2.
     */
    private Boolean isMale = true;
    /**
     * Set by the height picker: true after a centimetre choice and false after a feet-and-inches
     * choice. It is also passed back to the picker as its initial mode.
     */
    private boolean isHeightInCm;
    /**
     * Filled by setHeightFromCm from the centimetre height.
     */
    private int heightFeet;
    private int heightInches;
    private int sex = 1;
    private int birthday;
    /**
     * Height in centimetres; both picker callbacks write their centimetre value here, and it stays
     * 175 until one is chosen.
     */
    private int height = 175;
    /**
     * 1 after a centimetre choice and 2 after a feet-and-inches choice. initData replaces the 0
     * with the current user's unit, or with 1 when there is no current user.
     */
    private int heightUnit = 0;
    private int age = 25;
    /**
     * Relation code handed to the relation dialog and saved as relevanceName. A value equal to the
     * language-dependent default (13, or 11 under isLangType1) is replaced by 88 on save.
     */
    private int relation = 13;
    /**
     * Reused on every save attempt: menberSave overwrites its fields each time, and setAvatar
     * stores the uploaded URL in it.
     */
    private UserBase member = new UserBase();
    /**
     * Null until an upload completes; updateSexSelection shows it on the selected side only when
     * it is set.
     */
    private String avatarUrl;
    private LinearLayout saveLayout;
    private Button finishButton;
    private Boolean isVisitor = false;
    /**
     * The current user captured before the visitor replaces it, passed on to VisitorActivity as
     * exUser.
     */
    private UserBase currentUser;
    /**
     * Either 0 or 199999999. The latter sends menberSave down the local visitor path and skips its
     * name, member-count and network checks.
     */
    private int userId = 0;
    private Boolean fromIntelligentRecognition = false;


    /**
     * Splits a centimetre height into whole feet and rounded inches, clamped to 4'0" at or below
     * 120 cm and to 6'11" at or above 213 cm. Example: 175 / 30.48 = 5.74 gives 5 feet, and (175 −
     * 152.4) / 2.54 = 8.9 rounds to 9 inches. Rounding can reach 12 inches, as for 182 cm (5 feet
     * plus 11.65, rounded to 12), and the carry below turns that into 6'0".
     */
    private void setHeightFromCm(int height) {
        if (height > 120 && height < 213) {
            heightFeet = (int) (height / 30.48);
            heightInches = (int) Math.rint((height - 30.48 * heightFeet) / 2.54);
            if (heightInches == 12) {
                heightInches = 0;
                heightFeet++;
            }
        } else if (height <= 120) {
            heightFeet = 4;
            heightInches = 0;
        } else {
            heightFeet = 6;
            heightInches = 11;
        }
    }

    /**
     * Reads the launch extras, adjusts the form for visitor mode and registers the click
     * listeners.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Visitor mode pre-fills the name with a single space and hides it together with the
            // relation field. isVisitor has to be set here, before updateSexSelection reads it
            // below.
            if (extras.getInt("userId") == 199999999) {
                userId = 199999999;
                mNameLayout.getEditText().setText(" ");
                mNameLayout.setVisibility(View.GONE);
                mRelationLayout.setVisibility(View.GONE);
                titleView.setCameraTextVisible(false);
                isVisitor = true;
            }
        }
        if (extras != null) {
            // Bundle.getBoolean returns false when the key is absent, so a caller must use this
            // exact key spelling for the flag to take effect.
            fromIntelligentRecognition = extras.getBoolean("fromIntelligentRecognitinon");
        }
        titleView.setCameraTextVisible(false);

        // Male is preselected, matching the initial values sex = 1 and isMale = true.
        updateSexSelection(true);

        layoutMale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                updateSexSelection(true);
                sex = 1;
                isMale = true;
                mNameLayout.getEditText().clearFocus();
            }
        });


        layoutFemale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                updateSexSelection(false);
                sex = 2;
                isMale = false;
                mNameLayout.getEditText().clearFocus();
            }
        });

        // heightUnit follows the current user's setting, so a member saved without opening the
        // height picker keeps that unit.
        if (UserInfoManager.getInstance().getCurrentUser() != null) {
            heightUnit = UserInfoManager.getInstance().getCurrentUser().getHeightUnit();
        } else {
            heightUnit = 1;
        }


        // Under isLangType1 the default relation becomes 11, the value menberSave maps to 88 for
        // that language type.
        if (EnumLangType.isLangType1()) {
            relation = 11;
        }

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAvatarPermission();
            }
        });

        finishButton.setOnClickListener(this::onSaveClick);
    }

    /**
     * Sets up the status bar and the field hints, and looks up the two views that ButterKnife does
     * not bind.
     */
    private void initView() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        mNameLayout.getEditText().setBackground(getResources().getDrawable(R.drawable.reg_edit_layer));
        mNameLayout.setHint(getResources().getString(R.string.pull_name));
        mAgeLayout.setTextHint(getResources().getString(R.string.editUserAge));
        mHeightLayout.setTextHint(getResources().getString(R.string.editUserHeight));
        mRelationLayout.setTextHint(getResources().getString(R.string.editrelation));

        saveLayout = (LinearLayout) findViewById(R.id.imgSave);
        finishButton = (Button) findViewById(R.id.member_finish);
    }

    /**
     * Returns no presenter; the form's logic runs in this activity.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newaddmember;
    }


    /**
     * Completes a server-side add. It passes the member to syncUserInfoToBle, falling back to the
     * locally built member when user is null. It then posts switch and change events carrying user
     * and returns to NewMainActivity.
     */
    private void saveAndGoHome(UserBase user) {
        if (user != null) {
            // 将成员信息同步的体脂秤
            AppDeviceUtils.syncUserInfoToBle(user);
        } else {
            if (member != null) {
                AppDeviceUtils.syncUserInfoToBle(member);
            }
        }

        // 发送成员切换消息
        EventBus.getDefault().post(new EventBusMessages.UserSwitchEvent(user, false, true));
        // 发送成员数据更新消息
        EventBus.getDefault().post(new EventBusMessages.UserChangedEvent(user));
        //回到体重
        Intent localIntent = new Intent(this, NewMainActivity.class);
        // CLEAR_TOP removes any activities above an existing NewMainActivity instance in the task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        localIntent.putExtra("from", "fromAlarm");
        localIntent.putExtra("isNeedReload", true);
        startActivity(localIntent);
        finish();
    }

    /**
     * Visitor counterpart of saveAndGoHome: it syncs member, brings VisitorActivity forward with
     * the previous user as exUser, then finishes and starts the transition.
     */
    private void goToVisitor() {
        AppDeviceUtils.syncUserInfoToBle(member);
        Intent intent = new Intent(this, VisitorActivity.class);
        // REORDER_TO_FRONT reuses an existing VisitorActivity instance in the task rather than
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("exUser", currentUser);
        startActivity(intent);
        finish();
        ActivityTransitions.startTransition(this, 2);
    }

    /**
     * Asks for camera first and storage second, one request at a time. setAvatar runs only once
     * both are granted, either here or through the granted handlers.
     */
    private void checkAvatarPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.requestPermissions(this, PERMISSION_CARERA, Manifest.permission.CAMERA);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.requestPermissions(this, PERMISSION_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            setAvatar();
        }
    }

    /**
     * When the system will not show a rationale, the first such denial is only recorded. A later
     * one opens the app's details page in system settings so storage can be granted there.
     */
    @OnPermissionDenied(requestCode = PERMISSION_READ_EXTERNAL_STORAGE)
    private void onStoragePermissionDenied() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (UserSettingsFacade.hasDeniedStorageBefore()) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
            UserSettingsFacade.setDeniedStorageBefore(true);
        }
    }

    @OnPermissionGranted(requestCode = PERMISSION_READ_EXTERNAL_STORAGE)
    private void onStoragePermissionGranted() {
        setAvatar();
    }

    /**
     * Same two-step handling as the storage denial, tracked with a separate camera flag.
     */
    @OnPermissionDenied(requestCode = PERMISSION_CARERA)
    private void onCameraPermissionDenied() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            if (UserSettingsFacade.hasDeniedCameraBefore()) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
            UserSettingsFacade.setDeniedCameraBefore(true);
        }
    }

    /**
     * A camera grant continues the chain: storage is requested next if it is still missing,
     * otherwise the avatar flow starts.
     */
    @OnPermissionGranted(requestCode = PERMISSION_CARERA)
    private void onCameraPermissionGranted() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.requestPermissions(this, PERMISSION_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            setAvatar();
        }
    }

    /**
     * Highlights the chosen sex icon and dims the other. Outside visitor mode, an uploaded avatar
     * replaces the chosen icon, loaded at 82 dp with the boy or girl placeholder; visitor mode
     * only swaps icons.
     */
    @SuppressLint("NewApi")
    private void updateSexSelection(Boolean maleSelected) {
        if (maleSelected) {
            if (!isVisitor) {
                avaterMale.setImageResource(R.drawable.reg_sex_male_choice);
                avaterFemale.setImageResource(R.drawable.reg_sex_female_nochoice);
                if (avatarUrl != null) {
                    AppImageManager.getInstance().displayImageResized(avatarUrl, avaterMale, AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 82.0F), R.drawable.new_add_boy, R.drawable.new_add_boy);
                }
            } else {
                avaterMale.setImageResource(R.drawable.reg_sex_male_choice);
                avaterFemale.setImageResource(R.drawable.reg_sex_female_nochoice);
            }
        } else {
            if (!isVisitor) {
                avaterMale.setImageResource(R.drawable.reg_sex_male_nochoice);
                avaterFemale.setImageResource(R.drawable.reg_sex_female_choice);
                if (avatarUrl != null) {
                    AppImageManager.getInstance().displayImageResized(avatarUrl, avaterFemale, AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 82.0F), R.drawable.new_add_girl, R.drawable.new_add_girl);
                }
            } else {
                avaterMale.setImageResource(R.drawable.reg_sex_male_nochoice);
                avaterFemale.setImageResource(R.drawable.reg_sex_female_choice);
            }
        }

    }

    private void onSaveClick(View v) {
        menberSave();
    }

    /**
     * Stores the dialog position as the relation code and shows its label via
     * UiHelper.getFamilyRelation.
     */
    private void selectRelation(int position) {
        relation = position;
        Timber.d("tester selectedRelation = " + relation);
        mRelationLayout.setText(UiHelper.getFamilyRelation(relation, this));
    }

    /**
     * The picker position is taken directly as the age.
     */
    private void selectAge(int position) {
        age = position;
        mAgeLayout.setText(age + "");
    }

    /**
     * Checks run in order and stop at the first failure with a toast: non-blank name, fewer than
     * 16 listed users, network available (these three skipped for the visitor), then age above
     * zero. The method then fills member from the form and either posts it to the server or saves
     * it locally as the visitor.
     */
    public void menberSave() {
        if (userId != 199999999) {
            //姓名为空
            if (UiHelper.isBlankText(mNameLayout.getEditText().getText().toString())) {
                showToast(getString(R.string.addmenbertipentername));
                return;
            }
        }

        UserService service = new UserService(this);
        // Counts the users listed for the current account id; 16 or more blocks another add unless
        // in visitor mode.
        List<UserBase> mUsers = service.listUsersByStatus(UserInfoManager.getInstance().getUserIdOrDefault());
        //人数已达上限
        if (mUsers.size() >= 16 && userId != 199999999) {
            showToast(getResources().getString(R.string.addmenbertipsovermax));
            return;
        }

        if (!NetworkUtils.isNetworkConnected(this) && userId != 199999999) {
            showToast(getString(R.string.noNetwork));
            return;
        }

        if (age <= 0) {
            showToast(getString(R.string.memberAgeZero));
            return;
        }

        // The loading dialog opened here is closed in onNext, in onError, or after the local
        // visitor save.
        showLoadDialog(false);

        if (member == null) {
            member = new UserBase();
        }
        member.setRealName(mNameLayout.getEditText().getText().toString());

        member.setSex((short) sex);
        // For feet and inches, feet and inches are derived from the centimetre height, while
        // member still receives the centimetre value.
        if (heightUnit == 2) {
            setHeightFromCm(height);
        }
        member.setHeight(height);
        member.setHeightUnit(heightUnit);
        // A relation equal to the default (11 or 13 depending on language type), whether left
        // untouched or picked again, is saved as 88; any other pick is kept.
        if (EnumLangType.isLangType1()) {
            relation = relation == 11 ? 88 : relation;
        } else {
            relation = relation == 13 ? 88 : relation;
        }
        member.setRelevanceName((short) relation);
        member.setAge(age);
        // Birthday is the number DateUtils2 formats from today with DATE_YEAR_NUM, minus age, with
        // 0101 appended and parsed back to int. For a value Y and age 25, the digits are Y − 25
        // followed by 0101.
        birthday = Integer.valueOf((DateUtils2.formatToInt(new Date(), EnumDateFormatter.DATE_YEAR_NUM)
                - age) + "0101");
        member.setBirthday(birthday);
        // A new member goes out with userId 0, and the owning account's id goes in PUId.
        member.setUserId(0);
        member.setPUId(UserInfoManager.getInstance().getUserIdOrDefault());

        if (userId != 199999999) {
            LogManager.getInstance().debug("tester ", "familyAddUser start!");
            // Only a non-null member returned by the server counts as success.
            new AccountHttpManager().familyAddUser(member).subscribe(new ToastDisposableObserver<UserBase>(this) {
                @Override
                public void onNext(UserBase userOnline) {
                    super.onNext(userOnline);
                    hideLoadDialog();
                    if (userOnline != null) {
                        LogManager.getInstance().debug("tester ", "familyAddUser over!!");
                        // On success, AccountLogicManager is told with RESET, and saveAndGoHome
                        // finishes this screen. Then the toast chosen by
                        // fromIntelligentRecognition is shown.
                        AccountLogicManager.getInstance().notifyUserAction(userOnline, AccountLogicManager.USER_ACTION_TYPE.RESET);
                        saveAndGoHome(userOnline);
                        if (fromIntelligentRecognition) {
                            showToastFromIntelligentRecognition();
                        } else {
                            showToast(getString(R.string.memberCreated));
                        }
                    } else {
                        // A null result shows a service error and brings the main screen forward
                        // without finishing this activity.
                        showToast(getResources().getString(R.string.service_error_cn));
                        //隐藏键盘
                        KeyboardUtil.hideKeyboard(mNameLayout.getEditText());
                        Intent intent = new Intent(NewAddMemberActivity.this, NewMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // super.onError runs the base observer's handling; after it, only the loading
                    // dialog is closed.
                    super.onError(e);
                    hideLoadDialog();
                }
            });
        } else {
            // Visitor path: the current user is captured for goToVisitor before setCurrentUser
            // replaces it. Weights stored for 199999999 are deleted first.
            currentUser = UserInfoManager.getInstance().getCurrentUserInfo();
            OfflineWeightModel model = new OfflineWeightModel(this);
            model.deleteUserWeights(199999999);
            UserAccountService accountService = new UserAccountService();
            member.setUserId(199999999);

            member.setUserName(String.valueOf(199999999));

            // Reads getCurrentUser for the visitor's unit, so a current user must exist at this
            // point.
            member.setUnit(UserInfoManager.getInstance().getCurrentUser().getUnit());
            accountService.saveUserLocally(member);

            // Persists settings for 199999999 and makes the visitor the current user, before the
            // ADD notification and the switch to VisitorActivity.
            UserInfoManager.getInstance().saveUserSettings(199999999, member.getPUId(), member.getUserName(), member.getRealName(), member.getUnit());
            UserInfoManager.getInstance().setCurrentUser(member);

            hideLoadDialog();
            //隐藏键盘
            KeyboardUtil.hideKeyboard(mNameLayout.getEditText());

            AccountLogicManager.getInstance().notifyUserAction(member, AccountLogicManager.USER_ACTION_TYPE.ADD);
            //访客模式处理
            goToVisitor();
        }


    }


    /**
     * initView must run before initData, which attaches listeners to saveLayout and finishButton
     * that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hands every result to PermissionRequest, whose annotated handlers in this class are keyed by
     * the same request codes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Picks and uploads an avatar image. The placeholder and target view are fixed from isMale
     * when the call starts, so switching sex mid-upload still refreshes the originally chosen
     * view.
     */
    public void setAvatar() {
        final int placeholder = isMale ? R.drawable.new_add_boy : R.drawable.new_add_girl;
        final View avatarView = isMale ? avaterMale : avaterFemale;
        AppImageManager.getInstance().pickAndUploadImage(this, new EmptyUploadListener() {


            // Loads member's avatar URL at the view's current width, passing the sex-specific
            // placeholder for both drawable arguments.
            private void refreshAvatar(View imgView, int placeholder) {
                LogManager.getInstance().debug(logTag, "setAvatar = " + member.getAvatarUrl());
                AppImageManager.getInstance().displayImageResized(member.getAvatarUrl(), imgView, imgView.getWidth(), placeholder, placeholder);
            }

            @Override
            public void onUploaded(String originalUrl, String zipUrl) {
                super.onUploaded(originalUrl, zipUrl);
                // The original URL, not zipUrl, is kept both for updateSexSelection and for the
                // member being saved.
                avatarUrl = originalUrl;
                member.setAvatarUrl(originalUrl);

                hideLoadDialog();
                ActivityStack.getInstance().post(() -> refreshAvatar(avatarView, placeholder));
            }
        }, AppImageManager.AppImageType.AVATAR);
    }

    /**
     * Replaces the plain memberCreated toast when the screen was opened from intelligent
     * recognition. It posts another UserSwitchEvent, this time with a null user, then shows a
     * centred custom toast inflated from view_toast_text.
     */
    public void showToastFromIntelligentRecognition() {
        // 发送成员切换消息
        EventBus.getDefault().post(new EventBusMessages.UserSwitchEvent(null, false, true));

        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_toast_text, null);
        TextView textView = view.findViewById(R.id.toast_tv);
        textView.setText(getString(R.string.memberAddChange));
        toast.setView(view);
        toast.show();
    }

    /**
     * ButterKnife routes taps on the three field layouts here, and each opens its picker.
     */
    @OnClick({R.id.relation_layout, R.id.age_layout, R.id.height_layout})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.age_layout:
                showAgePicker();
                break;

            case R.id.height_layout:
                showHeightPicker();
                break;
            case R.id.relation_layout:
                showRelationDialog();
                break;

            default:
                break;
        }
    }

    /**
     * 选择关系
     */
    private void showRelationDialog() {
        // Hides the keyboard, then opens the dialog at the current relation code.
        AppDeviceUtils.hideKeyboard(this);
        UserSelectRelationDialog relationPopup = new UserSelectRelationDialog();
        relationPopup.setSelectedPosition(relation);
        relationPopup.setOnSelectedListener((int position) -> {
            selectRelation(position);
        });
        // Showing is skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        relationPopup.show(getSupportFragmentManager(), "userInfoPopupAge");
    }

    /**
     * 选择年龄
     */
    private void showAgePicker() {
        AppDeviceUtils.hideKeyboard(this);
        UserInfoPopupAge agePopup = new UserInfoPopupAge();
        // Opens at the current age, which is 25 until one is picked.
        agePopup.setAge(age);
        agePopup.setOnAgeSelectedListener((int position) -> {
            selectAge(position);
        });
        if (isFinishing()) {
            return;
        }
        agePopup.show(getSupportFragmentManager(), "userInfoPopupAge");
    }

    /**
     * 选择身高
     */
    private void showHeightPicker() {
        AppDeviceUtils.hideKeyboard(this);
        UserInfoPopupHeight heightPopup = new UserInfoPopupHeight();
        // The picker opens in the last chosen mode; before any choice isHeightInCm is false.
        heightPopup.setInitialValue(height, isHeightInCm);  // 这里的height是厘米
        heightPopup.setOnHeightSelectedListener(new UserInfoPopupHeight.HeightSelectListener() {
            @Override
            public void onHeightFtInSelected(int height, int feet, int inches) {
                isHeightInCm = false;
                heightUnit = 2;
                NewAddMemberActivity.this.height = height;  // 存厘米
                mHeightLayout.setText(feet + "' " + inches + "'' " + getString(R.string.guideBodyFt));
            }

            @Override
            public void onHeightCmSelected(int height) {
                isHeightInCm = true;
                heightUnit = 1;
                NewAddMemberActivity.this.height = height;
                mHeightLayout.setText(NewAddMemberActivity.this.height + getString(R.string.guideBodyCm));
            }
        });

        if (isFinishing()) {
            return;
        }
        heightPopup.show(getSupportFragmentManager(), "userInfoPopupHeight");
    }
}
