/*
 * Tests the profile editor against a stub server. Each test opens it from the sidebar's header
 * entry, turns on editing through the edit menu item and works its fields, pickers or avatar
 * chooser. Results are checked in AppState's cached user, in the server's stored user or in a
 * toast. pick drives whichever list dialog is showing by matching row labels. Two tests change the
 * cached user before the screen opens, so the editor starts from those values. One test rebuilds
 * the profile in its own controller so it can recreate it.
 */
package co.evlevel.fit.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.RegionData;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.dialog.ListDialog;
import co.evlevel.fit.module.common.photo.PhotoChooserDialog;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.stub.StubServer;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile: edit with the pickers, the unchanged case, the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity openProfile() throws Exception {
        Activity activity = Sidebar.open(Sidebar.home("13800000003"), R.id.header);
        // Editing is switched on through the options menu.
        shadowOf(activity).clickMenuItem(R.id.edit);
        AppHost.runUntil(() -> true);
        return activity;
    }

    /** Taps the row with this label in the list dialog that is showing. */
    private static void pick(Activity activity, String label) throws Exception {
        AppHost.runUntil(() -> true);
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            // Only dialogs that are still added count, so a dismissed one left among the fragments
            // is skipped.
            if (f instanceof ListDialog && f.isAdded()) {
                ListView list = (ListView) ((ListDialog) f).getDialog().findViewById(R.id.listview);
                for (int i = 0; i < list.getCount(); i++) {
                    // Items are compared with equals, and the first equal row in a showing dialog
                    // is clicked.
                    if (label.equals(list.getItemAtPosition(i))) {
                        list.performItemClick(null, i, i);
                        AppHost.runUntil(() -> true);
                        return;
                    }
                }
            }
        }
        // No showing list dialog had a row with this label.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void editSendsTheChangedFields() throws Exception {
        Activity activity = openProfile();
        ((EditText) activity.findViewById(R.id.nickname)).setText("强哥");
        activity.findViewById(R.id.girl).performClick();
        activity.findViewById(R.id.height).performClick();
        pick(activity, "180");
        activity.findViewById(R.id.location).performClick();
        // The location picker takes two steps: after the province is chosen, the city list
        // follows.
        pick(activity, "浙江省");
        pick(activity, "杭州市");
        activity.findViewById(R.id.submit).performClick();
        // The submit is done once the cached user has the new nickname. The server's copy is read
        // after that.
        assertTrue(AppHost.runUntil(() -> "强哥".equals(AppState.getUser().nickName)));
        JsonObject u = server.user("13800000003");
        // The server stores gender as a number, and picking girl must give 2.
        assertEquals(2, u.get("gender").getAsInt());
        assertEquals(180, u.get("tall").getAsInt());
        // Weight was not edited and must keep its value.
        assertEquals(85.0, u.get("weight").getAsDouble(), 0.01);
        // The city comes back as an id, which RegionData maps back to its name.
        assertEquals("杭州市", RegionData.cityNames.get(u.get("uCity").getAsLong()));
    }

    @Test
    public void anUnknownGenderIsNotSentWithOtherChanges() throws Exception {
        HomeActivity home = Sidebar.home("13800000003");
        // The cached user is changed before the screen opens, so the editor starts with an unknown
        // gender.
        User stored = AppState.getUser();
        stored.gender = User.GENDER_UNKNOWN;
        AppState.saveUser(stored);
        Activity activity = Sidebar.open(home, R.id.header);
        shadowOf(activity).clickMenuItem(R.id.edit);
        ((EditText) activity.findViewById(R.id.nickname)).setText("强哥");
        activity.findViewById(R.id.submit).performClick();
        assertTrue(AppHost.runUntil(() -> "强哥".equals(server.user("13800000003").get("nickname").getAsString())));
        // The server keeps the boy gender, so the unknown value did not go out with the nickname.
        assertEquals(User.GENDER_BOY, server.user("13800000003").get("gender").getAsInt());
    }

    @Test
    public void aListDialogRebuiltAfterRotationCloses() throws Exception {
        HomeActivity home = Sidebar.home("13800000003");
        // Only the intent is kept. The profile is built again in a controller so that it can be
        // recreated.
        Intent profile = Sidebar.open(home, R.id.header).getIntent();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(profile.getComponent().getClassName()).asSubclass(Activity.class), profile).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.edit);
        controller.get().findViewById(R.id.height).performClick();
        AppHost.runUntil(() -> true);
        // recreate() destroys the activity and builds it again, as a rotation does.
        Activity rotated = controller.recreate().get();
        AppHost.runUntil(() -> true);
        // No list dialog may be showing in the rebuilt activity.
        for (Fragment f : rotated.getFragmentManager().getFragments()) {
            assertFalse(f instanceof ListDialog && f.isAdded());
        }
    }

    @Test
    public void anUnchangedProfileSendsNothing() throws Exception {
        HomeActivity home = Sidebar.home("13800000003");
        User stored = AppState.getUser();
        // Age and birthday are set on the cached user before the screen opens. With no edits,
        // submit must only show the unchanged toast.
        stored.age = 30;
        stored.birthday = "19900101";
        AppState.saveUser(stored);
        Activity activity = Sidebar.open(home, R.id.header);
        shadowOf(activity).clickMenuItem(R.id.edit);
        activity.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.user_info_unchange), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarUploadSendsTheImageId() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A 40 by 40 PNG in the cache dir is the photo the chooser hands back.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Sidebar.open(Sidebar.home("13800000003"), R.id.header);
        activity.findViewById(R.id.header).performClick();
        AppHost.runUntil(() -> true);
        PhotoChooserDialog chooser = null;
        // The last PhotoChooserDialog among the fragments is used.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof PhotoChooserDialog) {
                chooser = (PhotoChooserDialog) f;
            }
        }
        chooser.getView().findViewById(R.id.btn_choose_photo).performClick();
        // The album request is taken off the queue so its intent can be answered with a result.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<File> photos = new ArrayList<>();
        photos.add(photo);
        // The chosen files go back in the photos extra as a list of File.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        // The upload is done once the cached thumbnail holds an uploaded image path, which must
        // equal the server's stored thumbnail.
        assertTrue(AppHost.runUntil(() -> AppState.getUser().header.thumbnail.contains("/img/up")));
        String thumbnail = AppState.getUser().header.thumbnail;
        assertEquals(server.user("13800000003").getAsJsonObject("header").get("thumbnail").getAsString(), thumbnail);
    }
}
