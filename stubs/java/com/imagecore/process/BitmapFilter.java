/*
 * Stand-in for the image library's filter type (the library is not served by any registry).
 * This project only builds filters, so the type has no members.
 */
package com.imagecore.process;

public interface BitmapFilter {
}
