package com.talvetor.common.base;

import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;

/**
 * Base of every screen: RoboGuice injection, fragments, and ActionBarSherlock's action bar and
 * menu.
 */
public class BaseActivity extends RoboSherlockFragmentActivity {
}
