/*
 * Stand-in for ActionBarSherlock's ActionBar (the library is not served by any registry).
 * Only the members this project calls, under the names it calls them.
 */
package com.actionbarsherlock.app;

public abstract class ActionBar {
    /** Shows the home item as "up". */
    public abstract void d(boolean homeAsUp);

    /** Sets the icon from a drawable resource. */
    public abstract void a(int iconResId);

    /** Sets the title. */
    public abstract void a(CharSequence title);
}
