/*
 * Shows the premium introduction screen, loads the goods that can be bought from the server, and
 * buys the yearly plan through IabManager. initData registers this activity as IabManager's pay
 * callback and, for users who are not premium, requests the goods; goodsCallback then fills
 * goodsList and picks yearGoods. A tap on the year button starts the purchase. onPayGoodsSuccess
 * then writes the premium fields to the local user record, shows PaySuccessDialog and, 200 ms
 * later, reports the order to the server with up to three attempts. If every attempt fails, the
 * purchase token and order number are stored on the user record instead.
 */
package com.fenvatia.scaleen.pay.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.billing.IabManager;
import com.fenvatia.scaleen.billing.PayCallback;
import com.fenvatia.scaleen.billing.ui.dialog.PaySuccessDialog;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.pay.ui.bean.PayGoodsBean;
import com.fenvatia.scaleen.pay.utils.PayOrder;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives purchase results as the PayCallback set on IabManager from initData until onDestroy.
 */
public class PayIntroduceFullActivity extends FenvatiaBaseActivity implements View.OnClickListener , PayCallback {

    public static final String TAG = "PayIntroduceFullActivity";

    private ImageView backButton;
    private TextView titleText;
    private ImageView closeButton;
    private RelativeLayout yearButtonLayout;
    private RelativeLayout otherPlanButton;
    private RelativeLayout goodsLayout;
    private LinearLayout adLayout;
    private LinearLayout curveLayout;
    private LinearLayout uploadLayout;
    private LinearLayout exportLayout;
    private TextView priceText;
    private PaySuccessDialog successDialog;
    private TextView priceUnitText;

    /**
     * Value of the "isFrom" extra; 0 is the default. Any other value makes this screen close
     * itself once a payment status of 200 or a PayFinishEvent arrives.
     */
    private int from = 0;
    private Typeface font;

    private ArrayList<String> goodsNames;
    private UserBase user;
    private ArrayList<PayGoodsBean> goodsList;
    /**
     * The goods entry whose SKU id matches the fixed id in goodsCallback; stays null until goods
     * load, and year-button taps are ignored while it is null.
     */
    private PayGoodsBean yearGoods;
    private ScrollView scrollView;

