/*
 * Shows the user's jump-rope devices in a settings list and opens a device's settings page when a
 * row is tapped. The list comes from the account service, is filtered to device group 3, and is
 * fetched again when a device is renamed or unbound; upgrade info only redraws the existing rows.
 * EventBus registration happens in initView during onCreate and ends in onDestroy. The screen runs
 * without a presenter, and a help row opens a web help page.
 */
package com.fenvatia.scaleen.ui.rope.home;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.scale.setting.MyDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class RopeSettingActivity extends BaseMVPActivity implements MyDeviceAdapter.OnDeviceClickListener {

    @BindView(R.id.device_recycle)
    RecyclerView mDeviceRecycle;
    @BindView(R.id.device_line)
    View mDeviceLine;

    private MyDeviceAdapter adapter;

    /**
     * A null or empty response, or one with no group-3 devices, hides both the list and its
     * divider line. Otherwise both are shown and the adapter gets only the filtered devices.
     * Errors are left to DisposableErrorObserver.
     */
    private void loadRopeDevices() {


        new AccountHttpManager().getMyDevices()
                .subscribe(new DisposableErrorObserver<HttpResponse<List<ScalesBean>>>(MainApplication.mContext) {
                    @Override
                    public void onNext(HttpResponse<List<ScalesBean>> response) {
                        super.onNext(response);
                        if (response == null || response.getData() == null || response.getData().size() == 0) {

                            mDeviceRecycle.setVisibility(View.GONE);
                            mDeviceLine.setVisibility(View.GONE);
                            return;
                        }

                        List<ScalesBean> listData = response.getData();
                        List<ScalesBean> myDevices = new ArrayList<>();
                        for (ScalesBean devicesBean : listData) {
                            // device group 3: jump rope
                            if (devicesBean.getDeviceGroupId() == 3) {
                                myDevices.add(devicesBean);
                                Timber.e("pinecone:my rope devices: " + devicesBean.toString());
                            }
                        }

                        if( myDevices.size() == 0) {
                            mDeviceRecycle.setVisibility(View.GONE);
                            mDeviceLine.setVisibility(View.GONE);
                            return;
                        }

                        mDeviceLine.setVisibility(View.VISIBLE);
                        mDeviceRecycle.setVisibility(View.VISIBLE);
                        adapter.setDevices(myDevices);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * The intent carries no flags, so the context passed in should be an activity.
     */
    public static void to(Context context) {
        Intent intent = new Intent(context, RopeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rope_setting;
    }


    @OnClick({R.id.ll_help})
    public void onClickEvent(View v) {
        // The help page address ends with the app's language index.
        if (v.getId() == R.id.ll_help) {
            AppWebActivity.toActivity(this,
                    "https://www.help-portal.example/others/skip-international/help/?language=" + CommonUtils.getLanguageIndex(), 1);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        EventBus.getDefault().register(this);
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        // The adapter runs in MODE_UPGRADE, and this activity is its click listener, opening
        // RopeDeviceSettingActivity with the tapped device.
        adapter = new MyDeviceAdapter(this, MyDeviceAdapter.MODE_UPGRADE);
        mDeviceRecycle.setLayoutManager(new LinearLayoutManager(this));
        mDeviceRecycle.setNestedScrollingEnabled(false);
        mDeviceRecycle.setFocusable(false);
        mDeviceRecycle.setAdapter(adapter);
        adapter.setOnDeviceClickListener(this);
        loadRopeDevices();
    }

    @Override
    public void onDeviceClick(ScalesBean bean) {
        RopeDeviceSettingActivity.to(this, bean);
    }


    @Subscribe
    public void onEvent(EventBusMessages.DeviceNameChangeEvent event) {
        // A rename event missing the name or MAC is ignored; otherwise the whole list is fetched
        // again.
        if (event == null || event.getName() == null || event.getMacNo() == null) {
            return;
        }
        loadRopeDevices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RopeDataHolders.UpgradeInfoHolder upgradeInfoHolder) {

        // Upgrade info only redraws rows from the adapter's current data, without a new request.
        if (upgradeInfoHolder == null || upgradeInfoHolder.getInfo() == null) {
            return;
        }
        // The adapter is created in initView after EventBus registration, so it is checked before
        // use.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(EventBusMessages.DeviceUnbindEvent event) {
        loadRopeDevices();
    }
}
