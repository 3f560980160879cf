/*
 * Shows the image gallery dialog over three file URIs with deletion on, then deletes the page on
 * show and checks that a PhotoRemovedEvent names that page's URI and the pager drops to two pages.
 */
package co.evlevel.fit.common;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import co.evlevel.fit.R;
import co.evlevel.fit.event.PhotoRemovedEvent;
import co.evlevel.fit.module.common.ImageGalleryDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {
    /**
     * Holds the uri of each PhotoRemovedEvent that reaches this test through EventBus.
     */
    private final List<String> removed = new ArrayList<>();

    /**
     * EventBus calls this method by its onEvent name and parameter type once the test is
     * registered.
     */
    public void onEvent(PhotoRemovedEvent event) {
        removed.add(event.uri);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding this instance after the test.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void deleteRemovesTheShownPageAndPostsPhotoRemovedEvent() {
        EventBus.getDefault().register(this);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> images = new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg"));
        ImageGalleryDialog dialog = ImageGalleryDialog.newInstance(images, 0, true);
        dialog.show(host.getFragmentManager(), "");
        // Running the pending transactions now attaches the dialog's view, so getView is not null
        // below.
        host.getFragmentManager().executePendingTransactions();

        ViewPager pager = (ViewPager) dialog.getView().findViewById(R.id.pager);
        // Page 1 shows b.jpg, while the dialog opened at index 0, so the delete must act on the
        // page on show.
        pager.setCurrentItem(1);
        dialog.getView().findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("file:///b.jpg"), removed);
        assertEquals(2, pager.getAdapter().getCount());
    }
}
