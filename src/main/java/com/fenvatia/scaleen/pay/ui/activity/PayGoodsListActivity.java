/*
 * Lists premium goods and runs an in-app purchase through IabManager, then saves the result
 * locally and on the server. Goods come from the launching intent's "goods" extra or, if that is
 * missing, from request 601. They are shown sorted by price, highest first. A PayGoodsClickEvent
 * from the adapter starts the purchase, and IabManager reports back through the PayCallback
 * methods. onPayGoodsSuccess then stores the premium state, shows the success dialog and posts the
 * order. If posting keeps failing, the token and order number are kept on the user's database row.
 * fromSource, read from the "isFrom" extra, controls what happens after success and on status 200.
 */
package com.fenvatia.scaleen.pay.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.billing.IabManager;
import com.fenvatia.scaleen.billing.PayCallback;
import com.fenvatia.scaleen.billing.ui.adapter.PayGoodsAdapter;
import com.fenvatia.scaleen.billing.ui.dialog.PaySuccessDialog;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.scaleen.pay.ui.bean.PayGoodsBean;
import com.fenvatia.scaleen.pay.utils.PayOrder;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pay_GoodsList_Activity
 *
 */
public class PayGoodsListActivity extends FenvatiaBaseActivity implements View.OnClickListener, PayCallback {

    public static final String TAG = "PayManager";

    private ImageView backIcon;
    private ImageView closeIcon;
    private RecyclerView goodsRecyclerView;

    private PaySuccessDialog successDialog;
    private PayGoodsAdapter goodsAdapter;
    private ArrayList<PayGoodsBean> goods;
    private PayOrder payOrder;
    private int fromSource = 0;
    private String goodsName = "";

    /**
     * Starts at 1 and goes up before each retry check, so with the limit of 3 an order is posted
     * at most three times: attempts one and two retry, and the third falls back to
     * saveOrderLocally. It is not reset between purchases on this screen.
     */
    private int retryCount = 1;
    /**
     * Set once the server accepts the order. Retry paths check it so they do not post again after
     * a success.
     */
    private boolean orderPosted = false;
    private boolean purchasing = false;

