package com.talvetor.guahao.Security;

import android.content.Context;

/**
 * Keeps the app key that every request to the server carries.
 */
public class Security {
    private static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }
}
