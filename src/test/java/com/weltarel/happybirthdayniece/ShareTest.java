/*
 * Drives Share from a cell's context menu and then reads the shared URI back through the content
 * resolver. This covers both the intent the gallery builds and FileAssetProvider serving it. A URI
 * that names no asset must fail with FileNotFoundException.
 */
package com.weltarel.happybirthdayniece;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The authority the share URI must carry; the asset path follows the slash.
     */
    private static final String PROVIDER = "content://com.weltarel.happybirthdayniece.provider.FileAssetProvider/";

    @Test
    public void shareSendsPhotoThatTheProviderServes() throws Exception {
        Gallery110898 gallery = Robolectric.buildActivity(Gallery110898.class).setup().get();
        // Item 1 of the context menu is Share.
        shadowOf(GalleryTest.longPress(gallery, 1)).performItemClick(1);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(PROVIDER + "Gallery110898/gallery_1/balloons.png"), photo);

        // The resolver opens the URI through the provider's openAssetFile.
        try (InputStream shared = gallery.getContentResolver().openInputStream(photo);
             InputStream asset = gallery.getAssets().open("Gallery110898/gallery_1/balloons.png")) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
        // Guessed from the .png extension.
        assertEquals("image/png", gallery.getContentResolver().getType(photo));
    }

    @Test(expected = FileNotFoundException.class)
    public void uriNamingNoAssetIsNotFound() throws Exception {
        // No activity is needed: the application's resolver reaches the same provider.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(PROVIDER + "Gallery110898/gallery_1/none.png"));
    }
}
