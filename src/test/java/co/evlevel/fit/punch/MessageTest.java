/*
 * Opens NewMessageListActivity for the owner of a check-in and checks the comment and like
 * messages it lists. It also checks that tapping a comment message starts FeedDetailActivity with
 * that check-in in the "feed" extra. A fresh Session per test supplies the server data and the
 * signed-in user.
 */
package co.evlevel.fit.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.module.punch.FeedDetailActivity;
import co.evlevel.fit.module.punch.NewMessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * New messages (NewMessageListActivity as Home opens it): comments and likes on the user's check-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private Session session;

    @Before
    public void setUp() throws Exception {
        session = new Session();
    }

    @After
    public void tearDown() {
        session.server.stop();
    }

    /**
     * Builds a new view for the position from the adapter and reads the text of one of its fields.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsCommentsAndLikesAndOpensTheCheckin() throws Exception {
        session.signIn("13800000001");
        Activity activity = Session.open(NewMessageListActivity.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.list_content);
        // 阿强 commented on 小林's run; 阿强 and 小美 liked it.
        assertTrue(AppHost.runUntil(() -> AppHost.rows(list) == 3));
        // Like rows show the message_enjoy string as their content; the comment row at position 2
        // shows the comment's own text.
        assertEquals("小美", row(list, 0, R.id.name));
        assertEquals(activity.getString(R.string.message_enjoy), row(list, 0, R.id.content));
        assertEquals("加油！", row(list, 2, R.id.content));
        assertEquals("阿强", row(list, 2, R.id.name));

        // The click starts the detail screen, and its intent is polled until it appears; the
        // check-in travels in it as a serializable "feed" extra.
        list.performItemClick(null, 2, 0);
        Intent[] next = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(FeedDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("今天跑了5公里，配速6分！", ((Feed) next[0].getSerializableExtra("feed")).text);
    }
}
