/*
 * Tests PunchActivity, started with punch_type 6 and detail_id 7, once as a group leader and once
 * as a plain member. Photos are written as PNGs to the cache directory and handed to the
 * PhotoChooserDialog through onActivityResult, and one of them is removed in the
 * ImageGalleryDialog. After posting, the test reads the server's check-in records and downloads
 * each thumbnail to tell from its width which photos went up and in what order. A fresh Session
 * per test supplies the server and the signed-in user.
 */
package co.evlevel.fit.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.module.common.ImageGalleryDialog;
import co.evlevel.fit.module.common.photo.PhotoChooserDialog;
import co.evlevel.fit.module.punch.PunchActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Composing a check-in (PunchActivity as Home opens it): photos from the chooser, one removed in the
 * gallery, text, pin with confirmation, post.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchTest {
    private Session session;

    @Before
    public void setUp() throws Exception {
        session = new Session();
    }

    @After
    public void tearDown() {
        session.server.stop();
    }

    private static Activity openPunch() {
        // The detail id is put as a long (7L), not an int.
        return Session.open(PunchActivity.class, new Intent().putExtra("punch_type", 6).putExtra("detail_id", 7L));
    }

    /** A picture told apart from the others by its width. */
    private static File photo(String name, int width) throws Exception {
        // Every photo is 20 px high, so only its width tells it apart: 30, 40 or 50.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void leaderPostsPhotosInTheOrderChosenAndPinsAfterConfirming() throws Exception {
        session.signIn("13800000001");
        Activity activity = openPunch();
        // The leader sees the top toggle container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_top).getVisibility());
        SimpleDraweeView addPhoto = (SimpleDraweeView) activity.findViewById(R.id.img_0);
        // img_0 first shows an image that is loaded asynchronously, so the test waits until its
        // hierarchy has one.
        assertTrue(AppHost.runUntil(() -> addPhoto.getHierarchy().hasImage()));

        // Tapping img_0 opens the chooser, whose result delivers three files in the order 30, 40,
        // 50.
        activity.findViewById(R.id.img_0).performClick();
        ArrayList<File> photos = new ArrayList<File>();
        photos.add(photo("first.png", 30));
        photos.add(photo("second.png", 40));
        photos.add(photo("third.png", 50));
        Session.shown(activity, PhotoChooserDialog.class)
                .onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        // The second photo is viewed and deleted in the gallery.
        activity.findViewById(R.id.img_1).performClick();
        Session.shown(activity, ImageGalleryDialog.class).getDialog().findViewById(R.id.delete).performClick();
        // After the delete img_2 is visible and img_3 is gone, one slot fewer than with three
        // photos.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_3).getVisibility());

        ((EditText) activity.findViewById(R.id.text)).setText("晨跑打卡");
        ((ToggleButton) activity.findViewById(R.id.top)).setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.post);
        // 晨跑小组 has a top check-in already, so pinning asks first.
        Session.confirm(activity);
        // After the confirmation, posting finishes the screen with the punch_result extra set to
        // true.
        assertTrue(AppHost.runUntil(activity::isFinishing));

        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("co.evlevel.fit.punch_result", false));
        // The newest record is the last one; its two images, 30 then 50 wide, show that the
        // 40-wide photo was dropped and the order kept, and the group's topId becomes the new
        // check-in's id.
        JsonArray checkins = session.server.records("checkin");
        JsonObject checkin = checkins.get(checkins.size() - 1).getAsJsonObject();
        assertEquals("晨跑打卡", checkin.get("text").getAsString());
        JsonArray images = checkin.getAsJsonArray("images");
        assertEquals(2, images.size());
        assertEquals(30, uploadedWidth(images.get(0)));
        assertEquals(50, uploadedWidth(images.get(1)));
        assertEquals(checkin.get("id").getAsLong(), session.group(2001).topId);
    }

    /**
     * Downloads the thumbnail from its URL and decodes it to read its width.
     */
    private static int uploadedWidth(Object image) throws Exception {
        InputStream in = new URL(((JsonObject) image).get("thumbnail").getAsString()).openStream();
        byte[] data = in.readAllBytes();
        in.close();
        return BitmapFactory.decodeByteArray(data, 0, data.length).getWidth();
    }

    @Test
    public void aCheckinWithoutPhotosIsRefusedAndOnlyLeadersMayPin() throws Exception {
        session.signIn("13800000003");
        Activity activity = openPunch();
        // A member who leads no group gets no top container.
        assertEquals(View.GONE, activity.findViewById(R.id.container_top).getVisibility());

        ((EditText) activity.findViewById(R.id.text)).setText("只有文字");
        // Posting text without photos shows error_punch_empty, keeps the screen open and leaves
        // the server with no check-in records.
        shadowOf(activity).clickMenuItem(R.id.post);

        assertEquals(activity.getString(R.string.error_punch_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, session.server.records("checkin").size());
    }
}
