/*
 * Stand-in for ActionBarSherlock's obfuscated action bar layout params (the library is not served
 * by any registry): the platform's ActionBar.LayoutParams.
 */
package com.actionbarsherlock.a;

public class b extends android.app.ActionBar.LayoutParams {
    public b(int width, int height, int gravity) {
        super(width, height, gravity);
    }
}
