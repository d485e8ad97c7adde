/*
 * Bridges EventBus to the registration user view. After attach registers it, user-info events go
 * to showUserInfo and click-id events go to onItemClick, both delivered on the main thread. clear
 * unregisters only when registered, so repeated calls are harmless.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.user;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.fenvatia.scaleen.common.eventbus.EventBusMessages;

public class RegUserPresenter implements RegUserContract.RegUserPresenterContract {
    private final RegUserContract.RegUserViewContract view;

    public RegUserPresenter(RegUserContract.RegUserViewContract view) {
        this.view = view;
    }


    @Override
    public void attach() {
        // EventBus throws if this object is registered twice, so attach must not run again before
        // clear.
        EventBus.getDefault().register(this);
    }

    @Override
    public void clear() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EventBusMessages.UserInfoEvent2 event) {
        if (view != null) {
            view.showUserInfo(event.getUserBase());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeightEvent(EventBusMessages.HeightEvent event) {
        if (view != null) {
            view.onItemClick(event.getClickId());
        }
    }
}
