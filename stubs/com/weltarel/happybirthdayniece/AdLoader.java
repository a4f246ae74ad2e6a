/*
 * Stand-in for the ad network, which is not rebuilt here: it serves no ad and hides the empty
 * ad container.
 */
package com.weltarel.happybirthdayniece;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {

    public static void load(Activity activity, LinearLayout container) {
        container.setVisibility(View.GONE);
    }
}
