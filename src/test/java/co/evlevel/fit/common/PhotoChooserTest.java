/*
 * Tests the photo chooser dialog through the PhotoCallback that this class implements: chosen
 * keeps the list passed to onPhotosSelected and cancels counts onCancel calls. Each test shows the
 * dialog on a plain host activity, clicks the album or camera button, and takes the
 * activity-for-result intent it started. The result is then handed back with receiveResult, which
 * reaches the dialog and, through it, the callback.
 */
package co.evlevel.fit.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import co.evlevel.fit.R;
import co.evlevel.fit.module.common.photo.PhotoCallback;
import co.evlevel.fit.module.common.photo.PhotoChooserDialog;
import co.evlevel.fit.module.common.photoselector.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoChooserTest implements PhotoCallback {
    private Activity host;
    /**
     * Stays null until onPhotosSelected is called, which the cancel test checks.
     */
    private List chosen;
    private int cancels;

    @Override
    public void onPhotosSelected(List files) {
        chosen = files;
    }

    @Override
    public void onCancel() {
        cancels++;
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The dialog gets 0, the maximum count and this test as its callback; running pending
     * transactions makes its view exist before the click.
     */
    private ShadowActivity.IntentForResult click(int maxCount, int buttonId) {
        PhotoChooserDialog dialog = PhotoChooserDialog.newInstance(0, maxCount, this);
        dialog.show(host.getFragmentManager(), "");
        host.getFragmentManager().executePendingTransactions();
        dialog.getView().findViewById(buttonId).performClick();
        // Returns the intent the button started for a result, so a test can answer it.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    @Test
    public void albumReturnsTheCheckedFilesUpToMax() {
        // Three images go into Robolectric's media store so the selector's grid has three entries.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            host.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        ShadowActivity.IntentForResult album = click(2, R.id.btn_choose_photo);
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, album.intent).setup().get();
        GridView grid = (GridView) selector.findViewById(R.id.grid);
        // All three are clicked, one more than the maximum of two.
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        selector.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The selector's result is passed back to the host for the album intent, which routes it
        // to the dialog.
        shadowOf(host).receiveResult(album.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(3, grid.getAdapter().getCount());
        // The grid still holds all three, but the callback gets only the first two items, so the
        // third click added nothing past the limit.
        assertEquals(Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)), chosen);
    }

    @Test
    public void albumCancelOrNoDataReachesOnCancel() {
        ShadowActivity.IntentForResult album = click(9, R.id.btn_choose_photo);
        // A canceled result and an OK result with no data both end in onCancel, and
        // onPhotosSelected is never called.
        shadowOf(host).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        shadowOf(host).receiveResult(album.intent, Activity.RESULT_OK, null);
        assertEquals(2, cancels);
        assertNull(chosen);
    }

    @Test
    public void cameraReturnsThePhotoFileItWasGiven() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Gives the package manager an activity for ACTION_IMAGE_CAPTURE, so the camera intent
        // resolves.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // Below R the platform hands a file:// output to MediaStore.scanFile, which Robolectric's
        // media provider does not answer.
        host.getApplicationInfo().targetSdkVersion = 30;
        ShadowActivity.IntentForResult shot = click(1, R.id.btn_take_photo);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An OK result with no data still yields a photo, because the output file was set in the
        // intent before the camera started.
        shadowOf(host).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(1, chosen.size());
        // The file handed back is the one whose Uri was passed as EXTRA_OUTPUT.
        assertTrue(Uri.fromFile((File) chosen.get(0)).equals(output));
    }
}
