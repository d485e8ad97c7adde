/*
 * Shown when a firmware update runs into trouble; it offers a help page and a retry. The retry
 * asks the server for the scale's update state by MAC number and user id. responseCallback passes
 * the parsed UpdateInfoBean to toActivity, which acts only while the window of startTime plus
 * durationMinutes is still open. The "from" extra picks the branch. With 0, the user is sent back
 * to the normal or beta update screen, or a no-update layout is shown. With 1, which
 * BindUpdateFirmwareLoadingActivity sets, the success text is shown in place when status is 4.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.device.ScaleManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UpdateInfoBean;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

/**
 * 升级固件异常
 */
public class BindUpdateFirmwareFailActivity extends FenvatiaBaseActivity implements View.OnClickListener {

    private TextView currentVerView;
    private Button restartButton;
    private LinearLayout helpLayout;
    private ScalesBean scale;
    private ImageView deviceImageView;
    /**
     * Origin flag from the intent. It is -1 when absent, which matches neither branch in
     * toActivity, so a retry then changes nothing on screen.
     */
    private int from;
    private ImageView noNetIcon;

    public void initView() {
        helpLayout = (LinearLayout) findViewById(R.id.ll_help);
        restartButton = (Button) findViewById(R.id.rl_restart);
        currentVerView = (TextView) findViewById(R.id.tv_current_ver);
        noNetIcon = (ImageView) findViewById(R.id.iv_no_net);
        helpLayout.setOnClickListener(this);
        restartButton.setOnClickListener(this);
        deviceImageView = (ImageView) findViewById(R.id.my_device_img);
        // scale must already be set by onCreate before initView runs, or this line throws.
        int emptyResId = scale.getLocalDrawble();
        AppImageManager.getInstance().display(scale.getProductPictureUrl(), deviceImageView, emptyResId, emptyResId);

    }

    @Override
    public void onClick(View v) {
        // Only the help layout and the restart button carry this listener, so no other id reaches
        // this switch.
        switch (v.getId()) {
            case R.id.ll_help:
                startActivity(new Intent(this, BindUpdateHelpActivity.class));
                break;
            // The retry identifies the scale by its MAC number. The loading screen's status query
            // sends the same 906 but passes the device id instead.
            case R.id.rl_restart:
                //重试检查升级固件
                OkHttpManager.getInstance().requestWithBodyAndCacheType(413, responseCallback,
                        906, new String[]{scale.getMacNo(),UserInfoManager.getInstance().getLoginUserId()+""},
                        CacheType.forcenetwork);
                break;
        }

    }

    private ResultCallback<UpdateInfoBean> responseCallback = new ResultCallback<UpdateInfoBean>() {
        @Override
        protected void onResponse(UpdateInfoBean t, HttpResponse2 response) {
            // Null or failed responses are ignored and the screen stays as it was.
            if (null != response && response.getResponseCode() == ResponseCode.Succeed) {
                toActivity(t);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_no_net);
        scale = ScaleManager.getCurrentScale();
        from = getIntent().getIntExtra("from",-1);
        initView();
    }

    public void toActivity(UpdateInfoBean upgradeInfo) {
        // End of the update window in epoch seconds: the start time plus the minutes times 60,
        // computed as a long. For a start of 1000 and 15 minutes, the window ends at 1900.
        long baseTime = upgradeInfo.getStartTime() + Long.valueOf(upgradeInfo.getDurationMinutes()) * 60;
        // Converted from milliseconds to seconds so it can be compared with baseTime.
        long currentTime = System.currentTimeMillis() / 1000;

        // Once the window has passed, nothing is shown or changed. With the current time at 1800
        // and an end of 1900 the branches below run; at 1900 or later they do not.
        if (baseTime > currentTime) {
            // With from 0 the release type decides the path; types other than 0 and 1 fall through
            // with no change.
            if (from == 0) {
                if (upgradeInfo.getType() == 0) {
                    // A non-zero id means an update is on offer. Its version, notes and id are
                    // handed to BindUpdateFirmwareActivity.
                    if (upgradeInfo.getId() != 0) {//普通版
                        Intent intent = new Intent(BindUpdateFirmwareFailActivity.this,
                                BindUpdateFirmwareActivity.class);
                        intent.putExtra("currentVer",upgradeInfo.getVersion());
                        intent.putExtra("upgradeDesc",upgradeInfo.getUpgradeDesc());
                        intent.putExtra("id",upgradeInfo.getId());
                        startActivity(intent);
                        finish();
                    }else {
                        noNetIcon.setVisibility(View.GONE);
                        helpLayout.setVisibility(View.GONE);
                        restartButton.setBackgroundColor(Color.parseColor("#ffffff"));
                        // The cast requires the button's direct parent to be a LinearLayout; any
                        // other parent type makes it throw ClassCastException.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)restartButton.getLayoutParams();
                        params.setMargins(0,AppDeviceUtils.dpToPx(40),0,0);
                        restartButton.setLayoutParams(params);
                        currentVerView.setText(getResources().getString(R.string.current_ver_haoqing2) + upgradeInfo.getVersion());
                        restartButton.setTextColor(Color.parseColor("#888888"));
                        restartButton.setText(getResources().getString(R.string.update_no));
                    }
                }else if (upgradeInfo.getType() == 1) {
                    // Same logic as the normal branch, but it hands off to
                    // BindUpdateBetaFiremareActivity.
                    if (upgradeInfo.getId() != 0) {
                        Intent intent = new Intent(BindUpdateFirmwareFailActivity.this,
                                BindUpdateBetaFiremareActivity.class);
                        intent.putExtra("currentVer",upgradeInfo.getVersion());
                        intent.putExtra("upgradeDesc",upgradeInfo.getUpgradeDesc());
                        intent.putExtra("id",upgradeInfo.getId());
                        startActivity(intent);
                        finish();
                    }else {
                        noNetIcon.setVisibility(View.GONE);
                        helpLayout.setVisibility(View.GONE);
                        restartButton.setBackgroundColor(Color.parseColor("#ffffff"));
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)restartButton.getLayoutParams();
                        params.setMargins(0,AppDeviceUtils.dpToPx(40),0,0);
                        restartButton.setLayoutParams(params);
                        currentVerView.setText(getResources().getString(R.string.current_ver_haoqing2) + upgradeInfo.getVersion());
                        restartButton.setTextColor(Color.parseColor("#888888"));
                        restartButton.setText(getResources().getString(R.string.update_no));
                    }
                }
            }else if (from == 1) {
                // Coming back from the loading screen, only status 4 changes the view: it shows
                // the device's current version and the success text. Any other status leaves the
                // failure layout as it is.
                if (upgradeInfo.getStatus() == 4) {
                    noNetIcon.setVisibility(View.GONE);
                    helpLayout.setVisibility(View.GONE);
                    restartButton.setBackgroundColor(Color.parseColor("#ffffff"));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)restartButton.getLayoutParams();
                    params.setMargins(0,AppDeviceUtils.dpToPx(40),0,0);
                    restartButton.setLayoutParams(params);
                    currentVerView.setText(getResources().getString(R.string.current_ver_haoqing2) + upgradeInfo.getCurrentVersion());
                    restartButton.setTextColor(Color.parseColor("#888888"));
                    restartButton.setText(getResources().getString(R.string.firmware_update_success));
                }
            }
        }
    }
}
