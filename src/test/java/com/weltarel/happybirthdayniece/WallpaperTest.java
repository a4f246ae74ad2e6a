/*
 * Covers "Set as wallpaper" from a cell's context menu. Without the storage permission, the
 * gallery requests it with code 2, after a rationale dialog when the system asks for one. On a
 * grant, it copies the photo into Pictures/Happy Birthday Niece under the first free wallpaper
 * name, sends a media-scanner broadcast, and offers a MediaStore row URI through a "Set as"
 * chooser. When the chooser can't start, the photo goes to WallpaperManager, and the next
 * wallpaper-changed broadcast shows one toast. JUnit makes a new instance per test, so gallery and
 * folder are fresh each time.
 */
package com.weltarel.happybirthdayniece;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * One element, so it equals the requested-permissions array exactly.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Gallery110898 gallery = Robolectric.buildActivity(Gallery110898.class).setup().get();
    /**
     * The tests that check nothing was saved rely on this folder not existing when they start.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Happy Birthday Niece");

    private void setAsWallpaper(int cell) {
        // Item 0 of the context menu is Set as wallpaper; idling runs what the click posted.
        shadowOf(GalleryTest.longPress(gallery, cell)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickOnRationale(int button) {
        ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendWallpaperChanged() {
        // Idling delivers the broadcast to receivers registered on the main looper.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contextMenuOffersWallpaperAndShareForTheCell() {
        ListView items = GalleryTest.longPress(gallery, 2);

        assertEquals("Photo", shadowOf((android.app.AlertDialog)ShadowDialog.getLatestDialog()).getTitle());
        MenuItem wallpaper = (MenuItem)items.getAdapter().getItem(0);
        MenuItem share = (MenuItem)items.getAdapter().getItem(1);
        assertEquals("Set as wallpaper", wallpaper.getTitle());
        // Both items carry item id 2, the same number as the long-pressed cell; the group id tells
        // the two actions apart.
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        assertEquals("Share", share.getTitle());
        assertEquals(3, share.getGroupId());
        assertEquals(2, share.getItemId());
    }

    @Test
    public void withoutPermissionAsksForItAfterARationaleWhereTheSystemSaysSo() {
        // Makes the system say a rationale is due, so the dialog comes before any request.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        setAsWallpaper(0);
        assertNull("the rationale comes first", shadowOf(gallery).getLastRequestedPermission());
        clickOnRationale(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        // The negative button dropped the first attempt, so a new long-press is needed.
        setAsWallpaper(0);
        clickOnRationale(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        assertFalse("nothing is saved before the grant", folder.exists());
    }

    @Test
    public void withoutPermissionAsksForItAtOnceWhereNoRationaleIsDue() {
        setAsWallpaper(0);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void permissionResultGoesOnOnlyWhenGranted() {
        setAsWallpaper(1);
        // Neither an empty result array, as when the request is cancelled, nor a denial saves
        // anything.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[0]);
        gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(folder.exists());

        // Granting in the shadow as well keeps the package's permission state in line with the
        // result reported next.
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        // The result names no cell, so the save uses cell 1, which was chosen before the request.
        assertTrue(new File(folder, "wallpaper.png").exists());
    }

    @Test
    public void grantedCopiesPhotoUnderAFreeNameAndOffersItToSetAs() throws Exception {
        // Granted up front, so each choice saves at once with no request.
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        setAsWallpaper(1);
        setAsWallpaper(2);

        File saved = new File(folder, "wallpaper.png");
        try (InputStream asset = gallery.getAssets().open("Gallery110898/gallery_1/balloons.png")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // wallpaper.png is taken by the first save, so cell 2's copy becomes wallpaper1.png.
        assertTrue("a second save takes the next free name", new File(folder, "wallpaper1.png").exists());
        // The earliest broadcast is the scan of the first saved file.
        Intent scan = shadowOf(gallery.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());

        // The insert into the media store carries the saved file's path in the DATA column.
        ContentValues row = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getPath(), row.getAsString(MediaStore.Images.ImageColumns.DATA));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // Only the prefix is checked, since the row id comes from the recorded insert.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void aPhotoTheMediaStoreHoldsIsOfferedUnderItsRowAndTheLookupIsClosed() {
        MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
        rows.addRow(new Object[] {7});
        // Every media store query now returns the one-row cursor with id 7, whatever it asks.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return rows; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        setAsWallpaper(0);

        Intent setAs = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", setAs.getData().toString());
        // The gallery closes the cursor after reading the row id.
        assertTrue(rows.isClosed());
    }

    @Test
    public void withoutChooserSetsWallpaperDirectlyAndToastsOnce() {
        // Sent before any wallpaper was set from this screen.
        sendWallpaperChanged();
        assertEquals("a change this screen didn't cause shows nothing", 0, ShadowToast.shownToastCount());

        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        // Starting an activity that nothing resolves now throws, so the chooser fails and the
        // direct path runs.
        shadowOf(gallery.getApplication()).checkActivities(true);
        setAsWallpaper(1);
        // 64 is the width of balloons.png, cell 1's photo.
        assertEquals(64, shadowOf(WallpaperManager.getInstance(gallery))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        sendWallpaperChanged();
        sendWallpaperChanged();
        // Two broadcasts give one toast: only the first change after this screen's own set is
        // reported.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
