/*
 * Callback that receives the index of a chosen grid photo.
 */
package com.weltarel.happybirthdayniece;

public interface PhotoClickListener {
    void onPhotoSelected(int itemIndex);
}
