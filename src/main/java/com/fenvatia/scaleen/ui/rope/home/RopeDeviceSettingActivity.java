/*
 * Settings screen for one bound rope device, described by a ScalesBean that to() passes in the
 * "scalesBean" intent extra. onCreate registers with EventBus and shows the device name. onResume
 * refreshes the battery, the connection text and the firmware-upgrade indicator from
 * RopeConnectionManager, RopeConfigPrefs and the upgrade cache. Taps reach onClickEvent, which
 * opens renaming or the firmware upgrade, or starts unbinding: a confirm dialog, the unbind
 * request, local cleanup, a DeviceUnbindEvent, and closing the page. A rename made elsewhere comes
 * back as a DeviceNameChangeEvent and is applied only if its MAC matches this device.
 */
package com.fenvatia.scaleen.ui.rope.home;

import com.fenvatia.utils.log.LogManager;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.ToastDisposableObserver;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.binddevice.BindDeviceLogic;
import com.fenvatia.scaleen.logic.db.BindedScaleDBManager;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.ui.rope.RopeConnectionManager;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager;
import com.fenvatia.scaleen.ui.rope.data.RopeConfigPrefs;
import com.fenvatia.scaleen.ui.rope.upgrade.BindFirmwareUpdateActivity;
import com.fenvatia.scaleen.ui.rope.upgrade.RopeUpgradeManager;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.BindChangeDeviceNameActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 跳绳设置页面
 */
public class RopeDeviceSettingActivity extends BaseMVPActivity {

    /**
     * Read from the intent in onCreate and used there without a null check, so the activity must
     * be launched with the extra, as to() does.
     */
    ScalesBean scalesBean;

    @BindView(R.id.setting_update_img)
    ImageView imageView;

    @BindView(R.id.setting_battery)
    LinearLayout mBatteryLayout;
    @BindView(R.id.setting_battery_tv)
    TextView mBatteryTv;
    @BindView(R.id.rope_status)
    TextView mRopeStatusTv;
    @BindView(R.id.my_device_my_give_name)
    TextView myDeviceGivenName;
    /**
     * Holds "——" while this device is not the connected rope, otherwise the stored power followed
     * by "%".
     */
    String batteryText = "——";
    private ConfirmDialog unbindDialog;
    /**
     * The cached upgrade entry for this MAC, loaded in onResume; it stays unset when the cache has
     * no entry.
     */
    private HardwareUpgradeBean upgradeInfo;
    /**
     * Recomputed on every onResume; only onClickEvent reads it, to gate the firmware page.
     */
    private boolean ropeConnected = false;
    /**
     * The status text from the layout, restored whenever this device is not the connected one.
     */
    private CharSequence ropeStatusDefault;

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_setting;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        // Registration here pairs with the unregister in onDestroy, so events are received for the
        // activity's whole lifetime, not only while it is visible.
        EventBus.getDefault().register(this);

