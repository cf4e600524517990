/*
 * Sends each call to post as a new HttpURLConnection POST to baseUrl plus the given path, writes
 * the JSON body as UTF-8 and reads the whole reply into one JSONObject. As a Guice singleton it
 * shares baseUrl, appKey and token with every caller, so setServerUrl, setHeader and setToken
 * affect all later posts. The connected flag is set only by connect and close and read by
 * isConnected; post never checks it.
 */
package com.talvetor.server.api;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.guahao.Security.Security;
import com.talvetor.server.config.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON bodies to the server over HTTP and returns its JSON answers. Every request carries
 * the app key; a request that needs it also carries the token that login set.
 */
@Singleton
public class HttpNetworkClient implements NetworkClient {
    private String baseUrl;
    private String appKey;
    /**
     * Null until setToken is called; while it is null, posts go out without a token header even
     * when needToken is true.
     */
    private String token;
    private boolean connected;

    @Inject
    public HttpNetworkClient(Application application) {
        baseUrl = ServerConfig.getServerUrl(application);
        appKey = Security.getAppKey();
    }

    @Override
    public void connect() {
        connected = true;
    }

    @Override
    public JSONObject post(String url, JSONObject params, boolean needToken) {
        try {
            // The base and the path are joined by plain string concatenation, so no slash is added
            // or removed between them.
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("appKey", appKey);
            if (needToken && token != null) {
                connection.setRequestProperty("token", token);
            }
            OutputStream out = connection.getOutputStream();
            out.write(params.toString().getBytes("UTF-8"));
            out.close();

            // An HTTP error status makes getInputStream throw IOException, which is then rethrown
            // wrapped in the RuntimeException below.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the server declares, and it must be a
            // JSON object; an array or an empty body throws JSONException.
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setServerUrl(String url) {
        baseUrl = url;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void setHeader(String key) {
        appKey = key;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void close() {
        connected = false;
    }
}
