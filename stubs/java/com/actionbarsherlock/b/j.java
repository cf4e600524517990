/*
 * Stand-in for ActionBarSherlock's obfuscated menu item type (the library is not served by any
 * registry). Only the members this project calls.
 */
package com.actionbarsherlock.b;

import android.view.View;

public interface j {
    /** Sets the action view from a layout resource. */
    void c(int layoutResId);

    /** Sets the action view; null removes it. */
    void a(View view);
}
