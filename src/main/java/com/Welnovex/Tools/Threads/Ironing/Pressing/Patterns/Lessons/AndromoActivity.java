package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;

/**
 * Base of the app's screens: the layout's toolbar as action bar, and Up to the parent screen.
 */
public abstract class AndromoActivity extends Activity {

    /**
     * Tells whether a screen's parent can be navigated to.
     */
    public static class ParentChecker {
        /**
         * True when the style is "material" (Up as the action bar's arrow, the one style this app
         * draws) and a class that the activity names as its parent is an activity of this app.
         */
        public boolean isReachable(Activity activity, String style) {
            // The instanceof check guards the cast, so any other activity is never reachable,
            // whatever its style.
            return "material".equals(style) && activity instanceof AndromoActivity
                    && findParent((AndromoActivity) activity) != null;
        }
    }

    /**
     * The first listed name that resolves as an activity of this app wins, so the list's order
     * sets priority. An empty list gives null.
     */
    static String findParent(AndromoActivity activity) {
        for (String name : activity.getParentClassNamesArray()) {
            try {
                activity.getPackageManager().getActivityInfo(new ComponentName(activity, name), 0);
                return name;
            } catch (PackageManager.NameNotFoundException e) {
                // Not an activity of this app; try the next name.
            }
        }
        return null;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean isParentReachable() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    /**
     * Only this overload sets the toolbar and the Up arrow, and setContentView(View) skips both.
     * The toolbar is set before getActionBar so that the call below returns it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (isToolbarEnabled()) {
            setActionBar(findViewById(R.id.toolbar));
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setToolbarTitle(int titleId) {
        if (getActionBar() != null) {
            getActionBar().setTitle(titleId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up goes to the parent. Other items, or Up with no parent found, fall to the default
        // handling.
        String parent = item.getItemId() == android.R.id.home ? findParent(this) : null;
        if (parent != null) {
            // CLEAR_TOP reuses a parent already on the back stack and removes the screens above
            // it; finish drops this one as well.
            startActivity(new Intent().setClassName(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
