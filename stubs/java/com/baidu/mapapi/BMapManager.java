/*
 * Stand-in for the Baidu map SDK's BMapManager (the SDK and its map service can't be had here).
 * It draws no map and checks no key with any service: init only reports whether a key was given.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        return key != null && key.length() > 0;
    }
}
