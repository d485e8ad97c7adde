/*
 * Runs the home screen's logic behind HomeContract.View. start registers for events, sets up
 * Bluetooth and the scale receiver, and, when getPUId is 0, pushes pending data to Fitbit and
 * Google Fit. After 100 ms it asks AdManager for an ad and shows either the ad or the one-time
 * guide. An input-weight event opens a dialog; the typed weight is saved, sent to enabled services
 * and S Health, and rebroadcast as a change once its stored event returns. start must run before
 * any event, since it sets user and weightManager.
 */
package com.fenvatia.scaleen.ui.activity.main.home;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.ble.core.BleCore;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.logic.ad.AdManager;
import com.fenvatia.scaleen.logic.bean.AdBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.fitbit.FitbitManager;
import com.fenvatia.scaleen.logic.googlefit.GoogleFitManager;
import com.fenvatia.scaleen.logic.shealth.SHealthDataController;
import com.fenvatia.scaleen.logic.shealth.SHealthRequestManager;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.scale.ble.ScaleBleBroadcastReceiver;
import com.fenvatia.scaleen.ui.scale.view.ScaleInputWeightDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.fenvatia.utils.log.LogManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import appdata.AppDataManager;

public class HomePresenter implements HomeContract.Presenter {
    private final HomeContract.View view;
    private OfflineWeightModel weightManager;
    private FitbitManager fitbitManager;
    private UserBase user;
    private ScaleBleBroadcastReceiver bleReceiver;
    private AdManager adManager;
    /**
     * True while the input dialog is open, so a second event does not open another one; the
     * dialog's dismiss callback clears it.
     */
    private boolean isInputting;
    /** The typed weight being stored; once stored, the home shows it (as after a weighing). */
    private WeightInfo savingInfo;

    public HomePresenter(HomeContract.View view) {
        this.view = view;
    }

    /**
     * Opens the input dialog on the topmost activity. It returns without doing anything if there
     * is no top activity, if that activity is finishing, or if a dialog is already open.
     */
    @Subscribe
    public void onInputWeightEvent(EventBusMessages.InputWeightEvent event){
        FragmentActivity fragmentActivity = (FragmentActivity) ActivityStack.getInstance().getTopActivity();
        LogManager.getInstance().debug("HomeDebug", " onClickInputWeight " + this +" topActivity = " + (fragmentActivity==null?" null ":fragmentActivity +" isInputting = " + isInputting)) ;
        if (fragmentActivity == null || fragmentActivity.isFinishing() || isInputting){
            return;
        }
        ScaleInputWeightDialog scaleInputWeightDialog = new ScaleInputWeightDialog();
        scaleInputWeightDialog.setWeightCallback(new ScaleInputWeightDialog.WeightCallback() {
            @Override
            public void onWeightSaved(WeightInfo weightInfo) {
                saveInputWeight(weightInfo);
            }

            @Override
            public void onDismissed() {
                isInputting = false;
            }
        });
        scaleInputWeightDialog.show(fragmentActivity.getSupportFragmentManager(), "InputWeightDialog");
        isInputting = true;
    }

