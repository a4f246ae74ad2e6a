/*
 * Builds the gallery as a visible activity and gives the thumbnail loads one fixed half second. It
 * then idles the main looper once so finished loads deliver. Finally it prints the toolbar title
 * and, for each laid-out cell, its photo's file name and whether the thumbnail has arrived.
 */
package com.weltarel.happybirthdayniece;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test, it asserts nothing: starts the gallery as the launcher does and prints what the
 * screen shows. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws InterruptedException {
        Gallery110898 gallery = Robolectric.buildActivity(Gallery110898.class).setup().get();
        // A single wait rather than awaitThumbnail's polling, so a decode slower than this prints
        // as still loading.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar: " + ((Toolbar)gallery.findViewById(R.id.toolbar)).getTitle());
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery110898_photo_index_files);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            System.out.println("Cell " + (i + 1) + ": " + photos[i]
                    + (thumbnail.getDrawable() != null ? ", thumbnail shown" : ", thumbnail loading"));
        }
    }
}
