/*
 * Settings screen that opens the help, feedback, about, logoff-reason and user-preference pages,
 * and drives the Fitbit, Google Fit, SHealth and body-type rows. onCreate attaches the switch
 * listeners and caches the current user. Each onResume re-reads that user and runs
 * refreshSHealthState, which then refreshes the body-type row and the third-party rows, so the
 * visible state is rebuilt whenever the screen returns. Switch changes in onCheckedChanged write
 * per-user flags to FitbitPrefs, start Fitbit browser authorization or revocation, connect or
 * disconnect Google Fit, or push a new body type to the scale over BLE and to the cloud. The
 * static LoginOut tears down device connections, caches and stored user data, then returns to the
 * guide screen.
 */
package com.fenvatia.scaleen.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixrivio.yunmaihttpsdk.HttpClientManager;
import com.fenvatia.ble.core.BleCore;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.PreferenceUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.db.RegisterPrefs;
import com.fenvatia.scaleen.logic.ad.AdManager;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.scaleen.logic.googlefit.GoogleFitManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.shealth.SHealthDataController;
import com.fenvatia.scaleen.logic.shealth.SHealthRequestManager;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.activity.UserFeedBackActivity;
import com.fenvatia.scaleen.ui.activity.guide.GuideMainActivity;
import com.fenvatia.scaleen.ui.activity.setting.logoff.UserLogoffReasonActivity;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;

import fitbit.repository.FitbitRepository;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.fenvatia.utils.log.LogManager;
import app.push.JpushTagHelper;
import timber.log.Timber;

import java.util.ArrayList;

public class SettingActivity extends BaseMVPActivity implements CompoundButton.OnCheckedChangeListener{
    private static final String TAG6 = "SettingActivity";

    @BindView(R.id.setting_userfeature)
    RelativeLayout settingUserFeature;
    @BindView(R.id.userfeature_desc_layout)
    RelativeLayout settingUserFeatureDesc;
    @BindView(R.id.setting_userfeature_switch)
    Switch userFeatureSwitch;

    @BindView(R.id.setting_google_fit)
    RelativeLayout googlefit_layout;

    @BindView(R.id.setting_fitbit)
    RelativeLayout fitbit_layout;

    @BindView(R.id.setting_google_fit_switch)
    Switch googleFitSwitch;

    @BindView(R.id.setting_fitbit_switch)
    Switch fitbitSwitch;

    @BindView(R.id.muscular_line_two)
    View divider_two;

    @BindView(R.id.muscular_line_four)
    View divider_four;

    @BindView(R.id.setting_shealth)
    RelativeLayout sHealth_layout;

    @BindView(R.id.dec_shealth_state)
    TextView sHealth_desc;

    @BindView(R.id.setting_shealth_devider_1)
    View sHealthDivider;

    private UserBase currentUser;

    private UserAccountService userService;

    /**
     * Browser authorization address for Fitbit using response_type=token, so the token comes back
     * on the custom-scheme redirect rather than through this activity. Its expires_in of 31536000
     * seconds is 365 × 86400, one year.
     */
    private final String fitbitAuthUrl = "https://www.fitbit.com/oauth2/authorize?scope=weight&response_type=token&redirect_uri=scaleapp://fitbitoauth&expires_in=31536000&client_id=YOUR_FITBIT_CLIENT_ID";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Presenter createPresenter() {
        // This screen keeps no presenter and does all its work in the activity itself.
        return null;
    }

