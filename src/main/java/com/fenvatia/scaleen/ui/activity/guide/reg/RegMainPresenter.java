/*
 * Gathers registration data from the pager steps through EventBus and submits it once devices are
 * chosen. The constructor registers with EventBus and loads the current user from UserInfoManager;
 * release must be called to unregister. A successful email event replaces the user, a successful
 * user-info event copies its profile fields onto it, and each success moves the view to the next
 * page. The devices event records the device choice, shows loading and calls submitRegistration,
 * which saves to the cloud only for email registration with a network and a nonzero user id.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg;

import com.alibaba.fastjson.JSON;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.RegisterPrefs;
import com.fenvatia.scaleen.db.ScalePrefs;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.service.UserAccountService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class RegMainPresenter implements RegContract.RegPresenter {


    private RegContract.RegView view;
    /**
     * Shared by the event handlers and submitRegistration; its fields change in place from step to
     * step.
     */
    private UserBase userBase;
    private UserAccountService userService;

    public RegMainPresenter(RegContract.RegView view) {
        this.view = view;
        init();
    }


    private void init() {
        // The presenter receives events from the moment it is built until release.
        EventBus.getDefault().register(this);
        userService = new UserAccountService();
        userBase = UserInfoManager.getInstance().getCurrentUserInfo();
    }


    /**
     * Every path hides the loading that onRegDevicesEvent showed: at once for other registration
     * types, no network or a zero user id, and inside the callback once the server answers.
     */
    public void submitRegistration(){

        //邮箱注册
        if (userBase.getRegisterType() == EnumRegisterType.EMAIL_REGITSTER.getVal()) {
            if (NetworkUtils.isNetworkConnected(view.getContext())) {

                userBase.setSyncBle(false);
                //同步账号信息到服务器
                if (userBase.getUserId() != 0){
                    userBase.setSyncBle(false);
                    userService.saveUserToCloud(userBase, new ResultCallback<HttpResponse>() {
                        @Override
                        public void onData(Object data) {
                            HttpResponse httpResp = (HttpResponse) data;
                            view.hideLoading();
                            // Any code other than 0 shows the server's message and leaves the user
                            // on this page.
                            if (httpResp.getResult().getCode() == 0) { //注册信息成功


                                UserInfoManager.getInstance().saveUserSettings(userBase.getUserId(), userBase.getUserId(), userBase.getUserName(),
                                        userBase.getRealName(), userBase.getUnit());
                                UserInfoManager.getInstance().setCurrentUser(userBase);

                                //保存完毕,进主页
                                view.toMainActivity();
                            } else {
                                view.showMsg(httpResp.getResult().getMsg());
                            }
                        }
                    });
                } else {
                    view.hideLoading();
                }


            } else {
                view.hideLoading();
                view.showMsg(view.getContext().getString(R.string.noNetwork));
            }
        } else {
            view.hideLoading();
        }
    }





    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegEmailEvent(EventBusMessages.RegEmailEvent event) {
        // Failed email events are ignored, so the pager does not move.
        if (event.isSuccess()) {
            // Replaces the user loaded in init; later steps update this object.
            userBase = event.getUserBase();
            Timber.d("tubage:onRegEmailEvent regok ok!"+userBase.toString());

            view.gotoNextPage();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegUserInfoEvent(EventBusMessages.UserSaveEvent event) {
        if (event.isSuccess()) {
            // With no user, nothing is copied, but the page still advances.
            if (userBase != null){
                userBase.setSyncCloud(false);
                userBase.setHeight(event.getUserBase().getHeight());
                userBase.setAge(event.getUserBase().getAge());
                userBase.setSex(event.getUserBase().getSex());
                userBase.setRealName(event.getUserBase().getRealName());
                userBase.setHeightUnit(event.getUserBase().getHeightUnit());
                userBase.setBirthday(event.getUserBase().getBirthday());

                Timber.d("tubage:onRegUserinfoEvent :"+userBase.toString());
            }
            view.gotoNextPage();
        }

    }


    //绑定完设备后事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegDevicesEvent(EventBusMessages.DevicesEvent event){
        // A null list is ignored; an empty list still finishes the step and is recorded as 0,
        // meaning no device.
        if (event.getDevices() != null) {
            view.showLoading(); //绑定完毕时的Loading
            List<MainDevicesBean> devices = event.getDevices();
            if (devices.size() > 0){

                // The list is converted to JSON and back with fastjson so it can be stored in
                // ScalePrefs as a JSON array string.
                ScalePrefs.saveSelectDevice(JSON.parseArray(JSON.toJSONString(devices)).toJSONString());

                RegisterPrefs.setExitDevice(1);
                // Only the first device's type sets the flag: a type of 1 makes it true.
                UserSettingsFacade.setBindDialogAllowed(devices.get(0).getDeviceType() == 1); //标记是否是w型
                // Short.parseShort("1") yields 1; the else branch stores 0 the same way.
                userBase.setExitDevice(Short.parseShort("1"));
            }else{
                RegisterPrefs.setExitDevice(0);
                UserSettingsFacade.setBindDialogAllowed(false);
                userBase.setExitDevice(Short.parseShort("0"));
            }

            Timber.d("tubage:onRegDevicesEvent :"+userBase.toString());

            // Runs on the main thread, where EventBus delivers this event, after loading has been
            // shown.
            submitRegistration();
        }

    }




    @Override
    public void release() {
        // Without this call, EventBus keeps a reference to this presenter and, through it, to the
        // view.
        EventBus.getDefault().unregister(this);
    }
}
