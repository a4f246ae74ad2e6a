/*
 * Starts the given intent from the given activity, adding no flags or checks of its own.
 */
package com.weltarel.happybirthdayniece;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
