/*
 * Lets the user pick one of two body types, 0 or 1, by tapping one of two rows, and marks the
 * current choice by showing one row's image and hiding the other's. onCreate finds the views,
 * reads the current user and shows its stored type, then binds the click listeners. onClick maps
 * each row to a type, and setBodyType updates the marks and the in-memory user, passes the user to
 * setCurrentUserByBle, then uploads it. The screen finishes once the upload answers, whatever the
 * outcome.
 */
package com.fenvatia.scaleen.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class UserFeatureActivity extends FenvatiaBaseActivity implements View.OnClickListener {
    private LinearLayout normalLayout;
    private LinearLayout fitnessLayout;
    private ImageView normalImage;
    private ImageView fitnessImage;
    private UserAccountService userService;
    private UserBase userBase;

    /**
     * Must run after findViews, because it touches both images. It must also run before any click,
     * because it creates userService and loads userBase, which setBodyType and saveUserBase both
     * use. A stored type other than 0 or 1 leaves the images as the layout set them.
     */
    private void refreshBodyType() {
        userService = new UserAccountService();
        userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        if (userBase.getBodyType() == 0) {
            normalImage.setVisibility(View.VISIBLE);
            fitnessImage.setVisibility(View.GONE);
        } else if (userBase.getBodyType() == 1) {
            normalImage.setVisibility(View.GONE);
            fitnessImage.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        normalLayout.setOnClickListener(this);
        fitnessLayout.setOnClickListener(this);

    }

    private void findViews() {
        normalImage = (ImageView) findViewById(R.id.userfeature_normal_image);
        fitnessImage = (ImageView) findViewById(R.id.userfeature_fitness_image);

        normalLayout = (LinearLayout) findViewById(R.id.setting_userfeature_normal);
        fitnessLayout = (LinearLayout) findViewById(R.id.setting_userfeature_fitness);
    }

    private void setBodyType(int type) {

        if (type == 0) {
            normalImage.setVisibility(View.VISIBLE);
            fitnessImage.setVisibility(View.GONE);
        } else if (type == 1) {
            normalImage.setVisibility(View.GONE);
            fitnessImage.setVisibility(View.VISIBLE);
        }

        // Narrowed to short for the bean; onClick only ever passes 0 or 1.
        userBase.setBodyType((short) type);

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Hands the updated user to the base activity's setCurrentUserByBle before the
                // cloud save is started.
                setCurrentUserByBle(userBase);
            }
        });

        saveUserBase(userBase);
    }

    private void saveUserBase(final UserBase userBase) {
        userService.saveUserToCloud(userBase, new ResultCallback<HttpResponse>() {
            @Override
            public void onEmpty() {
                finish();
            }

            @Override
            public void onFailure(Object o) {
                finish();
            }

            @Override
            public void onData(Object data) {
                HttpResponse response = (HttpResponse) data;
                // Only a non-null response with result code 0 updates the shared current user and
                // the local copy. Empty, failed or rejected saves leave those untouched but still
                // close the screen.
                if (response != null && response.getResult().getCode() == 0) {
                    UserInfoManager.getInstance().setCurrentUser(userBase);
                    userService.saveUserLocally(userBase);
                }
                finish();
            }
        });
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
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_userfeature_normal:
                setBodyType(0);
                break;
            case R.id.setting_userfeature_fitness:
                setBodyType(1);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_userfeature);
        SystemBarUtils.setTranslucentStatus(this);

        SystemBarUtils.setSystemUiFlags(this, true);
        findViews();
        refreshBodyType();
        bindClickListeners();
    }
}
