/*
 * Stand-in for ActionBarSherlock's Menu (the library is not served by any registry): wraps the
 * platform's menu.
 */
package com.actionbarsherlock.view;

import com.actionbarsherlock.b.f;
import com.actionbarsherlock.b.j;

public class Menu implements f {
    private final android.view.Menu menu;

    public Menu(android.view.Menu menu) {
        this.menu = menu;
    }

    @Override
    public j a(int itemId) {
        android.view.MenuItem item = menu.findItem(itemId);
        return item == null ? null : new MenuItem(item);
    }
}
