package com.talvetor.server.config;

import android.content.Context;

import com.talvetor.palm.shdiyifuyinghospital.R;

/**
 * The server settings, kept in resources.
 */
public class ServerConfig {

    public static String getAppKey(Context context) {
        return context.getString(R.string.server_app_key);
    }

    /**
     * The address that request paths are appended to; it ends with "/".
     */
    public static String getServerUrl(Context context) {
        return context.getString(R.string.server_url);
    }
}
