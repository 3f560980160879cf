/*
 * Drives FeedDetailActivity under Robolectric against a server that each test starts through a
 * fresh Session and stops afterwards. Each test signs a user in and opens the detail with a
 * check-in from Session.checkin as its "feed" extra. It then polls AppHost.runUntil until server
 * replies reach the screen, and asserts on list rows, menu visibility, toasts, the activity result
 * and the server's records. Menu checks go through Session.menu, which idles the main looper and
 * prepares the options menu. The visible items therefore follow whether the signed-in user owns
 * the check-in, leads its group or is a plain member.
 */
package co.evlevel.fit.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.module.punch.FeedDetailActivity;
import co.evlevel.fit.module.punch.UserPunchListActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The check-in detail (FeedDetailActivity as Home and the check-in list open it): comments, reply,
 * like, report, top, delete, and the author's check-in list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest {
    /**
     * Recreated for every test, so server data and the signed-in user never carry over between
     * tests.
     */
    private Session session;

    @Before
    public void setUp() throws Exception {
        session = new Session();
    }

    @After
    public void tearDown() {
        // Releases the server that this test's Session started.
        session.server.stop();
    }

    /**
     * Session.checkin finds the owner's check-in by the start of its text and loads its owner,
     * likers and comments into the cache before the screen is opened with it.
     */
    private Activity openDetail(String owner, String text) throws Exception {
        Feed feed = session.checkin(owner, text);
        return Session.open(FeedDetailActivity.class, new Intent().putExtra("feed", feed));
    }

    /** The list position of the comment with that text, or -1. */
    private static int comment(ListView list, String text) {
        // Scans every row and skips rows that are not Feed objects; on duplicate texts the first
        // match wins, and a missing text gives -1.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Feed && text.equals(((Feed) item).text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds and prepares the menu afresh on each call, so a change after a server reply (such as
     * top being cancelled) shows on the next poll.
     */
    private static boolean visible(Activity activity, int id) {
        return Session.menu(activity).findItem(id).isVisible();
    }

    @Test
    public void memberLikesRepliesCommentsAndReports() throws Exception {
        session.signIn("13800000003");
        Activity activity = openDetail("13800000001", "今天跑了5公里");
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The check-in starts with two comment rows from the server's data, before any
        // interaction.
        assertTrue(AppHost.runUntil(() -> AppHost.rows(list) == 2));
        assertTrue(visible(activity, R.id.report));
        // A member who neither owns the check-in nor leads its group sees report and none of the
        // owner or leader items.
        assertFalse(visible(activity, R.id.delete) || visible(activity, R.id.top_set) || visible(activity, R.id.top_cancel));

        // 阿强 liked it already: a tap takes the like back.
        TextView likes = (TextView) activity.findViewById(R.id.count_like);
        // The count starts at 2 and the signed-in member is already a liker, so the tap toggles
        // the like off: 2 becomes 1.
        assertTrue(AppHost.runUntil(() -> "2".equals(likes.getText().toString())));
        activity.findViewById(R.id.btn_like).performClick();
        assertTrue(AppHost.runUntil(() -> "1".equals(likes.getText().toString())));

        // A reply to 小林's comment, then a plain comment: the reply target does not stick.
        list.performItemClick(null, comment(list, "明天一起跑！"), 0);
        EditText edit = (EditText) activity.findViewById(R.id.edit_comment);
        assertEquals("回复小林:", edit.getHint().toString());
        edit.setText("好的");
        activity.findViewById(R.id.send).performClick();
        assertTrue(AppHost.runUntil(() -> comment(list, "好的") >= 0));
        assertEquals(session.uid("13800000001"), ((Feed) list.getItemAtPosition(comment(list, "好的"))).parent.owner.id);
        edit.setText("收到");
        activity.findViewById(R.id.send).performClick();
        assertTrue(AppHost.runUntil(() -> comment(list, "收到") >= 0));
        // After one send the target is cleared, so the next comment has parent id 0; the list then
        // holds 2 original rows plus these 2, which makes 4.
        assertEquals(0, ((Feed) list.getItemAtPosition(comment(list, "收到"))).parent.id);
        assertEquals(4, AppHost.rows(list));

        // Report needs confirmation, and the server must hold exactly one report record
        // afterwards.
        shadowOf(activity).clickMenuItem(R.id.report);
        Session.confirm(activity);
        assertTrue(AppHost.runUntil(() -> session.server.records("report").size() == 1));
        // The toast can come after the server record, so it is polled first; the result of that
        // poll is left unchecked, and the strict assert below does the check.
        AppHost.runUntil(() -> activity.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderOwnerCancelsTopThenDeletes() throws Exception {
        // The owner also leads group 2001, whose top check-in this is, so delete and top_cancel
        // show while report and top_set do not.
        session.signIn("13800000001");
        Activity activity = openDetail("13800000001", "今天跑了5公里");
        assertTrue(visible(activity, R.id.delete) && visible(activity, R.id.top_cancel));
        assertFalse(visible(activity, R.id.report) || visible(activity, R.id.top_set));

        // Once the server replies, the cancel swaps the menu item to top_set, and the group's
        // topId becomes 0.
        shadowOf(activity).clickMenuItem(R.id.top_cancel);
        assertTrue(AppHost.runUntil(() -> visible(activity, R.id.top_set)));
        assertEquals(0, session.group(2001).topId);

        // A confirmed delete finishes the screen with "page_changed" true in its result, and after
        // that the check-in can no longer be found, so checkin returns null.
        shadowOf(activity).clickMenuItem(R.id.delete);
        Session.confirm(activity);
        assertTrue(AppHost.runUntil(activity::isFinishing));
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("page_changed", false));
        assertNull(session.checkin("13800000001", "今天跑了5公里"));
    }

    @Test
    public void anOwnerWhoLeadsNoGroupMayDeleteButNotSetTop() throws Exception {
        // The member owns this check-in but leads no group, so only delete shows.
        session.signIn("13800000003");
        Activity activity = openDetail("13800000003", "早餐");
        assertTrue(visible(activity, R.id.delete));
        assertFalse(visible(activity, R.id.report) || visible(activity, R.id.top_set) || visible(activity, R.id.top_cancel));
    }

    @Test
    public void commentsStopLoadingAfterTheLastPage() throws Exception {
        session.signIn("13800000003");
        // Eleven comments make one full page of ten plus one comment on a second page.
        Feed yoga = session.checkin("13800000004", "晚上练了40分钟瑜伽");
        for (int i = 0; i < 11; i++) {
            String text = "第" + i + "条";
            Session.call(cb -> ApiRequests.postComment(yoga.id, text, new ArrayList(), null, cb));
        }
        Activity activity = Session.open(FeedDetailActivity.class, new Intent().putExtra("feed", yoga));
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertTrue(AppHost.runUntil(() -> AppHost.rows(list) == 10));

        // The screen is left while the next page is on the way, so that page never comes; back on
        // the screen the next pull asks for it again.
        Session.pullUp(activity);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        // After the resume, this pull asks for page two again: 10 rows plus 1 makes 11.
        Session.pullUp(activity);
        assertTrue(AppHost.runUntil(() -> AppHost.rows(list) == 11));
        // A third pull finds no further page, so the end marker shows and the row count stays at
        // 11.
        Session.pullUp(activity);
        assertTrue(AppHost.runUntil(() -> activity.findViewById(R.id.end).getVisibility() == View.VISIBLE));
        assertEquals(11, AppHost.rows(list));
    }

    @Test
    public void authorAvatarOpensTheirCheckinList() throws Exception {
        session.signIn("13800000003");
        Activity detail = openDetail("13800000001", "今天跑了5公里");
        // Tapping the header starts the author's check-in list; AppHost.follow is polled until it
        // yields that activity.
        detail.findViewById(R.id.header).performClick();
        Activity[] next = new Activity[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = AppHost.follow(detail)) != null));
        Activity activity = next[0];
        assertTrue(activity instanceof UserPunchListActivity);

        ListView list = (ListView) activity.findViewById(R.id.list_content);
        assertTrue(AppHost.runUntil(() -> AppHost.rows(list) > 0));
        assertEquals("小林", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        // Check-in rows come after the list's header views, so the first check-in sits at
        // getHeaderViewsCount().
        int position = list.getHeaderViewsCount();
        assertEquals("今天跑了5公里，配速6分！", ((Feed) list.getItemAtPosition(position)).text);
        // The row is built straight from the adapter, and later counts are read from newly built
        // views so that they reflect the adapter's current data.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.btn_like).performClick();
        assertTrue(AppHost.runUntil(() -> "1".equals(((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.count_like)).getText().toString())));

        // Tapping the row opens that check-in's detail screen.
        list.performItemClick(row, position, 0);
        assertTrue(AppHost.follow(activity) instanceof FeedDetailActivity);
    }
}
