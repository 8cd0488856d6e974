/*
 * Tests ArtFilterActivity, which opens on the file named by the "path" extra, lists filter
 * thumbnails and shows the filtered picture in imageView. Every photo is an 8 by 6 grey PNG
 * written to the cache. Filtering runs off the main thread and progressLoader stays visible until
 * the result is shown, so tests wait for it to turn GONE. writePhoto, start and shown are also
 * used by ArtFilterLibraryTest.
 */
package com.ralnetix.photoeditor.photoeditorpro.artfilter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralnetix.photoeditor.photoeditorpro.activity.ToolsTestUtil.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.activity.SaveActivity;
import com.ralnetix.photoeditor.photoeditorpro.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtFilterActivityTest {
    /**
     * Every channel is 100, so a filter that doubles red gives exactly 200.
     */
    private static final int GREY = Color.rgb(100, 100, 100);

    static File writePhoto(String name) throws Exception {
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GREY);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static ArtFilterActivity start(String path) {
        return Robolectric.buildActivity(ArtFilterActivity.class, new Intent().putExtra("path", path)).setup().get();
    }

    static Bitmap shown(ArtFilterActivity activity) {
        return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    @Test
    public void homeButtonPicksAPhotoAndOpensArtFilter() throws Exception {
        File photo = writePhoto("art-pick.png");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.art_filter_button).performClick();
        ShadowActivity home = shadowOf(splash);
        // Answers the photo picker, which the home button started for a result, with a file Uri;
        // the home screen then starts the art filter screen.
        home.receiveResult(home.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent started = home.getNextStartedActivity();
        assertEquals(ArtFilterActivity.class.getName(), started.getComponent().getClassName());
        // Only the sizes are compared, so the screen may be handed a copy at another path rather
        // than the picked file itself.
        assertEquals(photo.length(), new File(started.getStringExtra("path")).length());
    }

    @Test
    public void tappedFilterIsShownAndSaveOpensTheSavedFile() throws Exception {
        ArtFilterActivity activity = start(writePhoto("art-screen.png").getAbsolutePath());
        assertEquals("Art Filter", activity.getSupportActionBar().getTitle());
        assertEquals(100, activity.filterRecycler.getAdapter().getItemCount());
        // The photo loads in the background; both the bitmap and the drawable must be set before a
        // filter is tapped.
        waitFor(() -> activity.currentBitmap != null && activity.imageView.getDrawable() != null);
        Bitmap original = activity.currentBitmap;

        // first thumbnail: the staggered video pattern doubles red at (0, 0)
        activity.filterRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The loader shows right after the tap, before the filter result arrives.
        assertEquals(View.VISIBLE, activity.progressLoader.getVisibility());
        waitFor(() -> activity.progressLoader.getVisibility() == View.GONE);
        assertEquals(Color.rgb(200, 100, 100), shown(activity).getPixel(0, 0));
        // The filtered picture keeps the loaded width and the loaded bitmap stays grey, so the
        // filter writes into a new bitmap.
        assertEquals(original.getWidth(), shown(activity).getWidth());
        assertEquals(GREY, original.getPixel(0, 0));
        assertEquals(View.GONE, activity.runtimeView.getVisibility());

        // the last entry (no filter) gives the loaded picture back
        activity.onFilterClick(activity.filterItems.size() - 1);
        waitFor(() -> activity.progressLoader.getVisibility() == View.GONE);
        assertEquals(GREY, shown(activity).getPixel(0, 0));

        shadowOf(activity).clickMenuItem(R.id.save);
        // Save finishes the screen once the file is written and passes the file's path to
        // SaveActivity.
        waitFor(activity::isFinishing);
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), saved.getComponent().getClassName());
        File file = new File(saved.getStringExtra("path"));
        assertTrue(file.length() > 0);
        // The file lands in a folder named after the app_name string.
        assertEquals(activity.getString(R.string.app_name), file.getParentFile().getName());
    }

    @Test
    public void saveThatCannotWriteStaysOnTheScreenWithAMessage() throws Exception {
        ArtFilterActivity activity = start(writePhoto("art-fail.png").getAbsolutePath());
        waitFor(() -> activity.currentBitmap != null && activity.imageView.getDrawable() != null);
        activity.onFilterClick(activity.filterItems.size() - 1);
        waitFor(() -> activity.progressLoader.getVisibility() == View.GONE);
        // a plain file where the save folder goes
        assertTrue(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).createNewFile());

        shadowOf(activity).clickMenuItem(R.id.save);
        // After the failed write the loader is hidden again. The screen shows a toast and neither
        // finishes nor starts SaveActivity.
        waitFor(() -> activity.progressLoader.getVisibility() == View.GONE);
        assertEquals("Can't save the picture", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backArrowClosesTheScreen() throws Exception {
        ArtFilterActivity activity = start(writePhoto("art-back.png").getAbsolutePath());
        // The navigation arrow is an ImageButton child of the toolbar; clicking every ImageButton
        // child reaches it without needing a view id.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) activity.toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterTappedBeforeThePhotoLoadedChangesNothing() throws Exception {
        // No file exists at this path, so the photo never loads and currentBitmap stays null.
        ArtFilterActivity activity = start(new File("/no/such/photo.png").getAbsolutePath());
        activity.onFilterClick(0);
        // Waiting for the loader makes sure any work the early tap started has ended before the
        // picture is checked.
        waitFor(() -> activity.progressLoader.getVisibility() == View.GONE);
        assertNull(activity.currentBitmap);
        assertNull(activity.imageView.getDrawable());
    }
}
