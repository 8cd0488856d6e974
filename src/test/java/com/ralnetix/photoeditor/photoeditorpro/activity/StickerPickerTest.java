/*
 * Drives two sticker pickers. StickerFirebaseActivity fetches photo sets over HTTP, so each test
 * points the static Constants.FLICKR_REST_URL at a local FlickrStandInServer filled from asset
 * folders and opens the screen. It then checks the category strip, the remote grid, the list of
 * stickers already in the storage folder, and the result handed back through
 * TempData.stickerDrawable and the result intent. StickerActivity reads its stickers from assets
 * and is checked without the server. Setup and teardown give every test a fresh server, so photos
 * added in one test never reach another.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.ralnetix.photoeditor.photoeditorpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.Constants;
import unnamed.FlickrStandInServer;
import unnamed.TempData;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {
    /**
     * Asset folder served as a photo set; its file names act as photo titles, so heart_red.png
     * here becomes the sticker titled heart_red and is saved under that name.
     */
    private static final File HEARTS = new File("src/main/assets/sticker/Hearts");
    private FlickrStandInServer server;
    private File folder;

    @Before
    public void setUp() throws Exception {
        server = new FlickrStandInServer(SplashActivity.apiKey, 60000);
        // start() returns the server's base URL. Replacing the static URL sends every request of
        // the activity to this server, and because the field is static each test must set it
        // again.
        Constants.FLICKR_REST_URL = server.start();
        // fresh storage: the picker makes the folder with its parents
        folder = new File(Environment.getExternalStorageDirectory(), Constants.STICKER_FOLDER);
        // The picked drawable lives in a static field, so it is cleared to keep an earlier test's
        // pick from satisfying a later assertion.
        TempData.stickerDrawable = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StickerFirebaseActivity open() throws Exception {
        final StickerFirebaseActivity activity = Robolectric.buildActivity(StickerFirebaseActivity.class).setup().get();
        // setup() returns before the set's photo list has arrived, and the adapter appears only
        // once the answer has been turned into grid items. waitFor keeps idling the main looper,
        // so the posted result is delivered.
        ToolsTestUtil.waitFor(() -> activity.stickerGrid.getAdapter() != null);
        return activity;
    }

    private static void layOut(RecyclerView rv) {
        // A zero measure spec is UNSPECIFIED. The layout to 1000 by 300 that follows makes the
        // RecyclerView create and bind its item views, without which getChildAt returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 300);
    }

    @Test
    public void showsCategoriesAndLoadsTappedSet() throws Exception {
        server.addFolder("72157714537584628", HEARTS);
        server.addFolder("72157714536409471", new File("src/main/assets/sticker/Stars"));
        final StickerFirebaseActivity activity = open();
        // Nine categories appear whatever the server holds, and the local list is empty because
        // the storage folder is fresh. The grid holds the three Hearts stickers in the server's
        // order, heart_pink first.
        assertEquals(9, activity.categoryRecycler.getAdapter().getItemCount());
        assertEquals(0, activity.localStickerRecycler.getAdapter().getItemCount());
        assertEquals(3, activity.stickerGrid.getAdapter().getCount());
        assertEquals("heart_pink", activity.stickerItems.get(0).getTitle());

        layOut(activity.categoryRecycler);
        activity.categoryRecycler.getChildAt(1).performClick();
        // Tapping a category clears the grid at once, before the new set's answer comes back.
        assertEquals(0, activity.stickerGrid.getCount());
        ToolsTestUtil.waitFor(() -> activity.stickerItems.size() == 2 && activity.stickerGrid.getAdapter().getCount() == 2);
        assertEquals("star_blue", activity.stickerItems.get(0).getTitle());
        // Selection is shown by the bound item views, so the strip is laid out again before their
        // selected state is read.
        layOut(activity.categoryRecycler);
        assertTrue(activity.categoryRecycler.getChildAt(1).isSelected());
        assertFalse(activity.categoryRecycler.getChildAt(0).isSelected());
    }

    @Test
    public void downloadsStickerThenHandsItBack() throws Exception {
        server.addFolder("72157714537584628", HEARTS);
        final StickerFirebaseActivity activity = open();
        // Position 1 is heart_red; tapping a sticker that is not yet stored shows a progress
        // dialog while the file downloads.
        activity.stickerGrid.performItemClick(null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        final File saved = new File(folder, "heart_red.png");
        // The local list gains its first item only after the file is written, so waiting on it
        // also waits for the download.
        ToolsTestUtil.waitFor(() -> activity.localStickerRecycler.getAdapter().getItemCount() == 1);
        assertArrayEquals(Files.readAllBytes(new File(HEARTS, "heart_red.png").toPath()), Files.readAllBytes(saved.toPath()));
        assertTrue(activity.stickerItems.get(1).isDownloaded());

        layOut(activity.localStickerRecycler);
        // Tapping a stored sticker decodes it into TempData.stickerDrawable, answers RESULT_OK
        // with position 0 and finishes the screen.
        activity.localStickerRecycler.getChildAt(0).performClick();
        assertEquals(128, ((BitmapDrawable) TempData.stickerDrawable).getBitmap().getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadedStickerOnlyToastsAndBadTitleWritesNothing() throws Exception {
        // The file is stored before the screen opens, so the picker counts heart_red as downloaded
        // and lists it locally from the start.
        folder.mkdirs();
        Files.copy(new File(HEARTS, "heart_red.png").toPath(), new File(folder, "heart_red.png").toPath());
        server.addPhoto("72157714537584628", "heart_red", new File(HEARTS, "heart_red.png"));
        // This title holds a parent-directory step. The checks below expect no file one level
        // above the folder and no second file inside it.
        server.addPhoto("72157714537584628", "../x", new File(HEARTS, "heart_pink.png"));
        final StickerFirebaseActivity activity = open();
        assertEquals(1, activity.localStickerRecycler.getAdapter().getItemCount());
        assertTrue(activity.stickerItems.get(0).isDownloaded());
        activity.stickerGrid.performItemClick(null, 0, 0);
        // An already stored sticker is not fetched again; the tap only shows this toast.
        assertEquals("Download", ShadowToast.getTextOfLatestToast());

        activity.stickerGrid.performItemClick(null, 1, 1);
        // Waits until no dialog is registered under id 0, that is until the attempt for the bad
        // title has ended.
        ToolsTestUtil.waitFor(() -> shadowOf(activity).getDialogById(0) == null);
        assertFalse(activity.stickerItems.get(1).isDownloaded());
        assertFalse(new File(folder.getParentFile(), "x.png").exists());
        assertEquals(1, folder.list().length);
    }

    @Test
    public void errorAnswerLeavesGridAsItWas() throws Exception {
        server.addFolder("72157714537584628", HEARTS);
        final StickerFirebaseActivity activity = open();
        // Kept so the test can show the adapter object is not replaced by this answer.
        ListAdapter before = activity.stickerGrid.getAdapter();
        final AtomicInteger finished = new AtomicInteger();
        // Counting finished requests gives a point to wait on, even though the grid itself does
        // not change.
        activity.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.incrementAndGet();
            }
        });
        // The server holds nothing under this set id. After its one request finishes, the grid
        // keeps its old adapter while the item list is left empty.
        activity.loadStickers("72157714538124642", SplashActivity.apiKey);
        ToolsTestUtil.waitFor(() -> finished.get() == 1);
        assertSame(before, activity.stickerGrid.getAdapter());
        assertTrue(activity.stickerItems.isEmpty());
    }

    @Test
    public void photoWithoutOriginalStopsTheList() throws Exception {
        server.addPhoto("72157714537584628", "a", new File(HEARTS, "heart_red.png"));
        // A photo with no file. The list keeps the photos before it, drops it and everything after
        // it, and the grid never gets an adapter.
        server.addPhoto("72157714537584628", "b", null);
        server.addPhoto("72157714537584628", "c", new File(HEARTS, "heart_pink.png"));
        // open() is not used because it waits for an adapter that this case never sets.
        final StickerFirebaseActivity activity = Robolectric.buildActivity(StickerFirebaseActivity.class).setup().get();
        ToolsTestUtil.waitFor(() -> activity.stickerItems.size() == 1);
        assertNull(activity.stickerGrid.getAdapter());
        assertEquals(1, activity.stickerItems.size());
    }

    @Test
    public void backAnswersOkWithPositionZero() throws Exception {
        // No sets are served, yet back still answers RESULT_OK with position 0 and closes the
        // screen.
        StickerFirebaseActivity activity = Robolectric.buildActivity(StickerFirebaseActivity.class).setup().get();
        activity.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void assetPickerShowsTabsAndHandsStickerBack() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        // Runs the posted work that attaches the tab fragments before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stickers", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_sticker);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Stars", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.nav_label)).getText().toString());
        GridView grid = (GridView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(3, grid.getAdapter().getCount());
        // Tapping position 2 stores its drawable, records the position on the activity and returns
        // it in the result intent.
        grid.performItemClick(null, 2, 2);
        assertNotNull(TempData.stickerDrawable);
        assertEquals(2, activity.selectedPosition);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
    }
}
