/*
 * Starts one ApiServer for the whole class through AppDriver, which other code reaches via
 * AppDriver.server. Before and after each test it clears RetrofitApiManager's static instance by
 * reflection, so the next use builds a fresh client. The follows test seeds two accounts that
 * follow each other and waits for the random key. It then signs one account in, opens
 * MyAttentionFansActivity, and lays the window out itself until the list shows a row. The tag test
 * reuses one MCIdentifyLabelLayout across two tag lists.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appdata.AppDataManager;

import com.fenvatia.scale.common.RetrofitApiManager;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.dropdb.UserTags;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.myinfo.MyAttentionFansActivity;
import com.fenvatia.scaleen.ui.view.MCIdentifyLabelLayout;
import com.fenvatia.stub.api.ApiServer;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The community's people: a signed-in user's follows list shows the user they follow on the
 * stand-in, with their follow state ("Friends" once both follow each other).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPeopleTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @Before
    public void dropApiClient() throws Exception {
        // Reflection ties the test to the private static field name "instance", and renaming that
        // field throws NoSuchFieldException.
        Field api = RetrofitApiManager.class.getDeclaredField("instance");
        api.setAccessible(true);
        api.set(null, null);
    }

    @After
    public void signOut() throws Exception {
        // Signing out and dropping the client again means the next test starts with no user and no
        // cached client.
        UserInfoManager.getInstance().logout();
        dropApiClient();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the shared static field stops later code from reaching a server that has
        // already been stopped.
        AppDriver.server = null;
        System.clearProperty(LocalServerRedirect.PROPERTY);
    }

    @Test
    public void followsListShowsTheFollowedUser() throws Exception {
        AppDriver driver = new AppDriver();
        server.addAccount("eve@mail.example", "secret5", "Eve");
        server.addAccount("finn@mail.example", "secret6", "Finn");
        server.follow("eve@mail.example", "finn@mail.example");
        // The follows run both ways, which is the case the row must show as "Friends".
        server.follow("finn@mail.example", "eve@mail.example");
        new UserAccountService().refreshAccountInfo();
        // Each loop allows at most 500 idles of 100 ms, about 50 seconds of driven time; this one
        // waits until the prefs hold a non-empty random key, which must exist before the sign-in
        // call.
        for (int i = 0; i < 500 && AppDataManager.getInstance().getAppPrefs().getRandomKey().isEmpty(); i++) {
            driver.idle(100);
        }
        new UserAccountService().loginByEmail("eve@mail.example", "secret5", 1);
        for (int i = 0; i < 500 && UserInfoManager.getInstance().getCurrentUser() == null; i++) {
            driver.idle(100);
        }
        assertNotNull("signed in", UserInfoManager.getInstance().getCurrentUser());

        // Opened as the user's page opens it, from an activity.
        MyAttentionFansActivity.goActivity(Robolectric.buildActivity(Activity.class).setup().get(),
                UserInfoManager.getInstance().getLoginUserId(), "Eve", 1);
        // follow returns the newly opened activity, or null if none opens within the time given.
        assertNotNull("the follows list opens", driver.follow(3000));
        RecyclerView list = ((PullToRefreshRecyclerView) driver.current()
                .findViewById(R.id.hotgroup_fans_recyclerview)).getRecyclerView();
        View row = null;
        for (int i = 0; i < 500 && row == null; i++) {
            driver.idle(100);
            View root = driver.current().getWindow().getDecorView();
            // The window is measured and laid out at 1080×1920 on every pass, so the RecyclerView
            // can attach child rows once the data arrives.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            row = list.getChildCount() > 0 ? list.getChildAt(0) : null;
        }
        assertNotNull("the list shows a user", row);
        // Exactly one adapter item means the list holds only the single followed user.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Finn", ((TextView) row.findViewById(R.id.fans_name)).getText().toString());
        assertEquals("Friends", ((TextView) row.findViewById(R.id.fans_follow_state)).getText().toString());
    }

    /** A reused tag row given a list with an unknown tag type hides the icons it showed before, from that tag on. */
    @Test
    public void aTagRowGivenAnUnknownTypeHidesItsEarlierIcons() {
        MCIdentifyLabelLayout tags = new MCIdentifyLabelLayout(RuntimeEnvironment.getApplication());
        // The first call fills three tag views; the second call reuses them with an unknown type
        // (99) at index 1.
        tags.setUserTagsWithMargins(tagsOf(UserTags.MAN_RANK, UserTags.COACH, UserTags.TALENT), 0, 0, 0, 0);
        tags.setUserTagsWithMargins(tagsOf(UserTags.MAN_RANK, 99), 0, 0, 0, 0);
        assertEquals(View.VISIBLE, tags.getChildAt(0).getVisibility());
        // Index 2 must be hidden too: the second list has no third tag, and the view at index 2
        // was visible after the first call.
        assertEquals(View.GONE, tags.getChildAt(1).getVisibility());
        assertEquals(View.GONE, tags.getChildAt(2).getVisibility());
    }

    /**
     * Only the type is set on each UserTags, which is all the layout's visibility choice is tested
     * against.
     */
    private static List<UserTags> tagsOf(int... types) {
        List<UserTags> tags = new ArrayList<>();
        for (int type : types) {
            UserTags tag = new UserTags();
            tag.setType(type);
            tags.add(tag);
        }
        return tags;
    }
}
