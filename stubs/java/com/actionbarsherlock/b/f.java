/*
 * Stand-in for ActionBarSherlock's obfuscated menu type (the library is not served by any
 * registry). Only the member this project calls.
 */
package com.actionbarsherlock.b;

public interface f {
    /** Finds the item with the given id, or null. */
    j a(int itemId);
}
