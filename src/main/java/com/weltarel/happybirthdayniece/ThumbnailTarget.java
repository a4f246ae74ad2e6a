/*
 * ImageLoader calls onDrawableLoaded on the main thread once the decode for that path ends.
 */
package com.weltarel.happybirthdayniece;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a loaded thumbnail. A recycled cell may have been bound to another photo meanwhile,
 * so the drawable is set only while the view's tag still names this path.
 */
public class ThumbnailTarget {

    private final ImageView view;
    private final String assetPath;

    public ThumbnailTarget(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    void onDrawableLoaded(BitmapDrawable drawable) {
        // An untagged view never matches, since equals with a null argument is false.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the cell as no longer waiting.
            view.setTag(null);
        }
    }
}
