/*
 * Drives the bind-by-weighing flow: it listens for Bluetooth scale results, turns a measurement
 * into a saved weight record, and then binds the scale to the account on the server. onResult
 * records the scale's address and name and decodes each new measurement. It then posts events that
 * move the pager and fill the result pages, and saves the weight through saveWeight and
 * saveWeightAndUpdateUser. When the result page posts BindDeviceEvent, onBindDeviceRequest
 * searches for the device and then binds it using the stored address, name, measureTag and
 * decodedWeight. Binding therefore depends on a measurement having arrived first. Listeners are
 * registered in the constructor and released in destroy.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.weight;

import android.app.Activity;
import android.content.Intent;

import appdata.AppDataManager;



import ble.scale.ScaleBle;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.ble.core.BleCore;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.BodyCompositionFormula;
import com.fenvatia.scaleen.common.EnumFormulaFromType;
import com.fenvatia.scaleen.common.HexByteUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.RegisterPrefs;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightBle;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;
import com.fenvatia.scaleen.ui.scale.ble.base.BleDataDecoder;
import com.fenvatia.ble.util.HexStringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class BindWeightPresenter implements BindActivityContract.BindActivityPresenter, BleCore.onConnectListener {

    /**
     * Activity-side contract used for navigation, toasts, the loading dialog and context lookups.
     */
    private final BindActivityContract.BindActivityView view;

    /**
     * Hex payload of the last measurement handled, kept so identical repeated notifications are
     * skipped.
     */
    private String lastData;
    private WeightBle decodedWeight;
    /**
     * Address and name of the scale from the last successful response; onBindDeviceRequest sends
     * both to the server. A disconnect does not clear them.
     */
    private String bleAddr;
    private String bleName;
    private String bleAddress;
    private WeightInfo weightInfo;
    /**
     * Device number from the decoded measurement, sent as the measure tag when binding.
     */
    private String measureTag;
    private UserBase userBase;
    private ScalesBean scalesBean;


    public BindWeightPresenter(BindActivityContract.BindActivityView view) {
        super();
        this.view = view;
        // Registration happens in the constructor, so destroy must be called to release both the
        // EventBus subscription and the Bluetooth connect listener.
        registerListeners();
    }

    private void registerListeners() {

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ScaleLocalBluetoothInstance.instance.getBle().addConnectListener(this);
        // The current user is read once here. Later weight saves and user updates all modify this
        // same object.
        userBase = UserInfoManager.getInstance().getCurrentUserInfo();
    }

    /**
     * 时间被篡改的校正
     */
    private void clampWeighingTime(WeightBle decodedWeight) {
        // A measurement time in the future is replaced with the current time, and the scale's
        // measurement is reset. A null time counts as 0, which is never in the future, so a null
        // time is left as it is.
        Date createTime = decodedWeight.getCreateTime();
        long time = 0;
        if (createTime != null) {
            time = createTime.getTime();
        }
        if (time > System.currentTimeMillis()) {
            decodedWeight.setCreateTime(new Date(System.currentTimeMillis()));
            ScaleLocalBluetoothInstance.instance.getBle().resetMeasure();
        }
    }

    private void saveWeight(WeightBle weightBle) {
        // Does nothing when there is no user or no measurement.
        if (weightBle != null && userBase != null) {
            Timber.d("tubage:bind data! saveWeight .....");
            userBase.setSyncBle(true);
            // Only the weight is copied into weightInfo, so onResult must already have built
            // weightInfo from the same measurement.
            weightInfo.setWeight(weightBle.getWeight());
            saveWeightAndUpdateUser();
            // WeightSavedEvent carrying weightInfo is posted 300 ms after the update and local
            // save have been started.
            ActivityStack.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBusMessages.WeightSavedEvent event = new EventBusMessages.WeightSavedEvent(weightInfo);
                    EventBus.getDefault().post(event);
                }
            }, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindDeviceRequest(EventBusMessages.BindDeviceEvent event) {// 绑定设备，上传云端
        // Every path below hides the loading dialog again, whether the request succeeds, fails or
        // finds nothing.
        view.showLoading();
        AccountHttpManager accountHttpManager = new AccountHttpManager();
        // Step one asks the server for the device record matching this address and name. The
        // returned ScalesBean supplies the device id and name used in step two.
        accountHttpManager.searchDevice(bleAddr, bleName)
                .subscribe(new DisposableErrorObserver<HttpResponse<ScalesBean>>() {
                    @Override
                    public void onNext(HttpResponse<ScalesBean> httpResponse) {
                        if (httpResponse != null && httpResponse.getData() != null) {
                            scalesBean = httpResponse.getData();
                            // Locally stored upgrade information for this MAC address goes along
                            // with the bind request.
                            String deviceInfo = AppDataManager.getInstance().getUpgradePreferences().queryByMac(bleAddr);
                            Timber.d("tubage:searchdevice scalesBean = " + scalesBean.toString());
                            Timber.d("tubage:searchdevice = " + deviceInfo);
                            // Step two binds using decodedWeight, so a measurement must already
                            // have been decoded. The response is delayed by one second and
                            // delivered on the Android main thread.
                            accountHttpManager
                                    .bindDevice(scalesBean.getDeviceId(), bleAddr, measureTag, decodedWeight.getWeight(), scalesBean.getName(), bleName, deviceInfo)
                                    .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                    .subscribe(new DisposableErrorObserver<HttpResponse>() {
                                        @Override
                                        public void onNext(HttpResponse httpResponse) {
                                            view.hideLoading();
                                            // Code 0 is success. The local flags first mark a
                                            // device as present but not yet synced. The user is
                                            // then saved to the cloud, and the save callback sets
                                            // the sync flag to true.
                                            if (httpResponse.getResult().getCode() == 0) {
                                                Timber.d("tubage:bindDevice  httpResponse:" + httpResponse.getData());
                                                RegisterPrefs.setExitDevice(1);
                                                RegisterPrefs.setExistDevSync(false);

                                                UserBase currentUserInfo = UserInfoManager.getInstance().getCurrentUserInfo();
                                                currentUserInfo.setExitDevice((short) 1);
                                                UserAccountService userAccountService = new UserAccountService();
                                                userAccountService.saveUserToCloud(currentUserInfo, new ResultCallback<HttpResponse>() {
                                                    @Override
                                                    public void onData(Object data) {
                                                        RegisterPrefs.setExistDevSync(true);
                                                    }

                                                });


                                                // Returns to the main screen with CLEAR_TOP and
                                                // finishes this activity, unless the activity is
                                                // already finishing.
                                                if (view.getActivity() != null && !view.getActivity().isFinishing()) {
                                                    Timber.d("tubage:syncMyDevice getActivity isFinishing。。。。");
                                                    Intent intent = new Intent(view.getActivity(), NewMainActivity.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    view.getActivity().startActivity(intent);
                                                    view.getActivity().finish();
                                                }

                                                // After 300 ms, tells listeners whether to show the
                                                // message icon, based on whether the server reports
                                                // that the scale has WiFi.
                                                ActivityStack.getInstance().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        EventBusMessages.MessageIconEvent iconEvent = new EventBusMessages.MessageIconEvent();
                                                        iconEvent.setShowIcon(scalesBean.isHaveWifi());
                                                        EventBus.getDefault().post(iconEvent);
                                                    }
                                                }, 300);
                                            } else {
                                                Timber.d("tubage:bindDevice ...." + httpResponse.getResult().toString());
                                                // A non-zero code shows the result's getMsgcn text
                                                // as a toast.
                                                view.showMsg(httpResponse.getResult().getMsgcn());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            view.hideLoading();
                                            // Server errors show their own message; any other
                                            // error shows the generic bind failure string.
                                            if (e instanceof HttpResultError) {
                                                view.showMsg(((HttpResultError) e).getMsg());
                                            } else {
                                                view.showMsg(view.getContext().getString(R.string.bind_weight_button_fail));
                                            }
                                        }
                                    });
                        } else {
                            // An empty search result is treated as a bind failure.
                            view.hideLoading();
                            view.showMsg(view.getContext().getString(R.string.bind_weight_button_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Only an HttpResultError produces a message here; other errors just close
                        // the loading dialog.
                        if (e instanceof HttpResultError) {
                            view.showMsg(((HttpResultError) e).getMsg());
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        ScaleLocalBluetoothInstance.instance.getBle().removeConnectListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleStateChanged(EventBusMessages.BleStateEvent event) {
        Activity homeActivity = ActivityStack.getInstance().getTopActivity();
        // When Bluetooth is switched off, ScaleBle.stopScale runs 200 ms later.
        if (event.getCode() == BleResponse.BleResponseCode.BLEOFF) {
            Timber.d("tubage:BLEOFF BLEOFF BLEOFF BLEOFF BLEOFF");
            ActivityStack.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScaleBle.stopScale();
                }
            }, 200);
        }
        Timber.d("tubage:onBleStateEvent is home!" + homeActivity.getClass().getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextPageEvent(EventBusMessages.NextPageEvent event) {
        // Next-page and skip-page events both advance the pager in the same way.
        view.gotoNextPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipPageEvent(EventBusMessages.SkipPageEvent event) {
        view.gotoNextPage();
    }

    /**
     * With no thread mode, this handler runs on the thread that posted the event, unlike the other
     * handlers here.
     */
    @Subscribe
    public void onFinishEvent(EventBusMessages.FinishBindEvent event) {
        if (event != null) {
            view.finishActivity();
        }
    }

    @Override
    public void onResult(BleResponse response) {
        // A disconnect clears only bleAddress. bleAddr and bleName keep the last scale, so a later
        // bind still has them.
        if (response.getCode() == BleResponse.BleResponseCode.DISCONNECT) {
            bleAddress = "";
            Timber.d("tubage:scale home DISCONNECT" + response.getBean().getBleAddr());
        } else if (response.getCode() == BleResponse.BleResponseCode.SUCCESS) {
            bleAddress = response.getBean().getBleAddr();
            bleAddr = response.getBean().getBleAddr();
            bleName = response.getBean().getBleName();
            // Measurements are ignored for this one fixed user id.
            if (userBase != null && userBase.getUserId() == 199999999) {
                return;
            }
            BleDeviceBean bean = response.getBean();
            if (bean == null) {
                return;
            }
            // The characteristic bytes become a hex string with two characters per byte, which
            // both branches below read.
            String data = HexStringUtils.toHexString(bean.getCharacteristic().getValue());
            if (bean.getBleName() != null) {
                bean.getBleName().contains("FENVATIA-ISSE");
            }
            // The parsed device type picks the branch; any other type is ignored.
            int scaleType = HexByteUtils.parseDeviceType(data);
            switch (scaleType) {
                case 1013: {
                    // Characters 16 to 19 (bytes 8 and 9) are read as one hex number in
                    // hundredths. For example, "1F40" is 8000, which gives 80.0.
                    float weight = Integer.parseInt(data.substring(16, 20), 16) * 0.01f;
                    // A live reading only updates the display; nothing is saved.
                    EventBus.getDefault().post(new EventBusMessages.WeightingValueEvent(weight));
                    break;
                }
                case 1014: {
                    // A payload shorter than 12 hex characters (6 bytes) is rejected.
                    if (data.length() < 12) {
                        Timber.e("owen:home presenter showinputDialog or result error!");
                        return;
                    }

                    // An identical payload is dropped, so a repeated final notification is saved
                    // only once. lastData is set before decoding, so a payload that fails to
                    // decode is not retried either.
                    if (data.equals(lastData)) {
                        Timber.d("owen:weighting over, same data return");
                        return;
                    }

                    lastData = data;
                    decodedWeight = BleDataDecoder.decode(data, bean.getBleName(), bean.getBleAddr());
                    if (decodedWeight == null) {
                        Timber.e("owen:home presenter decoderesult to weight is null!!!");
                        return;
                    }

                    // Records flagged as history data are skipped; only live measurements
                    // continue.
                    if (decodedWeight.getHistorydata() == 1) {
                        Timber.e("owen:home presenter no handle historyData!");
                        return;
                    }

                    // Connects to the scale that sent this measurement.
                    ScaleLocalBluetoothInstance.instance.getBle().connectDevice(response.getBean().getBleAddr());

                    // The time is corrected before the measurement is used to build weightInfo.
                    clampWeighingTime(decodedWeight);

                    measureTag = decodedWeight.getDeviceNo();
                    // A zero weight posts ZeroWeightEvent and saves nothing.
                    if (decodedWeight.getWeight() != 0) {
                        boolean isYmXYYAdv = ScaleBle.isFenvatiaAdv(bleName);
                        // weightInfo is built here because saveWeight and saveWeightAndUpdateUser
                        // both read it.
                        weightInfo = BodyCompositionFormula.buildWeightInfo(userBase, decodedWeight, EnumFormulaFromType.FROM_MAIN, isYmXYYAdv);
                        // A fat value of zero or less means weight only: the pager advances to the
                        // weight-only page and OnlyWeightEvent fills it. Otherwise the full result
                        // goes out as FatResultEvent. Both cases save the weight.
                        if (decodedWeight.getFat() <= 0) {
                            // 纯体重秤
                            ActivityStack.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    view.gotoNextPage();
                                }
                            });
                            EventBus.getDefault().post(new EventBusMessages.OnlyWeightEvent(decodedWeight.getWeight()));
                            saveWeight(decodedWeight);
                        } else {
                            EventBus.getDefault().post(new EventBusMessages.FatResultEvent(weightInfo));
                            saveWeight(decodedWeight);
                        }
                    } else {
                        EventBus.getDefault().post(new EventBusMessages.ZeroWeightEvent());
                    }
                    break;
                }
            }
        }
    }

    /**
     * 对用户数据的一些简单操作
     */
    public void saveWeightAndUpdateUser() {
        UserAccountService userAccountService = new UserAccountService();
        // The gap is the new weight minus the stored basis weight. For example, 73.0 against a
        // basis of 70.5 gives a gap of 2.5, which is outside ±2.
        float basisWeightGap = weightInfo.getWeight() - userBase.getBasisWeight();
        int isFirstWeight = 0;
        // A gap of exactly ±2 still counts as the same baseline.
        if (basisWeightGap < -2.0f || basisWeightGap > 2.0f) {
            isFirstWeight = 1;
        }
        try {
            // A zero basis or a large gap resets the basis weight, first weight and first fat to
            // this measurement, and clears the sync flag that saveWeight set.
            if (userBase.getBasisWeight() == 0 || isFirstWeight != 0) {
                userBase.setSyncBle(false);
                userBase.setBasisWeight(weightInfo.getWeight());
                userBase.setFirstWeight(weightInfo.getWeight());
                userBase.setFirstFat(weightInfo.getFat());
            }

            // Once the cloud sync completes, the user is pushed to the scale through
            // ScaleBle.selectUser.
            userAccountService.syncUserToCloud(userBase, new ResultCallback<String>() {
                @Override
                public void onComplete() {
                    ScaleBle.selectUser(userBase);

                    Timber.d("tubage:saveWeightAndUpdateUser ,sync userunit by ble");
                }
            });

            // Only a positive weight is written to the local record store.
            if (weightInfo.getWeight() > 0) {
                saveWeightRecord();
            }
        } catch (Exception e) {
            Timber.e("tubage:saveWeightAndUpdateUser e " + e);
        }
    }

    private void saveWeightRecord() {
        try {
            OfflineWeightModel offlineWeightModel = new OfflineWeightModel(MainApplication.mContext);
            // Saves weightInfo to the local database, passing true. An SQLException only has its
            // stack trace printed.
            offlineWeightModel.saveWeightInfo(weightInfo, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
