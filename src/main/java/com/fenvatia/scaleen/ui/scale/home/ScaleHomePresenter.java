/*
 * Presenter for the scale home screen, wiring device events and user data to the target-card view.
 * bindContext must run first: it registers on EventBus, starts the offline-weight model, adds
 * three listeners to the shared scale dispatcher, and creates the data service and Fitbit manager
 * that loadData needs. It then calls loadData and starts the BLE service. loadData reads the
 * current user, syncs records and refreshes the view, and the BLE listeners refresh it again,
 * reusing the stored user, on discovery or disconnect. clear undoes bindContext in roughly reverse
 * order.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scale.logic.bean.LocalDevicesBean;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumLangType;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.fitbit.FitbitManager;
import com.fenvatia.scaleen.logic.googlefit.GoogleFitManager;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.activity.setting.SettingActivity;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.ui.scale.ble.BleEvents;
import com.fenvatia.scaleen.ui.scale.ble.CleanUserDialog;
import com.fenvatia.scaleen.ui.scale.ble.EnumBleCheckState;
import com.fenvatia.scaleen.ui.scale.ble.FotaHelper;
import com.fenvatia.scaleen.ui.scale.ble.OfflineWeightInfoModel;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;
import com.fenvatia.scaleen.ui.scale.ble.base.BleBaseService;
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor;
import com.fenvatia.scaleen.ui.scale.setting.fota.FirmwareUpgradeChecker;
import com.fenvatia.scaleen.ui.scale.setting.fota.FenvatiaFotaActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import appdata.AppDataManager;
import weightscale.ble.callback.DefaultCallback;
import weightscale.ble.callback.OtherCallback;
import weightscale.ble.callback.UserbaseCallback;
import ble.scale.ScaleBle;
import timber.log.Timber;

/**
 * Scale 首页逻辑
 */
public class ScaleHomePresenter implements TargetCardContract.TargetCardPresenter {
    private final TargetCardContract.TargetCardView view;
    /**
     * Created in bindContext. loadData dereferences it, so loadData cannot run before bindContext.
     */
    private WeightBaseService dataService;
    /**
     * Set by loadData and read by refreshScaleView. BLE-triggered refreshes therefore use the user
     * from the most recent loadData.
     */
    private UserBase user;

    private OfflineWeightInfoModel offlineWeightModel;
    private BleBaseService bleService;

    private FitbitManager fitbitSync;

    /**
     * Counts logout events handled since the last clear. Only the event that finds it at 0
     * triggers a logout.
     */
    private int loginOutCount = 0;

    /**
     * Set when the scale reports that its user storage is full, and consumed by the next user-id
     * list. The dialog appears only when that request came first.
     */
    private boolean userDataFull = false;

    /**
     * Created only when the app language is Korean. It stays null otherwise, so clear checks it
     * before releasing.
     */
    private FotaHelper fotaHelper = null;

    public ScaleHomePresenter(TargetCardContract.TargetCardView view) {
        this.view = view;
    }

