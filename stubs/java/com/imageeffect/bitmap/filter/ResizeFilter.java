/*
 * Stand-in for the image library's resize filter (the library is not served by any registry):
 * keeps the target size.
 */
package com.imageeffect.bitmap.filter;

import com.imagecore.process.BitmapFilter;

public class ResizeFilter implements BitmapFilter {
    private final int width;
    private final int height;

    public ResizeFilter(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
