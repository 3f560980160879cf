/*
 * Drives the web page screen in Robolectric: its title, its share menu and its up button. The
 * tests call the page's WebChromeClient directly to stand for the page: a title, or a console line
 * carrying share JSON. Two sharing tests follow the share to a WeChat answer or to an error toast,
 * polling the main looper while a background image download finishes. The controller field is kept
 * between open() and a later recreate().
 */
package co.evlevel.fit.common;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import co.evlevel.fit.AppHost;
import co.evlevel.fit.R;
import co.evlevel.fit.module.common.share.ShareDialog;
import co.evlevel.fit.module.common.webview.WebViewActivity;
import co.evlevel.fit.wxapi.WXEntryActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * Set by open() so a test can later rebuild the same activity through recreate().
     */
    private ActivityController<WebViewActivity> controller;

    /**
     * Opens the screen on a fixed local URL, then idles the main looper so work the activity
     * posted during setup has run before the test looks at it.
     */
    private WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_view_url", "http://127.0.0.1/page").putExtra("web_view_from", "文章");
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void pageShowsTitleAndItsShareMenuSharesToWeChat() throws Exception {
        // A fresh request queue for the share, so no reply due to the app's start or an earlier test toasts here.
        AppHost.reset();
        // The page's share image, and WeChat installed.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A local HTTP server on a system-chosen port (0), read back below through
        // getAddress().getPort(). It answers /a.png with a freshly encoded 4x4 RGB PNG.
        images.createContext("/a.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
                // The length sent is the PNG's exact byte count, so the client reads the whole
                // body and then sees it end.
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
            }
        });
        images.start();
        // Installing a package with this name makes the app's checks see WeChat as present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        WebViewActivity activity = open();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // The URL loaded is the one passed in the web_view_url extra.
        assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onReceivedTitle(webView, "训练营介绍");
        // The page's title becomes the toolbar title.
        assertEquals("训练营介绍", activity.getSupportActionBar().getTitle());

        MenuItem share = activity.toolbar.getMenu().findItem(R.id.share);
        // Share stays hidden until the page posts its share data.
        assertFalse(share.isVisible());
        // A LOG console line whose text is JSON with imgUrl and link is taken as the page's share
        // data; the image URL points at the local server's port.
        chrome.onConsoleMessage(new ConsoleMessage("{\"imgUrl\":\"http://127.0.0.1:" + images.getAddress().getPort() + "/a.png\",\"link\":\"http://127.0.0.1/page\"}",
                "", 1, ConsoleMessage.MessageLevel.LOG));
        // A later plain log line leaves the share menu on.
        chrome.onConsoleMessage(new ConsoleMessage("ready", "", 2, ConsoleMessage.MessageLevel.LOG));
        assertTrue(share.isVisible());

        // Runs the menu's handler as a tap would; executePendingTransactions then adds the
        // ShareDialog so findFragmentByTag can find it.
        activity.toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        activity.getFragmentManager().executePendingTransactions();
        ShareDialog dialog = (ShareDialog) activity.getFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.friend).performClick();

        // Once the image is in, WeChat answers through WXEntryActivity.
        Intent answer = null;
        // Polls for up to 10 seconds of wall time. Each round advances the main looper by 100 ms
        // and then sleeps 20 ms so the download thread can make progress. It stops as soon as any
        // activity start is recorded.
        for (long end = System.currentTimeMillis() + 10000; answer == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Stopped before the assertion, so the server is shut down even when the check fails.
        images.stop(0);
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Starting WXEntryActivity with the recorded intent plays WeChat's reply; the
        // share_success toast comes out of that.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareDialogRebuiltAfterRotationStillShares() throws Exception {
        AppHost.reset();
        WebViewActivity activity = open();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // The share image is at a port where nothing answers.
        shadowOf(webView).getWebChromeClient().onConsoleMessage(new ConsoleMessage("{\"imgUrl\":\"http://127.0.0.1:9/a.png\",\"link\":\"http://127.0.0.1/page\"}",
                "", 1, ConsoleMessage.MessageLevel.LOG));
        activity.toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        // The dialog is added now so that it is part of the state saved by recreate() below.
        activity.getFragmentManager().executePendingTransactions();

        // The activity is rebuilt, and the ShareDialog is restored into the new one under the same
        // tag.
        WebViewActivity rotated = controller.recreate().get();
        ShareDialog dialog = (ShareDialog) rotated.getFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.friend).performClick();
        // The image loader hands its answer over a little later.
        String shareError = rotated.getString(R.string.share_error);
        // Same 10-second poll as above; it waits until the latest toast is the share_error text or
        // the time is up.
        for (long end = System.currentTimeMillis() + 10000; !shareError.equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails here if the poll ran out of time before the error toast.
        assertEquals(shareError, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upGoesBackInPageHistoryBeforeClosing() {
        WebViewActivity activity = open();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // While the web view can go back, up moves back in its history and the activity stays
        // open; once it cannot, up finishes the activity.
        shadowOf(webView).setCanGoBack(true);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
