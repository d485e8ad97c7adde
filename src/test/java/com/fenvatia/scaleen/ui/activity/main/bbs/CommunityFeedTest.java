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
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The community feed: the newest-cards screen lists a card the stand-in holds; tapping it opens
 * its comments, and a comment sent from the reply bar is stored and counted by the stand-in.
 * (Native graphics, as the screens are drawn to target/community; it also keeps the app's
 * singletons of this test in a sandbox of their own.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityFeedTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    /** The app's singletons outlive the test in Robolectric's sandbox: the user signs out. */
    @After
    public void signOut() {
        UserInfoManager.getInstance().logout();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        AppDriver.server = null;
        System.clearProperty(LocalServerRedirect.PROPERTY);
    }

    @Test
    public void feedListsTheStoredCardAndACommentReachesTheServer() throws Exception {
        AppDriver driver = new AppDriver();
        server.addAccount("dana@mail.example", "secret4", "Dana");
        int cardId = server.postCard("dana@mail.example", "Morning run, 5 km", "https://img.example/run.jpg");
        new UserAccountService().refreshAccountInfo();
        for (int i = 0; i < 50 && AppDataManager.getInstance().getAppPrefs().getRandomKey().isEmpty(); i++) {
            driver.idle(100);
        }
        new UserAccountService().loginByEmail("dana@mail.example", "secret4", 1);
        for (int i = 0; i < 50 && UserInfoManager.getInstance().getCurrentUser() == null; i++) {
            driver.idle(100);
        }
        assertNotNull("signed in", UserInfoManager.getInstance().getCurrentUser());

        Cards cards = new Cards();
        cards.setTitle("Newest");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotgroupNewestActivity.class)
                .putExtra(HotgroupNewestFragmentV2.CARDS_KEY, cards).putExtra("title_text", "Newest");
        driver.start(intent);
        RecyclerView list = ((PullToRefreshRecyclerView) driver.current()
                .findViewById(R.id.hotgroup_newest_recycler_view)).getRecyclerView();
        View item = null;
        for (int i = 0; i < 50 && item == null; i++) {
            driver.idle(100);
            AppDriver.shot(driver.current(), new File("target/community/feed.png"));
            item = list.getChildCount() > 0 ? list.getChildAt(list.getChildCount() - 1) : null;
        }
        assertNotNull("the feed shows a card", item);
        assertEquals("Morning run, 5 km", ((TextView) item.findViewById(R.id.newest_card_content)).getText().toString());
        assertEquals("Dana", ((TextView) item.findViewById(R.id.newest_card_name)).getText().toString());

        driver.click(item);
        assertNotNull("the card's comments open", driver.follow(3000));
        driver.type(R.id.commentEt, "Well done");
        driver.click(R.id.send_btn);
        for (int i = 0; i < 50 && server.commentsOf(cardId).isEmpty(); i++) {
            driver.idle(100);
        }
        assertEquals(1, server.commentsOf(cardId).size());
        JSONObject card = server.card(cardId);
        assertEquals(1, card.getIntValue("commentsCount"));
        assertEquals("Well done", server.commentsOf(cardId).get(0).getString("comments"));
        driver.idle(300);
        AppDriver.shot(driver.current(), new File("target/community/comments.png"));
        assertTrue(server.commentsOf(cardId).get(0).getIntValue("commentsUserId") > 0);
    }
}
