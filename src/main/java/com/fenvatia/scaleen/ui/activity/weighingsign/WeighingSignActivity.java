/*
 * Shows the weighing sign-in screen. onCreate sets the layout and puts a new WeighingSignFragment
 * into the content container. It then sets up the title and save button and stores the current
 * time as this user's open time. The save button opens WeighingSignSettingActivity. onResume and
 * onPause bracket page statistics under the tag string, and each resume also logs a page-view
 * event.
 */
package com.fenvatia.scaleen.ui.activity.weighingsign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.preferences.WeighingSignPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;
import com.fenvatia.utils.common.DateUtils2;

/**
 * 称重签到div
 */
public class WeighingSignActivity extends FenvatiaBaseActivity implements View.OnClickListener {
    private WeighingSignFragment fragment;
    private LinearLayout saveButton;
    private final String tag = "WeighingSignActivity";

    private void initEmpty() {

    }

    private void setupViews() {
        CustomTitleView titleView = (CustomTitleView) findViewById(R.id.weighingsign_title);
        UserBase userbase = UserInfoManager.getInstance().getCurrentUser();
        // The title's right show mode becomes 4 only for the main user aged 18 or over; every
        // other user keeps the title's default mode.
        if (userbase.isMainUser() && userbase.getAge() >= 18) {
            titleView.setRightShowMode(4);
        }


        saveButton=(LinearLayout) findViewById(R.id.imgSave);
        saveButton.setOnClickListener(this);

        
        //标记打开
        long nowTime= DateUtils2.getNowMillis();
        // The open time is saved per user id. This runs on every onCreate, including when the
        // activity is recreated after a configuration change.
        WeighingSignPrefs.saveOpenTime(userbase.getUserId(), nowTime);

    }
    
    public static void toActivity(Context context){
        Intent intent=new Intent(context,WeighingSignActivity.class);
        context.startActivity(intent);
    }    
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.imgSave) {
           Intent intent=new Intent(WeighingSignActivity.this,WeighingSignSettingActivity.class);
           startActivity(intent);
        }
        
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weighing_sign);
        fragment = new WeighingSignFragment();
        // replace runs on every onCreate, so after recreation a new fragment takes the container's
        // place instead of any restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.weighingsign_content, fragment).commit();
        setupViews();
        initEmpty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPageStart(tag);
        StatisticsUtil.onEvent("c_hg_weightsighin_pv");
    }


}
