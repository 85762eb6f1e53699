/*
 * Tests the promoted-apps fetch and the exit screen against a local Backend, which answers list
 * and icon requests through the JVM HTTP proxy that it sets. Each test starts with the static list
 * cleared, because that list lives across tests, and fetch polls until MoreApps has written it.
 * The cases cover parsing two apps, empty and non-JSON answers, a failed request, the four-column
 * grid with its names and icon colours, store links on tap, the yes and no buttons, and the double
 * back press.
 */
package com.share.jesusgif;

import static com.share.jesusgif.AlbumDetailTest.STORE;
import static com.share.jesusgif.AlbumDetailTest.nextStarted;
import static com.share.jesusgif.AlbumDetailTest.onlyBrowser;
import static com.share.jesusgif.AlbumDetailTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    /**
     * Name, package and icon colour as RRGGBB; Backend draws each icon as a square of that colour.
     */
    static final List<String[]> APPS = Arrays.asList(
            new String[]{"Psalms", "com.example.psalms", "6A1B9A"},
            new String[]{"Hymns", "com.example.hymns", "00838F"});

    @Before
    public void noList() {
        // The static list survives between tests in the same JVM, so it is reset to null, the
        // state before any response.
        Global.AdData.arrAdDataExit1 = null;
    }

    static void fetch() throws InterruptedException {
        MoreApps.getAppInfo();
        // Done once the list is non-null; the empty-answer test shows that even an empty result
        // sets it.
        waitFor(() -> Global.AdData.arrAdDataExit1 != null);
    }

    BackActivity exitScreen() throws Exception {
        // The constructor starts the server and points http.proxyHost and http.proxyPort at it, so
        // the returned object is not needed.
        new Backend(APPS);
        fetch();
        return Robolectric.buildActivity(BackActivity.class).setup().get();
    }

    @Test
    public void launchFetchesThePromotedApps() throws Exception {
        new Backend(APPS);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> Global.AdData.arrAdDataExit1 != null);
        assertEquals(2, Global.AdData.arrAdDataExit1.size());
        Global.AdData hymns = Global.AdData.arrAdDataExit1.get(1);
        assertEquals("Hymns", hymns.getApp_name());
        assertEquals("com.example.hymns", hymns.getPackage_name());
        // Backend builds each icon URL from the request's Host header plus "/icon/" and the index,
        // which is 1 for the second app.
        assertEquals("http://apps.sample-backend.example/icon/1", hymns.getApp_icon());
    }

    @Test
    public void otherAnswersLeaveTheListEmpty() throws Exception {
        // With no apps, Backend answers with User "not found" and an empty result, which must
        // still give a non-null, empty list.
        new Backend(new ArrayList<String[]>());
        fetch();
        assertTrue(Global.AdData.arrAdDataExit1.isEmpty());

        HttpServer notJson = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notJson.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        notJson.start();
        // Only the proxy port changes and the host stays loopback, so the next request reaches
        // this server, which answers "<html>".
        System.setProperty("http.proxyPort", String.valueOf(notJson.getAddress().getPort()));
        Global.AdData.arrAdDataExit1 = null;
        fetch();
        assertTrue(Global.AdData.arrAdDataExit1.isEmpty());

        // With this server stopped the request fails: the list must stay null, and a Volley-tagged
        // log containing "Get More Apps" is awaited.
        notJson.stop(0);
        Global.AdData.arrAdDataExit1 = null;
        MoreApps.getAppInfo();
        waitFor(() -> ShadowLog.getLogsForTag("Volley").stream().anyMatch(log -> log.msg.contains("Get More Apps")));
        assertNull(Global.AdData.arrAdDataExit1);
    }

    @Test
    public void leavingTheGridOpensTheExitScreenWithTheApps() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Hands the grid's intent back as cancelled, as the up arrow does, to drive
        // SplashActivity's onActivityResult.
        shadowOf(splash).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals(BackActivity.class.getName(), nextStarted().getComponent().getClassName());

        RecyclerView list = (RecyclerView) exitScreen().findViewById(R.id.ad_inter_recycle_view1);
        // Four columns, and one child per app, since two rows fit without scrolling.
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(APPS.size(), list.getChildCount());
        for (int k = 0; k < APPS.size(); k++) {
            assertEquals(APPS.get(k)[0], ((TextView) list.getChildAt(k).findViewById(R.id.txtname)).getText());
            final ImageView icon = (ImageView) list.getChildAt(k).findViewById(R.id.imglogo);
            waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
            // Decoded icons are opaque, so the expected ARGB adds alpha 0xFF; for example, 6A1B9A
            // becomes 0xFF6A1B9A.
            assertEquals(0xFF000000 | Integer.parseInt(APPS.get(k)[2], 16),
                    ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void exitScreenOpensWithoutAList() {
        // The list is left null, and the screen must still open and show no rows.
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.ad_inter_recycle_view1)).getChildCount());
    }

    @Test
    public void tapOpensThePromotedAppInTheStore() throws Exception {
        RecyclerView list = (RecyclerView) exitScreen().findViewById(R.id.ad_inter_recycle_view1);
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.hymns", nextStarted().getDataString());
        onlyBrowser("com.example.hymns");
        list.getChildAt(1).performClick();
        assertEquals(STORE + "com.example.hymns", nextStarted().getDataString());
    }

    @Test
    public void yesClosesAndNoStartsAgain() {
        BackActivity yes = Robolectric.buildActivity(BackActivity.class).setup().get();
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());
        // Yes only finishes and starts nothing.
        assertNull(nextStarted());

        BackActivity no = Robolectric.buildActivity(BackActivity.class).setup().get();
        no.findViewById(R.id.btnNo).performClick();
        assertTrue(no.isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Moves the clock 2000 ms ahead, so the first press no longer counts and the second shows
        // the toast again; the third press, coming with no time passed, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
