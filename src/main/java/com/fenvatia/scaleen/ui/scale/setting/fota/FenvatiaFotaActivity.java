/*
 * Shows the scale's stored firmware version and asks the server for a newer one as soon as the
 * screen opens. onCreate reads the mac and name from the extras that start wrote and looks up the
 * version the app saved for that mac. checkFirmware then sends that version to the server, and
 * showAnswer or the error path picks one of three status layouts through showOnly. The button
 * hands the download to FirmwareUpgradeChecker.
 */
package com.fenvatia.scaleen.ui.scale.setting.fota;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean;
import com.fenvatia.scale.logic.bean.LocalDevicesBean;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.http.app.AppHttpService;
import com.fenvatia.scaleen.ui.rope.upgrade.UpdateProgressView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import appdata.AppDataManager;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scale's firmware: shows the version the scale reported, asks the server whether a newer
 * firmware exists and shows its answer (up to date, or the new version with its notes); the
 * update button fetches the new package for the scale.
 */
public class FenvatiaFotaActivity extends BaseMVPActivity {

    /**
     * Keys shared by start, which writes them, and onCreate, which reads them.
     */
    private static final String EXTRA_MAC = "mac";
    private static final String EXTRA_NAME = "name";

    @BindView(R.id.title_layout)
    CustomTitleView titleView;
    @BindView(R.id.firmware_update_progress_view)
    UpdateProgressView progressView;
    @BindView(R.id.firmware_update_text)
    AppCompatTextView updateTextView;
    @BindView(R.id.version)
    AppCompatTextView versionTv;
    @BindView(R.id.firmware_update_info_layout)
    LinearLayout firmwareInfoLayout;
    @BindView(R.id.firmware_updating_layout)
    LinearLayout updatingLayout;
    @BindView(R.id.firmware_update_already_newest_layout)
    LinearLayout newestLayout;
    @BindView(R.id.firmware_update_has_new_layout)
    LinearLayout hasUpdateLayout;
    @BindView(R.id.firmware_update_already_newest)
    AppCompatTextView newestTextView;
    @BindView(R.id.firmware_update_image)
    ImageDraweeView firmwareImage;
    @BindView(R.id.firmware_update_text_layout)
    LinearLayout updatetextLayout;
    @BindView(R.id.firmware_update_text_addlayout)
    LinearLayout updatetextaddlayout;
    @BindView(R.id.firmware_device_product_name)
    AppCompatTextView tvDeviceProductName;
    @BindView(R.id.firmware_update_content_layout)
    FrameLayout updateContentLayout;
    @BindView(R.id.firmware_update_newest_version_tv)
    AppCompatTextView tvUpdateNewestVersion;

    private String mac;
    private String deviceName;
    private int currentVersion;

    public static void start(Context context, String mac, String deviceName) {
        Intent intent = new Intent(context, FenvatiaFotaActivity.class);
        intent.putExtra(EXTRA_MAC, mac);
        intent.putExtra(EXTRA_NAME, deviceName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scale_fota;
    }

    /**
     * No presenter: the activity calls the server itself.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mac = getIntent().getStringExtra(EXTRA_MAC);
        deviceName = getIntent().getStringExtra(EXTRA_NAME);
        // titleView and the other bound views are used from here on, so they must be bound within
        // super.onCreate.
        titleView.setTitleResource(getString(R.string.scale_fota_title));
        tvDeviceProductName.setText(deviceName);

        // A null mac, or a device with no saved entry, leaves versionCode null, and the version
        // falls back to the 0 handed to parseInteger; any answer with updateVer of 1 or more then
        // counts as newer.
        LocalDevicesBean local = mac == null ? null : AppDataManager.getInstance().getUpgradePreferences().getLocalDevice(mac);
        String versionCode = local == null ? null : local.getVersionCode();
        currentVersion = StringHelper.parseInteger(versionCode, 0);
        versionTv.setText(getString(R.string.scale_fota_version, String.valueOf(currentVersion)));
        updateTextView.setOnClickListener(v -> downloadFirmware());
        checkFirmware();
    }

    /**
     * Exactly one of the three status layouts is visible after this; any other view passed in
     * hides all three.
     */
    private void showOnly(View shown) {
        newestLayout.setVisibility(shown == newestLayout ? View.VISIBLE : View.GONE);
        hasUpdateLayout.setVisibility(shown == hasUpdateLayout ? View.VISIBLE : View.GONE);
        updatingLayout.setVisibility(shown == updatingLayout ? View.VISIBLE : View.GONE);
    }

    private void checkFirmware() {
        showOnly(updatingLayout);
        progressView.setText(getString(R.string.scale_fota_checking));
        // The request runs on the IO scheduler and its answer comes back on the main thread, since
        // both handlers change views; a null mac or name is sent as an empty string.
        new FirmwareUpgradeChecker().getService(AppHttpService.class)
                .checkUpgradeMessageV1(currentVersion, mac == null ? "" : mac, deviceName == null ? "" : deviceName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableErrorObserver<HttpResponse<HardwareUpgradeBean>>() {
                    @Override
                    public void onNext(HttpResponse<HardwareUpgradeBean> response) {
                        // getData may be null; showAnswer treats that as up to date.
                        showAnswer(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reuse the up-to-date layout as a message area: it shows the
                        // server's own message for an HttpResultError, and the generic failure
                        // text otherwise, including when that message is null.
                        showOnly(newestLayout);
                        String msg = e instanceof HttpResultError ? ((HttpResultError) e).getMsg() : null;
                        newestTextView.setText(msg != null ? msg : getString(R.string.scale_fota_check_failed));
                    }
                });
    }

    /** A firmware newer than the scale's, with a package to fetch, is an update. */
    private void showAnswer(HardwareUpgradeBean bean) {
        // With version 5 on the scale, updateVer 6 with a package URL shows the update, while
        // updateVer 5 or an empty URL shows up to date.
        if (bean == null || StringHelper.isNullOrEmpty(bean.getHexFileUrl()) || bean.getUpdateVer() <= currentVersion) {
            showOnly(newestLayout);
            newestTextView.setText(getString(R.string.scale_fota_newest, String.valueOf(currentVersion)));
            return;
        }
        showOnly(hasUpdateLayout);
        tvUpdateNewestVersion.setText(getString(R.string.scale_fota_new_version, String.valueOf(bean.getUpdateVer())));
        // The notes get a fresh view each time, and the old ones are removed first, so a second
        // answer replaces them rather than adding to them.
        AppCompatTextView notes = new AppCompatTextView(this);
        notes.setText(bean.getUpgradeDesc());
        updatetextaddlayout.removeAllViews();
        updatetextaddlayout.addView(notes);
    }

    /** Fetches the new package and keeps it for the scale (FirmwareUpgradeChecker). */
    private void downloadFirmware() {
        // Without a mac there is no scale to fetch for, so the tap does nothing and the screen
        // stays as it was.
        if (mac == null) {
            return;
        }
        // The checking layout is reused as the progress shown while downloading.
        showOnly(updatingLayout);
        progressView.setText(getString(R.string.scale_fota_downloading));
        new FirmwareUpgradeChecker().checkUpgrade(this, mac, deviceName == null ? "" : deviceName);
    }
}
