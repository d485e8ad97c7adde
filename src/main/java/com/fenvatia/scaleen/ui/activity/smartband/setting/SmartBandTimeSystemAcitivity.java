/*
 * Lets the user pick a 12- or 24-hour time format for the band. initData loads the stored
 * settings, remembers the starting value and marks the matching option; taps on the options change
 * only the in-memory bean, with 1 meaning 12-hour and 2 meaning 24-hour. The title bar's right
 * text calls checkChange, which sends the bean only when the value differs from the starting one.
 * saveTimeSystem shows a loader, sends the bean with code 4, and closes the screen one second
 * later.
 */
package com.fenvatia.scaleen.ui.activity.smartband.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.band.BandUserSettingBean;
import com.fenvatia.scaleen.logic.query.band.BandSettingManager;
import com.fenvatia.scaleen.logic.bluetooth.device.band.BandDataSender;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.view.CustomChoiceItemView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class SmartBandTimeSystemAcitivity extends SmartBandBasicActivity {

    private CustomTitleView titleView; // 标题栏
    private CustomChoiceItemView time12Item; // 12小时制选项
    private CustomChoiceItemView time24Item; // 24小时制选项


    /**
     * The value when the screen opened, used to tell whether the user changed anything.
     */
    private int originalTimeSystem;

    public BandUserSettingBean settingbean;

    private void initData() {

        settingbean = BandSettingManager.getSetting();

        originalTimeSystem = settingbean.getTimeSystem();

        updateChoiceState();

        time24Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option that is already checked does nothing.
                if (!time24Item.isChecked()) {
                    time24Item.setItemChoiceImageState(true);
                    time12Item.setItemChoiceImageState(false);
                    settingbean.setTimeSystem(2);
                }
            }
        });

        time12Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!time12Item.isChecked()) {
                    time24Item.setItemChoiceImageState(false);
                    time12Item.setItemChoiceImageState(true);
                    settingbean.setTimeSystem(1);
                }
            }
        });

        titleView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkChange();
            }
        });
    }
    
    /**
     * The delayed task hides the loader and finishes after 1000 ms, whatever the result of the
     * send.
     */
    private void saveTimeSystem() {
    	if (settingbean != null) {
    		showLoadDialog(true);
    		new BandDataSender().send(settingbean, 4);
    		ActivityStack.getInstance().postDelayed(new Runnable() {
    			@Override
				public void run() {
					hideLoadDialog();
					finish();
				}
			}, 1000L);
    	}
    }

    private void initView() {
        titleView = (CustomTitleView) findViewById(R.id.title); // 标题栏

        time12Item = (CustomChoiceItemView) findViewById(R.id.band_time_12_choiceitem); // 12小时制选项
        time24Item = (CustomChoiceItemView) findViewById(R.id.band_time_24_choiceitem); // 24小时制选项
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SmartBandTimeSystemAcitivity.class);
        context.startActivity(intent);
    }
    
    /**
     * When the value is unchanged nothing is sent, and the screen stays open.
     */
    public void checkChange() {
		if (this.originalTimeSystem != settingbean.getTimeSystem()) {
			saveTimeSystem();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the screen-display layout, which holds both time choice items.
        setContentView(R.layout.smartband_screendisplay_info);

        initView();
        initData();

    }

    /**
     * A stored value other than 1 or 2 leaves both options unchecked.
     */
    private void updateChoiceState() {
        time12Item.setItemChoiceImageState(originalTimeSystem == 1);
        time24Item.setItemChoiceImageState(originalTimeSystem == 2);
    }

}
