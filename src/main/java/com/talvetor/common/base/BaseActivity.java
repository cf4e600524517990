package com.talvetor.common.base;

import com.actionbarsherlock.a.a;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import roboguice.activity.RoboFragmentActivity;

/**
 * Base of every screen: RoboGuice injection, fragments, and the action bar and menu calls in the
 * shape that the screens make them.
 */
public class BaseActivity extends RoboFragmentActivity {
    private a supportActionBar;

    public a getSupportActionBar() {
        if (supportActionBar == null) {
            supportActionBar = new a(getActionBar());
        }
        return supportActionBar;
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        return a(new Menu(menu));
    }

    /**
     * Creates the options menu; true shows it.
     */
    public boolean a(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return onOptionsItemSelected(new MenuItem(item));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
