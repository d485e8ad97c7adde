/*
 * Drives family members through the app's screens against the local server, checking the server's
 * records and UserInfoManager's current user after each step. family opens the family screen
 * through the scale settings, and member finds a tile in its grid by its text; both tests use
 * them. The second test uses a StubScale whose user slots are all taken, so connecting leads to
 * DelUserActivity, and then follows the member's weighings through to the server. Each test signs
 * up its own account, and signOut runs after it.
 */
package com.fenvatia.scaleen.ui.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.ui.scale.home.family.NewAddMemberActivity;
import com.fenvatia.scaleen.ui.scale.home.family.NewFamilyManagerActivity;
import com.fenvatia.scaleen.ui.scale.home.family.NewOwerEditMemberMvpActivity;
import com.fenvatia.scaleen.ui.scale.devices.DelUserActivity;
import com.fenvatia.stub.ble.StubScale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Family members from the scale settings: a member is added (and weighs now) and renamed on its
 * own edit screen, the current member is switched back to the account, and the member is deleted;
 * the server holds each change.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Returns the family screen with the settings screen already finished, so closing the family
     * screen lands back on main. Tests call this again each time they need the screen.
     */
    private static Activity family(AppDriver app, Activity main) {
        app.click(main.findViewById(R.id.iv_setting));
        Activity settings = app.follow(2000);
        app.click(settings.findViewById(R.id.ll_family));
        Activity family = app.follow(2000);
        assertTrue(family instanceof NewFamilyManagerActivity);
        settings.finish();
        app.idle(500);
        return family;
    }

    private static View member(AppDriver app, Activity family, String name) {
        RecyclerView grid = family.findViewById(R.id.grid_view);
        // Measured with 0, an unspecified spec, and laid out at 1000 by 2000 so the RecyclerView
        // creates child views to search.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        app.idle(100);
        // The first child with a view showing the name wins. If none does, the error lists every
        // text in the grid.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (ScaleUser.withText(grid.getChildAt(i), name) != null) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not listed: " + ScaleUser.texts(grid));
    }

    /**
     * JUnit builds a new instance for each test, so each test has its own AppDriver, which signOut
     * then uses.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void signOut() {
        ScaleUser.signOut(app);
    }

    @Test
    public void aMemberIsAddedEditedSwitchedFromAndDeleted() {
        UserBase owner = ScaleUser.signUp(app, "family@mail.example");
        Activity main = ScaleUser.openMain(app);

        Activity family = family(app, main);
        app.click(member(app, family, "Add"));
        Activity add = app.follow(2000);
        assertTrue(add instanceof NewAddMemberActivity);
        app.type(R.id.nickname_layout, "Kim");
        app.click(R.id.member_finish);
        app.idle(1500);
        // membersOf maps each member id to its fields. One entry after one add means the owner is
        // not counted there.
        Map<Integer, Map<String, String>> members = AppDriver.server.membersOf(owner.getUserId());
        assertEquals(1, members.size());
        int kimId = members.keySet().iterator().next();
        assertEquals("Kim", members.get(kimId).get("realName"));
        // The new member is the one weighing now.
        assertEquals(kimId, UserInfoManager.getInstance().getCurrentUserInfo().getUserId());
        // Finishing the family screen returns to main, whose me tab is used next.
        family.finish();
        app.idle(500);

        app.click(main.findViewById(R.id.tab_me_layout));
        app.click(main.findViewById(R.id.userinfo_layout));
        assertTrue(app.follow(2000) instanceof NewOwerEditMemberMvpActivity);
        app.type(R.id.edit_et_name, "Kimi");
        // The close button is what saves: the server holds the new name after it.
        app.click(R.id.ll_close_button);
        app.idle(1500);
        assertEquals("Kimi", AppDriver.server.membersOf(owner.getUserId()).get(kimId).get("realName"));
        app.click(main.findViewById(R.id.tab_home_layout));

        family = family(app, main);
        // Tapping Sam switches back: the current user is the owner afterwards.
        app.click(member(app, family, "Sam"));
        app.idle(1500);
        assertEquals(owner.getUserId(), UserInfoManager.getInstance().getCurrentUserInfo().getUserId());

        family = family(app, main);
        // The right text switches the grid into the mode that shows each tile's delete icon. The
        // confirm dialog is the latest one shown.
        app.click(family.findViewById(R.id.rightText));
        app.click(member(app, family, "Kimi").findViewById(R.id.img_member_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        app.click(ScaleUser.withText(confirm.getWindow().getDecorView(), "OK"));
        app.idle(1500);
        assertTrue(AppDriver.server.membersOf(owner.getUserId()).isEmpty());
        // The grid's texts are the failure message, shown if Kimi is still listed.
        assertTrue(ScaleUser.texts(family.findViewById(R.id.grid_view)), !ScaleUser.texts(family.findViewById(R.id.grid_view)).contains("Kimi"));
    }

    /**
     * A member added (and chosen) goes to the scale when it connects; a scale full of another
     * family's users asks for room, and one of them is deleted from the scale on DelUserActivity.
     */
    @Test
    public void aFullScalesUserIsDeletedToMakeRoomForANewMember() throws InterruptedException {
        UserBase owner = ScaleUser.signUp(app, "fullscale@mail.example");
        ScaleUser.bluetoothOn();
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "C0:11:22:33:44:5A");
        // Every slot holds a user of another account, so the scale has no room for Kim.
        for (int i = 0; i < StubScale.CAPACITY; i++) {
            scale.addUser(AppDriver.server.addAccount("neighbour" + i + "@mail.example", "secret12", "Neighbour " + i));
        }
        Activity main = ScaleUser.openMain(app);
        Activity family = family(app, main);
        app.click(member(app, family, "Add"));
        app.follow(2000);
        app.type(R.id.nickname_layout, "Kim");
        app.click(R.id.member_finish);
        app.idle(1500);
        family.finish();
        app.idle(500);
        // Kim is the only member, so the first key is Kim's id.
        int kimId = AppDriver.server.membersOf(owner.getUserId()).keySet().iterator().next();

        scale.advertise();
        app.idle(2500);
        // Connecting to the full scale shows a dialog; its positive button leads to
        // DelUserActivity.
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive));
        Activity delete = app.follow(3000);
        assertTrue(delete instanceof DelUserActivity);
        app.idle(1500);
        ListView list = delete.findViewById(R.id.listView);
        // All CAPACITY users of the scale are listed, with Neighbour 0 first.
        assertEquals(StubScale.CAPACITY, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Neighbour 0", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        // Slid left, the row shows its Delete.
        AppDriver.slideLeft(list, row);
        // The slide is complete when the row's horizontal scroll equals the width of its delete
        // button.
        assertEquals(row.findViewById(R.id.delTv).getWidth(), row.getScrollX());
        app.click(row.findViewById(R.id.delTv));
        app.idle(1000);
        assertEquals(StubScale.CAPACITY - 1, list.getAdapter().getCount());
        // The deletion reaches the scale itself, not only the list.
        assertEquals(StubScale.CAPACITY - 1, scale.getUsers().size());
        assertTrue(!ScaleUser.texts(list).contains("Neighbour 0"));

        // With room on the scale, the member is stored and chosen on it at the next connection.
        app.click(delete.findViewById(R.id.rightLl));
        // After rightLl leaves the delete screen, the scale is switched off and on, so the next
        // connection stores the member.
        scale.powerOff();
        app.idle(1500);
        scale.advertise();
        app.idle(2500);
        // getSelectedUser is the user the app chose on the scale: here Kim, matched by id.
        assertEquals(kimId, scale.getSelectedUser().id);

        // The member weighs; the main screen opens again (as at the next start) and syncs the
        // family: the member stays signed in, so its weighings reach the server.
        assertTrue(scale.weigh(30.5f, 480, 20.0f));
        // The weighing opens a result screen; it is finished so the next steps run on main.
        app.follow(5000).finish();
        scale.powerOff();
        main.finish();
        app.idle(500);
        // A new main screen, as at the next start; the scale then reconnects to it.
        ScaleUser.openMain(app);
        scale.advertise();
        app.idle(2000);
        Thread.sleep(2500); // the scale's clock (whole seconds) moves past the first weighing's time
        assertTrue(scale.weigh(30.8f, 480, 20.0f));
        app.follow(5000).finish();
        app.idle(1000);
        // Both weighings, in order, under Kim's id. The second one arrives only if the member
        // stayed current after the restart.
        assertEquals(java.util.Arrays.asList(30.5f, 30.8f), AppDriver.server.weightsOf(kimId));
    }
}
