/*
 * Runs the community feed against an ApiServer that AppDriver starts for this class. The test adds
 * an account and a card on the server, refreshes account info until a random key is stored, and
 * signs in by email. It then opens HotgroupNewestActivity with a Cards holding only a title. It
 * lays the window out by hand until the RecyclerView has a row, checks the row's text, taps it,
 * types a comment and sends it. Last, it polls the server until the comment arrives and checks the
 * card's count and the comment's user.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appdata.AppDataManager;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.RetrofitApiManager;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.weightcard.Cards;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest.HotgroupNewestActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.newest.HotgroupNewestFragmentV2;
import com.fenvatia.stub.api.ApiServer;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The community feed: the newest-cards screen lists a card the stand-in holds; tapping it opens
 * its comments, and a comment sent from the reply bar is stored and counted by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    /**
     * The app's singletons outlive a test in Robolectric's sandbox, which the test classes share:
     * the API client that an earlier test built over its own HTTP client goes before this test,
     * and this test's goes after it, when the user signs out too.
     */
    @Before
    public void dropApiClient() throws Exception {
        Field api = RetrofitApiManager.class.getDeclaredField("instance");
        api.setAccessible(true);
        api.set(null, null);
    }

    @After
    public void signOut() throws Exception {
        // Signs out first, so no current user carries into the next test; the API client is then
        // dropped as before the test.
        UserInfoManager.getInstance().logout();
        dropApiClient();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clears AppDriver's static reference too, so nothing later reaches the stopped server
        // through it.
        AppDriver.server = null;
        System.clearProperty(LocalServerRedirect.PROPERTY);
    }

    @Test
    public void feedListsTheStoredCardAndACommentReachesTheServer() throws Exception {
        AppDriver driver = new AppDriver();
        server.addAccount("dana@mail.example", "secret4", "Dana");
        int cardId = server.postCard("dana@mail.example", "Morning run, 5 km", "https://img.example/run.jpg");
        new UserAccountService().refreshAccountInfo();
        // The random key arrives asynchronously. Each pass idles 100 ms, for at most 500 passes
        // (about 50 s), and the login below is tried only once the key is set.
        for (int i = 0; i < 500 && AppDataManager.getInstance().getAppPrefs().getRandomKey().isEmpty(); i++) {
            driver.idle(100);
        }
        new UserAccountService().loginByEmail("dana@mail.example", "secret4", 1);
        // Same polling for the login, which sets the current user when it completes; the assert
        // below fails if it never does.
        for (int i = 0; i < 500 && UserInfoManager.getInstance().getCurrentUser() == null; i++) {
            driver.idle(100);
        }
        assertNotNull("signed in", UserInfoManager.getInstance().getCurrentUser());

        Cards cards = new Cards();
        cards.setTitle("Newest");
        // The Cards object holds only its title. The screen gets it under CARDS_KEY and must fetch
        // the card list from the server itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotgroupNewestActivity.class)
                .putExtra(HotgroupNewestFragmentV2.CARDS_KEY, cards).putExtra("title_text", "Newest");
        driver.start(intent);
        RecyclerView list = ((PullToRefreshRecyclerView) driver.current()
                .findViewById(R.id.hotgroup_newest_recycler_view)).getRecyclerView();
        View item = null;
        for (int i = 0; i < 500 && item == null; i++) {
            driver.idle(100);
            View root = driver.current().getWindow().getDecorView();
            // Measuring and laying out the decor view at 1080×1920 on each pass makes the
            // RecyclerView create child views for whatever items have arrived by then.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Takes the last child laid out; the assertions below require it to be Dana's card.
            item = list.getChildCount() > 0 ? list.getChildAt(list.getChildCount() - 1) : null;
        }
        assertNotNull("the feed shows a card", item);
        assertEquals("Morning run, 5 km", ((TextView) item.findViewById(R.id.newest_card_content)).getText().toString());
        assertEquals("Dana", ((TextView) item.findViewById(R.id.newest_card_name)).getText().toString());

        driver.click(item);
        // follow(3000) returns the activity the tap opened, or null, which fails the assert.
        assertNotNull("the card's comments open", driver.follow(3000));
        driver.type(R.id.commentEt, "Well done");
        driver.click(R.id.send_btn);
        // The send is asynchronous, so the server is polled the same way until it holds a comment
        // for this card.
        for (int i = 0; i < 500 && server.commentsOf(cardId).isEmpty(); i++) {
            driver.idle(100);
        }
        assertEquals(1, server.commentsOf(cardId).size());
        JSONObject card = server.card(cardId);
        assertEquals(1, card.getIntValue("commentsCount"));
        assertEquals("Well done", server.commentsOf(cardId).get(0).getString("comments"));
        // The commenting user's id is only checked to be positive, since the server assigns it.
        assertTrue(server.commentsOf(cardId).get(0).getIntValue("commentsUserId") > 0);
    }
}
