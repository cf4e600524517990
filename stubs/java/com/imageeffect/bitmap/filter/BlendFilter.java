/*
 * Stand-in for the image library's blend filter (the library is not served by any registry):
 * keeps the drawable to blend over and whether it goes on top.
 */
package com.imageeffect.bitmap.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.imagecore.process.BitmapFilter;

public class BlendFilter implements BitmapFilter {
    private final Drawable overlay;
    private final boolean onTop;

    public BlendFilter(Context context, int overlayResId, boolean onTop) {
        this.overlay = context.getResources().getDrawable(overlayResId);
        this.onTop = onTop;
    }
}