    /**
     * Name of the goods being bought; set before purchase and later used to build the premium type
     * text in updateUserBase.
     */
    private String goodsName = "";
    /**
     * Counts order-report attempts, starting at 1. Each failure adds one and a retry runs while
     * the count is at most 3, so there are three attempts in total.
     */
    private int retryCount = 1;
    /**
     * Set once the server accepts the order, so that pending retries stop re-posting it.
     */
    private boolean orderPosted = false;
    /**
     * Last successful order from IabManager; retries in postPayOrderInfo re-post this field rather
     * than their own argument.
     */
    private PayOrder payOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_introduce);

        // Loaded before initView, which applies this typeface to the price texts.
        font = Typeface.createFromAsset(getAssets(), "fonts/Spoon-Regular.ttf");

        from = this.getIntent().getIntExtra("isFrom", 0);

        initView();
        initData();

        // The guard avoids registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void initData() {
        // Must be set before any purchase so that onPayGoodsSuccess and onPayCallBack reach this
        // activity.
        IabManager.getInstance().setPayCallback(this);
        goodsNames = new ArrayList<String>();

        goodsList = new ArrayList<PayGoodsBean>();

        user = UserInfoManager.getInstance().getCurrentUserInfo();
        // With no current user, the goods are never requested and the goods layout keeps its
        // layout default.
        if (user != null) {
            if (user.getPremiumStatus() == 1) { // Premium用户不显示购买入口
                goodsLayout.setVisibility(View.GONE);
            } else {
                requestGoods();
            }
        }
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.pay_title_layout_back);
        titleText = (TextView) findViewById(R.id.pay_title_layout_title);
        closeButton = (ImageView) findViewById(R.id.pay_title_layout_close);
        yearButtonLayout = (RelativeLayout) findViewById(R.id.pay_year_button_layout);
        otherPlanButton = (RelativeLayout) findViewById(R.id.pay_button_other_plan);
        goodsLayout = (RelativeLayout) findViewById(R.id.pay_goods_layout);
        curveLayout = (LinearLayout) findViewById(R.id.pay_introduce_curve_layout);
        uploadLayout = (LinearLayout) findViewById(R.id.pay_introduce_upload_layout);
        exportLayout = (LinearLayout) findViewById(R.id.pay_introduce_export_layout);
        adLayout = (LinearLayout) findViewById(R.id.pay_introduce_ad_layout);
        priceText = (TextView) findViewById(R.id.pay_introduce_price);
        priceUnitText = (TextView) findViewById(R.id.pay_introduce_price_unit);
        scrollView = (ScrollView) findViewById(R.id.pay_introduce_scrollview);

        backButton.setVisibility(View.GONE);
        titleText.setText("Go Premium");
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);

        yearButtonLayout.setOnClickListener(this);
        otherPlanButton.setOnClickListener(this);

        priceText.getPaint().setTypeface(font);
        priceUnitText.getPaint().setTypeface(font);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogManager.getInstance().debug(TAG, "onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode + ", intent data : " + data);
        // Without an IAB helper the result is dropped here and super is not called.
        if (IabManager.getInstance().getIabHelper() == null) {
            return;
        }
        // IabManager gets the first look at the result; only results it does not handle go to the
        // base class.
        if (!IabManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            LogManager.getInstance().debug(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_button_other_plan:
                Intent intent_goods = new Intent(this, PayGoodsListActivity.class);
                Bundle bundle = new Bundle();
                // Passes whatever goodsList holds at tap time; it is empty if goods have not
                // loaded yet.
                bundle.putSerializable("goods", goodsList);
                bundle.putInt("isFrom", from);
                intent_goods.putExtras(bundle);
                startActivity(intent_goods);
                break;

            case R.id.pay_title_layout_close:
                finish();
                break;

            // 直接购买年费
            case R.id.pay_year_button_layout:
                // goodsName is recorded first so that updateUserBase can label the premium type
                // after the purchase succeeds.
                if (yearGoods != null) {
                    goodsName = yearGoods.getName();
                    IabManager.getInstance().purchase(this, yearGoods.getSkuId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the callback so IabManager stops calling into a destroyed activity.
        IabManager.getInstance().setPayCallback(null);
    }

    @Subscribe
    public void onEvent(EventBusMessages.PayEnjoyEvent event) {
        LogManager.getInstance().debug(TAG, "PayIntroduceFullActivity PayEnjoy");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes any open success dialog first, then the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (successDialog != null && successDialog.isShowing()) {
                successDialog.dismiss();
            }
            finish();
        }

        // Returns true for every key, so no key event reaches the base class.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPayCallBack(int status, String msg) {
        LogManager.getInstance().debug(TAG, "status = " + status + " msg = " + msg);
        // Only status 200 matters, and the screen closes only when opened with a non-zero
        // "isFrom".
        if (status == 200) {
            if (from != 0) {
                finish();
            }
        }
    }

    @Override
    public void onPayGoods(ArrayList<String> goods) {
        LogManager.getInstance().debug(TAG, "goods = " + goods);
        hideLoadDialog();
    }

    @Override
    public void onPayGoodsSuccess(PayOrder orderInfo) {
        LogManager.getInstance().debug(TAG, "onPayGoodsSuccess");
        // A null order is ignored, so neither the user record nor the dialog is touched.
        if (orderInfo == null) return;
        payOrderInfo = orderInfo;
        updateUserBase(orderInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showSuccessDialog() {
        LogManager.getInstance().debug(TAG, "showSuccessDialog");
        // An existing dialog that is still showing is kept, so repeated success callbacks show
        // only one dialog; a hidden one is replaced.
        if (successDialog != null) {
            if (successDialog.isShowing()) {
                return;
            }
            successDialog = null;
        }


        successDialog = new PaySuccessDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (successDialog != null) {
                    successDialog.dismiss();
                }
                EventBus.getDefault().post(new EventBusMessages.PayEnjoyEvent(from));
                finish();
            }
        });
        // Outside taps cannot close it, so the button is the only way out. The button posts
        // PayEnjoyEvent, which also closes PayPermissionActivity and this screen.
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.show();
    }

    private void requestGoods() {
        showLoadDialog(false);
        // Result arrives in goodsCallback, which hides the loading dialog on both success and
        // failure.
        OkHttpManager.getInstance().request(601, goodsCallback, 1301, null);

    }

    private ResultCallback<List<PayGoodsBean>> goodsCallback = new ResultCallback<List<PayGoodsBean>>() {
        @Override
        protected void onResponse(final List<PayGoodsBean> data, final HttpResponse2 httpResponse) {
            hideLoadDialog();
            // Both the transport code and the server result code must show success; any other
            // response hides the goods layout.
            if (httpResponse.getResponseCode() == ResponseCode.Succeed && httpResponse.getResultCode() == 0) {
                LogManager.getInstance().debug(TAG, "getPayGoodsCallBack");
                if (data != null && data.size() > 0) {
                    goodsList.clear();
                    goodsList.addAll(data);
                    for (PayGoodsBean bean : data) {
                        // Takes the first entry with this fixed SKU id as the yearly plan; if none
                        // matches, yearGoods keeps its previous value.
                        if (bean.getSkuId().equals("d5ca91ecfbe80d4cf48416b568d5a229")) {
                            yearGoods = bean;
                            break;
                        }
                    }
                    goodsLayout.setVisibility(View.VISIBLE);
                } else {
                    goodsLayout.setVisibility(View.GONE);
                }
            } else {
                goodsLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onFailure(final IOException ex) {
            super.onFailure(ex);
            hideLoadDialog();
            // On a network failure the goods layout's visibility is not changed.
            Toast.makeText(PayIntroduceFullActivity.this, "Get Goods failed from Google Play", Toast.LENGTH_SHORT).show();
        }
    };
    @Subscribe
    public void onEvent(EventBusMessages.PayFinishEvent event) {
        // Same rule as onPayCallBack: the screen closes only when a non-zero "isFrom" was given.
        if (from != 0) {
            finish();
        }
    }

    private void postPayOrderInfo(final PayOrder order, final UserBase user) {
        LogManager.getInstance().debug(TAG, "postPayOrderInfo  OrderNO = " + order.getOrderNo());
        // Parameter order passed to request 1303: product id, order number, purchase token.
        String[] hsParams = new String[3];
        hsParams[0] = order.getProductId();
        hsParams[1] = order.getOrderNo();
        hsParams[2] = order.getPurchaseToken();
        // The callback keeps the user passed in, and on success clears the locally stored token
        // and order number left by an earlier failed report.
        OkHttpManager.getInstance().request(603, new ResultCallback() {

            @Override
            protected void onResponse(Object data, HttpResponse2 httpResponse) {
                if (httpResponse.getResponseCode() == ResponseCode.Succeed && httpResponse.getResultCode() == 0) {
                    LogManager.getInstance().debug(TAG, " post pay order info success");
                    orderPosted = true;
                    // Clears the saved token and order only when a key was stored, so a normal
                    // first success does not write to the database.
                    if (user != null && !CommonUtils.isNullOrEmpty(user.getPremiumGoodsSecretKey())) {
                        user.setPremiumGoodsSecretKey("");
                        user.setPremiumOrderNo("");
                        createOrUpdateUserInfo(user);
                    }
                } else if (httpResponse.getResultCode() == -1) {
                    LogManager.getInstance().debug(TAG, " post pay order info failed");
                    retryCount = retryCount + 1;
                    // Example: the first failure makes retryCount 2 and the third makes it 4,
                    // which skips the retry and stores the order locally.
                    if (retryCount <= 3) {
                        if (!orderPosted) {
                            postPayOrderInfo(payOrderInfo, user);
                        }
                    } else {
                        LogManager.getInstance().debug(TAG, "reponse resultCode = -1");
                        updateUserPremiumInfo(order, user);
                    }

                }
            }

            @Override
            protected void onFailure(IOException ex) {
                super.onFailure(ex);
                LogManager.getInstance().debug(TAG, " post pay order info failed");
                retryCount = retryCount + 1;
                // Same counting as the -1 branch, applied to network failures.
                if (retryCount <= 3) {
                    LogManager.getInstance().debug(TAG, "count = " + retryCount);
                    if (!orderPosted) {
                        postPayOrderInfo(payOrderInfo, user);
                    }
                } else {
                    LogManager.getInstance().debug(TAG, "onFailure count > 3");
                    // After the last attempt the token and order number are kept on the user so
                    // they are not lost.
                    updateUserPremiumInfo(order, user);
                }
            }
        }, 1303, hsParams);
    }

    private void updateUserPremiumInfo(PayOrder payOrder, UserBase userBase) {
        LogManager.getInstance().debug(TAG, "updateUserPremiumInfo");
        if (userBase != null) {
            // The purchase token is stored in the field named for the secret key, next to the
            // order number.
            userBase.setPremiumGoodsSecretKey(payOrder.getPurchaseToken());
            userBase.setPremiumOrderNo(payOrder.getOrderNo());

            createOrUpdateUserInfo(userBase);
        }
    }

    private void updateUserBase(final PayOrder order) {
        LogManager.getInstance().debug(TAG, "updateUserBase");
        final UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        if (userBase != null) {
            userBase.setVipExpireDate(order.getPayTime());
            // Purchase state 0 gives premium status 1; any other state gives -1.
            userBase.setPremiumStatus(order.getPurchaseState() == 0 ? 1 : -1);
            userBase.setcPremiumTypedesc(goodsName + " VIP");
            createOrUpdateUserInfo(userBase);
        }

        // The dialog is shown whether or not a current user existed.
        showSuccessDialog();

        // The order report is posted 200 ms after the dialog is shown, and carries the same
        // userBase that was just written.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                postPayOrderInfo(order, userBase);
            }
        }, 200L);
    }

    private void createOrUpdateUserInfo(final UserBase user) {
        LogManager.getInstance().debug(TAG, "createOrUpdateUserInfo");
        // The integer passed to ScaleDataDbManager selects a query keyed by the user id; this one
        // only tests whether a row exists.
        ScaleDataDbManager dbHandler = new ScaleDataDbManager(PayIntroduceFullActivity.this, 6, new Object[]{user.getUserId()});
        // Existing rows are updated and new users are inserted, so each user id keeps a single
        // row.
        if (dbHandler.hasRecords(UserBase.class)) {
            UserBase userBase = (UserBase) new ScaleDataDbManager(PayIntroduceFullActivity.this, 1, new Object[]{user.getUserId()}).findSingle(UserBase.class);
            // Copies the stored primary key onto the in-memory user so that update targets the
            // existing row.
            user.setId(userBase.getId());
            new ScaleDataDbManager(PayIntroduceFullActivity.this).update(user);
        } else {
            new ScaleDataDbManager(PayIntroduceFullActivity.this).insert(user);
        }
    }
}