    /**
     * 退出登录
     */
    public static void LoginOut() {

        // Static and context-free: every step reaches its singletons through
        // MainApplication.mContext, so it can be called without an instance of this screen.
        new AdManager(MainApplication.mContext,UserInfoManager.getInstance().getLoginUserId()).clearLocalAds();

        // Both BLE device managers are disconnected before release, and the shared BleCore client
        // is destroyed only after both have let go of it.
        ScaleLocalBluetoothInstance.Companion.getInstance().disconnect();
        ScaleLocalBluetoothInstance.Companion.getInstance().release(MainApplication.mContext);

        RopeBleManager.Companion.getInstance().disconnect();
        RopeBleManager.Companion.getInstance().release(MainApplication.mContext);

        BleCore.getInstance().clientDestory();

        AccountLogicManager.getInstance().logoutAndReset();
        OkHttpManager.getInstance().cancelAll();
        // The HTTP cache is cleared on a new thread, so logout does not wait for it. Pending
        // OkHttp calls are cancelled on the line before, so they do not finish against the reset
        // account.
        new Thread(() -> clearHttpCache()).start();
        // 清除图片缓存
        AppImageManager.getInstance().clearCache();


        // 清除数据库数据
        ScaleDataDbManager scaleDataDbManager = new ScaleDataDbManager(MainApplication.mContext);
        scaleDataDbManager.deleteAllOf(UserBase.class);

        // 清除tag库
        JpushTagHelper.clearTags();

        // The guide screen is started from the current top activity, which serves as the intent's
        // context. This has to happen before finishAll closes that activity.
        Activity mActivity = ActivityStack.getInstance().getTopActivity();

        Intent intent = new Intent(mActivity, GuideMainActivity.class);
        intent.putExtra("fromType", "fromSetting");
        mActivity.startActivity(intent);

        RegisterPrefs.clearRegister(MainApplication.mContext);

        ActivityStack.getInstance().finishAll();

        // These preference values are written last, after every activity has been asked to finish.
        PreferenceUtils.putString(MainApplication.mContext, "fenvatia", "deviceVer", "30");
        PreferenceUtils.putString(MainApplication.mContext, "fenvatia", "loginType", "2");
    }

    private static void clearHttpCache() {
        HttpClientManager.clearCache();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is not set here; the views bound to this class's fields must already
        // exist by the time initView runs.
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        initView();

        // Captured here and re-read on each onResume. The Fitbit, Google Fit, body-type and
        // SHealth paths use this instance.
        currentUser = UserInfoManager.getInstance().getCurrentUser();

        userService = new UserAccountService();
    }

    private void initView() {
        // From here on, any setChecked call that changes one of these three switches also runs
        // onCheckedChanged, including the calls made while refreshing state in onResume.
        fitbitSwitch.setOnCheckedChangeListener(this);
        userFeatureSwitch.setOnCheckedChangeListener(this);
        googleFitSwitch.setOnCheckedChangeListener(this);
    }

