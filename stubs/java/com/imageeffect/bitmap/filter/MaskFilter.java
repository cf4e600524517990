/*
 * Stand-in for the image library's mask filter (the library is not served by any registry):
 * keeps the mask drawable.
 */
package com.imageeffect.bitmap.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.imagecore.process.BitmapFilter;

public class MaskFilter implements BitmapFilter {
    private final Drawable mask;

    public MaskFilter(Context context, int maskResId) {
        this.mask = context.getResources().getDrawable(maskResId);
    }
}
