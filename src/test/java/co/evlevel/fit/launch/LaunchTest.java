/*
 * Covers the launcher against the stub server: a new user gets a token and then the guide pages,
 * whose last page leads to login. A second case sets a newer version on the server, accepts the
 * update prompt, and checks the download link and that the guide still follows.
 */
package co.evlevel.fit.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.module.common.BlurBgActivity;
import co.evlevel.fit.module.launch.GuideFragment;
import co.evlevel.fit.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: token, version check with the update prompt, and the guide for a user without a scheme. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The fragment the launcher currently shows in its container, or null if none.
     */
    private static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void newUserGetsTokenThenGuideThenLogin() throws Exception {
        Activity launch = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> shown(launch) instanceof GuideFragment));
        // The guide appears only after a token has been stored.
        assertFalse(AppState.getToken().isEmpty());
        View ok = launch.findViewById(R.id.ok);
        // The ok button is hidden until the pager reaches its last page.
        assertEquals(View.GONE, ok.getVisibility());
        ((ViewPager) launch.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        assertTrue(AppHost.runUntil(() -> ok.getVisibility() == View.VISIBLE));
        ok.performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(BlurBgActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is opened with fragment_type 0.
        assertEquals(0, next.getIntExtra("fragment_type", -1));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void newVersionPromptsAndConfirmOpensTheDownload() throws Exception {
        String link = "http://" + server.host() + "/download/fit-2.0.apk";
        // The server reports version 2.0, whose download link points at the stub host itself.
        server.setLatestVersion("2.0", link);
        Activity launch = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A condition that is true at once runs a single round, so the click's posted work runs
        // before the check.
        AppHost.runUntil(() -> true);
        Intent download = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(link, download.getDataString());
        // Accepting the prompt does not end the start; the guide still follows.
        assertTrue(AppHost.runUntil(() -> shown(launch) instanceof GuideFragment));
    }
}
