/*
 * Subclasses fill in the abstract hooks and this class drives them. onCreate inflates the subclass
 * layout first. When the toolbar is enabled, it then installs R.id.toolbar as the action bar and
 * shows the Up arrow only if isParentReachable says so. Pressing Up asks ParentChecker for the
 * parent class, starts it and finishes this screen. With no parent the press falls through to the
 * default handling.
 */
package com.weltarel.happybirthdayniece;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: lays out the screen, sets up its toolbar and leads Up to the
 * first parent screen that this build holds.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the toolbar lookup below, which searches this layout.
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleResId) {
        getSupportActionBar().setTitle(titleResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = ParentChecker.findParent(this);
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                // CLEAR_TOP brings a running parent to the top with the screens above it closed,
                // instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when an ad network's delayed load fires; no ad network is rebuilt here.
     */
    public void onDelayedAdLoad() {
    }

    public static class ParentChecker {

        /**
         * True when a parent screen other than the activity itself is in this build. The design
         * name is only passed along.
         */
        public boolean isReachable(AndromoActivity activity, String design) {
            return findParent(activity) != null;
        }

        /**
         * Names that fail to load, or that name the activity's own class, are skipped: for
         * [missing, own class, X] the result is X.
         */
        static Class<?> findParent(AndromoActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(className);
                    if (parent != activity.getClass())
                        return parent;
                } catch (ClassNotFoundException ex) {
                    // Not in this build; a later name may be.
                }
            }
            // Reached when the array is empty or no name qualifies.
            return null;
        }
    }
}