    /**
     * 更新连接状态到view上
     */
    private void refreshScaleView() {
        // Alpha is 1.0 only when a device is connected, the Bluetooth instance is ready and the
        // device name passes isScale3g. In every other case it stays 0.5.
        BleDeviceBean deviceBean = ScaleLocalBluetoothInstance.Companion.getInstance().getConnectedDevice();
        float alpha = 0.5f;
        if (deviceBean != null
                && ScaleLocalBluetoothInstance.Companion.isReady()
                && ScaleBle.isScale3g(deviceBean.getBleName())) {
            alpha = 1.0f;
        }

        // Requires user to be set, which means loadData must have run before any BLE callback
        // reaches this point.
        view.updateBabyMode(user.isBaby(), alpha);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(EventBusMessages.LoginOutEvent event) {
        // The counter check and increment happen under the presenter's lock. If several logout
        // events arrive before clear, only the first calls SettingActivity.LoginOut.
        synchronized (this) {
            if (event != null && loginOutCount == 0) {
                loginOutCount++;
                SettingActivity.LoginOut();
            }
        }
    }


    @Override
    public void clear() {
        // Reset so that a logout event after clear and a later bindContext is handled again.
        loginOutCount = 0;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (fotaHelper != null) {
            fotaHelper.release();
        }
        if (offlineWeightModel != null) {
            offlineWeightModel.release();
        }
        if (bleService != null) {
            bleService.stop();
        }
        // Removes the same listener instances that bindContext added. The listeners are instance
        // fields, so each presenter removes only its own.
        ScaleDataInterceptor.Companion.getDispatcher().removeListener(fullUserListener);
        ScaleDataInterceptor.Companion.getDispatcher().removeListener(scaleDeviceListener);
        ScaleDataInterceptor.Companion.getDispatcher().removeListener(bleResponseListener);

        ScaleLocalBluetoothInstance.Companion.getInstance().disconnect();
        ScaleLocalBluetoothInstance.Companion.getInstance().release(view.getContext());
    }


    @Override
    public void bindContext(Context context) {
        Timber.d("mira:ScaleHomePresenter initData!" + this);

        // Guarded because EventBus throws if the same subscriber registers twice, for example when
        // bindContext is called again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        offlineWeightModel = new OfflineWeightInfoModel(context);
        offlineWeightModel.init();

        ScaleDataInterceptor.Companion.getDispatcher().addListener(fullUserListener);
        ScaleDataInterceptor.Companion.getDispatcher().addListener(scaleDeviceListener);
        ScaleDataInterceptor.Companion.getDispatcher().addListener(bleResponseListener);

        if (CommonUtils.getLanguageIndex() == EnumLangType.LANG_KOREAN.getLangCode()) {
            fotaHelper = new FotaHelper();
            fotaHelper.start();
        }

        // Created before loadData, because loadData may call syncUnuploadedData on it.
        this.fitbitSync = new FitbitManager(view.getActivity());

        dataService = new WeightBaseService(context);

        // Runs after dataService and fitbitSync exist. The BLE service is started only after the
        // first data load.
        loadData();

        bleService = new BleBaseService(MainApplication.mContext);
        bleService.start();
    }


    /**
     * 数据初始化加载
     */
    @Override
    public void loadData() {
        // Re-read on every call, so a user switch takes effect on the next loadData.
        user = UserInfoManager.getInstance().getCurrentUserInfo();

        LogManager.getInstance().debug("mira", "ScaleHomeFragment changeUser syncData 开始!!!");
        dataService.syncAll(user.getUserId());
        LogManager.getInstance().debug("mira", "ScaleHomeFragment changeUser syncData 结束!!!");

        // Only users whose getPUId() is 0 push to Fitbit or Google Fit, and each service only when
        // its per-user pref flag equals 1.
        if (user.getPUId() == 0) {
            if (FitbitPrefs.getOpenFitbit(user.getUserId()) == 1) {
                fitbitSync.syncUnuploadedData();
            }
            if (FitbitPrefs.getOpenGoogleFit(user.getUserId()) == 1) {
                GoogleFitManager.getInstance(view.getActivity()).syncUnuploadData();
            }
        }


        refreshScaleView();
    }


    /**
     * Posts a default check-state event. It is held in a field so that a pending post can be
     * cancelled with removeCallbacks.
     */
    Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new BleEvents.CheckStateInfo(EnumBleCheckState.TYPE_DEFAULT));
        }
    };


    DefaultCallback bleResponseListener = new DefaultCallback() {
        @Override
        public void handleResponseCode(@NonNull String addr, @NonNull String name, @NonNull BleResponse.BleResponseCode code) {
            // Only discovery and disconnect are acted on. Other response codes pass through
            // without effect.
            switch (code) {
                case BLEDISCOVERED:
                    Timber.d("oskar:scale home BLEDISCOVERED");
                    // The view refresh is posted 200 ms later on ActivityStack's handler rather
                    // than run inside the callback.
                    ActivityStack.getInstance().postDelayed(() -> refreshAfterDiscovered(), 200);
                    break;
                case DISCONNECT:
                    ActivityStack.getInstance().postDelayed(() -> {
                        refreshAfterDisconnect();
                    }, 10);

                    //重连逻辑
                    Activity activity = ActivityStack.getInstance().getTopActivity();
                    // Reconnection is tried only when a live main activity is on top and the
                    // instance reports it is not connected. Otherwise the disconnect is only
                    // logged.
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof NewMainActivity && !ScaleLocalBluetoothInstance.Companion.getInstance().isConnected()) {
                            LogManager.getInstance().info("ScaleHomePresenter", "ScaleHomePresenter 连接断开，重连！" + this.toString());
                            // Cancelling the pending task before posting means a burst of
                            // disconnects produces one reconnect check, 1000 ms after the last
                            // one.
                            ActivityStack.getInstance().getHandler().removeCallbacks(reconnectTask);
                            ActivityStack.getInstance().getHandler().postDelayed(reconnectTask, 1000);
                        } else {
                            LogManager.getInstance().info("ScaleHomePresenter", "ScaleHomePresenter 不在首页或者绑定过程中，连接断开，不重连！");
                        }
                    }

                    break;
            }
        }

        private void refreshAfterDiscovered() {
            refreshScaleView();
        }

        private void refreshAfterDisconnect() {
            refreshScaleView();
        }
    };

    UserbaseCallback fullUserListener = new UserbaseCallback() {
        @Override
        public void handleUserIdList(@NonNull String addr, @NonNull ArrayList<Integer> userIds) {
            // Ignored unless the main activity is on top, so the clean-user dialog never appears
            // over other screens.
            if (!(ActivityStack.getInstance().getTopActivity() instanceof NewMainActivity)) {
                LogManager.getInstance().info("ScaleHomePresenter", "onScaleNotifyFullUseList 不在首页，return！！");
                return;
            }
            // The flag is cleared after showing, so one full-storage notice yields at most one
            // dialog. With no activity the flag stays true for the next list.
            if (view.getActivity() != null && userDataFull) {
                CleanUserDialog.show(view.getActivity(), userIds);
                userDataFull = false;
            }
        }

        @Override
        public void handleUserbaseRequest(@NonNull String addr) {
            // Outside the main screen the full-storage notice is dropped and the flag stays
            // unchanged.
            if (!(ActivityStack.getInstance().getTopActivity() instanceof NewMainActivity)) {
                return;
            }
            LogManager.getInstance().info("ScaleHomePresenter", "onScaleNotifyFullUser 返回用户数据满了");
            userDataFull = true;
        }

    };

    OtherCallback scaleDeviceListener = new OtherCallback() {
        @Override
        public void handleLocalDevice(@NonNull String addr, @NonNull LocalDevicesBean deviceInfo) {
            // Device info is ignored entirely while the firmware-upgrade screen is on top.
            if (ActivityStack.getInstance().getTopActivity() instanceof FenvatiaFotaActivity) {
                return;
            }
            // Saves the device info as JSON keyed by its MAC before any upgrade check, so the
            // stored info is written even when no check follows.
            AppDataManager.getInstance().getUpgradePreferences().saveDeviceJson(FDJsonUtil.toJsonString(deviceInfo), deviceInfo.getMac());
            // The upgrade check runs only when addr passes isValid and isScale3g. Here isScale3g
            // is given the address, whereas refreshScaleView gives it the device name.
            if (CommonUtils.isValid(addr) && ScaleBle.isScale3g(addr)) {
                FirmwareUpgradeChecker checker = new FirmwareUpgradeChecker();
                checker.checkUpgrade(MainApplication.mContext, deviceInfo.getMac(), addr);
            }
        }
    };

}