    /**
     * Replaces the list contents only for a successful response with data. An empty or
     * unsuccessful response leaves the current list and shows nothing. Only an IO failure shows a
     * toast.
     */
    private ResultCallback<List<PayGoodsBean>> goodsCallback = new ResultCallback<List<PayGoodsBean>>() {
        @Override
        protected void onResponse(List<PayGoodsBean> data, HttpResponse2 httpResponse) {
            hideLoadDialog();

            if (httpResponse.getResponseCode() == ResponseCode.Succeed && httpResponse.getResultCode() == 0){
                LogManager.getInstance().debug(TAG, "getPayGoodsCallBack");

                if (data != null && data.size() > 0){
                    goods.clear();
                    goods.addAll(data);
                    Collections.sort(goods, new PriceDescComparator());
                    goodsAdapter.setData(goods);
                }

                return;
            }
        }

        @Override
        protected void onFailure(IOException e) {
            super.onFailure(e);
            hideLoadDialog();
            Toast.makeText(PayGoodsListActivity.this, "Get Goods failed from Google Play", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * This method initiates application data.
     */
    private void initData() {

        // Registers this screen for purchase results. onDestroy clears it again.
        IabManager.getInstance().setPayCallback((PayCallback)this);

        // The list and adapter are created before the extras are read, so goodsCallback always has
        // a list to fill.
        goods = new ArrayList<>();
        goodsAdapter = new PayGoodsAdapter(this);
        goodsRecyclerView.setAdapter(goodsAdapter);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // A "goods" extra is used as is and skips the network. If the extra is missing or
            // null, goods must be recreated before loadGoods, because the lookup replaced it with
            // null.
            goods = (ArrayList<PayGoodsBean>)bundle.getSerializable("goods");
            if (goods != null){
                Collections.sort(goods, new PriceDescComparator());
                goodsAdapter.setData(goods);
            }else {
                goods = new ArrayList<>();
                loadGoods();
            }
        }else {
            loadGoods();
        }


        StatisticsUtil.onEvent("c_gopremium");
    }

    /**
     * This method initiates the application UI.
     */
    private void initView() {
        backIcon = (ImageView) findViewById(R.id.pay_title_layout_back);
        closeIcon = (ImageView) findViewById(R.id.pay_title_layout_close);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.pay_goods_recyclerview);

        // Only the close icon is wired and visible; the back icon is hidden.
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        closeIcon.setOnClickListener(this);

        backIcon.setVisibility(View.GONE);
        closeIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogManager.getInstance().debug(TAG, "onActivityResult requestCode : " + requestCode +
                ", resultCode : " + resultCode + ", intent data : " + data);
        if (IabManager.getInstance().getIabHelper() == null) {
            // no billing helper left to hand the result to
            return;
        }

        // handleActivityResult returns true when the billing flow used the result. Otherwise the
        // normal activity handling gets it.
        boolean isIabEvent = IabManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        if (!isIabEvent) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            LogManager.getInstance().debug(TAG, "onActivityResult handled by IABUtil.");
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_title_layout_close) {
            // Closing first dismisses an open success dialog, and only then leaves the screen.
            if (successDialog != null && successDialog.isShowing()){
                successDialog.dismiss();
            }else {
                finish();
            }

            return;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setTranslucentStatus(this);
        setContentView(R.layout.activity_pay_goods_list);
        fromSource = getIntent().getIntExtra("isFrom", 0);
        initView();
        initData();

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the pay callback stop events and billing results from
        // reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        IabManager.getInstance().setPayCallback((PayCallback) null);
    }

    @Subscribe
    public void onEvent(EventBusMessages.PayGoodsClickEvent event) {
        LogManager.getInstance().debug(TAG, "onEvent PayGoodsClick : " + event.getGoods());

        purchasing = true;
        PayGoodsBean goods = event.getGoods();
        // goodsName is kept for updateUserBase, which builds the premium type description from it.
        goodsName = goods.getName();

        IabManager.getInstance().purchase(PayGoodsListActivity.this, goods.getSkuId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the close icon. The method returns true for every key, so no key press
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (successDialog != null && successDialog.isShowing()){
                successDialog.dismiss();
            }else {
                LogManager.getInstance().debug(TAG, "onKeyDown");
                finish();
            }

            return true;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPayCallBack(int status, String msg) {
        LogManager.getInstance().debug(TAG, "status = " + status + ",  msg = " + msg);

        // Only status 200 is acted on, and it closes the screen only when fromSource is not 0.
        // Every other status is just logged.
        if (status == 200){

            if (fromSource != 0){
                LogManager.getInstance().debug(TAG, "PayStatus.PAY_FAILED");
                finish();
            }

            return;
        }
    }

    @Override
    public void onPayGoods(ArrayList<String> skuItems) {
        LogManager.getInstance().debug(TAG, "onPayGoods goods = " + skuItems);
    }

    @Override
    public void onPayGoodsSuccess(PayOrder purchase) {
        if (purchase == null){
            return;
        }
        LogManager.getInstance().debug(TAG, "purchase = " + purchase.toString());
        // Stored so postPayOrder retries can use the same order.
        payOrder = purchase;

        updateUserBase(purchase);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示成功购买弹窗
     */
    private void showSuccessDialog() {
        LogManager.getInstance().debug(TAG, "showSuccessDialog");
        // A dialog that is already showing is left alone, so repeated success callbacks produce
        // one dialog. A dismissed dialog is dropped and built again.
        Dialog dialog = successDialog;
        if (dialog != null){
            if (dialog.isShowing()){
                return;
            }else {
                successDialog = null;
            }
        }

        successDialog = new PaySuccessDialog(PayGoodsListActivity.this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (successDialog != null){
                            successDialog.dismiss();
                        }

                        // With fromSource 0 the VIP member screen opens next. In every case the
                        // user is set to premium status 1 and saved. A PayEnjoyEvent then carries
                        // fromSource before this screen finishes.
                        if (fromSource == 0){
                            Intent intent = new Intent(PayGoodsListActivity.this, PayVipMemberActivity.class);
                            startActivity(intent);
                        }

                        UserBase user = UserInfoManager.getInstance().getCurrentUser();
                        user.setPremiumStatus(1);
                        ScaleDataDbManager dbHandler = new ScaleDataDbManager(PayGoodsListActivity.this);
                        dbHandler.update(user);

                        //刷新VIP界面
                        EventBus.getDefault().post(new EventBusMessages.PayEnjoyEvent(fromSource));

                        finish();
                    }
                });

        successDialog.setCanceledOnTouchOutside(false);
        successDialog.show();

    }

    @Subscribe
    public void onEvent(EventBusMessages.PayEnjoyEvent payEnjoyEvent){
        // Any PayEnjoyEvent closes this screen, including the one its own success dialog posts.
        finish();
    }

    /**
     * load Goods
     */
    private void loadGoods() {
        // goodsCallback hides this dialog on both response and failure.
        showLoadDialog(false);
        OkHttpManager.getInstance().request(601,
                goodsCallback, 1301, null);
    }

    /**
     * 后台上传订单信息
     */
    private void postPayOrder(final PayOrder purchase, final UserBase user) {
        LogManager.getInstance().debug(TAG, "postPayOrderInfo orderNO = " + purchase.getOrderNo());

        // Order of the parameters: product id, order number, then purchase token.
        String[] params = new String[3];
        params[0] = purchase.getProductId();
        params[1] = purchase.getOrderNo();
        params[2] = purchase.getPurchaseToken();

        OkHttpManager.getInstance().requestWithBodyAndCacheType(603, new ResultCallback() {
                    @Override
                    protected void onResponse(Object o, HttpResponse2 httpResponse) {
                        LogManager.getInstance().debug(TAG, " PayGoodsListActivity result code = " + httpResponse.getResultCode() +
                                            " response code = " + httpResponse.getResponseCode());
                        // On success, any token and order number kept earlier by saveOrderLocally
                        // are cleared and saved. This happens only when a secret key is stored.
                        if(httpResponse.getResponseCode() == ResponseCode.Succeed && httpResponse.getResultCode() == 0){
                            LogManager.getInstance().debug(TAG, " post pay order info success");
                            orderPosted = true;
                            if (user != null && !CommonUtils.isNullOrEmpty(user.getPremiumGoodsSecretKey())){
                                user.setPremiumGoodsSecretKey("");
                                user.setPremiumOrderNo("");
                                saveUserBase(user);
                            }

                        } else if (httpResponse.getResponseCode() == ResponseCode.BAD_GATEWAY
                                || httpResponse.getResponseCode() == ResponseCode.GATEWAY_TIMEOUT
                                || httpResponse.getResultCode() == -1){
                            // Only bad gateway, gateway timeout or result code -1 count as
                            // retryable. Any other failed result is neither retried nor kept
                            // locally.
                            LogManager.getInstance().debug(TAG, " post pay order info failed");
                            retryCount++;
                            if (retryCount <= 3) {
                                if (!orderPosted){
                                    // The retry passes the payOrder field, which is the same
                                    // object as purchase when called from updateUserBase.
                                    postPayOrder(payOrder, user);
                                }
                            }else {
                                LogManager.getInstance().debug(TAG, "reponse resultCode = -1");
                                saveOrderLocally(purchase, user);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(IOException e) {
                        super.onFailure(e);
                        LogManager.getInstance().debug(TAG, " post pay order info failed "+e.toString());

                        // IO failures share the same counter as retryable server errors, so three
                        // attempts in total across both paths.
                        retryCount++;
                        if (retryCount <= 3) {
                            LogManager.getInstance().debug(TAG, "count = " + retryCount);
                            if (!orderPosted) {
                                postPayOrder(payOrder, user);
                            }
                        }else {
                            LogManager.getInstance().debug(TAG, "onFailure count > 3");
                            saveOrderLocally(purchase, user);
                        }
                    }
                }, 1303, params, CacheType.forcenetwork);
    }

    /**
     * 重试失败后保存订单到本地
     * @param purchase
     */
    private void saveOrderLocally(PayOrder purchase, UserBase user) {
        LogManager.getInstance().debug(TAG, "count > 3 " + retryCount);
        // With no user there is nowhere to keep the order, so nothing is saved.
        if (user == null){
            return;
        }

        // The purchase token and order number go into the premium secret key and order number
        // fields and are written to the database. A later successful post clears them.
        user.setPremiumGoodsSecretKey(purchase.getPurchaseToken());
        user.setPremiumOrderNo(purchase.getOrderNo());
        saveUserBase(user);

    }

    /**
     * 购买成功后更新本地数据
     */
    private void updateUserBase(PayOrder purchase) {
        LogManager.getInstance().debug(TAG, "updateUserBase");

        UserBase userBase = UserInfoManager.getInstance().getCurrentUser();
        if (userBase != null){
            userBase.setcPremiumgoodsskuid(purchase.getProductId());
            // purchaseState 0 maps to premium status 1, and any other state maps to -1; e.g. state
            // 1 stores -1.
            int vipState = (purchase.getPurchaseState() == 0) ? 1 : -1;
            userBase.setPremiumStatus(vipState);
            // e.g. goodsName "Yearly" gives "Yearly VIP".
            userBase.setcPremiumTypedesc(goodsName + " VIP");
            saveUserBase(userBase);
        }

        // The dialog and the order post run even without a current user. postPayOrder then gets a
        // null user, and its null checks skip the local saves.
        showSuccessDialog();

        postPayOrder(purchase, userBase);
    }

    /**
     * 更新本地数据库
     * @param userBase
     */
    private void saveUserBase(UserBase userBase) {
        // The first query checks for a row with this user id. If one exists, the second query
        // loads it and its id is copied over so update targets that row; otherwise a new row is
        // inserted.
        ScaleDataDbManager handler = new ScaleDataDbManager(PayGoodsListActivity.this, 6,
                new Object[]{userBase.getUserId()});
        boolean hasUserBase = handler.hasRecords(UserBase.class);
        if (hasUserBase){
            UserBase tmpUserBase = new ScaleDataDbManager(PayGoodsListActivity.this, 1,
                    new Object[]{userBase.getUserId()}).findSingle(UserBase.class);
            userBase.setId(tmpUserBase.getId());
            new ScaleDataDbManager(PayGoodsListActivity.this).update(userBase);
        }else {
            new ScaleDataDbManager(PayGoodsListActivity.this).insert(userBase);
        }
    }

    private class PriceDescComparator implements Comparator<PayGoodsBean> {
        @Override
        public int compare(PayGoodsBean o1, PayGoodsBean o2) {
            // Returns -1 whenever o1's amount is greater than or equal to o2's, so higher prices
            // sort first; e.g. amounts 9.99 and 4.99 give -1 and 9.99 comes first. Equal amounts
            // return -1 in either order and never 0.
            return Float.valueOf(o1.getAmount()) - Float.valueOf(o2.getAmount()) >= 0 ? -1 : 1;
        }
    }
}
