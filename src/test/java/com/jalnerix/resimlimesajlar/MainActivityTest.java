/*
 * Runs MainActivity under Robolectric with native graphics and checks what can be observed from
 * outside: pager contents and pixels, toasts, permission requests, started intents, the wallpaper,
 * the stored counter, dialogs and the banner. Each test builds a fresh activity with start(),
 * which finishes setup and then drains the main looper. click and idle keep that looper in step
 * with each step of the test. Counter values persist in the application's preferences, so later
 * starts within one test add to earlier ones.
 */
package com.jalnerix.resimlimesajlar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.jalnerix.resimlimesajlar.Helper.SharedHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The jobs of shared/JOBS.md, each through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The pair that share must request, in this order. assertArrayEquals compares order too, and
     * the same array is fed back into onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * setup() drives the activity through create, start and resume. Idling for zero time then runs
     * only the tasks already due, leaving delayed ones until a test calls idle with a longer
     * duration.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    /**
     * Advances the paused main looper's clock by the given duration and runs every task due by
     * then.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.viewpager);
    }

    /**
     * Reads the stored action count from the application's preferences, so it reflects what any
     * activity in the current test wrote.
     */
    private static int counter() {
        return new SharedHelper(RuntimeEnvironment.getApplication()).tiklamasayisi_oku();
    }

    /**
     * Samples one pixel at integer-halved coordinates, so a 1080x1920 bitmap gives (540, 960).
     * Centres are compared instead of whole bitmaps because the pager and the wallpaper show the
     * asset at other sizes.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Takes the asset name at the pager's current index in list("img01"), which relies on the
     * activity listing in the same order. It then decodes that asset the same way the adapter
     * does.
     */
    private static Bitmap currentAsset(MainActivity activity) throws Exception {
        String name = activity.getAssets().list("img01")[pager(activity).getCurrentItem()];
        return MainActivity.getBitmapFromAsset(activity, "img01/" + name);
    }

    /**
     * performClick runs the listener at once. The idle afterwards runs whatever the listener
     * posted to the main looper.
     */
    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    @Test
    public void browseShowsEveryAssetImageOnItsPage() throws Exception {
        MainActivity activity = start();
        ViewPager pager = pager(activity);
        assertEquals(activity.getAssets().list("img01").length, pager.getAdapter().getCount());
        assertTrue(pager.getCurrentItem() >= 0 && pager.getCurrentItem() < pager.getAdapter().getCount());

        View screen = activity.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        assertEquals(centre(currentAsset(activity)),
                drawn.getPixel(at[0] + pager.getWidth() / 2, at[1] + pager.getHeight() / 2));
    }

    @Test
    public void nextAndPreviousWrapAndToastAtTheEnds() {
        MainActivity activity = start();
        ViewPager pager = pager(activity);
        int last = pager.getAdapter().getCount() - 1;

        pager.setCurrentItem(1);
        click(activity, R.id.xbtn_geri);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("First Record", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.xbtn_geri);
        assertEquals(last, pager.getCurrentItem());
        click(activity, R.id.xbtn_ileri);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, ShadowToast.shownToastCount());

        pager.setCurrentItem(last - 1);
        click(activity, R.id.xbtn_ileri);
        assertEquals(last, pager.getCurrentItem());
        assertEquals("Last Record", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void shareAsksForStorageAndSharesTheCurrentImageOnlyWhenGranted() {
        MainActivity activity = start();
        click(activity, R.id.xbtn_paylas);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(67, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        shadowOf(activity).clearNextStartedActivities();

        activity.onRequestPermissionsResult(67, STORAGE,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("You cannot use the share picture feature if you do not grant the required permissions",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granting in the shadow, besides passing GRANTED, is what lets the final click find the
        // permissions already held.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(67, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertSharedFromMediaStore(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.xbtn_paylas);
        assertEquals(request, shadowOf(activity).getLastRequestedPermission());
        assertSharedFromMediaStore(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The chooser must wrap an ACTION_SEND whose stream is a content URI with authority media, not
     * a file path.
     */
    private static void assertSharedFromMediaStore(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("media", image.getAuthority());
    }

    @Test
    public void wallpaperIsTheCurrentImageAtTheDisplaySize() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.xbtnwallpaper);

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        assertEquals(size.x, wallpaper.getWidth());
        assertEquals(size.y, wallpaper.getHeight());
        assertEquals(centre(currentAsset(activity)), centre(wallpaper));
        assertEquals("Duvar Kağıdı Olarak Ayarlandı.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingTheScreenCountsAnActionThatLastsToTheNextStart() {
        // The random start page counts as a page change too, unless it is page 0.
        MainActivity first = start();
        int afterFirst = counter();
        // If the start page is 0, one start leaves 1. Any other start page adds a second action,
        // so starting on page 3 leaves 2. The second start adds its own amount on top of the
        // stored value.
        assertEquals(pager(first).getCurrentItem() == 0 ? 1 : 2, afterFirst);

        MainActivity second = start();
        assertEquals(afterFirst + (pager(second).getCurrentItem() == 0 ? 1 : 2), counter());
    }

    @Test
    public void fromTenActionsAPageChangeShowsLoadingThenTheAdAndStartsAgainFromZero() {
        MainActivity belowTen = start();
        int before = counter();
        pager(belowTen).setCurrentItem(pager(belowTen).getCurrentItem() == 1 ? 2 : 1);
        assertEquals(before + 1, counter());
        assertNull(ShadowDialog.getLatestDialog());

        new SharedHelper(RuntimeEnvironment.getApplication()).tiklamasayisi_yazdir(9);
        MainActivity activity = start();
        pager(activity).setCurrentItem(pager(activity).getCurrentItem() == 1 ? 2 : 1);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading", shadowOf((AlertDialog) loading).getTitle());
        assertTrue(counter() >= 10);

        idle(Duration.ofSeconds(3));
        assertFalse(loading.isShowing());
        assertEquals(0, counter());
    }

    @Test
    public void bannerIsAScreenWideAdLoadedInLlreklam() {
        MainActivity activity = start();
        FrameLayout llreklam = activity.findViewById(R.id.llreklam);
        AdView banner = (AdView) llreklam.getChildAt(0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getWidth());
        assertTrue(banner.getHeight() > 0);
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndTheBannerStays() {
        MainActivity activity = start();
        AdView banner = (AdView) ((FrameLayout) activity.findViewById(R.id.llreklam)).getChildAt(0);

        activity.onBackPressed();
        assertEquals("Press the back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        idle(Duration.ofMillis(2100));
        assertTrue(banner.getHeight() > 0);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
