/*
 * Drives the premium purchase screens with IabManager's payment approval switched on or off. It
 * checks the stored user's premium status, the success dialog and the member screen that follows.
 * signedInUser replaces every stored UserBase with one non-premium user 5001 before each test, and
 * unpaidAgain turns approval back off afterwards because the switch is static. Two tests hand
 * PayGoodsListActivity a one-plan list through its intent; two others start a local ApiServer with
 * AppDriver and let the screens load plans from it. storedUser re-reads the database on each call,
 * so the assertions see what the screens wrote.
 */
package com.fenvatia.scaleen.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.billing.IabManager;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.scaleen.pay.ui.activity.PayGoodsListActivity;
import com.fenvatia.scaleen.pay.ui.activity.PayIntroduceActivity;
import com.fenvatia.scaleen.pay.ui.activity.PayVipMemberActivity;
import com.fenvatia.scaleen.pay.ui.bean.PayGoodsBean;
import com.fenvatia.stub.api.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The premium purchase screens against the billing stand-in: unpaid, the user stays not premium;
 * a purchase a test lets through makes the user premium through the screens' own code; the
 * introduction page offers the server's yearly plan at its price and sells it.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {

    private static final int USER_ID = 5001;

    @Before
    public void signedInUser() {
        UserBase user = new UserBase();
        user.setUserId(USER_ID);
        user.setHeight(170);
        user.setUserName("anna@mail.example");
        user.setPremiumStatus(0);
        ScaleDataDbManager db = new ScaleDataDbManager(RuntimeEnvironment.getApplication());
        // Deleting every UserBase row first leaves exactly one user for findSingle to return.
        db.deleteAllOf(UserBase.class);
        db.insert(user);
        UserInfoManager.getInstance().saveUserSettings(USER_ID, USER_ID, "anna@mail.example", "Anna", 1);
    }

    @After
    public void unpaidAgain() {
        IabManager.setPaymentApproved(false);
    }

    @Test
    public void unpaidStoreLeavesTheUserExpired() throws Exception {
        PayGoodsListActivity goods = buyFirstPlan();

        assertEquals(0, storedUser().getPremiumStatus());
        // With payment not approved, neither the success dialog nor a follow-up screen appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(goods).getNextStartedActivity());
        // A fresh member screen reads the unchanged status and shows it as Expired.
        PayVipMemberActivity member = Robolectric.setupActivity(PayVipMemberActivity.class);
        assertEquals("Expired", ((TextView) member.findViewById(R.id.pay_vip_state)).getText().toString());
    }

    @Test
    public void paidPurchaseMakesTheUserPremium() throws Exception {
        IabManager.setPaymentApproved(true);
        PayGoodsListActivity goods = buyFirstPlan();

        UserBase user = storedUser();
        assertEquals(1, user.getPremiumStatus());
        // The sku is the one from the plan that buyFirstPlan put in the intent.
        assertEquals("yearly-plan", user.getcPremiumgoodsskuid());
        assertNotNull(ShadowDialog.getLatestDialog());
        // Tapping the dialog's button starts the member screen; its intent is taken from the goods
        // activity that started it.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pay_success_enjoy));
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(PayVipMemberActivity.class.getName(), next.getComponent().getClassName());
        // Built with the recorded intent so the screen gets the same extras the app sent.
        PayVipMemberActivity member = Robolectric.buildActivity(PayVipMemberActivity.class, next).setup().get();
        assertEquals("Yearly VIP", ((TextView) member.findViewById(R.id.pay_vip_state)).getText().toString());
    }

    @Test
    public void goodsScreenListsThePlansTheServerHolds() throws Exception {
        ApiServer server = AppDriver.startServer();
        // Adds a quarterly plan to the plans the server already holds.
        server.addPlan("Quarterly", "premium-quarterly", "8.99", 3);
        PayGoodsListActivity activity = Robolectric.setupActivity(PayGoodsListActivity.class);
        RecyclerView list = activity.findViewById(R.id.pay_goods_recyclerview);
        // Waits for the plans to load: up to 100 rounds of 100 ms of idling, stopping as soon as
        // the adapter has an item.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            new AppDriver().idle(100);
        }

        // Measuring and laying out the list in a phone-sized frame creates the view holders;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String[] names = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.pay_goods_item_name)).getText().toString();
        }
        // Yearly and Monthly are not added in this test, so they come from the server, and the
        // added plan is expected between them.
        assertArrayEquals(new String[]{"Yearly", "Quarterly", "Monthly"}, names);
    }

    @Test
    public void introductionPageSellsTheYearlyPlanTheServerHolds() throws Exception {
        AppDriver.startServer();
        IabManager.setPaymentApproved(true);
        AppDriver app = new AppDriver();
        Activity page = app.start(new Intent(RuntimeEnvironment.getApplication(), PayIntroduceActivity.class));
        // Two seconds of idling give the page time to load the server's yearly plan and show its
        // price.
        app.idle(2000);
        assertEquals("$29.99", ((TextView) page.findViewById(R.id.pay_introduce_price)).getText().toString());

        app.click(R.id.pay_year_button_layout);
        app.idle(1000);
        assertEquals(1, storedUser().getPremiumStatus());
        // This sku differs from buyFirstPlan's "yearly-plan", showing that the purchase used the
        // plan the page loaded.
        assertEquals("d5ca91ecfbe80d4cf48416b568d5a229", storedUser().getcPremiumgoodsskuid());
    }

    private PayGoodsListActivity buyFirstPlan() throws Exception {
        ArrayList<PayGoodsBean> plans = new ArrayList<>();
        // One plan is built from JSON and passed under the "goods" extra as a Serializable list;
        // it is the only row the screen shows.
        plans.add(new PayGoodsBean(new JSONObject(
                "{\"id\":\"1\",\"name\":\"Yearly\",\"skuId\":\"yearly-plan\",\"amount\":\"29.99\",\"amountDesc\":\"$29.99\",\"months\":12}")));
        Bundle extras = new Bundle();
        extras.putSerializable("goods", plans);
        PayGoodsListActivity activity = Robolectric.buildActivity(PayGoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayGoodsListActivity.class).putExtras(extras))
                .setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.pay_goods_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping item 0 starts the purchase; idling then runs the work it posts, the billing
        // result included.
        AppDriver.tap(list.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private UserBase storedUser() {
        // Queried on every call with USER_ID as its argument, so it reflects what was written
        // after the test began.
        return new ScaleDataDbManager(RuntimeEnvironment.getApplication(), 1, new Object[]{USER_ID})
                .findSingle(UserBase.class);
    }
}
