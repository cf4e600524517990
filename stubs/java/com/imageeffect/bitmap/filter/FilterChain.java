/*
 * Stand-in for the image library's filter chain (the library is not served by any registry):
 * keeps its filters in order.
 */
package com.imageeffect.bitmap.filter;

import com.imagecore.process.BitmapFilter;

public class FilterChain implements BitmapFilter {
    private final BitmapFilter[] filters;

    public FilterChain(BitmapFilter... filters) {
        this.filters = filters;
    }
}
