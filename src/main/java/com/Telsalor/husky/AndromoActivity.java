package com.Telsalor.husky;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the older version's screens: sets the screen's layout, makes its Toolbar the action bar
 * and navigates up to the first parent class that exists.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /** Sets the screen's layout. */
    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    /** Class names of the screens that up navigation may return to, first one preferred. */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar is looked up by id below.
        setContentView();
        if (isToolbarEnabled()) {
            // When isToolbarEnabled is true, the layout must hold a Toolbar with the id toolbar.
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            // The up arrow is shown only when isParentReachable is true.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    /** Called when ads are to be loaded after the screen is shown; screens with ads override it. */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent is looked up for every item selected. Items other than home, and home when no
        // parent class loads, go to the superclass.
        Class<?> parent = NavigationHelper.findParentClass(this);
        if (item.getItemId() == android.R.id.home && parent != null) {
            // CLEAR_TOP closes the screens above an existing parent instance in the task instead
            // of stacking a new one, and finish() then drops this screen.
            startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class NavigationHelper {
        /** Whether the activity's parent class array names a class that exists; style is the navigation style. */
        public boolean isReachable(AndromoActivity activity, String style) {
            // The style is not used: reachability depends only on whether some parent class loads.
            return findParentClass(activity) != null;
        }

        static Class<?> findParentClass(AndromoActivity activity) {
            // The first name that loads wins, and later names are tried only when earlier ones
            // fail to load. The result is null when none loads or the array is empty.
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    // try the next name
                }
            }
            return null;
        }
    }
}
