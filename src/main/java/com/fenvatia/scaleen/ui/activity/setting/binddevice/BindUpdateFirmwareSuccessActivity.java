/*
 * Shows the firmware version the scale reports after a finished update, along with the scale's
 * picture. It puts the "lastVer" extra after the current_ver label. It loads the current scale's
 * product picture, passing its local drawable twice.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.device.ScaleManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

/**
 * 升级固件成功activity
 * @类名 BindUpdateFirmwareSuccessActivity.java
 */
public class BindUpdateFirmwareSuccessActivity extends FenvatiaBaseActivity {

    private TextView deviceNameView;
    private TextView currentVerView;
    private String lastVer;
    private ScalesBean scale;
    private ImageView deviceImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_firmware_success);
        deviceNameView = (TextView) findViewById(R.id.my_device_name);
        // A missing extra leaves null, which string concatenation shows as the text "null".
        lastVer = getIntent().getStringExtra("lastVer");
        deviceNameView.setText(getResources().getString(R.string.current_ver_haoqing2));

        currentVerView = (TextView) findViewById(R.id.my_device_ver);
        currentVerView.setText(getResources().getString(R.string.current_ver) + " " + lastVer);

        deviceImageView = (ImageView) findViewById(R.id.my_device_img);
        // A current scale must be set before this screen opens, or getLocalDrawble is called on
        // null and throws.
        scale = ScaleManager.getCurrentScale();
        int emptyResId = scale.getLocalDrawble();
        AppImageManager.getInstance().display(scale.getProductPictureUrl(), deviceImageView, emptyResId, emptyResId);
    }
}
