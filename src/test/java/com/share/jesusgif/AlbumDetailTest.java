/*
 * Drives the GIF grid and its screens under Robolectric and checks what they start or show: the
 * splash opens the grid, and the grid has one cell per GIF as counted by the assetsize string. A
 * tap opens the viewer on that index, the sixteenth touch event logs a full-screen ad, and the
 * menu rates, shares or cancels. The static helpers are shared with BackActivityTest. They poll
 * the main looper, read the next started intent, make the market link unresolvable, and compare a
 * shown GIF with its drawable by its top-left pixel.
 */
package com.share.jesusgif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {
    /**
     * Web store page prefix; rating and tapping try the market: link first and expect this one
     * when that link fails.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=";

    /** Runs the main looper and its clock until the condition holds, as background loads deliver to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, which is about five seconds, before the final assert fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // The real sleep lets background loader threads progress, and idleFor then runs on the
            // main looper whatever they posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Makes a missing store app throw, as on a device, with only a browser for the http link. */
    static void onlyBrowser(String packageName) {
        // With checkActivities on, startActivity throws for any intent that nothing resolves, such
        // as the market: link; only the http store page is registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + packageName)), new ResolveInfo());
    }

    static void assertShowsGif(final ImageView view, int index) throws InterruptedException {
        waitFor(() -> view.getDrawable() != null);
        int id = view.getResources().getIdentifier("a" + index, "drawable", "com.share.jesusgif");
        // Compares only pixel (0,0) of the decoded resource and of Glide's bitmap, and assumes
        // Glide delivered a GlideBitmapDrawable.
        assertEquals(BitmapFactory.decodeResource(view.getResources(), id).getPixel(0, 0),
                ((GlideBitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0));
    }

    AlbumDetail grid() {
        return Robolectric.buildActivity(AlbumDetail.class).setup().get();
    }

    @Test
    public void launchOpensTheGrid() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(AlbumDetail.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void gridShowsEachGif() throws Exception {
        GridView gridView = (GridView) grid().findViewById(R.id.gridview);
        // The expected count is read from the assetsize string resource, so the test follows the
        // number of bundled GIFs.
        int size = Integer.parseInt(gridView.getResources().getString(R.string.assetsize));
        assertEquals(size, gridView.getAdapter().getCount());
        for (int k = 0; k < size; k++) {
            // Child k must show drawable "a" plus k, so grid order is index order.
            assertShowsGif((ImageView) gridView.getChildAt(k), k);
        }
    }

    @Test
    public void tapOpensThatGif() throws Exception {
        GridView gridView = (GridView) grid().findViewById(R.id.gridview);
        gridView.getChildAt(2).performClick();
        Intent intent = nextStarted();
        assertEquals(ViewImage_Activity.class.getName(), intent.getComponent().getClassName());
        // The index arrives as a string, here "2", which ViewImage_Activity turns into the
        // drawable "a2".
        assertEquals("2", intent.getStringExtra("Wallid"));
        Activity view = Robolectric.buildActivity(ViewImage_Activity.class, intent).setup().get();
        assertShowsGif((ImageView) view.findViewById(R.id.webView), 2);
    }

    @Test
    public void adShowsOnTheEventAfterFifteenTouches() {
        GridView gridView = (GridView) grid().findViewById(R.id.gridview);
        for (int touch = 1; touch <= 16; touch++) {
            // Odd touches are DOWN and even ones are UP, so 16 touches make 8 taps. The ad log
            // must be absent through touch 15 and appear exactly once at touch 16.
            int action = touch % 2 == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            shadowOf(gridView).getOnTouchListener().onTouch(gridView, MotionEvent.obtain(0, 0, action, 0, 0, 0));
            // InterstitialAd log lines are written by show() only after loadAd.
            assertEquals(touch == 16 ? 1 : 0, ShadowLog.getLogsForTag("InterstitialAd").size());
        }
    }

    @Test
    public void rateOpensTheStore() {
        AlbumDetail activity = grid();
        shadowOf(activity).clickMenuItem(R.id.optrating);
        // The first click resolves normally; after onlyBrowser, the second expects the http store
        // page.
        assertEquals("market://details?id=com.share.jesusgif", nextStarted().getDataString());
        onlyBrowser("com.share.jesusgif");
        shadowOf(activity).clickMenuItem(R.id.optrating);
        assertEquals(STORE + "com.share.jesusgif", nextStarted().getDataString());
    }

    @Test
    public void shareSendsTheStoreLink() {
        AlbumDetail activity = grid();
        shadowOf(activity).clickMenuItem(R.id.optShareThisApps);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        assertEquals(STORE + "com.share.jesusgif", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upArrowCancelsAndCloses() {
        AlbumDetail activity = grid();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The up arrow must finish with RESULT_CANCELED, the result that SplashActivity answers by
        // opening the exit screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
