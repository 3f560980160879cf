/*
 * Exercises the group screens under Robolectric: GroupDetailActivity with its invite share and
 * member list, GroupRecommendActivity for browsing, searching and joining, and GroupInviteActivity
 * reached through invite links. Each test gets a fresh Session, signs a user in and opens a screen
 * with a Group extra or a view intent. It then polls AppHost.runUntil for server replies.
 * Membership is checked on the server through groupOf, which reads the user's dynamic. Where a
 * flow leaves the app, the test moves the looper clock forward or follows the next started
 * activity by hand.
 */
package co.evlevel.fit.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.module.common.share.ShareDialog;
import co.evlevel.fit.module.punch.GroupDetailActivity;
import co.evlevel.fit.module.punch.GroupInviteActivity;
import co.evlevel.fit.module.punch.GroupRecommendActivity;
import co.evlevel.fit.module.punch.UserPunchListActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Groups: detail and invite share, members and quitting, accepting an invite link, recommendation and search.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Recreated for every test, so the server and the signed-in user never carry over between
     * tests.
     */
    private Session session;

    @Before
    public void setUp() throws Exception {
        session = new Session();
    }

    @After
    public void tearDown() {
        session.server.stop();
    }

    private Activity openDetail() throws Exception {
        // Group 2001 is fetched from the server and passed under the extra key
        // Group.class.toString().
        return Session.open(GroupDetailActivity.class, new Intent().putExtra(Group.class.toString(), session.group(2001)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the user's dynamic from the server and returns the first group's id, or 0 when the
     * groups array is empty, as after quitting.
     */
    private long groupOf(String username) throws Exception {
        JSONArray groups = ((JSONObject) Session.call(cb -> ApiRequests.getUserDynamicById(session.uid(username), cb)))
                .getJSONArray("groups");
        return groups.length() == 0 ? 0 : groups.getJSONObject(0).getLong("id");
    }

    @Test
    public void leaderSharesAnInviteAndOpensAMember() throws Exception {
        // The leader signs in, and the package manager is given an installed package under
        // WeChat's package name before the detail opens.
        session.signIn("13800000001");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Activity activity = openDetail();
        assertEquals("晨跑小组（上海）", text(activity, R.id.title));
        // The leader line is filled in by a later reply, so it is polled rather than read at once.
        assertTrue(AppHost.runUntil(() -> "组长：小林".equals(text(activity, R.id.leader_name))));

        // Invite opens the share dialog, and its friend button sends the invite link out.
        activity.findViewById(R.id.invite).performClick();
        assertTrue(AppHost.runUntil(() -> Session.shown(activity, ShareDialog.class) != null));
        Session.shown(activity, ShareDialog.class).getDialog().findViewById(R.id.friend).performClick();
        // The WeChat stand-in takes the link and answers through the app's WeChat entry.
        // Volley hands the image over 100 ms later, so the clock is moved on while waiting.
        assertTrue(AppHost.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !ShadowLog.getLogsForTag("WXAPI").isEmpty();
        }));
        // WeChat's answer opens the app's WeChat entry, as Android starts it.
        AppHost.follow(activity);

        // More builds the member list inside the same activity, so list_content may be absent at
        // first and is checked for null before its rows are counted; one row is expected.
        activity.findViewById(R.id.more).performClick();
        assertTrue(AppHost.runUntil(() -> activity.findViewById(R.id.list_content) != null
                && AppHost.rows((ListView) activity.findViewById(R.id.list_content)) == 1));
        ListView list = (ListView) activity.findViewById(R.id.list_content);
        // The leader gets no quit item in the member list menu.
        assertNull(Session.menu(activity).findItem(R.id.quit));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("阿强", ((TextView) row.findViewById(R.id.name_0)).getText().toString());
        // Tapping a member's avatar opens that member's check-in list.
        row.findViewById(R.id.user_0).performClick();
        Activity[] next = new Activity[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.follow(activity)) != null));
        assertTrue(next[0] instanceof UserPunchListActivity);
    }

    @Test
    public void memberQuitsFromTheMemberList() throws Exception {
        // A plain member has quit in the member list; quitting finishes the screen with the
        // success toast, and groupOf then gives 0.
        session.signIn("13800000003");
        Activity activity = openDetail();
        activity.findViewById(R.id.more).performClick();
        assertTrue(AppHost.runUntil(() -> activity.findViewById(R.id.list_content) != null));

        shadowOf(activity).clickMenuItem(R.id.quit);
        assertTrue(AppHost.runUntil(activity::isFinishing));
        assertEquals(activity.getString(R.string.quit_group_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, groupOf("13800000003"));
    }

    @Test
    public void recommendShowsTheNextGroupAndJoinsIt() throws Exception {
        session.signIn("13800000005");
        // The server's recommended group ids for these coordinates are parsed, the first group is
        // shown, and the whole list is passed so that Next can step through it.
        IdList ids = JsonParser.parseIdListFromArray((JSONArray) Session.call(cb -> ApiRequests.getRecommendedGroupIds(121.5, 31.2, cb)));
        Group first = session.group(ids.idList.get(0).id);
        Activity activity = Session.open(GroupRecommendActivity.class,
                new Intent().putExtra(Group.class.toString(), first).putExtra("group_id_list", ids));
        // The title is the group name followed by its city in full-width parentheses.
        assertEquals(first.name + "（" + first.city + "）", text(activity, R.id.title));

        activity.findViewById(R.id.next).performClick();
        Group second = session.group(ids.idList.get(1).id);
        assertTrue(AppHost.runUntil(() -> text(activity, R.id.title).startsWith(second.name)));
        // OK joins the group now shown and finishes the screen; the server then lists the second
        // group for the user.
        activity.findViewById(R.id.ok).performClick();
        assertTrue(AppHost.runUntil(activity::isFinishing));
        assertEquals(second.id, groupOf("13800000005"));
    }

    @Test
    public void searchFindsAGroupByNameAndJoinsIt() throws Exception {
        session.signIn("13800000005");
        IdList ids = JsonParser.parseIdListFromArray((JSONArray) Session.call(cb -> ApiRequests.getRecommendedGroupIds(121.5, 31.2, cb)));
        Activity activity = Session.open(GroupRecommendActivity.class, new Intent()
                .putExtra(Group.class.toString(), session.group(ids.idList.get(0).id)).putExtra("group_id_list", ids));
        // Focusing the search field makes the screen build its search view, which contains
        // container_found.
        activity.findViewById(R.id.search).requestFocus();
        AppHost.runUntil(() -> activity.findViewById(R.id.container_found) != null);

        // A name with no match shows the not-found container; a later match hides it again and
        // shows the found group, which is 2003 here.
        search(activity, "没有这个组");
        assertTrue(AppHost.runUntil(() -> activity.findViewById(R.id.container_not_found).getVisibility() == View.VISIBLE));
        search(activity, "瑜伽");
        assertTrue(AppHost.runUntil(() -> activity.findViewById(R.id.container_found).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.container_not_found).getVisibility());
        assertEquals("瑜伽爱好者（杭州）", text(activity, R.id.title));

        activity.findViewById(R.id.ok).performClick();
        assertTrue(AppHost.runUntil(activity::isFinishing));
        assertEquals(2003, groupOf("13800000005"));
    }

    @Test
    public void aQuitMemberRejoinsFromAnInviteLink() throws Exception {
        session.signIn("13800000003");
        // The member leaves 2001 and then signs in again, so the stored dynamic reflects having no
        // group.
        Session.call(cb -> ApiRequests.quitGroup(2001, cb));
        session.signIn("13800000003");
        // AppHost.start routes the invite link to the invite screen, which shows the group title
        // and the inviter's line.
        Activity activity = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("fitinternal://invite/JOIN2001")));
        assertTrue(AppHost.runUntil(() -> "晨跑小组".equals(text(activity, R.id.title))));
        assertEquals("小林 邀请你加入小组", text(activity, R.id.name));

        // Joining finishes the screen, starts HomeActivity and puts the member back in 2001.
        activity.findViewById(R.id.add_group).performClick();
        assertTrue(AppHost.runUntil(activity::isFinishing));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2001, groupOf("13800000003"));
    }

    @Test
    public void aSecondInviteLinkShowsAndJoinsItsOwnGroup() throws Exception {
        session.signIn("13800000003");
        Session.call(cb -> ApiRequests.quitGroup(2001, cb));
        session.signIn("13800000003");
        // Built through a controller so that a second intent can be delivered to the same instance
        // with newIntent.
        ActivityController<GroupInviteActivity> controller = Robolectric.buildActivity(GroupInviteActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fitinternal://invite/JOIN2001"))).setup();
        Activity activity = controller.get();
        // Also waits for all replies to be delivered, so nothing for the first link arrives after
        // the second link is shown.
        assertTrue(AppHost.runUntil(() -> "晨跑小组".equals(text(activity, R.id.title)) && AppHost.repliesDelivered()));

        // The server issues group 2003's code; the screen switches to that group, and joining puts
        // the user in 2003, not 2001.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fitinternal://invite/" + session.server.inviteCode(2003))));
        assertTrue(AppHost.runUntil(() -> text(activity, R.id.title).startsWith("瑜伽爱好者")));
        activity.findViewById(R.id.add_group).performClick();
        assertTrue(AppHost.runUntil(activity::isFinishing));
        assertEquals(2003, groupOf("13800000003"));
    }

    @Test
    public void aBadInviteCodeIsRefused() throws Exception {
        session.signIn("13800000003");
        // The error toast for the bad code is already there when start returns, so it is asserted
        // without polling.
        Activity activity = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("fitinternal://invite/NOPE")));
        assertEquals(activity.getString(R.string.error_group_invite_code), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the text and sends an Enter key-down to submit the search.
     */
    private static void search(Activity activity, String name) {
        EditText input = (EditText) activity.findViewById(R.id.search);
        input.setText(name);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
