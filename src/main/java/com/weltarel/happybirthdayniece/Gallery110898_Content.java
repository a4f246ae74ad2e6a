/*
 * Fills in AndromoActivity's hooks for a detail screen that uses the photo_content layout and
 * takes its Up parent from R.array.activity_000_classes. In onCreate it maps the intent's index to
 * a file name in R.array.Gallery110898_photo_files. It then opens that asset under the gallery
 * folder and decodes it into R.id.photo on the main thread.
 */
package com.weltarel.happybirthdayniece;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the photo at "index_position" of the gallery full size.
 */
public class Gallery110898_Content extends AndromoActivity {

    /**
     * Holds no state, so one instance serves every screen.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery110898_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first: it sets the layout and toolbar that the title and the R.id.photo lookup
        // below need.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery110898_activity_title);

        // With no extra, the first photo opens.
        int imageIndex = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery110898_photo_files);
        try (InputStream in = getAssets().open("Gallery110898/gallery_1/" + photoFiles[imageIndex])) {
            ((ImageView)findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // An asset that can't be opened is only logged, and R.id.photo keeps what the layout
            // gave it.
            e.printStackTrace();
        }
    }
}
