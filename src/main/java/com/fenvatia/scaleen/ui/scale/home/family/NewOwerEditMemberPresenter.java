/*
 * Uploads an edited user through UserAccountService and reports the outcome to the edit view. The
 * empty, next and failure callbacks all end in submitFail. On data, a zero result code stores the
 * user's settings, makes that user current and posts a refresh event. Then, whatever the code, the
 * view is cast to the edit activity, given the user through setCurrentUserByBle, and closed.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.base.BasePresenter;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.service.UserAccountService;

import org.greenrobot.eventbus.EventBus;

import com.fenvatia.scaleen.common.eventbus.EventBusMessages;

public class NewOwerEditMemberPresenter implements BasePresenter {

    /**
     * onData casts this view to NewOwerEditMemberMvpActivity, so it must be that activity.
     */
    private final EditMemberContract.EditMemberView view;

    public NewOwerEditMemberPresenter(EditMemberContract.EditMemberView view) {
        this.view = view;
    }

    public void saveUser(UserBase userbean ){
        // A new service instance is created for each save.
        UserAccountService userAccountService = new UserAccountService();
        userAccountService.saveUserToCloud(userbean, new ResultCallback<HttpResponse>() {
            @Override
            public void onEmpty() {
                // An empty reply counts as a failure, as do onNext and onFailure below.
                view.submitFail();
            }

            @Override
            public void onNext(Object response) {
                view.submitFail();
            }

            @Override
            public void onFailure(Object response) {
                view.submitFail();
            }

            @Override
            public void onData(Object httpResponse) {
                super.onData(httpResponse);
                // The cast assumes the service delivers an HttpResponse; a null response skips the
                // update block.
                HttpResponse response = (HttpResponse) httpResponse;
                // Only result code 0 updates the stored settings and the current user and posts
                // UserInfoUpdateEvent. Other codes reach onFailure, which reports the failure.
                if (response != null && response.getResult().getCode() == 0) {
                    // The settings are saved before the current user is replaced and before the
                    // refresh event is posted.
                    UserInfoManager.getInstance().saveUserSettings(userbean.getUserId(), userbean.getPUId(), userbean.getUserName(), userbean.getRealName(), userbean.getUnit());
                    UserInfoManager.getInstance().setCurrentUser(userbean);
                    EventBus.getDefault().post(new EventBusMessages.UserInfoRefreshEvent());
                }
                ((NewOwerEditMemberMvpActivity)view).setCurrentUserByBle(userbean);
                ((NewOwerEditMemberMvpActivity)(view)).finish();
            }
        });
    }



}
