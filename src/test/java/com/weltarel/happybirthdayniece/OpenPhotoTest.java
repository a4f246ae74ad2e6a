/*
 * Follows one photo from the grid to the full-size screen and back. The tap must start
 * Gallery110898_Content with the cell's index, and that screen must decode the right asset. Up
 * must then return to the gallery with CLEAR_TOP while finishing the photo screen.
 */
package com.weltarel.happybirthdayniece;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenPhotoTest {

    @Test
    public void tapOpensPhotoFullSizeAndUpLeadsBack() {
        Gallery110898 gallery = Robolectric.buildActivity(Gallery110898.class).setup().get();
        ((RecyclerView)gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();

        // The shadow records the intent instead of launching it, so the test builds the next
        // screen itself.
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery110898_Content.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index_position", -1));

        Gallery110898_Content content = Robolectric.buildActivity(Gallery110898_Content.class, opened).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        // The second photo, balloons.png, is a blue circle.
        assertEquals(Color.rgb(30, 90, 200), ((BitmapDrawable)photo.getDrawable()).getBitmap().getPixel(32, 32));

        // Dispatches to onOptionsItemSelected, whose parent lookup must land on Gallery110898.
        shadowOf(content).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(content).getNextStartedActivity();
        assertEquals(Gallery110898.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(content.isFinishing());
    }
}
