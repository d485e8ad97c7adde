/*
 * Shows a countdown in minutes while the scale installs firmware, then asks the server for the
 * result. onCreate turns the "time" extra, an end time in epoch seconds, into remainingSeconds. It
 * then builds CountdownThread, which takes its minute count when constructed, creates the
 * main-thread Handler and starts the thread. The thread posts what=0 once a minute with the
 * minutes left, and what=1 when done. The handler updates the label or sends the status query,
 * whose UpdateInfoBean reaches toActivity. onDestroy interrupts the thread and clears queued
 * messages.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.device.ScaleManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.UpdateInfoBean;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

/**
 * Wifi设备更新固件过程
 */
public class BindUpdateFirmwareLoadingActivity extends FenvatiaBaseActivity {

    private TextView timeText;
    private LinearLayout timeLayout;
    private TextView secText;
    private ImageView iconView;
    private long endTime;
    private ScalesBean scale;
    private ImageView deviceImageView;
    private TextView deviceNameView;
    /**
     * Seconds left until endTime, never negative at start; the countdown thread lowers it by 60 on
     * each tick.
     */
    private long remainingSeconds;
    private CountdownThread countdown;
    private Handler handler;

    public void initView() {
        timeText = (TextView) findViewById(R.id.tv_update_time);
        timeLayout = (LinearLayout) findViewById(R.id.ll_update_time);
        secText = (TextView) findViewById(R.id.tv_update_sec);
        iconView = (ImageView) findViewById(R.id.iv_update_icon);
        deviceNameView = (TextView) findViewById(R.id.my_device_name);
        deviceImageView = (ImageView) findViewById(R.id.my_device_img);
        int emptyResId = scale.getLocalDrawble();
        AppImageManager.getInstance().display(scale.getProductPictureUrl(), deviceImageView, emptyResId, emptyResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_firmware_loading);
        scale = ScaleManager.getCurrentScale();
        initView();
        endTime = getIntent().getLongExtra("time", 0);
        // An end time already past, or a missing extra that leaves 0, starts the countdown at
        // zero, so the thread goes straight to the status query.
        if (endTime - System.currentTimeMillis() / 1000 > 0) {
            remainingSeconds = endTime - System.currentTimeMillis() / 1000;
        } else {
            remainingSeconds = (long) (0);
        }
        // Must follow the remainingSeconds assignment, because CountdownThread computes its
        // starting count from it at construction.
        countdown = new CountdownThread();
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so handleMessage may update views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        String mins = getString(R.string.wifi_device_upgrade_mins);
                        if (msg.arg1 > 1 && CommonUtils.getLanguageIndex() == 2)
                            mins = getString(R.string.wifi_device_upgrade_mins);
                        // arg1 is the number of whole minutes left; for example, 9 shows as "9"
                        // followed by the minutes string.
                        timeText.setText(msg.arg1 + mins);
                        break;
                    case 1:
                        // Queries the update state by device id and login user id; the reply goes
                        // to responseCallback.
                        OkHttpManager.getInstance().requestWithBodyAndCacheType(414, responseCallback,
                                906, new String[]{scale.getDeviceId() + "",UserInfoManager.getInstance().getLoginUserId()+""},
                                CacheType.forcenetwork);
                    default:
                        break;
                }
            }
        };
        // the handler must exist before the countdown thread posts to it
        countdown.start();
    }

    private ResultCallback<UpdateInfoBean> responseCallback = new ResultCallback<UpdateInfoBean>() {
        @Override
        protected void onResponse(UpdateInfoBean t, HttpResponse2 response) {
            if (null != response && response.getResponseCode() == ResponseCode.Succeed) {
                toActivity(t);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting the sleeping thread makes run return without posting what=1, so no status
        // query follows.
        countdown.interrupt();
        // Drops messages already queued, such as a tick posted just before destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Counts down in whole minutes on a background thread and reaches the UI only through handler
     * messages.
     */
    private class CountdownThread extends Thread {
        /**
         * Set when the thread object is created, from remainingSeconds at that moment.
         */
        int count = (int) (remainingSeconds / 60);

        @Override
        public void run() {
            super.run();
            // Trace for 610 seconds: count starts at 10, and the first tick posts 9 at once and
            // then sleeps. The tenth tick posts 0 with 10 seconds left, and after that sleep,
            // about 600 seconds in, the loop ends and what=1 is sent. Under 60 seconds, count is 0
            // and the query goes out at once.
            while (count > 0) {
                remainingSeconds -= 60;
                count = (int) (remainingSeconds / 60);
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);
                try {
                    Thread.sleep(60 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Returning here skips the final status message.
                    return;
                }
            }
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }

    }

    public void toActivity(UpdateInfoBean upgradeInfo) {
        // Sets the label to zero minutes whatever the last tick showed.
        timeText.setText("0" + getString(R.string.wifi_device_upgrade_mins));
        // Status 4 hides the icon and the timer and shows the new current version with the success
        // text in place.
        if (upgradeInfo.getStatus() == 4) {
            iconView.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            deviceNameView.setVisibility(View.VISIBLE);
            deviceNameView.setText(getResources().getString(R.string.current_ver_haoqing2) + upgradeInfo.getCurrentVersion());
            secText.setGravity(Gravity.CENTER);
            secText.setText(getString(R.string.firmware_update_success));
        } else if (upgradeInfo.getStatus() == 2 || upgradeInfo.getStatus() == 5) {//失败时跳转到失败页面
            Intent intent = new Intent(BindUpdateFirmwareLoadingActivity.this,
                    BindUpdateFirmwareFailActivity.class);
            // from=1 makes the failure screen check for status 4 rather than for a new update.
            // Statuses other than 2, 4 and 5 leave this screen at zero minutes with no further
            // query.
            intent.putExtra("from", 1);
            startActivity(intent);
            finish();
        }
    }
}
