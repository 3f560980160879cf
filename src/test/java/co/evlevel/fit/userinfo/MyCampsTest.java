/*
 * Opens the user's camp list through the sidebar's course entry on a fresh Home, against a stub
 * server started and stopped around each test. The tests then check the rows, the taps on them and
 * the paging. One test first adds rows to the server's stored camps to force a second page. It
 * then reopens the list from the same Home to check that loaded pages come back and that one more
 * scroll reaches the end. A user without camps gets the empty-state fragment instead of a list.
 */
package co.evlevel.fit.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.module.camp.CampInfoActivity;
import co.evlevel.fit.module.camp.CommentActivity;
import co.evlevel.fit.module.userinfo.mycamp.EmptyCampFragment;
import co.evlevel.fit.stub.StubServer;

import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My camps: the user's camps, a row opening its camp, the empty state. */
@RunWith(RobolectricTestRunner.class)
public class MyCampsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity openMyCamps(String username) throws Exception {
        return Sidebar.open(Sidebar.home(username), R.id.course);
    }

    @Test
    public void listsTheUsersCampsAndOpensOne() throws Exception {
        final Activity activity = openMyCamps("13800000003");
        final ListView list = (ListView) activity.findViewById(R.id.list_content);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // The shadow builds the list's child views, so getChildAt(0) returns the first row.
        shadowOf(list).populateItems();
        assertTrue(AppHost.describe(activity).contains("塑形瑜伽营 第2期"));
        list.getChildAt(0).findViewById(R.id.btn).performClick();
        assertEquals(CommentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The image opens the camp info only after an asynchronous step. Peeking waits for the
        // intent without taking it, so the next line can still read it.
        list.getChildAt(0).findViewById(R.id.image).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(CampInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReopenedListPagesOnFromTheLastPageHeld() throws Exception {
        // Ten more camps of 阿强's, so that his list has two pages: ten ids, then one.
        Map<Long, JsonObject> camps = AppHost.stubRows(server, "myCamps");
        long uid = server.user("13800000003").get("id").getAsLong();
        // The loop keeps the last camp whose _uid is this user's id, to be copied below.
        JsonObject own = null;
        for (JsonObject camp : camps.values()) {
            own = camp.get("_uid").getAsLong() == uid ? camp : own;
        }
        // The ten copies get new myCampId keys, 9901 to 9910.
        for (long id = 9901; id <= 9910; id++) {
            JsonObject more = own.deepCopy();
            more.addProperty("myCampId", id);
            camps.put(id, more);
        }
        HomeActivity home = Sidebar.home("13800000003");
        Activity first = Sidebar.open(home, R.id.course);
        ListView firstList = (ListView) first.findViewById(R.id.list_content);
        // The first page stops at ten rows, and scrolling to the end loads the eleventh.
        assertTrue(AppHost.runUntil(() -> AppHost.rows(firstList) == 10));
        AppHost.scrollToEnd(firstList);
        assertTrue(AppHost.runUntil(() -> AppHost.rows(firstList) == 11));

        Activity again = Sidebar.open(home, R.id.course);
        ListView list = (ListView) again.findViewById(R.id.list_content);
        // Reopened from the same Home, the list must show all eleven rows at once.
        // repliesDelivered ensures no reply is still pending before the scroll.
        assertTrue(AppHost.runUntil(() -> AppHost.rows(list) == 11 && AppHost.repliesDelivered()));
        AppHost.scrollToEnd(list);
        // Scrolling now shows the end marker and adds no twelfth row.
        assertTrue(AppHost.runUntil(() -> again.findViewById(R.id.end).getVisibility() == View.VISIBLE));
        assertEquals(11, AppHost.rows(list));
    }

    @Test
    public void noCampsShowsTheEmptyState() throws Exception {
        final Activity activity = openMyCamps("13800000001");
        assertTrue(AppHost.runUntil(() -> activity.getFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof EmptyCampFragment));
    }
}