    /***
     * 同步當前用戶最新一條體重到 S Health
     */
    public void syncWeightToSHealth() {

        // Runs after 200 ms through ActivityStack. It only requests S Health permission, passing a
        // one-item list with the current user's latest stored weight. This happens only when S
        // Health is installed, getPUId is 0 and a weight exists.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SHealthDataController.isSHealthInstalled()&&user.getPUId()==0) {
                    WeightInfo info = new WeightBaseService(view.getContext()).getLatestWeightInfo(UserInfoManager.getInstance().getCurrentUserInfo()
                            .getUserId());
                    if (info != null) {
                        List<WeightInfo> list = new ArrayList<WeightInfo>();
                        list.add(info);
                        SHealthRequestManager.requestPermission(1,list);
                    }
                }
            }
        },200);

    }


    @Override
    public void start() {
        // Registered first so that input and stored-weight events reach this presenter; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        BleCore.getInstance().initModel(MainApplication.mContext);
        bleReceiver = new ScaleBleBroadcastReceiver(MainApplication.mContext);
        bleReceiver.register();

        user = UserInfoManager.getInstance().getCurrentUserInfo();
        weightManager = new OfflineWeightModel(view.getContext());
        fitbitManager = new FitbitManager(view.getContext());
        if (user.getPUId() == 0) {
            //上传历史数据
            if (FitbitPrefs.getOpenFitbit(user.getUserId()) == 1) {
                fitbitManager.syncUnuploadedData();
            }
            //同步数据到google fit
            if (FitbitPrefs.getOpenGoogleFit(user.getUserId()) == 1) {
                GoogleFitManager.getInstance(view.getContext()).syncUnuploadData();
            }
        }
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have closed within the delay; then there is no ad or guide to show.
                if (view.getContext() == null) {
                    return;
                }
                // Creates a fresh AdManager on each start, keyed by the stored user id.
                adManager = new AdManager(view.getContext(), UserInfoManager.getInstance().getStoredUserId());
                // The time is passed in whole seconds; for example, 1700000000123 ms becomes
                // 1700000000.
                AdBean ad = adManager.getShowAd((int) (System.currentTimeMillis() / 1000), 1);
                if (ad != null) {
                    LogManager.getInstance().error("ad", "homefragment onCreate!");
                    // The last argument, 1, reaches AdPopup as its display time.
                    view.showAd(new Runnable() {
                        @Override
                        public void run() {
                            // Runs only from the runnable, which HomeFragment calls after the
                            // popup is actually shown, so a skipped show leaves the image
                            // unmarked.
                            adManager.markImageShown(view.getContext(), ad.getImgUrl());
                        }
                    }, ad.getImgUrl(), ad.getUrl(), 1);
                } else {
                    //引导页弹框
                    if(!AppDataManager.getInstance().getAppPrefs().isGuideNews()){
                        // Shown only when no ad is due and the guide flag is still false;
                        // MainNewsPopup sets that flag when its button is tapped.
                        view.showNews();
                    }
                }
            }
        },100);
    }

    /**
     * Saves the weight locally, then mirrors it to whichever services are on for this user. A
     * failed local save is only logged; the syncs, the changed flag and the S Health step still
     * run. savingInfo is set first so the stored event for this exact object can be recognised.
     */
    public void saveInputWeight(WeightInfo weightInfo) {
        savingInfo = weightInfo;
        try {
            weightManager.saveWeightInfo(weightInfo, true);
        } catch (SQLException e) {
            LogManager.getInstance().error("", "save inputweight fail " + e.getMessage());
        }
        // Fitbit and Google Fit receive manual entries only when they are enabled for this user
        // and getPUId is 0.
        if (FitbitPrefs.getOpenFitbit(user.getUserId()) == 1 && user.getPUId() == 0) {
            LogManager.getInstance().debug("", "post Manually data to fitbit");
            fitbitManager.syncWeight(weightInfo);
        }
        //同步数据到google fit
        if (FitbitPrefs.getOpenGoogleFit(user.getUserId()) == 1 && user.getPUId() == 0) {
            LogManager.getInstance().debug("", "post Manually data to google fit");
            List<WeightInfo> infos = new ArrayList<>();
            infos.add(weightInfo);

            GoogleFitManager.getInstance(view.getContext()).syncDataToGoogleFit(infos);
        }

        //本地数据已变化
        UserSettingsFacade.setLocalDataChanged(true);

        //同步一条数据给 S health
        syncWeightToSHealth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeightStored(EventBusMessages.WeightInfoEvent event) {
        // Matches by identity, so only the object passed to saveInputWeight counts. Clearing
        // savingInfo makes the change event post once, on the main thread.
        if (savingInfo != null && event.getWeightInfo() == savingInfo) {
            savingInfo = null;
            EventBus.getDefault().post(new EventBusMessages.WeightChangeEvent(event.getWeightInfo()));
        }
    }

    @Override
    public void onDestroy() {
        // The check lets onDestroy run safely even when start never registered this presenter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
