package com.talvetor.util;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtil {
    /**
     * Hides the view without keeping its space, or shows it.
     */
    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
