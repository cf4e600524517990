/*
 * Stand-in for ActionBarSherlock's MenuItem (the library is not served by any registry): wraps the
 * platform's menu item.
 */
package com.actionbarsherlock.view;

import android.view.View;

import com.actionbarsherlock.b.j;

public class MenuItem implements j {
    private final android.view.MenuItem item;

    public MenuItem(android.view.MenuItem item) {
        this.item = item;
    }

    /** The item's id. */
    public int c() {
        return item.getItemId();
    }

    public int getItemId() {
        return item.getItemId();
    }

    @Override
    public void c(int layoutResId) {
        item.setActionView(layoutResId);
    }

    @Override
    public void a(View view) {
        item.setActionView(view);
    }
}
