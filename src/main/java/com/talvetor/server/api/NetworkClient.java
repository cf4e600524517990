/*
 * A client contract whose post sends JSONObject params to a url and returns a JSONObject without
 * declaring checked exceptions, while address, header and token are set through separate calls.
 */
package com.talvetor.server.api;

import org.json.JSONObject;

public interface NetworkClient {
    /**
     * 连接
     */
    void connect();

    /**
     * 请求
     */
    JSONObject post(String url, JSONObject params, boolean needToken);

    /**
     * 设置地址
     */
    void setServerUrl(String url);

    /**
     * 检查连接状态
     */
    boolean isConnected();

    void setHeader(String key);

    /**
     * 获取基础URL
     */
    String getBaseUrl();

    void setToken(String token);

    /**
     * 关闭
     */
    void close();
}