    private void updateThirdPartyState(){
        // The five statuses below mean Google Play services cannot be used on this device, so the
        // Google Fit row is hidden. Other statuses leave the row as it is.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        LogManager.getInstance().debug(TAG6, "status = " + status);
        if (status == ConnectionResult.API_UNAVAILABLE ||
                status == ConnectionResult.SERVICE_MISSING_PERMISSION ||
                status == ConnectionResult.SERVICE_DISABLED ||
                status == ConnectionResult.SERVICE_INVALID ||
                status == ConnectionResult.SERVICE_MISSING){
            googlefit_layout.setVisibility(View.GONE);
        }
        // A non-zero PUId hides both the Google Fit and the Fitbit rows, whatever the Play
        // services status is.
        if (currentUser.getPUId() != 0){
            googlefit_layout.setVisibility(View.GONE);
            fitbit_layout.setVisibility(View.GONE);
        }

        int fopen = FitbitPrefs.getOpenFitbit(currentUser.getUserId());
        // The switch shows on only when the stored flag is 1 and a token exists. Flag 0 or a
        // missing token resets the flag to 0. A flag with any other value alongside a valid token
        // matches neither branch and leaves the switch untouched.
        if (fopen == 1 && CommonUtils.isValid(FitbitPrefs.getAccessToken())){
            // 当前已授权
            fitbitSwitch.setChecked(true);
        }else if (fopen == 0 || !CommonUtils.isValid(FitbitPrefs.getAccessToken())){
            // 关闭或者未授权
            FitbitPrefs.setOpenFitbit(0, currentUser.getUserId());
            fitbitSwitch.setChecked(false);
        }

        int googlefitOpen = FitbitPrefs.getOpenGoogleFit(currentUser.getUserId());

        LogManager.getInstance().debug(TAG6, "googlefitOpen = " + googlefitOpen);

        // Only the stored values 0 and 1 move the Google Fit switch; any other value keeps its
        // current position.
        if (googlefitOpen == 0){
            googleFitSwitch.setChecked(false);
        }else if (googlefitOpen == 1){
            googleFitSwitch.setChecked(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.setting_help, R.id.setting_feedback, R.id.setting_about, R.id.btn_exit, R.id.setting_shealth
            , R.id.btn_logoff, R.id.setting_userfeature})
    public void onClickEvent(View view){
            // Clicks reach this method through the debounced listeners set up in
            // SettingActivity_ViewBinding.
            switch (view.getId()){
                case R.id.setting_help: // 帮助
                    AppWebActivity.toActivity(this, "https://www.scalevendor.example/appHelp/index.html", 0);
                    break;
                case R.id.setting_feedback: // 反馈
                    startActivity(new Intent(this, UserFeedBackActivity.class));
                    break;
                case R.id.setting_about: // 关于
                    startActivity(new Intent(this, AboutUsActivity.class));
                    break;
                case R.id.btn_exit: // 退出
                    // Runs the full logout on the UI thread; see LoginOut for the order of
                    // teardown.
                    LoginOut();
                    break;
                case R.id.setting_shealth:
                    // Asks for SHealth permission with 3 and an empty list. The row's description
                    // is refreshed on the next onResume.
                    SHealthRequestManager.requestPermission(3, new ArrayList<>());
                    break;
                case R.id.btn_logoff:
                    startActivity(new Intent(this, UserLogoffReasonActivity.class));
                    break;
                case R.id.setting_userfeature: //用户偏好
                    startActivity(new Intent(this, UserFeatureActivity.class));
                    break;
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that changes made on other screens, such as
        // UserFeatureActivity, reach the switches here.
        currentUser = UserInfoManager.getInstance().getCurrentUser();
        refreshSHealthState(currentUser);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * With a non-zero PUId the row is only hidden, when the device check or the install check
     * fails, and its description is not refreshed. With PUId 0 the row is shown only when SHealth
     * is installed and the device check passes, and only then is the description refreshed after a
     * delay of 200.
     */
    private void refreshSHealthState(UserBase currentUser){
        if (currentUser.getPUId() != 0){
            if (!SHealthDataController.isSamsungDevice() || !SHealthDataController.isSHealthInstalled()) {
                sHealth_layout.setVisibility(View.GONE);
                sHealthDivider.setVisibility(View.GONE);
            }
        }else {
            if (SHealthDataController.isSHealthInstalled()){
                if (!SHealthDataController.isSamsungDevice()) {
                    sHealth_layout.setVisibility(View.GONE);
                    sHealthDivider.setVisibility(View.GONE);
                }else {
                    sHealth_layout.setVisibility(View.VISIBLE);
                    refreshSHealthDescription(200);
                }
            }else{
                sHealth_layout.setVisibility(View.GONE);
                sHealthDivider.setVisibility(View.GONE);
            }
        }

        // 用户偏好
        updateUserFeatureState(currentUser);

        // 第三方
        updateThirdPartyState();
    }

    // 设置用户偏好
    private void updateUserFeatureState(UserBase currentUser){
        // 目前只支持英语、US地区
        boolean isShow = false;
        // Example: language "EN", country "us" and body type 1 show the row with the switch on.
        // Body type 2, or any other locale, hides the row and its two dividers.
        if (CommonUtils.getLocaleLanguage().equalsIgnoreCase("en") && CommonUtils.getCountryCode().equalsIgnoreCase("us")
                && (currentUser.getBodyType() == 0
                || currentUser.getBodyType() == 1)) {
            isShow = true;
        }
        if (isShow){
            settingUserFeature.setVisibility(View.VISIBLE);
            settingUserFeatureDesc.setVisibility(View.VISIBLE);
            divider_two.setVisibility(View.VISIBLE);
            divider_four.setVisibility(View.VISIBLE);
        }else{
            settingUserFeature.setVisibility(View.GONE);
            settingUserFeatureDesc.setVisibility(View.GONE);
            divider_two.setVisibility(View.GONE);
            divider_four.setVisibility(View.GONE);
        }

        // Body types other than 0 and 1 leave the switch as it is, so its listener does not run.
        if (currentUser.getBodyType() == 0){
            userFeatureSwitch.setChecked(false);
        }else if (currentUser.getBodyType() == 1){
            userFeatureSwitch.setChecked(true);
        }
    }

    private void refreshSHealthDescription(int delay){
        // The description view is bound in onCreate's setup, but the method still returns early if
        // it is absent.
        if(sHealth_desc == null){
            return;
        }
        LogManager.getInstance().debug("SHealthDataController", "SHealthDataController.hasPermission() = " + SHealthDataController.hasPermission());
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task may run after the user has left. isFinishing stops it from
                // updating the text of a closing activity.
                if (!isFinishing()){
                    if (SHealthDataController.hasPermission()){
                        sHealth_desc.setText(getString(R.string.settingShealthDecSync));
                    }else{
                        sHealth_desc.setText(getString(R.string.settingShealthDecnoSync));
                    }
                }
            }
        }, delay);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.setting_fitbit_switch:
                // The flag is stored before authorization is checked, so it reads 1 even while the
                // browser flow is still pending.
                FitbitPrefs.setOpenFitbit(isChecked ? 1 : 0, currentUser.getUserId());
                if (isChecked){
                    LogManager.getInstance().debug(TAG6, "Open Fitbit Switch");

                    // 已经授权过，这个时候要确保是否已经过期了
                    if (CommonUtils.isValid(FitbitPrefs.getAccessToken())) {
                        LogManager.getInstance().debug(TAG6, "Fitbit Authorized");

                        long token_time = 0;

                        // 已经授权过，检查之前的token_time
                        if (CommonUtils.isValid(FitbitPrefs.getAccessTime())) {
                            // A stored value that is not a decimal long makes parseLong throw
                            // NumberFormatException. A missing value stays 0.
                            token_time = Long.parseLong(FitbitPrefs.getAccessTime());
                        }

                        // 检查过期时间
                        long expire_time = 0;

                        // 上一次得到的过期时间
                        if (CommonUtils.isValid(FitbitPrefs.getExpiresIn())) {
                            expire_time = Long.parseLong(FitbitPrefs.getExpiresIn());
                        }

                        // Elapsed seconds since the token was saved. Example: saved 1,000,000 ms
                        // ago gives 1000 s, which is below an expires value of 31536000, so the
                        // token is kept. A missing save time (0) makes the elapsed value the whole
                        // epoch in seconds, and a missing expires value (0) treats any token as
                        // expired.
                        float timeSub = (System.currentTimeMillis() - token_time) / 1000.0f;


                        // 注册的证书过期了
                        if (timeSub >= expire_time ) {
                            // 清空本地缓存的授权

                            LogManager.getInstance().debug(TAG6, "Fitbit license expires");

                            // The stored authorization is wiped before the browser opens, so a new
                            // token from the redirect replaces it rather than mixing with the old
                            // one.
                            FitbitPrefs.clearAll();

                            // 打开浏览器
                            Intent it = new Intent();
                            it.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(fitbitAuthUrl);
                            it.setData(content_url);
                            startActivity(it);

                        }else {
                            LogManager.getInstance().debug(TAG6, "Fitbit authorization does not expire");
                        }
                    }
                    // 未授权,打开授权
                    else {
                        LogManager.getInstance().debug(TAG6, "Fitbit unauthorized");

                        // 打开浏览器
                        Intent i = new Intent();
                        i.setAction("android.intent.action.VIEW");
                        Uri url = Uri.parse(fitbitAuthUrl);
                        i.setData(url);
                        startActivity(i);
                    }
                }else{
                    LogManager.getInstance().debug(TAG6, "Close Fitbit Switch");
                    revokeAccessToken();
                }
                break;
            case R.id.setting_google_fit_switch:
                if (isChecked){
                    // If the client is already connected, the flag is set to 1 at once. Calling
                    // setChecked(true) on a switch that is already on does not run this listener
                    // again.
                    if (GoogleFitManager.getInstance(this).getClient() != null && GoogleFitManager.getInstance(this).getClient().isConnected()){
                        LogManager.getInstance().debug(TAG6, "Client connected");
                        googleFitSwitch.setChecked(true);
                        FitbitPrefs.setOpenGoogleFit(1, currentUser.getUserId());
                    }else{
                        LogManager.getInstance().debug(TAG6, "Open Google fit Switch");
                        GoogleFitManager.getInstance(this).connectClient(this);
                        // The listener is registered after connectClient is called. Its callback
                        // copies the connection result into both the switch and the stored flag,
                        // so a failed connect turns the switch back off.
                        GoogleFitManager.getInstance(this).setListener(new GoogleFitManager.SyncListener() {
                            @Override
                            public void onConnectionChanged(boolean connected) {
                                googleFitSwitch.setChecked(connected);

                                FitbitPrefs.setOpenGoogleFit(connected ? 1 : 0,
                                        currentUser.getUserId());

                                LogManager.getInstance().debug(TAG6, "SettingActivity Google fit client = " + GoogleFitManager.getInstance(SettingActivity.this).getClient());
                                if (GoogleFitManager.getInstance(SettingActivity.this).getClient() != null){
                                    LogManager.getInstance().debug(TAG6, "SettingActivity Google fit client status = " + GoogleFitManager.getInstance(SettingActivity.this).getClient().isConnected());
                                }
                            }
                        });
                    }
                }else{
                    LogManager.getInstance().debug(TAG6, "Close Google fit Switch");
                    // The flag is cleared before the disconnect, and disconnectClient is only
                    // called when a client object exists.
                    FitbitPrefs.setOpenGoogleFit(0, currentUser.getUserId());
                    if (GoogleFitManager.getInstance(this).getClient() != null){
                        GoogleFitManager.getInstance(this).disconnectClient();
                    }
                }
                break;
            case R.id.setting_userfeature_switch:
                if (null != currentUser) {
                    // The change is applied to the cached user object. The BLE write and the cloud
                    // upload below both send this same object.
                    currentUser.setBodyType((short) (isChecked ? 1 : 0));
                    LogManager.getInstance().debug("lumi", "setUserInfo status:" + (isChecked ? 1 : 0)+" bodyType:"+(int)currentUser.getBodyType());
                    // runOnUiThread runs the task immediately when called from the UI thread,
                    // which is where switch callbacks arrive, so the BLE write starts before the
                    // upload.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCurrentUserByBle(currentUser);
                        }
                    });
                    uploadUserInfo(currentUser);
                }
                break;
        }
    }

    /**
     * Whatever the network result, the local Fitbit authorization is cleared. On success the
     * switch is also set off; when it is already off, this does not run the listener again.
     */
    public void revokeAccessToken(){
        LogManager.getInstance().debug(TAG6, "revoke Access Token");
        FitbitRepository fitbitRepository = new FitbitRepository();
        fitbitRepository.revokeAccess().subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String token) {
                LogManager.getInstance().info(TAG6, token);
                LogManager.getInstance().debug(TAG6, "revoke token success") ;
                FitbitPrefs.clearAll();
                fitbitSwitch.setChecked(false);
            }

            @Override
            public void onError(Throwable e) {
                LogManager.getInstance().debug(TAG6, "revoke token failed :" + e.getMessage());

                // 失败时也清除本地授权
                FitbitPrefs.clearAll();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void uploadUserInfo(UserBase userBase) {
        // Local storage is updated only after the server answers with a response whose result code
        // is 0. Any other code, or a null response, leaves local data unchanged.
        userService.saveUserToCloud(userBase, new ResultCallback<HttpResponse>() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onNext(Object result) {

            }

            @Override
            public void onData(Object result) {
                super.onData(result);
                HttpResponse response = (HttpResponse) result;

                if (response != null){
                    if (response.getResult().getCode() == 0) {
                        // 将用户信息保存到sp
                        UserInfoManager.getInstance().saveUserSettings(userBase.getUserId(), userBase.getPUId(), userBase.getUserName(), userBase.getRealName(), userBase.getUnit());

                        // 保存用户信息到数据库
                        userService.saveUserLocally(userBase);
                    }
                }
            }
        });
    }

    private void setCurrentUserByBle(final UserBase user) {
        if (user == null) {
            return;
        }
        LogManager.getInstance().debug("lumi", "setCurrentUserByBle bodyType:"+user.getBodyType());
        // On completion the user is marked as synced to the scale and saved locally through a new
        // UserAccountService. On error the failure is only logged, and the sync flag is left as it
        // was.
        ScaleLocalBluetoothInstance.Companion.getInstance().writeUserInfo(user).subscribe(new DisposableErrorObserver<String>() {
            @Override
            public void onComplete() {
                Timber.d("sam:WHAT_RESET_USERINFO write ok!");
                user.setSyncBle(true);
                new UserAccountService().saveUserLocally(user);
            }

            @Override
            public void onError(Throwable throwable) {
                Timber.e("sam: WHAT_RESET_USERINFO writeNormalUserData error!"+throwable.getMessage());
            }
        });
    }
}
