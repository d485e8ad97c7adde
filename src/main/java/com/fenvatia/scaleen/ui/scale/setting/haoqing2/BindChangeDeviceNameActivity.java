/*
 * Lets the user rename a bound scale. The scale bean arrives as an intent extra, its name fills an
 * edit box, and a tap on the top-right text sends the new name to the server. On a successful
 * response the name is written to the bean, the preferences and the bound-scale database, a change
 * event is posted on EventBus and the screen closes. An empty entry falls back to the product
 * name, and without a network only a toast is shown.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.common.ToastDisposableObserver;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.DeviceNameChangeEvent;
import com.fenvatia.scaleen.db.ScalePrefs;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.db.BindedScaleDBManager;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class BindChangeDeviceNameActivity extends FenvatiaBaseActivity implements View.OnClickListener {
    private final String tag = "BindChangeDeviceNameActivity";

    private EditText nameEditText; // 设备名称输入
    private ImageView clearNameView; // 一键删除设备名称

    private TextView rightTextView; // 右上角文字

    private String newName;
    private ScalesBean scalesBean; // 当前体脂称对象

    private static final String SCALES_BEAN_KEY = "scalesBean";


    /**
     * 更新设备名称到服务器
     */
    private void updateDeviceName() {
        // Sends the device id, the new name, the MAC and the small item mode from the current
        // bean; onClick must set newName before this runs.
        new AccountHttpManager().changeDeviceName(scalesBean.getDeviceId(), newName, scalesBean.getMacNo(),
                scalesBean.getSmallItemMode()).subscribe(new ToastDisposableObserver<HttpResponse<JSONObject>>(this) {
            @Override
            public void onNext(HttpResponse<JSONObject> data) {
                super.onNext(data);
                // Only a response with a non-null result counts as success; otherwise nothing is
                // saved and the screen stays open. Local stores change only after the server has
                // accepted the name.
                if (data != null && data.getResult() != null) {
                    scalesBean.setName(newName);
                    ScalePrefs.saveBindDevice(scalesBean);
                    BindedScaleDBManager.updateScaleName(scalesBean.getMacNo(), newName);
                    // The event carries the name just set and the scale's MAC, marked as changed,
                    // so listeners can tell which scale to relabel.
                    DeviceNameChangeEvent event = new DeviceNameChangeEvent(scalesBean.getName(), scalesBean.getMacNo());
                    event.setChanged(true);
                    EventBus.getDefault().post(event);
                    Toast.makeText(MainApplication.mContext,
                            getString(R.string.bind_change_device_name_succ), Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Entry point for this screen: the bean goes in as a Serializable extra under SCALES_BEAN_KEY,
     * which onResume reads back.
     */
    public static void startActivity(Context context, ScalesBean scalesBean) {
        Intent intent = new Intent(context, BindChangeDeviceNameActivity.class);
        intent.putExtra(SCALES_BEAN_KEY, scalesBean);
        context.startActivity(intent);
    }

    public void initView() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        rightTextView = (TextView) findViewById(R.id.rightText);

        nameEditText = (EditText) findViewById(R.id.change_name);
        clearNameView = (ImageView) findViewById(R.id.change_clear_name);

        nameEditText.setOnClickListener(this);
        clearNameView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on the edit box itself passes both checks without effect.
        if (v == clearNameView) {
            nameEditText.setText("");
        }

        if (v.getId() == R.id.rightText) {
            newName = nameEditText.getText().toString();
            // For example, saving an empty box on a scale whose product name is X sends X as the
            // new name.
            if (CommonUtils.isNullOrEmpty(newName)) {
                newName = scalesBean.getProductName();
            }

            // Checked before the request so an offline tap shows a toast instead of starting a
            // call.
            if (NetworkUtils.isNetworkConnected(MainApplication.mContext)) {
                updateDeviceName();
            } else {
                showToast(getString(R.string.not_network), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_change_device_name);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, which also resets the box to the stored name and drops any
        // unsaved typing when the screen returns. The activity must be started through
        // startActivity so that the extra is present.
        scalesBean = (ScalesBean) getIntent().getExtras().getSerializable(SCALES_BEAN_KEY);
        nameEditText.setText(scalesBean.getName());
        openSoftMethod();
    }

    public void openSoftMethod() {
        KeyboardUtil.showKeyboard(nameEditText);
        // Focus is requested 200 ms later through ActivityStack, after the keyboard request has
        // been issued.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                nameEditText.requestFocus();
            }
        }, 200);
    }
}
