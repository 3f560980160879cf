/*
 * Checks where the rate dialog's two buttons lead when it is shown over a plain activity. Each
 * test shows the dialog in the activity's fragment manager, clicks a button in the dialog's view
 * and reads the next activity start that Robolectric recorded. The third test rebuilds the
 * activity first, to check that a restored dialog still works.
 */
package co.evlevel.fit.common;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;

import co.evlevel.fit.R;
import co.evlevel.fit.module.common.rate.RateDialog;
import co.evlevel.fit.module.userinfo.setting.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * Returns the intent of the next activity the host started after the click, or null if the
     * click started none.
     */
    private Intent click(Activity host, int buttonId) {
        RateDialog dialog = RateDialog.newInstance(host);
        dialog.show(host.getFragmentManager(), "");
        // Runs the show transaction at once; without it the dialog has no view yet and getView()
        // returns null.
        host.getFragmentManager().executePendingTransactions();
        dialog.getView().findViewById(buttonId).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void complainOpensFeedback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(FeedbackActivity.class.getName(), click(host, R.id.cancel).getComponent().getClassName());
    }

    @Test
    public void rateWithoutAnAppStoreJustCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only activities that something installed can open may start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on and nothing installed to handle the rate button's target, the
        // click records no start.
        assertNull(click(host, R.id.ok));
    }

    @Test
    public void aDialogRebuiltAfterRotationStillOpensFeedback() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        RateDialog.newInstance(controller.get()).show(controller.get().getFragmentManager(), "rate");
        controller.get().getFragmentManager().executePendingTransactions();
        // recreate() destroys and rebuilds the activity, and the dialog comes back from saved
        // state under the tag "rate". The click below goes to that restored instance, not to the
        // one shown above.
        Activity host = controller.recreate().get();
        ((DialogFragment) host.getFragmentManager().findFragmentByTag("rate")).getView().findViewById(R.id.cancel).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
