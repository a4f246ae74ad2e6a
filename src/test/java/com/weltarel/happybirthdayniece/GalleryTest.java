/*
 * Checks the gallery grid under Robolectric: its title, cell count and columns at start, that each
 * cell gets the cached thumbnail of its own photo, and that a cell rebound before an older load
 * ends keeps the newer photo. Loads finish on ImageLoader's worker thread but deliver through the
 * paused main looper, so awaitThumbnail alternates sleeping and idling. longPress is shared with
 * ShareTest and WallpaperTest.
 */
package com.weltarel.happybirthdayniece;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Must match the path the gallery hands to ImageLoader, or the cache lookup below would miss
     * and return null.
     */
    private static final String FOLDER = "Gallery110898/gallery_1/";

    static ImageView awaitThumbnail(ImageView view) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each idle runs the callbacks that the
        // worker posted.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("thumbnail never loaded", view.getDrawable());
        return view;
    }

    /** Long-presses a cell of the shown gallery and gives the items of the context menu it opens. */
    static ListView longPress(Gallery110898 gallery, int cell) {
        ((RecyclerView)gallery.findViewById(R.id.recycler)).getChildAt(cell).performLongClick();
        // The long-press opens a platform AlertDialog, and its list holds the context menu items.
        return ((AlertDialog)ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void startShowsTitledGridOfEveryPhotoAndNoAd() {
        // setup() carries the activity through to visible, so the grid lays out and binds its
        // cells.
        Gallery110898 gallery = Robolectric.buildActivity(Gallery110898.class).setup().get();

        assertEquals("Happy Birthday Niece", ((Toolbar)gallery.findViewById(R.id.toolbar)).getTitle());
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        // Robolectric's screen is 320x470: cells of min(106, 156) = 106 fit 3.02 times, so 4 columns.
        assertEquals(4, ((GridLayoutManager)grid.getLayoutManager()).getSpanCount());
        assertEquals(4, gallery.columnCount);
        // The ad container ends hidden because no ad is served.
        assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void eachCellGetsItsPhotosThumbnail() throws InterruptedException {
        Gallery110898 gallery = Robolectric.buildActivity(Gallery110898.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery110898_photo_index_files);

        for (int i = 0; i < photos.length; i++) {
            ImageView thumbnail = awaitThumbnail(grid.getChildAt(i).findViewById(R.id.thumbnail));
            // Same application context, so same loader; the path is now cached, so the null target
            // is never used.
            assertSame(ImageLoader.getInstance(gallery).getDrawable(FOLDER + photos[i], null),
                    thumbnail.getDrawable());
            // ThumbnailTarget clears the tag once it delivers.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void cellReboundBeforeLoadEndsKeepsNewerPhoto() throws InterruptedException {
        // Not yet shown, so no cell is bound and nothing is loaded before the test binds its own.
        Gallery110898 gallery = Robolectric.buildActivity(Gallery110898.class).create().start().resume().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        Gallery110898.PhotoAdapter.PhotoViewHolder cell =
                (Gallery110898.PhotoAdapter.PhotoViewHolder)gallery.adapter.onCreateViewHolder(grid, 0);
        Gallery110898.PhotoAdapter.PhotoViewHolder other =
                (Gallery110898.PhotoAdapter.PhotoViewHolder)gallery.adapter.onCreateViewHolder(grid, 0);

        gallery.adapter.onBindViewHolder(cell, 1);
        Object newer = awaitThumbnail(cell.thumbnail).getDrawable();

        // Photo 0 is not cached yet, so this starts a load whose target still points at this cell.
        gallery.adapter.onBindViewHolder(cell, 0);
        gallery.adapter.onBindViewHolder(cell, 1);
        assertSame("a cached photo shows at once", newer, cell.thumbnail.getDrawable());

        // Loads run in order, so once this one ends the cell's earlier load of photo 0 has too.
        gallery.adapter.onBindViewHolder(other, 0);
        awaitThumbnail(other.thumbnail);
        // The late delivery of photo 0 found the cell no longer tagged with its path, so it left
        // the cell alone.
        assertSame(newer, cell.thumbnail.getDrawable());
    }
}