        scalesBean = (ScalesBean) getIntent().getSerializableExtra("scalesBean");
        myDeviceGivenName.setText(scalesBean.getName());
        // Captured before onResume overwrites the view, so the not-connected text can be put back
        // later.
        ropeStatusDefault = mRopeStatusTv.getText();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /***
     * 修改绑定设备名称事件
     */
    @Subscribe
    public void onEvent(EventBusMessages.DeviceNameChangeEvent changeBindedDeviceName) {
        LogManager.getInstance().debug("ropeDebug", "tttt:ChangeBindedDeviceName 1111111111......:");
        // Every field is null-checked before equals is called. Events for a different MAC leave
        // the page unchanged.
        if (changeBindedDeviceName != null && changeBindedDeviceName.getName() != null && changeBindedDeviceName.getMacNo() != null) {
            LogManager.getInstance().debug("ropeDebug", "tttt:ChangeBindedDeviceName 11111111112222222......:" + (changeBindedDeviceName.getMacNo().equals(scalesBean.getMacNo())));
            if (changeBindedDeviceName.getMacNo().equals(scalesBean.getMacNo())) {
                // The bean is updated as well as the view, so a later rename or unbind uses the
                // new name.
                scalesBean.setName(changeBindedDeviceName.getName());
                myDeviceGivenName.setText(changeBindedDeviceName.getName());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Stops before the refresh if the bean is null, so no getMacNo call is made on it.
        if (scalesBean == null) {
            return;
        }
        // Battery and "connected" state are shown only when the connected rope's MAC equals this
        // device's. Otherwise they go back to the "——" placeholder and the not-connected text.
        if (RopeConnectionManager.getInstance().isConnected() && scalesBean.getMacNo().equals(RopeConnectionManager.getInstance().getMacAddress())) {

            mBatteryLayout.setVisibility(View.VISIBLE);
            mRopeStatusTv.setText(getResources().getString(R.string.rope_already_connect));
            // For example, a stored power of 80 gives "80%".
            batteryText = RopeConfigPrefs.getRopePower(scalesBean.getMacNo()) + "%";
            // While set, this allows firmware updates in onClickEvent even for non-Rope2 devices.
            ropeConnected = true;
        } else {
            mRopeStatusTv.setText(ropeStatusDefault);
            batteryText = "——";
            ropeConnected = false;
        }
        mBatteryTv.setText(String.format(getString(R.string.rope_setting_battery), String.valueOf(batteryText)));

        // Shows an 8x14 dp arrow when there is no cache entry, when the entry is null, or when
        // isUpdate() is true. Shows a 5x5 dp red dot only when isUpdate() is false and the upgrade
        // description is non-empty. Otherwise the image is left as it was.
        if (RopeUpgradeManager.cache.hasUpgradeBean(this, scalesBean.getMacNo())) {
            upgradeInfo = RopeUpgradeManager.cache.getUpgradeBean(this, scalesBean.getMacNo());
            if (upgradeInfo == null || upgradeInfo.isUpdate()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppDeviceUtils.dpToPxWithContext(this, 8), AppDeviceUtils.dpToPxWithContext(this, 14));
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.home_page_arrow);
            } else {
                if (StringHelper.isNotNullOrEmpty(upgradeInfo.getUpgradeDesc())) {

                    int size = AppDeviceUtils.dpToPxWithContext(this, 5);
                    imageView.setImageResource(R.drawable.new_red_dot);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    imageView.setLayoutParams(params);
                }
            }
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppDeviceUtils.dpToPxWithContext(this, 8), AppDeviceUtils.dpToPxWithContext(this, 14));
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.home_page_arrow);
        }
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    //提示是否删除绑定
    public void showComfirmDialog() {

        // With no network, a toast is shown and no dialog appears, so the unbind request is never
        // started offline.
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            showToast(getString(R.string.not_network));
            return;
        }
        // The dialog is built once and reused. Its message keeps the device name from the moment
        // it was built.
        if (unbindDialog != null) {
            unbindDialog.show();
        } else {
            String messageStr = getString(R.string.bind_my_device_info_unbind_ble_message, scalesBean.getName());
            unbindDialog = new ConfirmDialog(this, getString(R.string.menberDeltitle), messageStr);
            unbindDialog.setPositiveButton(R.string.sure, (dialog, which) -> onUnbindConfirmed(dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onUnbindCancelled(dialog, which));
            unbindDialog.show();
        }
    }

    private void onUnbindConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The loading dialog is shown just before the request is sent.
        showLoadDialog(false);
        unbindDevice();
    }

    private static void onUnbindCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 解绑设备
     */
    private void unbindDevice() {
        // Unbinds on the server by device id, product id and device name. The local cleanup below
        // runs only on a response that carries a result.
        new AccountHttpManager().cancelDeviceBind(scalesBean.getDeviceId(),
                        scalesBean.getProductId(), scalesBean.getDeviceName())
                .subscribe(new ToastDisposableObserver<HttpResponse<List<ScalesBean>>>(this) {
                    @Override
                    public void onNext(HttpResponse<List<ScalesBean>> data) {
                        super.onNext(data);
                        // A null response or result skips every cleanup step, and the page stays
                        // open.
                        if (data != null && data.getResult() != null) {
                            // The local record is deleted first, so that loadScale rebuilds the
                            // bound-device cache without this device.
                            BindedScaleDBManager.deleteScale(scalesBean.getMacNo());

                            /**秤数据缓存-解绑*/
                            BindDeviceLogic.getInstance().loadScale();

                            RopeDeviceSettingActivity.this.showToast(getResources().getString(R.string.bind_my_device_info_unbind_succ));
                            /*发送解绑设备广播*/

                            EventBusMessages.DeviceUnbindEvent deviceUnbindEvent = new EventBusMessages.DeviceUnbindEvent(scalesBean.getDeviceName(), scalesBean.getMacNo(), scalesBean.isSmartBand());
                            EventBus.getDefault().post(deviceUnbindEvent);

                            // Both conditions must hold before disconnecting, since getBleDevice()
                            // is passed straight to disconnect.
                            if (RopeConnectionManager.getInstance().isConnected() && RopeConnectionManager.getInstance().getBleDevice() != null) {
                                RopeBleManager.instance.getBleManager().disconnect(RopeConnectionManager.getInstance().getBleDevice());
                                // Tells the manager that the link is down, so its isConnected() no
                                // longer reports the rope as connected.
                                RopeConnectionManager.getInstance().onConnectStatusChanged(false,null);
                            }

                            // Runs only after a successful unbind, closing the settings page of a
                            // device that is no longer bound.
                            finish();
                        }
                    }

                });
    }

    @OnClick({R.id.my_device_name_layout, R.id.setting_unbind, R.id.setting_update, R.id.setting_battery})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.my_device_name_layout: //修改设备名称
                BindChangeDeviceNameActivity.startActivity(this, scalesBean);
                break;
            case R.id.setting_unbind: //解绑
                showComfirmDialog();
                break;
            case R.id.setting_update: //固件升级

                // Rope2 devices can always open the upgrade page. Other devices can only open it
                // while this page sees them connected.
                if (scalesBean.isRope2() || ropeConnected) {
                    BindFirmwareUpdateActivity.to(this, scalesBean);
                } else {
                    Toast.makeText(RopeDeviceSettingActivity.this, getString(R.string.rope_device_connect_fail)+","+getString(R.string.rope_bind_firmware_updating_desc), Toast.LENGTH_LONG).show();
                }
                break;
        }

    }


    /**
     * Static launcher. It puts the bean in the extra that onCreate reads back with
     * getSerializableExtra.
     */
    public static void to(Context context, ScalesBean scalesBean) {
        Intent intent = new Intent(context, RopeDeviceSettingActivity.class);
        intent.putExtra("scalesBean", scalesBean);
        context.startActivity(intent);
    }
}
