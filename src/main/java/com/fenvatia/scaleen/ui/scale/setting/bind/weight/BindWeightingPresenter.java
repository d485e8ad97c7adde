/*
 * Relays weighing events from the default EventBus to the weighing view. The constructor registers
 * it, three main-thread subscribers forward weighing start, live weight and final WeightInfo
 * events to the matching view methods, and destroy unregisters it.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.weight;

import com.fenvatia.scaleen.common.eventbus.EventBusMessages;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindWeightingPresenter implements BindWeightingContract.WeightingPresenter {
    private final BindWeightingContract.WeightingView view;
    private String tag;

    public BindWeightingPresenter(BindWeightingContract.WeightingView view) {
        this.view = view;
        register();

    }

    @Override
    public void destroy() {
        // The isRegistered checks let destroy and register be called more than once, since
        // EventBus throws when the same subscriber registers twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers each event on the Android main thread, so the view methods can
     * touch views whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeightingStartEvent(EventBusMessages.WeightingStartEvent event) {
        view.onWeightingStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeightInfoEvent(EventBusMessages.WeightInfoEvent event) {
        view.showWeightInfo(event.getWeightInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeightEvent(EventBusMessages.WeightingValueEvent event) {
        view.showWeight(event.getWeight());
    }

}
