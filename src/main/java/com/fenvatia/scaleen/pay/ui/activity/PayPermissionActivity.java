/*
 * Explains one premium feature, chosen by the "type" extra, and lets the user go on to the goods
 * list or to the full introduction screen. Types 1, 2 and 3 each pick an image, a title, a
 * description and the names of the analytics events; any other type leaves the layout defaults and
 * logs nothing. The "from" extra is passed on as "isFrom" to whichever pay screen is opened.
 * Leaving by the close button or the back key posts a PayResultEvent with
 * PERMISSION_DIALOG_CANCEL. A PayEnjoyEvent from a finished purchase closes this screen as well,
 * and the activity listens on EventBus from onCreate until onDestroy.
 */
package com.fenvatia.scaleen.pay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayPermissionActivity extends FenvatiaBaseActivity implements View.OnClickListener{

    public static final String TAG = "PayPermissionActivity";
    /**
     * Result code posted in PayResultEvent when the user leaves without buying.
     */
    public static final int PERMISSION_DIALOG_CANCEL = 101;
    public static final int PERMISSION_DIALOG_SUCCESS = 102;

    private ImageView closeButton;
    private ImageView imageView;
    private TextView titleText;
    private TextView contentText;
    private TextView goPremiumButton;
    private TextView allPrivilegeButton;
    /**
     * Feature shown: 1 tracking graphs, 2 remove ads, 3 export data.
     */
    private int type;
    /**
     * Origin value that is passed on to the pay screens so they know when to close themselves
     * after a purchase.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_permission);
        type = this.getIntent().getIntExtra("type",0);
        from = this.getIntent().getIntExtra("from",0);
        initView();
        initData();
        // The guard avoids a second registration if onCreate runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        closeButton = (ImageView) findViewById(R.id.pay_permission_desc_close);
        imageView = (ImageView) findViewById(R.id.pay_permission_desc_iv);
        titleText = (TextView) findViewById(R.id.pay_permission_desc_title);
        contentText = (TextView) findViewById(R.id.pay_permission_desc_content);
        goPremiumButton = (TextView) findViewById(R.id.pay_permission_desc_go_premium);
        allPrivilegeButton = (TextView) findViewById(R.id.pay_permission_desc_all_privilege);
        closeButton.setOnClickListener(this);
        goPremiumButton.setOnClickListener(this);
        allPrivilegeButton.setOnClickListener(this);
    }

    private void initData() {
        // Each branch also logs a view event whose name matches the feature shown.
        if (type == 1) {
            imageView.setBackgroundResource(R.drawable.pay_introduce_image_2);
            titleText.setText("Tracking Graphs");
            contentText.setText(this.getResources().getString(R.string.pay_introduce_desc_2));
            StatisticsUtil.onEvent("c_muscletrack_premium_removeads");
        } else if (type == 2) {//去广告
            imageView.setBackgroundResource(R.drawable.pay_introduce_image_5);
            titleText.setText("Remove Ads");
            contentText.setText(this.getResources().getString(R.string.pay_introduce_desc_5));
            StatisticsUtil.onEvent("c_premium_removeads");
        } else if (type == 3) {//出口数据权限
            imageView.setBackgroundResource(R.drawable.pay_introduce_image_4);
            titleText.setText("Export Data");
            contentText.setText(this.getResources().getString(R.string.pay_introduce_desc_4));
            StatisticsUtil.onEvent("c_exportdata_premium_removeads");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(EventBusMessages.PayEnjoyEvent event) {
        Log.d(TAG, "PayPermissionActivity PayEnjoy");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reports a cancel just like the close button. Every key event is consumed
            // because the method always returns true.
            EventBus.getDefault().post(new EventBusMessages.PayResultEvent(PERMISSION_DIALOG_CANCEL));
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_permission_desc_all_privilege:
                // Opens the full introduction screen, where the yearly plan can be bought
                // directly.
                Intent intent_introduce = new Intent(this, PayIntroduceFullActivity.class);
                intent_introduce.putExtra("isFrom", from);
                startActivity(intent_introduce);
                ActivityTransitions.startTransition(this, 12);
                trackRemoveAdsEp();
                break;

            case R.id.pay_permission_desc_close:
                finish();
                // Posted after finish, so listeners learn of the cancel while this activity is
                // shutting down.
                EventBus.getDefault().post(new EventBusMessages.PayResultEvent(PERMISSION_DIALOG_CANCEL));
                break;

            case R.id.pay_permission_desc_go_premium://购买
                // Goes straight to the goods list; this screen stays open until a PayEnjoyEvent or
                // a close.
                Intent intent = new Intent(this, PayGoodsListActivity.class);
                intent.putExtra("isFrom", from);
                startActivity(intent);
                trackRemoveAdsGp();
                break;
            default:
                break;
        }
    }

    /**
     * Logs which feature led the user to the full introduction screen; unknown types log nothing.
     */
    private void trackRemoveAdsEp() {
        switch (type) {
            case 1:
                StatisticsUtil.onEvent("c_muscletrack_removeads_ep");
                break;
            case 2://去广告
                StatisticsUtil.onEvent("c_premium_removeads_ep");
                break;
            case 3://出口数据权限
                StatisticsUtil.onEvent("c_exportdata_removeads_ep");
                break;
            default:
                break;
        }
    }

    /**
     * Logs which feature led the user to the goods list; uses the same type numbering as
     * trackRemoveAdsEp.
     */
    private void trackRemoveAdsGp() {
        switch (type) {
            case 1:
                StatisticsUtil.onEvent("c_muscletrack_removeads_gp");
                break;
            case 2://去广告
                StatisticsUtil.onEvent("c_premium_removeads_gp");
                break;
            case 3://出口数据权限
                StatisticsUtil.onEvent("c_exportdata_removeads_gp");
                break;
            default:
                break;
        }
    }
}
