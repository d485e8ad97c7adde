/*
 * Backs the settings header. It keeps a cached copy of the current user, listens on EventBus for
 * user changes so the view can redraw, and loads an ad for the view. onContextReady must run
 * first, because it reads the user, registers with EventBus and queries AdManager; clear undoes
 * the registration. updateAvatar saves the cached user with a new avatar to the cloud and, on
 * success, stores it as the current user. It then refreshes the view and writes the user to the
 * scale over Bluetooth, marking the user synced and saving locally once that write completes.
 */
package com.fenvatia.scaleen.ui.scale.setting;

import android.app.Activity;
import android.content.Context;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.ad.AdManager;
import com.fenvatia.scaleen.logic.appImage.oss.BlucktType;
import com.fenvatia.scaleen.logic.bean.AdBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;

import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class MainSettingPresenter implements SettingContract.SettingPresenter {
    private final SettingContract.SettingView view;
    /**
     * Cached current user, refreshed by onContextReady, onResume and UserChangedEvent.
     * updateAvatar changes this object and needs it to be non-null.
     */
    private UserBase user;

    private String adUrl;

    private AdManager adLogic;
    private AdBean adBean;

    public MainSettingPresenter(SettingContract.SettingView v) {
        this.view = v;
    }

    /**
     * Re-reads the user before redrawing, whereas onUserUpdateEvent only redraws.
     */
    @Subscribe
    public void onUserInfoEvent(EventBusMessages.UserChangedEvent event) {
        user = UserInfoManager.getInstance().getCurrentUserInfo();
        view.hideLoading();
    }

    @Subscribe
    public void onUserUpdateEvent(EventBusMessages.UserUpdateEvent event) {
        view.hideLoading();
    }

    public void updateAvatar(BlucktType blucktType, final String avatar) {
        // The avatar is set on the cached object before the save, so it stays changed locally even
        // if the cloud save fails.
        user.setAvatarUrl(avatar);
        new UserAccountService().saveUserToCloud(user, new ResultCallback<HttpResponse>() {
            // onEmpty and onNext both show the same failure message, posted to the ActivityStack
            // handler so it runs through that handler.
            @Override
            public void onEmpty() {
                ActivityStack.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        view.showMsg(view.getContext().getString(R.string.update_menber_fail));
                    }
                });
            }

            @Override
            public void onNext(Object o) {
                ActivityStack.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        view.showMsg(view.getContext().getString(R.string.update_menber_fail));
                    }
                });
            }

            @Override
            public void onData(Object o) {
                super.onData(o);
                HttpResponse response = (HttpResponse) o;
                // Result code 0 is the success case; only then are the user's settings stored and
                // the user made current.
                if (response != null && response.getResult().getCode() == 0) {
                    UserInfoManager.getInstance().saveUserSettings(user.getUserId(), user.getPUId(), user.getUserName(), user.getRealName(), user.getUnit());
                    UserInfoManager.getInstance().setCurrentUser(user);
                }
                Activity activity = view.getActivity();
                if (activity != null) {
                    // The redraw and UserInfoRefreshEvent are skipped while the activity is
                    // finishing. The Bluetooth write below runs whenever an activity exists,
                    // whatever the result code was.
                    if (!activity.isFinishing() && blucktType == BlucktType.avatar) {
                        view.hideLoading();
                        EventBus.getDefault().post(new EventBusMessages.UserInfoRefreshEvent());
                    }
                    ScaleLocalBluetoothInstance.instance.getBle().writeNormalUserData(user)
                            .subscribe(new DisposableErrorObserver<String>() {
                                @Override
                                public void onComplete() {
                                    Timber.d("robin:" + "WHAT_RESET_USERINFO write ok!");
                                    // The sync flag is set and saved only after the scale write
                                    // completes; on error the user stays unsynced and the failure
                                    // is only logged.
                                    user.setSyncBle(true);
                                    new UserAccountService().saveUserLocally(user);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.e("robin: WHAT_RESET_USERINFO writeNormalUserData error!" + e.getMessage());
                                }
                            });
                }

            }
        });
    }

    @Override
    public void clear() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onContextReady(Context context) {
        user = UserInfoManager.getInstance().getCurrentUserInfo();
        // This registration pairs with clear; a second call without clear in between would make
        // EventBus throw.
        EventBus.getDefault().register(this);

        adLogic = (new AdManager(context, UserInfoManager.getInstance().getStoredUserId()));
        // The current time in whole seconds is passed together with the argument 2. showDialog is
        // called only when an ad comes back.
        adBean = adLogic.getShowAd((int) (System.currentTimeMillis() / 1000L), 2);
        if (adBean != null) {
            LogManager.getInstance().debug("ad", "setting initData! "+adBean);
            view.showDialog(adBean.getImgUrl(),adBean.getUrl());
        }
    }

    public void onResume() {
        user = UserInfoManager.getInstance().getCurrentUserInfo();
    }
}
