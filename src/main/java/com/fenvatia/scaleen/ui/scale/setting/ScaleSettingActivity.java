/*
 * Hosts the scale settings page, with rows for unit, family, weight reminder and data reset, plus
 * a list of the user's devices. On create it registers with EventBus, sets up the RecyclerView
 * with a MyDeviceAdapter and loads devices from the server, keeping only those in group 1. A
 * device rename or unbind event triggers a reload. Reset asks for confirmation and calls the
 * server reset. On a response it clears the user's first weight and fat, resets the unit and
 * deletes stored weights, then pushes the user to the cloud, the current user state, the scale and
 * AccountLogicManager. Tapping a device saves it as the bound device and opens its detail screen.
 */
package com.fenvatia.scaleen.ui.scale.setting;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.common.ToastDisposableObserver;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.db.ScalePrefs;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.dialog.BaseDialog;
import com.fenvatia.scaleen.ui.scale.home.family.NewFamilyManagerActivity;
import com.fenvatia.scaleen.ui.scale.setting.alert.ScaleNewAlertActivity;

import ble.scale.ScaleBle;

import device.DeviceRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class ScaleSettingActivity extends BaseMVPActivity implements MyDeviceAdapter.OnDeviceClickListener {
    @BindView(R.id.device_recycle)
    RecyclerView mDeviceRecycle;
    @BindView(R.id.device_line)
    View mDeviceLine;
    private MyDeviceAdapter deviceAdapter;

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void to(Context context) {
        Intent intent = new Intent(context, ScaleSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns null, so this screen supplies no presenter to the base activity.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scale_setting;
    }

    @OnClick({R.id.ll_unit, R.id.ll_family, R.id.ll_weight_reminder, R.id.ll_reset_data})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_unit:
                startActivity(new Intent(this, SettingUnitActivity.class));
                break;
            case R.id.ll_family:
                startActivity(new Intent(this, NewFamilyManagerActivity.class));
                break;
            case R.id.ll_weight_reminder:
                startActivity(new Intent(this, ScaleNewAlertActivity.class));
                break;
            case R.id.ll_reset_data:
                // Any exception from building or showing the dialog, including the declared
                // SQLException, is caught and ignored.
                try {
                    showResetDialog();
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Registers before the first load so that device events can trigger reloads; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        deviceAdapter = new MyDeviceAdapter(this, MyDeviceAdapter.MODE_PLAIN);
        mDeviceRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off and the list is not focusable, which leaves scrolling and
        // focus to the surrounding layout.
        mDeviceRecycle.setNestedScrollingEnabled(false);
        mDeviceRecycle.setFocusable(false);
        mDeviceRecycle.setAdapter(deviceAdapter);
        deviceAdapter.setOnDeviceClickListener(this);
        loadDevices();
    }

    /**
     * Each call starts a new request, and its result either replaces the adapter's devices or
     * hides the list.
     */
    private void loadDevices() {
        AccountHttpManager manager = new AccountHttpManager();
        manager.getMyDevices().subscribe(new DisposableErrorObserver<HttpResponse<List<ScalesBean>>>(MainApplication.mContext) {
            @Override
            public void onNext(HttpResponse<List<ScalesBean>> scalesBeanList) {
                super.onNext(scalesBeanList);
                // A null response, null data or an empty list hides both the list and its divider
                // line.
                if (scalesBeanList == null || scalesBeanList.getData() == null || scalesBeanList.getData().size() == 0 ) {
                    mDeviceRecycle.setVisibility(View.GONE);
                    mDeviceLine.setVisibility(View.GONE);
                    return;
                }
                List<ScalesBean> beans = scalesBeanList.getData();
                List<ScalesBean> noGroups = new ArrayList<>();
                for (ScalesBean bean : beans) {
                    // Only devices with group id 1 are listed. For example, ids 1, 2, 1 show two
                    // devices, while ids 2, 3 hide the list as if there were no devices.
                    if (bean.getDeviceGroupId() == 1) {
                        noGroups.add(bean);
                    }
                }
                if(noGroups.size() == 0) {
                    mDeviceRecycle.setVisibility(View.GONE);
                    mDeviceLine.setVisibility(View.GONE);
                } else {
                    mDeviceLine.setVisibility(View.VISIBLE);
                    mDeviceRecycle.setVisibility(View.VISIBLE);
                    deviceAdapter.setDevices(noGroups);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs after the server reset responds. First fat and weight are set to 0 and the unit to 1
     * before anything is saved, so every later store sees the reset values.
     */
    private void resetLocalData() {
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        Context context = getApplicationContext();
        userBase.setFirstFat(0.0F);
        userBase.setFirstWeight(0.0F);
        userBase.setUnit((short) 1);
        // Cloud save with a null callback, so its outcome is not observed here.
        new UserAccountService().saveUserToCloud(userBase, null);
        Timber.d("resetLocalData userBase:" + userBase);
        // Deletes this user's stored weight records from local storage.
        new OfflineWeightModel(context).deleteUserWeights(userBase.getUserId());
        UserInfoManager.getInstance().setCurrentUser(userBase);
        UserInfoManager.getInstance().saveUserSettings(userBase.getUserId(), userBase.getPUId(), userBase.getUserName(), userBase.getRealName(), userBase.getUnit());
        // Pushes the updated user to the scale, then tells AccountLogicManager that the action was
        // a data reset.
        ScaleBle.selectUser(userBase);
        AccountLogicManager.getInstance().notifyUserAction(userBase, AccountLogicManager.USER_ACTION_TYPE.RESETDATA);
    }

    private void showResetDialog() throws SQLException {
        BaseDialog dialog = new ConfirmDialog(ScaleSettingActivity.this, getString(R.string.reset_data_title), getString(R.string.reset_data_text));
        final UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        // The left button confirms: it closes the dialog, shows a loading dialog and asks the
        // server to reset the user's data. The right button only closes the dialog.
        dialog.setLeftButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                showLoadDialog(false);
                AccountHttpManager accountHttpManager = new AccountHttpManager();
                accountHttpManager.resetUserData(getApplicationContext()).subscribe(new ToastDisposableObserver<HttpResponse<String>>(ScaleSettingActivity.this) {
                    @Override
                    public void onNext(HttpResponse<String> stringHttpResponse) {
                        super.onNext(stringHttpResponse);
                        // Local data is reset and the loading dialog closed only when the response
                        // and its result are both non-null. onError just closes the loading
                        // dialog.
                        if (stringHttpResponse != null && stringHttpResponse.getResult() != null) {
                            Timber.d("reset account result:" + stringHttpResponse.getData());
                            resetLocalData();
                            hideLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadDialog();
                    }
                });
            }
        }).setRightButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    @Override
    public void onDeviceClick(ScalesBean scalesBean) {
        // Saves the tapped device as the bound device before DeviceRouter opens its detail screen.
        ScalePrefs.saveBindDevice(scalesBean);
        DeviceRouter.openDetail(this, scalesBean);
    }

    @Subscribe
    public void onEvent(EventBusMessages.DeviceNameChangeEvent event) {
        // A name change reloads the list only when the event carries both a MAC and a name.
        if (event != null && event.getMacNo() != null && event.getName() != null) {
            loadDevices();
        }
    }

    @Subscribe
    public void onEvent(EventBusMessages.DeviceUnbindEvent event) {
        // Any unbind event reloads the list, so the removed device drops out of it.
        loadDevices();
    }
}
