/*
 * Shows the devices fetched from the server as a list that the user taps to start binding one.
 * initView builds the spinner, the list and an error panel inside the content area, then issues
 * the list request. deviceListCallback either fills the shared items list or shows the error
 * panel, whose retry button calls showLoading and requests again. itemClickListener routes a
 * tapped row either to band binding or to BindDeviceActivity, after recording the row as the
 * current scale in ScaleManager. onStart may start a BLE scan, and onDestroy cancels tag-405
 * requests and resets the BLE target MAC.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.blesdk.BleClient;
import com.fenvatia.blesdk.bluetooh.ModelTypeHelper;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.BleScanHelper;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.device.ClockManager;
import com.fenvatia.scaleen.logic.device.ItemClickListener;
import com.fenvatia.scaleen.logic.device.ListItem;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.manager.ScaleManager;
import com.fenvatia.scaleen.ui.activity.main.band.BindBandDeviceActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.adapter.DeviceListAdapter;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;
import com.fenvatia.scale.ui.view.RotationLoadingView;

import java.io.IOException;
import java.util.ArrayList;

public class BindDeviceListActivity extends FenvatiaBaseActivity {
    private final String TAG = "BindDeviceListActivity";

    private DeviceListAdapter adapter;
    private ListView listView;
    private RotationLoadingView loadingView;
    /**
     * Backing list handed to the adapter by reference: the callback appends rows here and then
     * calls notifyDataSetChanged, so this same instance must stay attached to the adapter.
     */
    private ArrayList<ListItem> items = null;
    private LinearLayout contentLayout;
    private LinearLayout noWifiLayout;
    private TextView errorText;
    private HotgroupCardColorBlockLayout noWifiResetButton;

    private BleScanHelper permissionHelper;
    /**
     * Holds -1 until onStart checks the permission, then holds the checkSelfPermission result.
     */
    int permissionState = -1;

    /**
     * Requires setContentView to have run first, since every view is looked up from or added into
     * the inflated layout.
     */
    public void initView() {

        ViewGroup vgRoot = (ViewGroup) findViewById(R.id.main_bbs_iew);
        vgRoot.setBackgroundResource(R.color.bg_gray);

        CustomTitleView titleView = (CustomTitleView) findViewById(R.id.title);
        titleView.setTitleResource(getString(R.string.bind_device_setting));

        contentLayout = (LinearLayout) findViewById(R.id.content);
        // Empties the shared layout's content container so the spinner, the list and the error
        // panel are its only children.
        contentLayout.removeAllViews();
        loadingView = new RotationLoadingView(this);
        loadingView.setLayoutParams(new LinearLayout.LayoutParams(
                AppDeviceUtils.dpToPx(25.0F), AppDeviceUtils.dpToPx(25.0F)));
        contentLayout.setBackgroundResource(R.color.bg_gray);
        // Centred while loading so the spinner sits in the middle; a successful response switches
        // to top-left so the list starts at the top.
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(loadingView);

        listView = new ListView(this);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        contentLayout.addView(listView);

        items = new ArrayList<>();
        // The click listener reads the tapped row through getItem(), so the adapter must be built
        // with it for rows to react.
        adapter = new DeviceListAdapter(listView.getContext(), items, itemClickListener);
        listView.setAdapter(adapter);

        // The first load forces the network with tag 405 and code 900; the callback only adds rows
        // when the response code is 900.
        OkHttpManager.getInstance().requestWithBodyAndCacheType(405,
                deviceListCallback, 900, null, CacheType.forcenetwork);

        noWifiLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.bind_no_wifi_layout, null);
        noWifiResetButton = (HotgroupCardColorBlockLayout) noWifiLayout.findViewById(R.id.bind_no_wifi_reset_btn);
        errorText = (TextView) noWifiLayout.findViewById(R.id.bind_error_txt);
        contentLayout.addView(noWifiLayout);

        // The retry does nothing without a network; when one is available it shows the spinner and
        // repeats the request with CacheType.normal instead of forcenetwork.
        noWifiResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    LogManager.getInstance().debug(TAG, "tttt:bind_no_wifi_reset_btn click:!!!");
                    showLoading();
                    OkHttpManager.getInstance().requestWithBodyAndCacheType(405,
                            deviceListCallback, 900, null, CacheType.normal);
                }
            }
        });
    }

    /**
     * Only rows of type 3 react, which are the only rows the list callback creates. Bands are
     * refused for users whose parent user id is non-zero, and when a band is already bound;
     * otherwise the band binding screen opens. Every other device opens BindDeviceActivity.
     */
    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onClick(View v) {
            ListItem item = getItem();
            ScalesBean scalesBean = item.bean;
            if (scalesBean.isSmartBand()) {
                LogManager.getInstance().debug("jordan", "绑定手环！" + scalesBean.getProductModel());
            }
            // Set before branching so the next screen can read the chosen device from
            // ScaleManager; it is set even when the band binding is then refused.
            ScaleManager.setCurrentScale(item.bean);
            if (item != null && item.type == 3) {
                if (item != null && scalesBean.isSmartBand()) {
                    if (UserInfoManager.getInstance().getCurrentUser().getParentUserId() != 0) {
                        showToast("子帐号无法绑定手环......");
                    } else {
                        // Stops here so that only one band can be bound at a time.
                        if (BleManager.getInstance().hasBoundBand()) {
                            showToast(getResources().getString(R.string.yet_bind_band));
                            return;
                        }
                        StatisticsUtil.onEvent("c_set_device_search_smarthand");
                        BindBandDeviceActivity.startActivity(BindDeviceListActivity.this);
                    }

                } else {
                    Intent intent = new Intent(BindDeviceListActivity.this, BindDeviceActivity.class);
                    LogManager.getInstance().debug(TAG, "tttt:选择连接类型:" + scalesBean.toString());
                    // Value 1 marks entry from this list; the device info screen sends 2 for its
                    // reset Wi-Fi path.
                    intent.putExtra("go_to_from", 1);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Responses with a null message are ignored. Success needs both ResponseCode.Succeed and a
     * result code of 0. On success the spinner is hidden, but rows are added only for a non-empty
     * list with response code 900. Any other response shows the error panel, and only while no
     * rows are listed.
     */
    private ResultCallback<ArrayList<ScalesBean>> deviceListCallback = new ResultCallback<ArrayList<ScalesBean>>() {
        @Override
        protected void onResponse(ArrayList<ScalesBean> data, HttpResponse2 response) {
            if (response.getMessage() != null) {
                if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
                    LogManager.getInstance().debug(TAG, "tttt:get deviceslist success!");
                    loadingView.setVisibility(View.GONE);
                    contentLayout.setGravity(Gravity.TOP | Gravity.LEFT);

                    if (data != null && data.size() > 0 && response.getCode() == 900) {
                        // Saved before the loop below gives default names.
                        ClockManager.getInstance().saveDevices(data);
                        for (ScalesBean scagroup : data) {
                            int type = ModelTypeHelper.getModelType(scagroup.getProductModel());
                            // Only devices for which isNamed returns false get a default name:
                            // model type 2 gets one string and type 0 another. Every other type
                            // keeps the name it came with.
                            if (!ClockManager.getInstance().isNamed(scagroup, false)) {
                                if (type == 2) {
                                    scagroup.setName(getString(R.string.other_us_mini));
                                } else if (type == 0) {
                                    scagroup.setName(getString(R.string.other_us_haoqing));
                                }
                            }
                            items.add(new ListItem(3, scagroup));
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Rows already listed are kept rather than replaced by the error panel.
                    if (items.size() == 0) {
                        String error = response.getResultMessage();
                        // The server's result message is preferred, and the generic no-network
                        // text is used when it is not valid.
                        if (CommonUtils.isValid(error)) {
                            showNoWifiLayout(error);
                        } else {
                            showNoWifiLayout(getString(R.string.ym_nonet));
                        }

                        LogManager.getInstance().debug(TAG, "tttt:get my devices  false!");
                    }
                }
            }
        }

        @Override
        protected void onFailure(IOException e) {
            super.onFailure(e);
            // Any I/O failure shows the generic no-network text, whether or not rows are already
            // listed.
            showNoWifiLayout(getString(R.string.ym_nonet));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs);
        // Cleared so that a device becomes current only when the user taps one here.
        ScaleManager.clearCurrentScale();
        // Created before onStart runs, which reads its permission state.
        permissionHelper = new BleScanHelper(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending list requests issued by initView and the retry button, which share
        // tag 405.
        OkHttpManager.getInstance().cancelByTag(405);

        // Sets the BLE client's target MAC to an empty string when the screen closes.
        BleClient.getInstance(this).setTargetMac("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart; a scan starts only while the helper reports no permission state
        // and fine location is granted.
        if (CommonUtils.isNullOrEmpty(permissionHelper.getPermissionState())) {
            permissionState = ContextCompat.checkSelfPermission(BindDeviceListActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                permissionHelper.startScan();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Used by the retry button: it re-centres the content, shows the spinner and hides the error
     * panel. Each view is null-checked.
     */
    private void showLoading() {
        LogManager.getInstance().debug(TAG, "tttt:showNoWifiLayout showNoWifiLayout:!!!");
        contentLayout.setGravity(Gravity.CENTER);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (noWifiLayout != null) {
            noWifiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When isConntNetWork is true the given error text is shown; otherwise the not-network string
     * replaces it. The spinner is hidden, the panel is shown and its no_wifi_bind_not_link_temp
     * child is hidden.
     */
    private void showNoWifiLayout(String error) {
        LogManager.getInstance().debug(TAG, "tttt:showNoWifiLayout showNoWifiLayout:!!!");
        contentLayout.setGravity(Gravity.TOP);
        if (isConntNetWork()) {
            errorText.setText(error);
        } else {
            errorText.setText(getString(R.string.not_network));
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (noWifiLayout != null) {
            noWifiLayout.setVisibility(View.VISIBLE);
            noWifiLayout.findViewById(R.id.no_wifi_bind_not_link_temp).setVisibility(View.GONE);
        }
    }

}
