/*
 * Loads challenge definitions and saved per-challenge results from ChallengeStatCache, merges
 * them, and pushes the total success count and the merged list to the view. It registers on the
 * default EventBus when constructed and unregisters in clear. It repeats the same load whenever an
 * EmptyMarker event arrives.
 */
package com.fenvatia.scaleen.ui.rope.exercise.challenge;

import android.content.Context;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeModel;
import com.fenvatia.scaleen.ui.rope.bean.RopeChallengeStateBean;
import com.fenvatia.scaleen.ui.rope.data.ChallengeStatCache;

import java.util.List;

import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RopeChallengePresenter implements RopeChallengeContract.ChallengePresenter {

    private RopeChallengeContract.ChallengeView view;
    private Context context;

    private List<RopeChallengeModel> challengeList;

    public RopeChallengePresenter(RopeChallengeContract.ChallengeView view) {
        this.view = view;
        this.context = this.view.getConText();
        EventBus.getDefault().register(this);
    }

    @Override
    public void clear() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getData() {
        challengeList = ChallengeStatCache.getInstance(context).buildChallenges();
        List<RopeChallengeStateBean> beanlist = ChallengeStatCache.getInstance(context).loadStates();
        // Sums the times of every saved state, including states whose id matches no model. For
        // example, states (id 1, 2 times) and (id 3, 1 time) give 3.
        int num = 0;
        if (beanlist != null && beanlist.size() > 0) {
            for (RopeChallengeStateBean bean : beanlist) {
                num += bean.getTimes();
                LogManager.getInstance().debug("jordan", "getChallengeId bean.getTimes():"+bean.getTimes()+"id:"+bean.getId());
                // Linear search: the first model with the same id takes the count and is marked
                // challenged, then the loop stops. Models with no state keep whatever values
                // buildChallenges gave them.
                for (RopeChallengeModel model : challengeList) {
                    if (model.getChallengeId() == bean.getId()) {
                        LogManager.getInstance().debug("jordan", "getChallengeId beanlist:"+bean.getId()+" times:"+bean.getTimes());
                        model.setChallengeSuccCount(bean.getTimes());
                        model.setChallenged(true);
                        break;
                    }
                    LogManager.getInstance().debug("jordan", "getChallengeId111 beanlist:"+bean.getId()+" model:"+model.getChallengeId());
                }
            }
        }
        view.showChallengeNum(num);
        view.showChallengeList(challengeList);
    }

    @Subscribe
    public void onRefreshEvent(RopeDataHolders.EmptyMarker event) {
        // getData is not run inside the subscriber call itself; it is deferred through
        // ActivityStack.post.
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }
}
