/*
 * Lets the user pick kilograms or pounds as the weight unit. onCreate inflates activity_set_unit,
 * finds the two option rows and their check icons, and then loads the current user. onResume marks
 * the check for the unit CommonUtils reports. A tap updates the checks, and saveUnit sets the unit
 * on the current user, saves it locally, posts a UserUnitChangedEvent and uploads the user. Once
 * the upload callback delivers data, the user is passed to ScaleBle.selectUser.
 */
package com.fenvatia.scaleen.ui.scale.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ble.scale.ScaleBle;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class SettingUnitActivity extends FenvatiaBaseActivity implements View.OnClickListener {
    public final static String TAG = "TrueLies" + SettingUnitActivity.class.getName();

    private LinearLayout kgLayout;
    private LinearLayout poundsLayout;

    private ImageView kgIcon;
    private ImageView poundsIcon;

    /**
     * Holds the last picked unit as its EnumWeightUnit value, and starts at 1 until an option is
     * tapped.
     */
    private short unit = 1;
    private UserBase user;

    private UserAccountService userService = null;

    /**
     * Any unit other than UNIT_LB falls to kilograms, which shows the kilogram check.
     */
    private void updateUnitIcons() {
        EnumWeightUnit enumWeightUnit = CommonUtils.getWeightUnit(this);
        switch (enumWeightUnit) {
            case UNIT_KG:
                kgIcon.setVisibility(View.VISIBLE);
                poundsIcon.setVisibility(View.GONE);
                break;
            case UNIT_LB:
                kgIcon.setVisibility(View.GONE);
                poundsIcon.setVisibility(View.VISIBLE);
                break;
            default:
                kgIcon.setVisibility(View.VISIBLE);
                poundsIcon.setVisibility(View.GONE);
                break;
        }
    }

    private void saveUnit(short unit) {
        this.user.setUnit(unit);
        this.user.setSyncBle(false);
        UserInfoManager.getInstance().setCurrentUser(user);
        UserInfoManager.getInstance().saveUserSettings(this.user.getUserId(), UserInfoManager.getInstance().getStoredUserId(), user.getUserName(), user.getRealName(), user.getUnit());

        // The event is posted before the cloud save starts, so listeners see the new unit whatever
        // the upload result is.
        EventBusMessages.UserUnitChangedEvent userUnitChangedEvent = new EventBusMessages.UserUnitChangedEvent(false, user);
        EventBus.getDefault().post(userUnitChangedEvent);
        userService.saveUserToCloud(user, new ResultCallback<HttpResponse>() {
            @Override
            public void onData(Object data) {
                // Runs only when the upload callback delivers data, so the scale is updated only
                // after the cloud responds.
                ScaleBle.selectUser(user);
            }
        });
    }

    private void initData() {
        this.user = UserInfoManager.getInstance().getCurrentUserInfo();
        this.userService = new UserAccountService();

        // Only when the language is ko and the country is KR does the screen hide the pounds row
        // and show the kilogram check, leaving kilograms as the only choice.
        if (Locale.getDefault().getLanguage().equals("ko") && Locale.getDefault().getCountry().equals("KR")) {
            poundsLayout.setVisibility(View.GONE);
            kgIcon.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        //设置沉浸式状态栏
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        kgLayout = findViewById(R.id.setting_weight_kg);
        poundsLayout = findViewById(R.id.setting_weight_pounds);
        kgIcon = findViewById(R.id.setting_weight_kg_img);
        poundsIcon = findViewById(R.id.setting_weight_pounds_img);

        kgLayout.setOnClickListener(this);
        poundsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_weight_kg:
                kgIcon.setVisibility(View.VISIBLE);
                poundsIcon.setVisibility(View.GONE);
                unit = (short) EnumWeightUnit.UNIT_KG.getVal();
                saveUnit(unit);
                break;

            case R.id.setting_weight_pounds:
                kgIcon.setVisibility(View.GONE);
                poundsIcon.setVisibility(View.VISIBLE);
                unit = (short) EnumWeightUnit.UNIT_LB.getVal();
                saveUnit(unit);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_unit);
        initView();
        // initData must follow initView, because it uses poundsLayout and kgIcon, which stay null
        // until initView finds them.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the checks match the stored unit even if it was changed on
        // another screen.
        updateUnitIcons();
    }
}
