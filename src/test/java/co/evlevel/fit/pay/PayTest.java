/*
 * Takes a logged-in user through camp 101's sign-up form and its order against the stub server.
 * openForm fetches the camp the way the camp list does, opens its page and follows its buy button
 * to the form. submit fills text fields, list pickers and three album photos, then waits for
 * PayFragment. The tests then look at what the server recorded and at the Alipay and WeChat pay
 * paths. Pickers and the photo chooser are all found by dialog(), which looks up a DialogFragment
 * by tag.
 */
package co.evlevel.fit.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Dynamic;
import co.evlevel.fit.module.camp.CampInfoActivity;
import co.evlevel.fit.module.common.webview.WebViewActivity;
import co.evlevel.fit.module.pay.PayFragment;
import co.evlevel.fit.module.pay.PhotoExampleFragment;
import co.evlevel.fit.module.userinfo.mycamp.MyCampListActivity;
import co.evlevel.fit.stub.StubServer;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-up form and order for camp 101 (pdId 201), from the camp's buy button, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // The forced Alipay result is cleared so it cannot carry over into another test.
        PayTask.setResultStatusForTest(null);
        server.stop();
    }

    @Test
    public void formUploadsThreePhotosSendsOnceThenOrder() throws Exception {
        Activity pay = openForm();
        submit(pay);
        // Exactly one sign-up request reached the server.
        assertEquals(1, server.records("signup").size());
        // The record's raw field holds the request body as a JSON string, so it is parsed a second
        // time.
        JsonObject form = com.google.gson.JsonParser.parseString(server.records("signup").get(0).getAsJsonObject()
                .get("raw").getAsString()).getAsJsonObject();
        assertEquals(201, form.get("pid").getAsLong());
        assertEquals("无", form.get("medicalHistory").getAsString());
        assertEquals("膝盖旧伤", form.get("sportsInjuriesHistory").getAsString());
        // Each uploaded photo is sent as a positive id, not as file data.
        assertTrue(form.get("images").getAsJsonArray().get(0).getAsLong() > 0);
        assertTrue(form.get("images").getAsJsonArray().get(1).getAsLong() > 0);
        assertTrue(form.get("qrCode").getAsLong() > 0);
        assertTrue(AppHost.describe(pay).contains("21天减脂训练营"));

        // The next form starts from this one.
        Activity again = Robolectric.buildActivity(pay.getClass(), pay.getIntent()).setup().get();
        // A form opened again starts filled in with the values just sent.
        assertEquals("李雷", ((EditText) again.findViewById(R.id.nickname)).getText().toString());
        assertEquals("北京市 北京市", ((TextView) again.findViewById(R.id.city)).getText().toString());
        assertEquals("无", ((EditText) again.findViewById(R.id.sick)).getText().toString());
    }

    @Test
    public void submitWaitsForTermsAndRefusesIncompleteForm() throws Exception {
        Activity pay = openForm();
        View submit = pay.findViewById(R.id.submit);
        // Submit stays disabled until the terms box is checked.
        assertFalse(submit.isEnabled());
        pay.findViewById(R.id.check).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(pay.getString(R.string.error_form_uncomplete), ShadowToast.getTextOfLatestToast());
        // An incomplete form is refused on the client, and nothing is recorded by the server.
        assertEquals(0, server.records("signup").size());
        pay.findViewById(R.id.check).performClick();
        assertFalse(submit.isEnabled());

        pay.findViewById(R.id.clause).performClick();
        Intent terms = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        pay.findViewById(R.id.pic_example).performClick();
        // The result is not checked; the next lines fail if the example fragment did not appear.
        AppHost.runUntil(() -> pay.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof PhotoExampleFragment);
        View example = pay.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // Moving right shows the next example, whose caption is the side string.
        example.findViewById(R.id.arrow_right).performClick();
        assertEquals(pay.getString(R.string.side), ((TextView) example.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void alipayUnpaidShowsFailureAndRepay() throws Exception {
        Activity pay = openForm();
        submit(pay);
        // With no WeChat installed, choosing WeChat pay only toasts and Alipay can still be
        // chosen.
        pay.findViewById(R.id.wx_pay).performClick();
        assertEquals(pay.getString(R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.alipay).performClick();
        // With no forced result the Alipay step does not report success, so the failure view shows
        // and the button turns into repay.
        pay.findViewById(R.id.pay).performClick();
        View failure = pay.findViewById(R.id.failure);
        assertTrue(AppHost.runUntil(() -> failure.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, pay.findViewById(R.id.success).getVisibility());
        assertEquals(pay.getString(R.string.repay), ((TextView) pay.findViewById(R.id.pay)).getText().toString());
    }

    @Test
    public void paidOnlyOnceTheServerConfirms() throws Exception {
        Activity pay = openForm();
        submit(pay);
        // Forces Alipay to report this status for the payment below.
        PayTask.setResultStatusForTest("9000");
        pay.findViewById(R.id.alipay).performClick();
        pay.findViewById(R.id.pay).performClick();
        View success = pay.findViewById(R.id.success);
        assertTrue(AppHost.runUntil(() -> pay.findViewById(R.id.paying).getVisibility() == View.VISIBLE));
        // The client's claim alone: the first poll answers "claimed", and success stays hidden.
        String key = CacheKeys.build("user/camp_dynamic_", 201);
        assertTrue(AppHost.runUntil(() -> FileStore.loadObject(key, Dynamic.class) != null
                && ((Dynamic) FileStore.loadObject(key, Dynamic.class)).payStatusCode == 32));
        assertEquals(View.GONE, success.getVisibility());

        // Only after the server confirms does the success view appear.
        server.confirmPayment(201);
        assertTrue(AppHost.runUntil(() -> success.getVisibility() == View.VISIBLE));
        pay.findViewById(R.id.course).performClick();
        assertEquals(MyCampListActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** The camp's page as the camp list opens it, then its buy button. */
    private Activity openForm() throws Exception {
        // Loads camp 101 through the same request the camp list uses; the array carries the reply
        // out of the callback.
        final JSONObject[] reply = new JSONObject[1];
        NetworkManager.addRequest("PayTest", ApiRequests.getHomeInfo(Arrays.asList(101L), new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                reply[0] = (JSONObject) response;
            }
        }));
        AppHost.runUntil(() -> reply[0] != null);
        // The first camp parsed from the reply's value object is passed whole to the camp page.
        Camp camp = (Camp) JsonParser.parseCampList(reply[0].getJSONObject("value")).get(0);
        Activity detail = Robolectric.buildActivity(CampInfoActivity.class,
                new Intent().putExtra(Camp.class.getName(), camp)).setup().get();
        TextView buy = (TextView) detail.findViewById(R.id.buy);
        // The buy button is only clicked once it is enabled and reads buy_now.
        AppHost.runUntil(() -> buy.isEnabled() && buy.getText().toString().equals(detail.getString(R.string.buy_now)));
        buy.performClick();
        return AppHost.follow(detail);
    }

    /** Fills the form through its pickers and the photo chooser, accepts the terms, submits, and waits for the order. */
    private void submit(Activity pay) throws Exception {
        ((EditText) pay.findViewById(R.id.nickname)).setText("李雷");
        ((EditText) pay.findViewById(R.id.mobile)).setText("13800000001");
        ((EditText) pay.findViewById(R.id.country)).setText("中国");
        ((EditText) pay.findViewById(R.id.sick)).setText("无");
        ((EditText) pay.findViewById(R.id.injury)).setText("膝盖旧伤");
        // These numbers are list positions in each picker, not heights or weights.
        pick(pay, R.id.height, 120);
        pick(pay, R.id.weight, 400);
        pick(pay, R.id.age, 30);
        // City takes two picks, one per list level; the form then shows both parts, as the later
        // assertion reads.
        pick(pay, R.id.city, 0, 0);
        pay.findViewById(R.id.boy).performClick();
        // The form has three photo slots: before, after and the WeChat code, matching images[0],
        // images[1] and qrCode in the record.
        for (int id : new int[] {R.id.pic_before, R.id.pic_after, R.id.pic_wx_barcode}) {
            photo(pay, id);
        }
        pay.findViewById(R.id.check).performClick();
        pay.findViewById(R.id.submit).performClick();
        // The form is accepted once PayFragment takes over the container.
        assertTrue(AppHost.runUntil(() -> pay.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof PayFragment));
    }

    /**
     * Opens the picker and, for each position, runs one round so the dialog or its next level is
     * shown, then clicks that row in its list.
     */
    private static void pick(Activity activity, int viewId, int... positions) throws Exception {
        activity.findViewById(viewId).performClick();
        for (int position : positions) {
            AppHost.runUntil(() -> true);
            ListView list = (ListView) dialog(activity).getDialog().findViewById(R.id.listview);
            list.performItemClick(null, position, 0);
        }
        AppHost.runUntil(() -> true);
    }

    /** The chooser's album button, and the album answering with one picture. */
    private static void photo(Activity activity, int viewId) throws Exception {
        activity.findViewById(viewId).performClick();
        AppHost.runUntil(() -> true);
        dialog(activity).getDialog().findViewById(R.id.btn_choose_photo).performClick();
        // Writes a real 8x8 PNG in the cache directory, named after the slot so each slot has its
        // own file.
        File file = new File(activity.getCacheDir(), "photo_" + viewId + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        // Takes the album request the chooser started for a result and answers it with RESULT_OK
        // and a one-file list under photos.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("photos", new ArrayList<>(Arrays.asList(file))));
        AppHost.runUntil(() -> true);
    }

    /**
     * The dialog open right now, found by the tag under which the form adds its dialogs.
     */
    private static DialogFragment dialog(Activity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
    }
}
