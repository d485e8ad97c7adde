/*
 * Normal-release counterpart of the beta update screen. It shows the current version and update
 * notes from the launching intent, and a tap on the start layout sends the update id, user id and
 * "2" as a network request. A successful reply with a "data" object is turned into an end time ten
 * minutes after the server's "time". That end time goes to BindUpdateFirmwareLoadingActivity
 * before this screen finishes. Unlike the beta screen, the version is carried as a String.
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

public class BindUpdateFirmwareActivity extends FenvatiaBaseActivity implements View.OnClickListener {

    private TextView deviceNameView;
    private TextView currentVerView;
    private TextView updateContentView;
    private RelativeLayout startUpdateLayout;
    /**
     * Stored exactly as received, so a missing extra shows as the text "null" after the label.
     */
    private String currentVer;
    private String upgradeDesc;
    private ScalesBean scale;
    private ImageView deviceImageView;
    private int id;

    public void initView() {
        deviceNameView = (TextView) findViewById(R.id.my_device_name);
        deviceNameView.setText(getResources().getString(R.string.current_ver_haoqing2));

        currentVerView = (TextView) findViewById(R.id.my_device_ver);
        currentVerView.setText(getResources().getString(R.string.current_ver) + " " + currentVer);

        updateContentView = (TextView) findViewById(R.id.tv_update_content);
        updateContentView.setText(upgradeDesc);
        startUpdateLayout = (RelativeLayout) findViewById(R.id.rl_update_start);
        startUpdateLayout.setOnClickListener(this);
        deviceImageView = (ImageView) findViewById(R.id.my_device_img);
        // Re-reads the current scale from ScaleManager on top of the read in onCreate. A null
        // scale here would throw on the next line.
        scale = ScaleManager.getCurrentScale();
        int emptyResId = scale.getLocalDrawble();
        AppImageManager.getInstance().display(scale.getProductPictureUrl(), deviceImageView, emptyResId, emptyResId);
    }

    /**
     * Sends the same start request as the beta screen: update id, login user id and "2". The id is
     * -1 when the intent carried none.
     */
    @Override
    public void onClick(View v) {
        //开始普通版的更新固件
        OkHttpManager.getInstance().requestWithBodyAndCacheType(412, responseCallback,
                807, new String[]{id + "", UserInfoManager.getInstance().getLoginUserId() + "", "2"},
                CacheType.forcenetwork);
    }

    private ResultCallback<Boolean> responseCallback = new ResultCallback<Boolean>() {
        @Override
        protected void onResponse(Boolean t, HttpResponse2 response) {
            // Failed or null responses are ignored, leaving the user here to tap again.
            if (null != response && response.getResponseCode() == ResponseCode.Succeed) {
                JSONObject json;
                try {
                    json = new JSONObject(response.getData());
                    if (json.has("data")) {
                        JSONObject datajson = json.getJSONObject("data");
                        // optLong returns 0 when "time" is missing.
                        long time = datajson.optLong("time");
                        Intent intent = new Intent(BindUpdateFirmwareActivity.this,
                                BindUpdateFirmwareLoadingActivity.class);
                        // Adds ten minutes as 600 seconds, so a server time of 5000 becomes an end
                        // time of 5600 for the loading screen's countdown.
                        intent.putExtra("time", time + 60 * 10);
                        BindUpdateFirmwareActivity.this.startActivity(intent);
                        // Closing this screen means going back from the loading screen skips the
                        // start page.
                        finish();
                    }
                } catch (JSONException e) {
                    // Unparseable bodies are only logged, and no navigation happens.
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_firmware_info);
        scale = ScaleManager.getCurrentScale();
        currentVer = getIntent().getStringExtra("currentVer");
        upgradeDesc = getIntent().getStringExtra("upgradeDesc");
        id = getIntent().getIntExtra("id", -1);
        initView();
    }
}
