/*
 * Screen that searches for a rope device over Bluetooth and lets the user pick one to connect.
 * onCreate starts a looping wave animation and the presenter's search. The presenter then calls
 * back through the View methods: it adds found devices to a dialog, shows connect or search
 * failures, and reports success. Every exit path (close button, back key, cancel buttons and the
 * dialog's close) goes through clickEvent, which stops the scan before finishing. onDestroy stops
 * the animation, dismisses the device dialog and clears the presenter.
 */
package com.fenvatia.scaleen.ui.rope.ble;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import animation.WaveAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class RopeBleSearchActivity extends BaseMVPActivity implements RopeBleSearchContract.View {
    public static int TOP = 0;
    public static int BOTTOM = 1;

    @BindView(R.id.lt_wave)
    LottieAnimationView bleWaveView;

    private RopeBleSearchContract.Presenter presenter;

    /**
     * Created lazily by the first addDeviceToList call, so it stays null until a device is found.
     */
    private SearchDevicesDialog devicesDialog;
    /**
     * Static, so it is shared by all instances; each call to to() overwrites it.
     */
    private static int sourceType;

    private WaveAnimator waveAnimator;

    private void connectDevice(BleDeviceBean bean) {
        presenter.connectDevice(bean);
    }

    /**
     * Stores the type before starting the activity, because the Intent carries no extras.
     */
    public static void to(Context context, int type) {
        Timber.d(" 蓝牙 搜索" + context);
        sourceType = type;
        Intent intent = new Intent(context, RopeBleSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Creates the dialog on the first device and shows it again if it was dismissed, so
     * devicesDialog is never null when the device is added below.
     */
    @Override
    public void addDeviceToList(BleDeviceBean bean) {
        if (devicesDialog == null) {
            showDevicesDialog();
        } else {
            if (!devicesDialog.isShowing()) {
                devicesDialog.show();
            }
        }
        devicesDialog.getAdapter().addDevice(bean);
    }

    /**
     * Disconnects only when a connection had been made, and finishes in either case.
     */
    @Override
    public void bindNetFail(boolean isConnectSucc) {
        if (isConnectSucc) {
            RopeBleManager.Companion.getInstance().disconnect();
        }
        finish();
    }

    /**
     * Stops the scan before finishing so the search does not keep running after the screen closes;
     * then it plays the slide-out animation.
     */
    @OnClick(R.id.img_close)
    public void clickEvent() {

        presenter.stopScan();
        finish();
        overridePendingTransition(0, R.anim.search_ble_bottom_out);
    }

    /**
     * Posts a NullMarker on the default EventBus so subscribers learn the connection worked, then
     * closes the screen.
     */
    @Override
    public void connectSucc() {
        EventBus.getDefault().post(new RopeDataHolders.NullMarker());
        finish();
        overridePendingTransition(0, R.anim.search_ble_bottom_out);
    }

    @Override
    public Presenter createPresenter() {
        // Kept in a field as well as returned, because this class calls the presenter directly.
        presenter = new RopeBleSearchPresenter(this);
        return presenter;
    }

    @Override
    public FragmentActivity getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_search;
    }

    @Override
    public boolean hasDeviceList() {
        // Returns false while no device has been found, because the dialog does not exist yet.
        return devicesDialog != null && devicesDialog.hasDevices();
    }

    @Override
    public void onBackPressed() {
        clickEvent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        // bleWaveView and presenter are only set outside this method (by the view binding and
        // createPresenter), so both must already be in place when these lines run.
        waveAnimator = new WaveAnimator(bleWaveView).loop().setSpeed(0.8f).start();
        presenter.startSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waveAnimator != null) {
            waveAnimator.stop();
        }
        // Dismissed here so the dialog is not left attached to a window that is being destroyed.
        if (devicesDialog != null && devicesDialog.isShowing()) {
            devicesDialog.dismiss();
        }
        presenter.clear();
    }

    @Override
    public void showConnectfail(BleDeviceBean bean) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Adds the device's BLE name in quotes after the failure text.
        String message = getResources().getString(R.string.rope_device_cannot_connect) + "“" + bean.getBleName() + "”";
        ConfirmDialog dialog = new ConfirmDialog(getContext(), getResources().getString(R.string.rope_device_connect_fail), message);
        // The positive button retries the same device, and the negative button closes the whole
        // screen.
        dialog.setButtonColor(Color.parseColor("#4684F6"))
                .setPositiveButton(getString(R.string.rope_connect_again), (di, i) -> reconnectDevice(bean, dialog, di, i))
                .setNegativeButton(getString(R.string.cancel), (di, i) -> onConnectFailCancel(dialog, di, i))
                .show();
    }

    public void showDevicesDialog() {
        // The listeners are set right after show(); an item click connects that device, and
        // closing the dialog exits the screen.
        devicesDialog = new SearchDevicesDialog(this);
        devicesDialog.show();
        devicesDialog.setItemClickListener(bleDeviceBean -> connectDevice(bleDeviceBean));
        devicesDialog.setCloseClickListener(view -> onDevicesDialogClose(view));
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            showLoadDialog(false);
        } else {
            hideLoadDialog();
        }
    }

    @Override
    public void showSearchNoDevice() {
        if (isFinishing()) {
            return;
        }
        // The positive button checks permissions and scans again; cancel closes the screen.
        ConfirmDialog dialog = new ConfirmDialog(getContext(), getResources().getString(R.string.rope_device_search_fail), getString(R.string.rope_device_search_fail_mess));
        dialog.setButtonColor(Color.parseColor("#4684F6"))
                .setPositiveButton(getString(R.string.bind_have_find_ble_bottom_text), (di, i) -> onRetrySearch(dialog, di, i))
                .setNegativeButton(getString(R.string.cancel), (di, i) -> onSearchFailCancel(dialog, di, i))
                .show();
    }

    @Override
    public void showToastView(String val) {
        showToast(val);
    }

    private void onConnectFailCancel(ConfirmDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        clickEvent();
    }

    private void onDevicesDialogClose(View view) {
        clickEvent();
    }

    private void onRetrySearch(ConfirmDialog dialog, DialogInterface dialogInterface, int which) {
        // The new scan starts before the failure dialog is dismissed.
        presenter.checkPermissionAndScan();
        dialog.dismiss();
    }

    private void onSearchFailCancel(ConfirmDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        clickEvent();
    }

    private void reconnectDevice(BleDeviceBean bean, ConfirmDialog dialog, DialogInterface dialogInterface, int which) {
        presenter.connectDevice(bean);
        dialog.dismiss();
    }
}
