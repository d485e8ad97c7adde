/*
 * Shows an introduction screen for premium features, loads the purchasable goods from the server
 * and starts an in-app purchase of the yearly item. onCreate builds the views, makes this activity
 * the billing callback and, for users who are not premium, requests the goods list; the goods
 * callback fills goodsList, picks yearGoods and shows the price panel. A finished purchase arrives
 * at onPayGoodsSuccess, which marks the stored user premium, shows the success dialog and, after a
 * short delay, posts the order to the server, trying again on failure. If every try fails, the
 * purchase token and order number are kept on the local user record. EventBus events and the pay
 * callback close the screen, depending on where it was opened from.
 */
package com.fenvatia.scaleen.pay.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.billing.IabManager;
import com.fenvatia.scaleen.billing.PayCallback;
import com.fenvatia.scaleen.billing.ui.dialog.PaySuccessDialog;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.scaleen.pay.ui.bean.PayGoodsBean;
import com.fenvatia.scaleen.pay.utils.PayOrder;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayIntroduceActivity extends FenvatiaBaseActivity implements View.OnClickListener, PayCallback {

    public static final String TAG = "PayManager";
    /**
     * Holds the last order passed to onPayGoodsSuccess; retries of the order post send this field
     * rather than their own order argument.
     */
    private PayOrder payResult;

    private RelativeLayout yearButtonLayout, otherPlanButton, goodsLayout;
    private LinearLayout curveLayout, uploadLayout, exportLayout, adLayout;
    private TextView priceText, priceUnitText;
    private ScrollView scrollView;
    private ImageView backImage;
    /**
     * position comes from the "position" extra and picks a section to scroll to (1 to 4; -1 means
     * none). fromSource comes from "isFrom"; a nonzero value makes this screen close on pay
     * success or finish events, and it is passed on to the goods list screen.
     */
    private int position = -1, fromSource = 0;
    private PayGoodsBean yearGoods;
    private ArrayList<PayGoodsBean> goodsList;
    private UserBase user;
    private PaySuccessDialog successDialog;
    /**
     * Set only when the yearly purchase starts, and later used to build the premium type text as
     * the name followed by " VIP".
     */
    private String goodsName = "";
    /**
     * Starts at 1 and goes up on each failed post; a retry is sent only while it is at most 3, so
     * 1→2 retry, 2→3 retry, 3→4 give up, which is three posts in all.
     */
    private int retryCount = 1;
    /**
     * Becomes true once the server accepts the order, and stops any further retry from being sent.
     */
    private boolean orderPosted = false;
    private ArrayList<String> goodsNames;
    private Typeface typeface;
    /**
     * Each scroll runnable moves the scroll view so that one section's top edge sits at the top.
     * They run after a delay because getTop reads 0 until the layout pass has placed the view.
     */
    private Runnable scrollToCurve = new Runnable() {
        @Override
        public void run() {
            LogManager.getInstance().debug(TAG, "getTop = " + curveLayout.getTop());
            scrollView.smoothScrollTo(0, curveLayout.getTop());
        }
    };
    private Runnable scrollToUpload = new Runnable() {
        @Override
        public void run() {
            LogManager.getInstance().debug(TAG, "getTop = " + uploadLayout.getTop());
            scrollView.smoothScrollTo(0, uploadLayout.getTop());
        }
    };
    private Runnable scrollToExport = new Runnable() {
        @Override
        public void run() {
            LogManager.getInstance().debug(TAG, "getTop = " + exportLayout.getTop());
            scrollView.smoothScrollTo(0, exportLayout.getTop());
        }
    };
    private Runnable scrollToAd = new Runnable() {
        @Override
        public void run() {
            LogManager.getInstance().debug(TAG, "getTop = " + adLayout.getTop());
            scrollView.smoothScrollTo(0, adLayout.getTop());
        }
    };

    /**
     * Receives the goods list requested by loadGoodsList and always hides the loading dialog, on
     * both the response path and the failure path.
     */
    private ResultCallback<List<PayGoodsBean>> goodsCallback = new ResultCallback<List<PayGoodsBean>>() {

        @Override
        protected void onResponse(List<PayGoodsBean> getGoods, HttpResponse2 baseResponse) {
            hideLoadDialog();
            // On a transport failure or a nonzero result code, the goods panel is hidden so that
            // no price or buy button shows without goods behind it.
            if (baseResponse.getResponseCode() != ResponseCode.Succeed
                    || baseResponse.getResultCode() != 0) {
                goodsLayout.setVisibility(View.GONE);
                return;
            }
            LogManager.getInstance().debug(TAG, "getPayGoodsCallBack");
            // A null or empty list leaves goodsList and the panel as they were.
            if (getGoods != null && getGoods.size() > 0) {
                goodsList.clear();
                goodsList.addAll(getGoods);
                for (PayGoodsBean goodsBean : getGoods) {
                    // The first goods item whose SKU contains this fixed id is taken as the yearly
                    // plan and its price text is shown. If none matches, yearGoods stays null and
                    // the yearly button only logs its event.
                    if (goodsBean.getSkuId().contains("d5ca91ecfbe80d4cf48416b568d5a229")) {
                        yearGoods = goodsBean;
                        priceText.setText(goodsBean.getAmountDesc());
                        break;
                    }
                }
                goodsLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onFailure(IOException exception) {
            // The failure path only shows a toast; the goods panel keeps its layout visibility.
            super.onFailure(exception);
            hideLoadDialog();
            Toast.makeText(PayIntroduceActivity.this, "Get Goods failed from Google Play" , Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Must run after initView, because it touches goodsLayout. A user with premium status 1 gets
     * the goods panel hidden and no request; a null user gets neither the request nor the panel
     * change.
     */
    private void initData() {
        IabManager.getInstance().setPayCallback(this);
        goodsNames = new ArrayList<>();
        goodsList = new ArrayList<>();
        user = UserInfoManager.getInstance().getCurrentUser();
        if (user != null) {
            if (user.getPremiumStatus() == 1) {
                goodsLayout.setVisibility(View.GONE);
            } else {
                loadGoodsList();
            }
        }
        StatisticsUtil.onEvent("c_exploreprivileges");
    }

    /**
     * Reads the typeface field, so onCreate creates the font before calling this method.
     */
    private void initView() {
        backImage = (ImageView) findViewById(R.id.pay_title_layout_back);
        yearButtonLayout = findViewById(R.id.pay_year_button_layout);
        otherPlanButton = findViewById(R.id.pay_button_other_plan);
        goodsLayout = findViewById(R.id.pay_goods_layout);
        curveLayout = findViewById(R.id.pay_introduce_curve_layout);
        uploadLayout = findViewById(R.id.pay_introduce_upload_layout);
        exportLayout = findViewById(R.id.pay_introduce_export_layout);
        adLayout = findViewById(R.id.pay_introduce_ad_layout);
        priceText = findViewById(R.id.pay_introduce_price);
        priceUnitText = findViewById(R.id.pay_introduce_price_unit);
        scrollView = findViewById(R.id.pay_introduce_scrollview);
        backImage.setOnClickListener(this);
        yearButtonLayout.setOnClickListener(this);
        otherPlanButton.setOnClickListener(this);
        priceText.getPaint().setTypeface(typeface);
        priceUnitText.getPaint().setTypeface(typeface);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogManager.getInstance().debug(TAG, "onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode + ", intent data : " + data);
        // Without a billing helper the result is dropped here, and super is not called.
        if (IabManager.getInstance().getIabHelper() == null) {
            return;
        }
        // Results the billing manager does not claim are passed on to the default activity
        // handling.
        if (!IabManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            LogManager.getInstance().debug(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_title_layout_back:
                PayIntroduceActivity.this.finish();
                break;
            case R.id.pay_year_button_layout:
                // The goods name is recorded before the purchase starts, so that updateUserBase
                // can label the premium type once the purchase succeeds.
                if (yearGoods != null) {
                    goodsName = yearGoods.getName();
                    IabManager.getInstance().purchase(this, yearGoods.getSkuId());
                }
                StatisticsUtil.onEvent("c_exploreprivileges_cyearly");
                break;
            case R.id.pay_button_other_plan:
                // Opens the full plan list with the goods loaded so far, which may be empty, under
                // "goods", and the source under "isFrom".
                Intent intent = new Intent(PayIntroduceActivity.this, PayGoodsListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", goodsList);
                bundle.putInt("isFrom", fromSource);
                intent.putExtras(bundle);
                startActivity(intent);
                StatisticsUtil.onEvent("c_exploreprivileges_otherplans");
                break;
         default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the font is created before initView uses it, initView runs
        // before initData touches the views, and position is read before scrollToSection uses it.
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        setContentView(R.layout.activity_pay_introduce);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Spoon-Regular.ttf");
        fromSource = getIntent().getIntExtra("isFrom", 0);
        initView();
        initData();
        position = getIntent().getIntExtra("position", -1);
        scrollToSection();

        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        EventBus eventBus = EventBus.getDefault();
        if(!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the billing callback so that later billing results are not delivered to this
        // destroyed activity.
        IabManager.getInstance().setPayCallback((PayCallback) null);
    }

    /**
     * Closes the screen whenever this event arrives, whatever fromSource is.
     */
    @Subscribe
    public void onEvent(EventBusMessages.PayEnjoyEvent event) {

        LogManager.getInstance().debug(TAG, "PayIntroduceActivity PayEnjoy");
        PayIntroduceActivity.this.finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Pressing back while the success dialog is showing does the same as the dialog's
            // button: it opens the member screen and then closes this one.
            if (successDialog != null && successDialog.isShowing()) {
                successDialog.dismiss();
                startActivity(new Intent(PayIntroduceActivity.this, PayVipMemberActivity.class));
                PayIntroduceActivity.this.finish();
            } else {
                PayIntroduceActivity.this.finish();
            }
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only state 200 together with a nonzero fromSource closes the screen; every other state is
     * just logged.
     */
    @Override
    public void onPayCallBack(int state, String msg) {
        LogManager.getInstance().debug(TAG, "status = " + state + " msg = " + msg);
        if (state == 200) {
            if (fromSource != 0) {
                finish();
            }
        }
    }

    @Override
    public void onPayGoods(ArrayList<String> goods) {
        LogManager.getInstance().debug(TAG, "goods = " + goods);
    }

    @Override
    public void onPayGoodsSuccess(PayOrder order) {
        LogManager.getInstance().debug(TAG, "onPayGoodsSuccess");
        // A null order is ignored. Otherwise it is kept in payResult for retries and passed to
        // updateUserBase.
        if (order == null ) {
            return;
        }
        payResult = order;
        updateUserBase(order);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void scrollToSection() {
        // The Handler is bound to the looper of the thread that creates it, here the main thread
        // in onCreate. Positions other than 1 to 4, including the default -1, schedule nothing.
        Handler handler = new Handler();
        switch (position) {
            case 1:
                handler.postDelayed(scrollToCurve, 200);
                break;
            case 2:
                handler.postDelayed(scrollToUpload, 200);
                break;
            case 3:
                handler.postDelayed(scrollToExport, 200);
                break;
            case 4:
                handler.postDelayed(scrollToAd, 200);
                break;
            default:
                break;
        }
    }

    private void showSuccessDialog() {
        LogManager.getInstance().debug(TAG, "showSuccessDialog");
        // A dialog that is already showing is kept, so repeated success calls do not stack
        // dialogs; one that was dismissed is replaced.
        if (successDialog != null) {
            if (successDialog.isShowing()) {
                return;
            } else {
                successDialog = null;
            }
        }
        // The dialog's button closes the dialog, opens the member screen and finishes this
        // activity.
        successDialog = new PaySuccessDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (successDialog != null) {
                    successDialog.dismiss();
                }
                startActivity(new Intent(PayIntroduceActivity.this, PayVipMemberActivity.class));
                finish();
            }
        });
        // Outside touches cannot dismiss it, so only the button or the back key leaves it.
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.show();
    }

    private void loadGoodsList() {
        LogManager.getInstance().debug(TAG, "getGoodsList");
        // The loading dialog shown here is hidden in both callbacks of goodsCallback.
        showLoadDialog(false);
        OkHttpManager.getInstance().request(601, goodsCallback, 1301, null);
    }

    @Subscribe
    public void onEvent(EventBusMessages.PayFinishEvent event) {
        // Closes the screen only when it was opened with a nonzero source.
        if (fromSource != 0) {
            finish();
        }
    }

    private void postPayOrderInfo(final PayOrder order, final UserBase user) {
        LogManager.getInstance().debug(TAG, "postPayOrderInfo  OrderNO = " + order.getOrderNo());
        // Sends the product id, order number and purchase token, in that order.
        String[] argArray = new String[]{order.getProductId(),order.getOrderNo(),order.getPurchaseToken()};
        OkHttpManager.getInstance().request(603, new ResultCallback() {
            @Override
            protected void onResponse(Object data, HttpResponse2 baseResponse) {
                if (baseResponse.getResponseCode() == ResponseCode.Succeed
                        && baseResponse.getResultCode() == 0) {
                    LogManager.getInstance().debug(TAG, " post pay order info success");
                    orderPosted = true;
                    // After a successful post, any token and order number left on the user by
                    // updateUserPremiumInfo are blanked and saved.
                    if (user != null && !CommonUtils.isNullOrEmpty(user.getPremiumGoodsSecretKey())) {
                        user.setPremiumGoodsSecretKey("");
                        user.setPremiumOrderNo("");
                        createOrUpdateUserInfo(user);
                    }
                    return;
                } else if (baseResponse.getResultCode() == -1) {
                    LogManager.getInstance().debug(TAG, " post pay order info failed");
                    retryCount++;
                    if (retryCount <= 3) {
                        if (!orderPosted) {
                            postPayOrderInfo(payResult, user);
                        }
                        return;
                    } else {
                        // if retry count is larger than 3 and still no response right, just do as if user has been premium
                        LogManager.getInstance().debug(TAG, "reponse resultCode = -1");
                        updateUserPremiumInfo(order, user);
                    }
                }
            }

            @Override
            protected void onFailure(IOException exception) {
                super.onFailure(exception);
                LogManager.getInstance().debug(TAG, " post pay order info failed " + exception.toString());
                // Network failures share retryCount with -1 responses, so a mix of both still
                // stops after three posts.
                retryCount++;
                if (retryCount <= 3) {
                    LogManager.getInstance().debug(TAG, "count = " + retryCount);
                    if (!orderPosted) {
                        postPayOrderInfo(payResult, user);
                    }
                } else {
                    // if retry count is larger than 3 and still no response right, just do as if user has been premium
                    LogManager.getInstance().debug(TAG, "onFailure count > 3");
                    updateUserPremiumInfo(order, user);
                }
            }
        }, 1303, argArray);
    }

    /**
     * Keeps the unposted purchase token and order number on the stored user, which a later
     * successful post clears again.
     */
    private void updateUserPremiumInfo(final PayOrder order, final UserBase user) {
        LogManager.getInstance().debug(TAG, "updateUserPremiumInfo");
        if (user != null) {
            user.setPremiumGoodsSecretKey(order.getPurchaseToken());
            user.setPremiumOrderNo(order.getOrderNo());
            createOrUpdateUserInfo(user);
        }
    }

    private void updateUserBase(final PayOrder payOrder) {
        LogManager.getInstance().debug(TAG, "updateUserBase Purchase state = " + payOrder.getPurchaseState());
        final UserBase userBase = UserInfoManager.getInstance().getCurrentUser();
        if (userBase != null) {
            LogManager.getInstance().debug(TAG, "updateUserBase userBase not null ");
            userBase.setcPremiumgoodsskuid(payOrder.getProductId());
            // A purchase state of 0 sets premium status 1; any other state sets -1. For example,
            // state 1 gives -1.
            userBase.setPremiumStatus(payOrder.getPurchaseState() == 0 ? 1 : -1);
            userBase.setcPremiumTypedesc(goodsName + " VIP");
            createOrUpdateUserInfo(userBase);
        }
        // The success dialog is shown even when there is no current user; in that case the order
        // is still posted, but no user record changes.
        showSuccessDialog();
        // The post to the server starts 200 ms later, after the local record is saved and the
        // dialog is shown.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                postPayOrderInfo(payOrder, userBase);
            }
        }, 200l);
    }

    private void createOrUpdateUserInfo(UserBase user) {
        LogManager.getInstance().debug(TAG, "createOrUpdateUserInfo");
        // First checks for a stored row that matches the user's id. If one exists, its database id
        // is copied onto the user so that the update overwrites that row; otherwise the user is
        // inserted as a new row.
        ScaleDataDbManager scaleHandler = new ScaleDataDbManager(PayIntroduceActivity.this,
                6, new Object[]{user.getUserId()});
        if (scaleHandler.hasRecords(UserBase.class)) {
            UserBase newUserBase = new ScaleDataDbManager(PayIntroduceActivity.this,
                    1, new Object[]{user.getUserId()}).findSingle(UserBase.class);
            user.setId(newUserBase.getId());
            scaleHandler = new ScaleDataDbManager(PayIntroduceActivity.this);
            scaleHandler.update(user);
        } else {
            scaleHandler = new ScaleDataDbManager(PayIntroduceActivity.this);
            scaleHandler.insert(user);
        }
    }
}
