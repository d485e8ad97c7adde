/*
 * Relays weight-change events from the default EventBus to the visitor view. register subscribes
 * it, and clear unsubscribes it if subscribed. Each WeightChangeEvent is delivered on the main
 * thread and handed to refreshData.
 */
package com.fenvatia.scaleen.ui.activity.main.visitor;

import android.content.Context;

import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.UserBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class VisitorPresenter implements VisitorContract.VisitorPresenterContract {

    private final VisitorContract.VisitorViewContract view;

    public VisitorPresenter(VisitorContract.VisitorViewContract view) {
        this.view = view;
    }

    @Override
    public void register(Context context, UserBase user) {
        // EventBus throws if the same instance registers twice without unregistering, so each
        // register needs a matching clear.
        EventBus.getDefault().register(this);
    }

    @Override
    public void clear() {
        // Guarded so clear does nothing when register has not run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeightChanged(EventBusMessages.WeightChangeEvent event) {
        Timber.e("jdoe:home presenter onChangeWeight !" + event.getWeightInfo().getWeight());
        view.refreshData(event.getWeightInfo());
    }
}
