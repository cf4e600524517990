/*
 * Stand-in for ActionBarSherlock's obfuscated action bar class (the library is not served by any
 * registry). It hands each call on to the platform's android.app.ActionBar.
 */
package com.actionbarsherlock.a;

import android.view.View;

import com.actionbarsherlock.app.ActionBar;

public class a extends ActionBar {
    private final android.app.ActionBar bar;

    public a(android.app.ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void d(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    @Override
    public void a(int iconResId) {
        bar.setIcon(iconResId);
    }

    @Override
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Shows or hides the home item. */
    public void a(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    /** Shows or hides the title. */
    public void b(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    /** Shows or hides the custom view. */
    public void c(boolean showCustom) {
        bar.setDisplayShowCustomEnabled(showCustom);
    }

    /** Sets the custom view. */
    public void a(View view) {
        bar.setCustomView(view);
    }

    /** Sets the custom view with its layout params. */
    public void a(View view, b params) {
        bar.setCustomView(view, params);
    }
}
