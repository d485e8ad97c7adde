/*
 * Shows a pending beta firmware update for the current scale and starts it when the user taps.
 * onCreate reads the version, update notes and update id from the launching intent, then initView
 * fills the views and wires the start layout to onClick. onClick sends the id, the logged-in user
 * id and the constant "2" as a network request. responseCallback turns the server's reply into an
 * end time, opens BindUpdateFirmwareLoadingActivity with it and closes this screen.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.device.ScaleManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有更新 测试版本
 * @类名 BindUpdateBetaFiremareActivity.java
 */
public class BindUpdateBetaFiremareActivity extends FenvatiaBaseActivity implements View.OnClickListener {

    private TextView deviceNameView;
    private TextView currentVerView;
    private TextView updateContentView;
    private RelativeLayout startUpdateLayout;
    /**
     * Read with getDoubleExtra, so a missing extra leaves 0 and the label shows "0.0" after the
     * beta version text.
     */
    private double currentVer;
    private String upgradeDesc;
    private ScalesBean scale;
    private ImageView deviceImageView;
    /**
     * Update id from the intent; it is -1 when the extra is absent, and in that case the request
     * sends the text "-1".
     */
    private int id;

    public void initView() {
        deviceNameView = (TextView) findViewById(R.id.my_device_name);
        deviceNameView.setText(getResources().getString(R.string.current_ver_haoqing2));

        currentVerView = (TextView) findViewById(R.id.my_device_ver);
        currentVerView.setText(getResources().getString(R.string.current_ver_beta) + " " + currentVer);

        updateContentView = (TextView) findViewById(R.id.tv_update_content);
        updateContentView.setText(upgradeDesc);

        startUpdateLayout = (RelativeLayout) findViewById(R.id.rl_update_start);

        deviceImageView = (ImageView) findViewById(R.id.my_device_img);
        startUpdateLayout.setOnClickListener(this);

        // The scale's local drawable is passed twice to the image loader along with the product
        // picture URL. initView relies on onCreate having already set scale, or this line throws.
        int emptyResId = scale.getLocalDrawble();
        AppImageManager.getInstance().display(scale.getProductPictureUrl(), deviceImageView, emptyResId, emptyResId);
    }

    /**
     * Each tap sends one start request with the update id, the login user id and the fixed "2", in
     * that order. The start layout is the only view given this listener.
     */
    @Override
    public void onClick(View v) {
        //开始测试版本的更新固件
        OkHttpManager.getInstance().requestWithBodyAndCacheType(412, responseCallback,
                807, new String[]{id + "", UserInfoManager.getInstance().getLoginUserId() + "", "2"},
                CacheType.forcenetwork);
    }

    private ResultCallback<Boolean> responseCallback = new ResultCallback<Boolean>() {
        @Override
        protected void onResponse(Boolean t, HttpResponse2 response) {
            // Only a non-null, successful response is parsed. Null responses and failures are
            // dropped without a message, so the user stays on this screen and can tap again.
            if (null != response && response.getResponseCode() == ResponseCode.Succeed) {
                JSONObject json;
                try {
                    json = new JSONObject(response.getData());
                    // Without a "data" object nothing happens and no screen change follows.
                    if (json.has("data")) {
                        JSONObject datajson = json.getJSONObject("data");
                        // optLong yields 0 when "time" is missing, so the loading screen would
                        // then get an end time of 600, which lies long in the past.
                        long time = datajson.optLong("time");
                        Intent intent = new Intent(BindUpdateBetaFiremareActivity.this,
                                BindUpdateFirmwareLoadingActivity.class);
                        // the loading screen counts in seconds
                        intent.putExtra("time", time + 10 * 60);
                        // Example: a server time of 5000 reaches the loading screen as 5600, ten
                        // minutes later.
                        BindUpdateBetaFiremareActivity.this.startActivity(intent);
                        // Finishing here means that leaving the loading screen does not return to
                        // this start page.
                        finish();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the user is not sent to the loading
                    // screen.
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_firmware_info_beta);
        scale = ScaleManager.getCurrentScale();
        // The extras must be read before initView, which writes them into the views at once.
        currentVer = getIntent().getDoubleExtra("currentVer", 0);
        upgradeDesc = getIntent().getStringExtra("upgradeDesc");
        id = getIntent().getIntExtra("id", -1);
        initView();
    }
}
