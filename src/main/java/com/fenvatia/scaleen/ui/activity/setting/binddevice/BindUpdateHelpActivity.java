/*
 * Shows restart instructions as an image chosen by the app's language index.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.os.Bundle;
import android.widget.ImageView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

/**
 * Wifi设备更新固件-重启说明
 */
public class BindUpdateHelpActivity extends FenvatiaBaseActivity {

    private ImageView restartImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_firmware_help);
        restartImage = (ImageView) findViewById(R.id.iv_restart);
        // Indices 1 to 5 each pick their own drawable; any other value keeps the image declared in
        // the layout. getLanguageIndex is called again for each comparison rather than read once.
        if (CommonUtils.getLanguageIndex() == 1)
            restartImage.setImageResource(R.drawable.restart_pro);
        else if (CommonUtils.getLanguageIndex() == 2)
            restartImage.setImageResource(R.drawable.reset_en);
        else if (CommonUtils.getLanguageIndex() == 3)
            restartImage.setImageResource(R.drawable.reset_fanti);
        else if (CommonUtils.getLanguageIndex() == 4)
            restartImage.setImageResource(R.drawable.reset_ko);
        else if (CommonUtils.getLanguageIndex() == 5)
            restartImage.setImageResource(R.drawable.reset_ja);
    }
}
